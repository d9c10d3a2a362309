// Stand-in for the host's (Art of Illusion) class BoundingBox: an axis-aligned box.
package artofillusion.math;

public class BoundingBox {

  public double minx, maxx, miny, maxy, minz, maxz;

  public BoundingBox(double minx, double maxx, double miny, double maxy, double minz, double maxz) {
    this.minx = minx;
    this.maxx = maxx;
    this.miny = miny;
    this.maxy = maxy;
    this.minz = minz;
    this.maxz = maxz;
  }

  /** The box spanned by two opposite corners, p1 the minimum and p2 the maximum. */
  public BoundingBox(Vec3 p1, Vec3 p2) {
    this(p1.x, p2.x, p1.y, p2.y, p1.z, p2.z);
  }

  /** The boundary counts as inside. */
  public boolean contains(Vec3 p) {
    return p.x >= minx && p.x <= maxx && p.y >= miny && p.y <= maxy && p.z >= minz && p.z <= maxz;
  }

  /** Boxes that only touch intersect. */
  public boolean intersects(BoundingBox b) {
    return b.minx <= maxx && b.maxx >= minx && b.miny <= maxy && b.maxy >= miny
        && b.minz <= maxz && b.maxz >= minz;
  }
}
