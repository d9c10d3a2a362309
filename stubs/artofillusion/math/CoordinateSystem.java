// Stand-in for the host's (Art of Illusion) class CoordinateSystem: places an object in the scene.
package artofillusion.math;

public class CoordinateSystem {

  private Vec3 _origin;

  private double _xangle, _yangle, _zangle;

  /** Angles are in degrees, turned about x, then y, then z. */
  public CoordinateSystem(Vec3 origin, double xangle, double yangle, double zangle) {
    _origin = origin;
    _xangle = Math.toRadians(xangle);
    _yangle = Math.toRadians(yangle);
    _zangle = Math.toRadians(zangle);
  }

  /** Where a point given in the object's own coordinates lies in the scene. */
  public Vec3 toScene(Vec3 p) {
    double c = Math.cos(_xangle), s = Math.sin(_xangle);
    Vec3 r = new Vec3(p.x, c * p.y - s * p.z, s * p.y + c * p.z);
    c = Math.cos(_yangle);
    s = Math.sin(_yangle);
    r = new Vec3(c * r.x + s * r.z, r.y, c * r.z - s * r.x);
    c = Math.cos(_zangle);
    s = Math.sin(_zangle);
    r = new Vec3(c * r.x - s * r.y, s * r.x + c * r.y, r.z);
    return r.plus(_origin);
  }
}
