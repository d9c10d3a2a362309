/*
 * Scene script that places a copy of the object named "avion" so its bounding-box centre sits at
 * the world origin. It also adds a flat box 10% wider than that object in x and y, one unit thick,
 * centred at height z. Both new objects share the window's scene; the copy reuses the same
 * geometry object rather than a duplicate.
 */
package neo.aoi;

import artofillusion.ObjectEditorWindow;
import artofillusion.Scene;
import artofillusion.math.BoundingBox;
import artofillusion.math.CoordinateSystem;
import artofillusion.math.Vec3;
import artofillusion.object.Cube;
import artofillusion.object.Object3D;
import artofillusion.object.ObjectInfo;

public class ScriptTestRubish {

  public static void function(ObjectEditorWindow window) {
    Scene scene = window.getScene();

    ObjectInfo avion = scene.getObject("avion");
    BoundingBox bounds = avion.object.getBounds();
    // Centre of the bounds on each axis; for example minx 2 and maxx 6 give 4, so the copy is
    // shifted by −4 along x.
    double deltaX = bounds.minx + (bounds.maxx - bounds.minx) / 2.0;
    double deltaY = bounds.miny + (bounds.maxy - bounds.miny) / 2.0;
    double deltaZ = bounds.minz + (bounds.maxz - bounds.minz) / 2.0;

    ObjectInfo objinfo = new ObjectInfo(avion.object, new CoordinateSystem(new Vec3(-deltaX,
        -deltaY, -deltaZ), 0.0, 0.0, 0.0), "Objeto");

    double z = 0.0;
    double res = 1.0;
    // Sizes follow the object's x and y extents, e.g. an x extent of 4 gives a box 4.4 wide.
    Object3D ip = new Cube(1.1 * (bounds.maxx - bounds.minx), 1.1 * (bounds.maxy - bounds.miny),
        res);
    ObjectInfo ip_info = new ObjectInfo(ip, new CoordinateSystem(new Vec3(0.0, 0.0, z), 0.0, 0.0,
        0.0), "cubo");

    scene.addObject(objinfo, null);
    scene.addObject(ip_info, null);
  }
}
