// Stand-in for the host's (Art of Illusion) class Cube: a box centred on its origin.
package artofillusion.object;

import artofillusion.math.Vec3;

public class Cube extends TriangleMesh {

  public Cube(double xsize, double ysize, double zsize) {
    super(corners(xsize / 2, ysize / 2, zsize / 2), new int[][] {
        // Corner bit 4 is +x, 2 is +y, 1 is +z; each face turns counter-clockwise seen from outside.
        {0, 1, 3}, {0, 3, 2}, {4, 6, 7}, {4, 7, 5}, {0, 4, 5}, {0, 5, 1},
        {2, 3, 7}, {2, 7, 6}, {0, 2, 6}, {0, 6, 4}, {1, 5, 7}, {1, 7, 3}});
  }

  private static Vec3[] corners(double x, double y, double z) {
    Vec3[] v = new Vec3[8];
    for (int i = 0; i < 8; i++)
      v[i] = new Vec3((i & 4) == 0 ? -x : x, (i & 2) == 0 ? -y : y, (i & 1) == 0 ? -z : z);
    return v;
  }
}
