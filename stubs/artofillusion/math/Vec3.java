// Stand-in for the host's (Art of Illusion) class Vec3: a 3D vector or point.
package artofillusion.math;

public class Vec3 {

  public double x;

  public double y;

  public double z;

  public Vec3(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public Vec3 plus(Vec3 v) {
    return new Vec3(x + v.x, y + v.y, z + v.z);
  }

  public Vec3 minus(Vec3 v) {
    return new Vec3(x - v.x, y - v.y, z - v.z);
  }

  public Vec3 times(double d) {
    return new Vec3(x * d, y * d, z * d);
  }

  public double dot(Vec3 v) {
    return x * v.x + y * v.y + z * v.z;
  }

  public Vec3 cross(Vec3 v) {
    return new Vec3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
  }

  /** Scales this vector in place to length 1. */
  public void normalize() {
    double length = Math.sqrt(dot(this));
    x /= length;
    y /= length;
    z /= length;
  }

  @Override
  public String toString() {
    return "Vec3(" + x + ", " + y + ", " + z + ")";
  }
}
