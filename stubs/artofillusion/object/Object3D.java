// Stand-in for the host's (Art of Illusion) class Object3D: the base of every object in a scene.
package artofillusion.object;

import artofillusion.math.BoundingBox;

/** As it stands, an object with no surface (a camera, a light) that cannot become a mesh. */
public abstract class Object3D {

  public BoundingBox getBounds() {
    return new BoundingBox(0, 0, 0, 0, 0, 0);
  }

  /** 0 means the object cannot become a triangle mesh. */
  public int canConvertToTriangleMesh() {
    return 0;
  }

  public boolean isClosed() {
    return false;
  }

  public TriangleMesh convertToTriangleMesh(double tol) {
    return null;
  }
}
