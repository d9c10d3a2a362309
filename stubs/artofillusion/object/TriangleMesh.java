// Stand-in for the host's (Art of Illusion) class TriangleMesh: vertex positions and triangles.
package artofillusion.object;

import artofillusion.math.BoundingBox;
import artofillusion.math.Vec3;

import java.util.HashMap;
import java.util.Map;

public class TriangleMesh extends Object3D {

  /** A triangle, by the indices of its three vertices. */
  public static class Face {
    public int v1, v2, v3;
  }

  private Vec3[] _vertex;

  private Face[] _face;

  /** Each row of faces holds the three vertex indices of one triangle. */
  public TriangleMesh(Vec3[] vertices, int[][] faces) {
    setShape(vertices, faces);
  }

  protected void setShape(Vec3[] vertices, int[][] faces) {
    _vertex = vertices;
    _face = new Face[faces.length];
    for (int i = 0; i < faces.length; i++) {
      _face[i] = new Face();
      _face[i].v1 = faces[i][0];
      _face[i].v2 = faces[i][1];
      _face[i].v3 = faces[i][2];
    }
  }

  public Face[] getFaces() {
    return _face;
  }

  public Vec3[] getVertexPositions() {
    return _vertex;
  }

  @Override
  public BoundingBox getBounds() {
    BoundingBox b = new BoundingBox(_vertex[0], _vertex[0]);
    for (Vec3 v : _vertex) {
      b = new BoundingBox(Math.min(b.minx, v.x), Math.max(b.maxx, v.x), Math.min(b.miny, v.y),
          Math.max(b.maxy, v.y), Math.min(b.minz, v.z), Math.max(b.maxz, v.z));
    }
    return b;
  }

  /** Non-zero: a mesh is already made of triangles. */
  @Override
  public int canConvertToTriangleMesh() {
    return 1;
  }

  /** Closed when every edge is shared by exactly two faces. */
  @Override
  public boolean isClosed() {
    Map<Long, Integer> edges = new HashMap<Long, Integer>();
    for (Face f : _face) {
      int[] v = {f.v1, f.v2, f.v3, f.v1};
      for (int i = 0; i < 3; i++) {
        long key = (long) Math.min(v[i], v[i + 1]) * _vertex.length + Math.max(v[i], v[i + 1]);
        edges.merge(key, 1, Integer::sum);
      }
    }
    return !edges.isEmpty() && edges.values().stream().allMatch(n -> n == 2);
  }

  @Override
  public TriangleMesh convertToTriangleMesh(double tol) {
    return this;
  }
}
