// Stand-in for the host's (Art of Illusion) class ObjectInfo: an object, its place and its name.
package artofillusion.object;

import artofillusion.math.CoordinateSystem;

public class ObjectInfo {

  public Object3D object;

  public String name;

  private CoordinateSystem _coords;

  public ObjectInfo(Object3D obj, CoordinateSystem coords, String name) {
    object = obj;
    _coords = coords;
    this.name = name;
  }

  public CoordinateSystem getCoords() {
    return _coords;
  }
}
