/*
 * Infinite plane through three points, stored as one of those points, a unit normal and the
 * plane's offset along that normal. It offers a signed point distance, the meeting point of a line
 * with the plane, and the direction shared with another plane.
 */
package neo.aoi;

import artofillusion.math.Vec3;

public class Plane {
  private Vec3 _a;

  private Vec3 _n;

  private double _d;

  public Plane(Vec3 a, Vec3 b, Vec3 c) {
    _a = a;
    // Normal follows the right-hand rule over a→b→c, so swapping b and c flips it and with it
    // every distance sign.
    _n = (b.minus(_a)).cross(c.minus(_a));
    _n.normalize();
    _d = _a.dot(_n);
  }

  public Vec3 intersects(Vec3 start, Vec3 end) {
    Vec3 p = end.minus(start);
    if (p.dot(_n) == 0.0)
      // Vector is parallel to plane.
      return null;
    // Solves start + t·p lying on the plane; t is not clamped, so the point returned may lie
    // outside the segment from start to end.
    double t = (_d - start.dot(_n)) / p.dot(_n);
    return start.plus(p.times(t));
  }

  public double distance(Vec3 p) {
    try {
      // Equals _d − n·p, so the result is positive when p lies on the side opposite the normal.
      return _n.dot(_a.minus(p));
    } catch (RuntimeException e) {
      System.err.println("Normal: " + _n);
      System.err.println("A     : " + _a);
      System.err.println("P     : " + p);
      System.err.println("A-P   : " + _a.minus(p));
      throw e;
    }
  }

  public Vec3 cross(Plane p) {
    return _n.cross(p._n);
  }
}
