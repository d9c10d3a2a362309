// Stand-in for the host's (Art of Illusion) class Scene: the objects of a scene, in order.
package artofillusion;

import artofillusion.object.ObjectInfo;

import java.util.ArrayList;
import java.util.List;

public class Scene {

  private List<ObjectInfo> _objects = new ArrayList<ObjectInfo>();

  public int getNumObjects() {
    return _objects.size();
  }

  public ObjectInfo getObject(int i) {
    return _objects.get(i);
  }

  /** The first object of that name, or null. */
  public ObjectInfo getObject(String name) {
    for (ObjectInfo info : _objects)
      if (info.name.equals(name))
        return info;
    return null;
  }

  /** Appends the object; the undo record is not kept. */
  public void addObject(ObjectInfo info, Object undo) {
    _objects.add(info);
  }
}
