/*
 * Checks the triangle and voxel intersection tests on hand-placed shapes, and that Vec3Set stores
 * points equal after rounding only once.
 */
package neo.aoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import artofillusion.math.Vec3;

import org.junit.Test;

public class GeometryTest {

  private static Triangle triangle(double... c) {
    return new Triangle(new Vec3(c[0], c[1], c[2]), new Vec3(c[3], c[4], c[5]), new Vec3(c[6], c[7], c[8]));
  }

  @Test
  public void triangleIntersection() {
    // A right triangle in z = 0 with legs of 4 along x and y, so its hypotenuse is x + y = 4.
    Triangle flat = triangle(0, 0, 0, 4, 0, 0, 0, 4, 0);
    // Spans z from -1 to 1 near (1, 1), so it crosses flat's plane inside flat.
    assertTrue(flat.intersects(triangle(1, 1, -1, 1, 1, 1, 3, 0.5, 1)));
    assertFalse(flat.intersects(triangle(1, 1, 1, 3, 1, 1, 1, 3, 2)));
    assertFalse(flat.intersects(triangle(5, 5, -1, 5, 5, 1, 6, 5, 1)));
    // A triangle lying inside flat, in the same plane, is expected not to intersect.
    assertFalse(flat.intersects(triangle(1, 1, 0, 3, 0.5, 0, 0.5, 3, 0)));

    assertTrue(flat.intersect(new Vec3(1, 1, 0)));
    // The point (3, 3, 0) has x + y = 6, beyond the hypotenuse.
    assertFalse(flat.intersect(new Vec3(3, 3, 0)));
  }

  @Test
  public void voxelMeetsTriangle() {
    Voxel cell = new Voxel(new Vec3(0.5, 0.5, 0.5), 1.0);
    Triangle vertexInside = triangle(0.5, 0.5, 0.5, 3, 0, 0, 0, 3, 0);
    Triangle throughWithoutVertex = triangle(-1, -1, 0.5, 3, -1, 0.5, -1, 3, 0.5);
    Triangle farAway = triangle(5, 5, 5, 6, 5, 5, 5, 6, 5);
    for (boolean full : new boolean[] {true, false}) {
      assertTrue(full ? cell.intersects(vertexInside) : cell.intersectsAnyFacet(vertexInside));
      assertTrue(full ? cell.intersects(throughWithoutVertex) : cell.intersectsAnyFacet(throughWithoutVertex));
      assertFalse(full ? cell.intersects(farAway) : cell.intersectsAnyFacet(farAway));
    }
  }

  @Test
  public void pointsEqualAfterRoundingAreStoredOnce() {
    assertEquals(2, RoundUtils.getRoundingPlaces(0.03));
    Vec3Set set = new Vec3Set(0.03);
    // With 2 places, 0.101 and 0.099 both round to 0.10, so the second add returns false; 0.12
    // stays distinct.
    assertTrue(set.add(new Vec3(0.101, 0.2, 0.3)));
    assertFalse(set.add(new Vec3(0.099, 0.2, 0.3)));
    assertTrue(set.add(new Vec3(0.12, 0.2, 0.3)));
    assertEquals(2, set.size());
    assertTrue(set.contains(new Vec3(0.1, 0.2, 0.3)));
  }
}
