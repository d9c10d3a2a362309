/*
 * Checks Voxelizer's surface and filled cell sets on worked cases, then the scene that
 * ScriptTestRubish.function builds and the lines that Tester.main prints.
 */
package neo.aoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import artofillusion.Scene;
import artofillusion.math.BoundingBox;
import artofillusion.math.CoordinateSystem;
import artofillusion.math.Vec3;
import artofillusion.object.Cube;
import artofillusion.object.ObjectInfo;
import artofillusion.object.TriangleMesh;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;

import org.junit.Test;

public class VoxelizerTest {

  /** Job 4: the cells that one triangle in the plane z = 0.5 touches, at resolution 1. */
  @Test
  public void triangleGivesTheCellsItCrosses() {
    // The triangle lies in z = 0.5, inside the layer of cells from 0 to 1, so every expected cell
    // has z 0. Cell (1, 1) is reached because its corner sum of 2 is under 2.7, while (2, 1) and
    // (1, 2), with a sum of 3, are not.
    Set<Vec3> cells = Voxelizer.getVoxels(new Vec3(0.5, 0.5, 0.5), new Vec3(2.2, 0.5, 0.5),
        new Vec3(0.5, 2.2, 0.5), 1.0);
    // Below the hypotenuse x + y = 2.7: the lowest corner of each cell that it reaches.
    double[][] expected = {{0, 0}, {1, 0}, {2, 0}, {0, 1}, {1, 1}, {0, 2}};
    // Matching the size as well as each cell means no extra cell is present.
    assertEquals(expected.length, cells.size());
    for (double[] xy : expected)
      assertTrue(xy[0] + "," + xy[1], cells.contains(new Vec3(xy[0], xy[1], 0)));
  }

  @Test
  public void fillingHoldsTheInteriorOfCentredAndMovedCubes() {
    Cube cube = new Cube(2, 2, 2);
    Set<Vec3> surface = Voxelizer.getVoxels(cube, 0.05, 0.5);
    Set<Vec3> filled = Voxelizer.getVoxelsWithFilling(cube, 0.05, 0.5);
    // The origin cell lies inside the cube, away from its faces at ±1, so only the filled set
    // holds it.
    assertFalse(surface.contains(new Vec3(0, 0, 0)));
    assertTrue(filled.contains(new Vec3(0, 0, 0)));
    assertTrue(filled.contains(new Vec3(-0.5, -0.5, -0.5)));
    assertTrue(filled.containsAll(surface));

    // The same cube moved up by 10 fills as the centred one.
    Vec3[] moved = cube.getVertexPositions().clone();
    for (int i = 0; i < moved.length; i++)
      moved[i] = moved[i].plus(new Vec3(0, 0, 10));
    int[][] faces = new int[cube.getFaces().length][];
    for (int i = 0; i < faces.length; i++)
      faces[i] = new int[] {cube.getFaces()[i].v1, cube.getFaces()[i].v2, cube.getFaces()[i].v3};
    TriangleMesh mesh = new TriangleMesh(moved, faces);
    assertTrue(mesh.isClosed());
    Set<Vec3> movedFilled = Voxelizer.getVoxelsWithFilling(mesh, 0.05, 0.5);
    // The moved cube's filling is expected to hold the origin cell and to have as many cells as
    // the centred cube.
    assertTrue(movedFilled.contains(new Vec3(0, 0, 0)));
    assertEquals(filled.size(), movedFilled.size());
  }

  /** Job 5: the script adds a centred copy of "avion" and the slicing cube. */
  @Test
  public void scriptAddsCentredCopyAndSlab() {
    Scene scene = new Scene();
    TriangleMesh avion = new TriangleMesh(new Vec3[] {new Vec3(1, 2, 3), new Vec3(3, 2, 3),
        new Vec3(1, 6, 7)}, new int[][] {{0, 1, 2}});
    scene.addObject(new ObjectInfo(avion, new CoordinateSystem(new Vec3(0, 0, 0), 0, 0, 0), "avion"), null);

    ScriptTestRubish.function(() -> scene);

    assertEquals(3, scene.getNumObjects());
    ObjectInfo copy = scene.getObject("Objeto");
    // The copy shares avion's mesh rather than a duplicate.
    assertTrue(copy.object == avion);
    Vec3 origin = copy.getCoords().toScene(new Vec3(0, 0, 0));
    // avion spans x 1 to 3, y 2 to 6 and z 3 to 7, so its centre is (2, 4, 5), and the copy is
    // placed at minus that centre.
    assertEquals(-2, origin.x, 1e-12);
    assertEquals(-4, origin.y, 1e-12);
    assertEquals(-5, origin.z, 1e-12);
    BoundingBox slab = scene.getObject("cubo").object.getBounds();
    // The slab is 1.1 times avion's x and y spans of 2 and 4, and 1 thick.
    assertEquals(2.2, slab.maxx - slab.minx, 1e-12);
    assertEquals(4.4, slab.maxy - slab.miny, 1e-12);
    assertEquals(1.0, slab.maxz - slab.minz, 1e-12);
  }

  /** Job 6: Tester prints the steps of the rounding-places formula for 0.03. */
  @Test
  public void testerPrintsRoundingPlaces() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      Tester.main(new String[0]);
    } finally {
      System.setOut(stdout);
    }
    String[] lines = out.toString().split(System.lineSeparator());
    // Only the first and last of the three lines are checked: 0.03 goes in and 2 places come out,
    // as in GeometryTest.
    assertEquals(3, lines.length);
    assertEquals("Rounding places: 0.03", lines[0]);
    assertEquals("Rounding places: 2.0", lines[2]);
  }
}
