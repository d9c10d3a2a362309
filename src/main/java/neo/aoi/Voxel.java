/*
 * Axis-aligned cube of edge length res around a centre, with eight corner points and two tests of
 * whether a triangle meets it. Both tests first accept when a triangle vertex lies in the cube's
 * box. intersectsAnyFacet then tries the triangle against all twelve face triangles. intersects
 * builds the six face planes and only tries the two triangles of each face whose plane the target
 * straddles. Faces are split into triangles so the checks can use Triangle's triangle-triangle
 * test.
 */
package neo.aoi;

import artofillusion.math.BoundingBox;
import artofillusion.math.Vec3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Voxel {

  /**
   * Corners are numbered so bit 2 of the index selects +x, bit 1 selects +y and bit 0 selects +z;
   * e.g. ver_5 (binary 101) is (x+r, y−r, z+r).
   */
  private Vec3 ver_0;

  private Vec3 ver_1;

  private Vec3 ver_2;

  private Vec3 ver_3;

  private Vec3 ver_4;

  private Vec3 ver_5;

  private Vec3 ver_6;

  private Vec3 ver_7;

  /**
   * Half the edge length.
   */
  private double r;

  private BoundingBox _bounds;

  /**
   * Indices into the face-plane array built in intersects.
   */
  private static final int BOTTOM = 0;
  private static final int TOP    = 1;
  private static final int LEFT   = 2;
  private static final int RIGHT  = 3;
  private static final int FRONT  = 4;
  private static final int BACK   = 5;

  /**
   * Indices into the face-triangle array built in intersects, two per face.
   */
  private static final int T_BOTTOM_0 = 0;
  private static final int T_BOTTOM_1 = 1;
  private static final int T_TOP_0    = 2;
  private static final int T_TOP_1    = 3;
  private static final int T_LEFT_0   = 4;
  private static final int T_LEFT_1   = 5;
  private static final int T_RIGHT_0  = 6;
  private static final int T_RIGHT_1  = 7;
  private static final int T_FRONT_0  = 8;
  private static final int T_FRONT_1  = 9;
  private static final int T_BACK_0   = 10;
  private static final int T_BACK_1   = 11;

  public Voxel(Vec3 center, double res) {
    // E.g. centre (0,0,0) and res 1 give r 0.5, ver_0 at (−0.5,−0.5,−0.5) and ver_7 at
    // (0.5,0.5,0.5).
    r = res / 2.0;
    ver_0 = new Vec3(center.x - r, center.y - r, center.z - r);
    ver_1 = new Vec3(center.x - r, center.y - r, center.z + r);
    ver_2 = new Vec3(center.x - r, center.y + r, center.z - r);
    ver_3 = new Vec3(center.x - r, center.y + r, center.z + r);
    ver_4 = new Vec3(center.x + r, center.y - r, center.z - r);
    ver_5 = new Vec3(center.x + r, center.y - r, center.z + r);
    ver_6 = new Vec3(center.x + r, center.y + r, center.z - r);
    ver_7 = new Vec3(center.x + r, center.y + r, center.z + r);                       
  }

  /**
   * Returns a new list of twelve triangles on every call, two per face, where each pair splits its
   * face along a diagonal.
   */
  public List<Triangle> getFacetList() {
    List<Triangle> facets = new ArrayList<Triangle>();
    // Left
    facets.add(new Triangle(ver_0, ver_1, ver_2));
    facets.add(new Triangle(ver_1, ver_2, ver_3));
    // Bottom
    facets.add(new Triangle(ver_0, ver_1, ver_4));
    facets.add(new Triangle(ver_1, ver_4, ver_5));
    // Back
    facets.add(new Triangle(ver_0, ver_2, ver_6));
    facets.add(new Triangle(ver_0, ver_4, ver_6));
    // Front
    facets.add(new Triangle(ver_1, ver_3, ver_7));
    facets.add(new Triangle(ver_1, ver_5, ver_7));
    // Top
    facets.add(new Triangle(ver_2, ver_3, ver_7));
    facets.add(new Triangle(ver_2, ver_6, ver_7));
    // Right
    facets.add(new Triangle(ver_4, ver_5, ver_6));
    facets.add(new Triangle(ver_5, ver_6, ver_7));

    return facets;
  }

  public BoundingBox getBoundingBox() {
    if (_bounds == null) {
      // ver_0 and ver_7 are the minimum and maximum corners, so together they span the whole cube.
      _bounds = new BoundingBox(ver_0, ver_7);
    }
    return _bounds;
  }

  /**
   * The vertex checks catch triangles with a corner inside the box; any other triangle is reported
   * only if it meets one of the twelve facets.
   */
  public boolean intersectsAnyFacet(Triangle target) {
    BoundingBox bounds = getBoundingBox();
    // Check if one of the target's vertices lies inside the voxel.
    if (bounds.contains(target.getVertex(0)))
      return true;
    if (bounds.contains(target.getVertex(1)))
      return true;
    if (bounds.contains(target.getVertex(2)))
      return true;

    List<Triangle> facets = getFacetList();

    Iterator<Triangle> iterator = facets.iterator();
    while (iterator.hasNext()) {
      Triangle t = iterator.next();
      if (target.intersects(t))
        return true;
    }
    return false;
  }

  public boolean intersects(Triangle target) {
    BoundingBox bounds = getBoundingBox();
    // First, check if each vertex of the target triangle lies inside
    // the voxel.
    Vec3 a = target.getVertex(0);
    if (bounds.contains(a))
      return true;
    Vec3 b = target.getVertex(1);
    if (bounds.contains(b))
      return true;
    Vec3 c = target.getVertex(2);
    if (bounds.contains(c))
      return true;

    // Compute planes of each face of the voxel.
    Plane[] plane = new Plane[6];
    plane[BOTTOM] = new Plane(ver_0, ver_1, ver_4);
    plane[TOP   ] = new Plane(ver_2, ver_3, ver_7);
    plane[LEFT  ] = new Plane(ver_0, ver_1, ver_2);
    plane[RIGHT ] = new Plane(ver_4, ver_5, ver_6);
    plane[FRONT ] = new Plane(ver_1, ver_3, ver_7);
    plane[BACK  ] = new Plane(ver_0, ver_2, ver_6);

    // Create representation of contituent triangles of each face.
    Triangle[] t_faces = new Triangle[12];
    // Same corner triples as getFacetList, arranged so the face index constants pick out each
    // pair.
    t_faces[T_BOTTOM_0] = new Triangle(ver_0, ver_1, ver_4);
    t_faces[T_BOTTOM_1] = new Triangle(ver_1, ver_4, ver_5);
    t_faces[T_TOP_0   ] = new Triangle(ver_2, ver_3, ver_7);
    t_faces[T_TOP_1   ] = new Triangle(ver_2, ver_6, ver_7);
    t_faces[T_LEFT_0  ] = new Triangle(ver_0, ver_1, ver_2);
    t_faces[T_LEFT_1  ] = new Triangle(ver_1, ver_2, ver_3);
    t_faces[T_RIGHT_0 ] = new Triangle(ver_4, ver_5, ver_6);
    t_faces[T_RIGHT_1 ] = new Triangle(ver_5, ver_6, ver_7);
    t_faces[T_FRONT_0 ] = new Triangle(ver_1, ver_3, ver_7);
    t_faces[T_FRONT_1 ] = new Triangle(ver_1, ver_5, ver_7);
    t_faces[T_BACK_0  ] = new Triangle(ver_0, ver_2, ver_6);
    t_faces[T_BACK_1  ] = new Triangle(ver_0, ver_4, ver_6);

    // For each face plane the target crosses, check if the target
    // intersects one of the triangles of that face.
    for (int face = 0; face < 6; face++) {
      // A face is tested only when the target's vertices fall on both sides of its plane; as in
      // Triangle, a zero distance counts with the non-positive side.
      boolean sign_a = plane[face].distance(a) > 0.0;
      boolean sign_b = plane[face].distance(b) > 0.0;
      boolean sign_c = plane[face].distance(c) > 0.0;

      if (sign_a != sign_b || sign_a != sign_c) {
        int idx_0 = -1;
        int idx_1 = -1;
        // Maps the face index to the indices of its two triangles.
        if      (face == BOTTOM) {
          idx_0 = T_BOTTOM_0; idx_1 = T_BOTTOM_1;
        }
        else if (face == TOP   ) {
          idx_0 = T_TOP_0   ; idx_1 = T_TOP_1   ;
        }
        else if (face == FRONT ) {
          idx_0 = T_FRONT_0 ; idx_1 = T_FRONT_1 ;
        }
        else if (face == BACK  ) {
          idx_0 = T_BACK_0  ; idx_1 = T_BACK_1  ;
        }
        else if (face == RIGHT ) {
          idx_0 = T_RIGHT_0 ; idx_1 = T_RIGHT_1 ;
        }
        else if (face == LEFT  ) {
          idx_0 = T_LEFT_0  ; idx_1 = T_LEFT_1  ;
        }
        else {
          System.out.println("IDX_NOT SET!!!");
          System.exit(0);
          return false;
        }

        // Both triangles are tested before the result is checked, so a hit on the first does not
        // skip the second test.
        boolean inter_0 = target.intersects(t_faces[idx_0]);
        boolean inter_1 = target.intersects(t_faces[idx_1]);
        if (inter_0 || inter_1)
          return true;
      }
    }
    return false;
  }
}
