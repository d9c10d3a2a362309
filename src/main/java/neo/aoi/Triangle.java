/*
 * Triangle in space given by three vertex references, with a plane and bounding box built on first
 * use. The triangle-triangle test rejects by bounding boxes, then by the signs of each triangle's
 * vertex distances to the other triangle's plane. It then checks whether the intervals each
 * triangle cuts along the line where the two planes meet overlap. The point test checks the box,
 * then the cross products of each edge with the point.
 */
package neo.aoi;

import artofillusion.math.BoundingBox;
import artofillusion.math.Vec3;

public class Triangle {

  private Vec3 _a;

  private Vec3 _b;

  private Vec3 _c;

  private Plane _plane;

  private BoundingBox _bounds;

  public Triangle(Vec3 a, Vec3 b, Vec3 c) {
    _a = a;
    _b = b;
    _c = c;
    _plane = null;
  }

  /**
   * Built on first use and cached; the vertices are held by reference, so changing a passed Vec3
   * later leaves the cached plane and box stale.
   */
  public Plane getPlane() {
    if (_plane == null) {
      _plane = new Plane(_a, _b, _c);
    }
    return _plane;
  }

  public boolean intersects(Triangle target) {
    if (!getBoundingBox().intersects(target.getBoundingBox()))
      return false;

    Vec3 a1 = _a;
    Vec3 b1 = _b;
    Vec3 c1 = _c;
    Vec3 a2 = target._a;
    Vec3 b2 = target._b;
    Vec3 c2 = target._c;
    Plane p1 = getPlane();
    Plane p2 = target.getPlane();

    // Signed distances of each triangle's vertices to the other triangle's plane; their signs show
    // which side each vertex is on.
    double dp1_a2 = p1.distance(a2);
    double dp1_b2 = p1.distance(b2);
    double dp1_c2 = p1.distance(c2);

    double dp2_a1 = p2.distance(a1);
    double dp2_b1 = p2.distance(b1);
    double dp2_c1 = p2.distance(c1);

    // Handle the case in which both triangles lie in the same plane.
    if (dp1_a2 == 0.0 && dp1_b2 == 0.0 && dp1_c2 == 0.0)
      return false;

    // Handle the case in which all vertices of one triangle lie on the
    // same side of the plane of the other triangle.
    boolean sign_a1 = dp2_a1 > 0.0;
    // A distance of exactly zero counts as not positive, so a vertex lying on the plane is grouped
    // with the negative-side vertices.
    boolean sign_b1 = dp2_b1 > 0.0;
    boolean sign_c1 = dp2_c1 > 0.0;

    boolean sign_a2 = dp1_a2 > 0.0;
    boolean sign_b2 = dp1_b2 > 0.0;
    boolean sign_c2 = dp1_c2 > 0.0;

    // After this exit, exactly one vertex of each triangle differs in sign from the other two,
    // which the rotation branches below rely on.
    if ((sign_a1 == sign_b1 && sign_a1 == sign_c1) || (sign_a2 == sign_b2 && sign_a2 == sign_c2))
      return false;

    Vec3 v1_1;
    double dv1_1;
    Vec3 v1_0;
    Vec3 v1_2;
    double dv1_0;
    double dv1_2;

    // Rotate the triangles so the "sign" is in front of triangle 1.
    if (sign_a1 != sign_b1 && sign_b1 == sign_c1) {
      // v1_1 is the lone vertex on its side of p2, so edges v1_0–v1_1 and v1_1–v1_2 both cross p2.
      v1_1 = a1;
      dv1_1 = dp2_a1;
      v1_0 = b1;
      v1_2 = c1;
      dv1_0 = dp2_b1;
      dv1_2 = dp2_c1;
    }
    else if (sign_b1 != sign_a1 && sign_a1 == sign_c1) {
      v1_1 = b1;
      dv1_1 = dp2_b1;
      v1_0 = a1;
      v1_2 = c1;
      dv1_0 = dp2_a1;
      dv1_2 = dp2_c1;
    }
    else if (sign_c1 != sign_a1 && sign_a1 == sign_b1) {
      v1_1 = c1;
      dv1_1 = dp2_c1;
      v1_0 = a1;
      v1_2 = b1;
      dv1_0 = dp2_a1;
      dv1_2 = dp2_b1;
    }
    else {
      throw new ArithmeticException("Signs undefined!");
    }

    Vec3 v2_1;
    double dv2_1;
    Vec3 v2_0;
    Vec3 v2_2;
    double dv2_0;
    double dv2_2;

    // Rotate the triangles so the "sign" is in front of triangle 2.
    if (sign_a2 != sign_b2 && sign_b2 == sign_c2) {
      // Same arrangement for triangle 2 against p1, with v2_1 as its lone vertex.
      v2_1 = a2;
      dv2_1 = dp1_a2;
      v2_0 = b2;
      v2_2 = c2;
      dv2_0 = dp1_b2;
      dv2_2 = dp1_c2;
    }
    else if (sign_b2 != sign_a2 && sign_a2 == sign_c2) {
      v2_1 = b2;
      dv2_1 = dp1_b2;
      v2_0 = a2;
      v2_2 = c2;
      dv2_0 = dp1_a2;
      dv2_2 = dp1_c2;
    }
    else if (sign_c2 != sign_a2 && sign_a2 == sign_b2) {
      v2_1 = c2;
      dv2_1 = dp1_c2;
      v2_0 = a2;
      v2_2 = b2;
      dv2_0 = dp1_a2;
      dv2_2 = dp1_b2;
    }
    else {
      throw new ArithmeticException("Signs undefined!");
    }

    // Compute direction of intersection line
    Vec3 d = p1.cross(p2);

    // Compute a point on the intersection line to simplify further computation
    Vec3 o = p2.intersects(v1_0, v1_1);

    // Projects every vertex onto the line direction d, measured from o, giving scalar positions
    // along the intersection line.
    double pv1_0 = d.dot(v1_0.minus(o));
    double pv1_1 = d.dot(v1_1.minus(o));
    double pv1_2 = d.dot(v1_2.minus(o));

    double pv2_0 = d.dot(v2_0.minus(o));
    double pv2_1 = d.dot(v2_1.minus(o));
    double pv2_2 = d.dot(v2_2.minus(o));

    // Each t is where an edge crossing the other plane meets the intersection line, found by
    // interpolating with the signed distances; e.g. pv1_0 = 0, pv1_1 = 4, dv1_0 = 1 and dv1_1 = −3
    // give 0 + 4·1/4 = 1.
    double t1_01 = pv1_0 + (pv1_1 - pv1_0) * dv1_0 / (dv1_0 - dv1_1);
    double t1_12 = pv1_1 + (pv1_2 - pv1_1) * dv1_1 / (dv1_1 - dv1_2);
    double t2_01 = pv2_0 + (pv2_1 - pv2_0) * dv2_0 / (dv2_0 - dv2_1);
    double t2_12 = pv2_1 + (pv2_2 - pv2_1) * dv2_1 / (dv2_1 - dv2_2);

    double min_1 = Math.min(t1_01, t1_12);
    double max_1 = Math.max(t1_01, t1_12);
    double min_2 = Math.min(t2_01, t2_12);
    double max_2 = Math.max(t2_01, t2_12);

    // The intervals overlap, touching ends included, exactly when neither one ends before the
    // other begins.
    if (max_1 < min_2 || max_2 < min_1)
      return false;
    else
      return true;
  }

  /**
   * Cached axis-aligned box spanning the minimum and maximum of the three vertices on each axis.
   */
  public BoundingBox getBoundingBox() {
    if (_bounds == null) {
      double x1 = Math.min(Math.min(_a.x, _b.x), _c.x);
      double x2 = Math.max(Math.max(_a.x, _b.x), _c.x);
      double y1 = Math.min(Math.min(_a.y, _b.y), _c.y);
      double y2 = Math.max(Math.max(_a.y, _b.y), _c.y);
      double z1 = Math.min(Math.min(_a.z, _b.z), _c.z);
      double z2 = Math.max(Math.max(_a.z, _b.z), _c.z);
      _bounds = new BoundingBox(x1, x2, y1, y2, z1, z2);
    }
    return _bounds;
  }

  public boolean intersect(Vec3 p) {
    BoundingBox bbox = getBoundingBox();

    if (!bbox.contains(p))
      return false;
    
    // For each edge, crosses the difference between its two vertices with the difference from the
    // edge's first vertex to p.
    Vec3 vect12 = _a.minus(_b);
    Vec3 vect1h = _a.minus(p);
    Vec3 cross12_1p = vect12.cross(vect1h);

    Vec3 vect23 = _b.minus(_c);
    Vec3 vect2h = _b.minus(p);
    Vec3 cross23_2p = vect23.cross(vect2h);

    Vec3 vect31 = _c.minus(_a);
    Vec3 vect3h = _c.minus(p);
    Vec3 cross31_3p = vect31.cross(vect3h);

    long sign12 = sign3(cross12_1p);
    long sign23 = sign3(cross23_2p);
    long sign31 = sign3(cross31_3p);

    // True when some axis-sign bit is set in all three masks, meaning all three cross products
    // share a strictly positive or strictly negative component on that axis.
    if ((sign12 & sign23 & sign31) != 0) {
      return true;
    }
    else {
      return false;
    }
  }

  private long sign3(Vec3 a)
  {
    // Encodes strict signs per axis as bits: x uses 4 for negative and 32 for positive, y uses 2
    // and 16, z uses 1 and 8; zero components set no bit, e.g. (−1, 0, 3) gives 4|8 = 12.
    return ((a.x < 0) ? 4 : 0) | ((a.x > 0) ? 32 : 0)
        | ((a.y < 0) ? 2 : 0) | ((a.y > 0) ? 16 : 0)
        | ((a.z < 0) ? 1 : 0) | ((a.z > 0) ? 8 : 0);
  }

  public Vec3 getVertex(int index) {
    switch (index)
    {
      case 0:
        return _a;
      case 1:
        return _b;
      case 2:
        return _c;
      default:
        // Only indices 0, 1 and 2 are valid.
        throw new ArrayIndexOutOfBoundsException("No such vertex: " + index);
    }
  }
}
