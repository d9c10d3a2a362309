// Stand-in for the host's (Art of Illusion) class CSGObject: a boolean of two objects, computed by JCSG.
package artofillusion.object;

import artofillusion.math.Vec3;

import eu.mihosoft.jcsg.CSG;
import eu.mihosoft.jcsg.Polygon;
import eu.mihosoft.vvecmath.Vector3d;

import java.util.ArrayList;
import java.util.List;

/** Only the intersection is provided: the mesh of what lies inside both placed objects. */
public class CSGObject extends TriangleMesh {

  public static final int INTERSECTION = 1;

  public CSGObject(ObjectInfo obj1, ObjectInfo obj2, int operation) {
    super(new Vec3[0], new int[0][]);
    List<Vec3> vertices = new ArrayList<Vec3>();
    List<int[]> faces = new ArrayList<int[]>();
    // Each polygon of the result is fanned into triangles from its first vertex.
    for (Polygon p : toCSG(obj1).intersect(toCSG(obj2)).getPolygons()) {
      int first = vertices.size();
      p.vertices.forEach(v -> vertices.add(new Vec3(v.pos.x(), v.pos.y(), v.pos.z())));
      for (int k = 1; k + 1 < p.vertices.size(); k++)
        faces.add(new int[] {first, first + k, first + k + 1});
    }
    setShape(vertices.toArray(new Vec3[0]), faces.toArray(new int[0][]));
  }

  /** The object's triangles, placed where its ObjectInfo says. */
  private static CSG toCSG(ObjectInfo info) {
    TriangleMesh mesh = info.object.convertToTriangleMesh(0.0);
    Vec3[] v = mesh.getVertexPositions();
    List<Polygon> polygons = new ArrayList<Polygon>();
    for (Face f : mesh.getFaces()) {
      Vec3 a = info.getCoords().toScene(v[f.v1]);
      Vec3 b = info.getCoords().toScene(v[f.v2]);
      Vec3 c = info.getCoords().toScene(v[f.v3]);
      polygons.add(Polygon.fromPoints(Vector3d.xyz(a.x, a.y, a.z), Vector3d.xyz(b.x, b.y, b.z),
          Vector3d.xyz(c.x, c.y, c.z)));
    }
    return CSG.fromPolygons(polygons);
  }
}
