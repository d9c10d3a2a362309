// Stand-in for the host program (Art of Illusion): a launcher that plays the host's part for the
// plug-in. It shows the main window, builds a scene from its arguments, loads each plug-in that
// an extensions.xml on the classpath names, and calls every exporter as the export menu does.
package artofillusion;

import artofillusion.math.CoordinateSystem;
import artofillusion.math.Vec3;
import artofillusion.object.Cube;
import artofillusion.object.Object3D;
import artofillusion.object.ObjectInfo;
import artofillusion.object.TriangleMesh;

import buoy.widget.BFrame;

import java.net.URL;
import java.util.Collections;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

public class ArtOfIllusion {

  /**
   * Each argument NAME=W,H,D adds a Cube of that size; NAME=x1,y1,z1,x2,y2,z2,x3,y3,z3 adds a
   * one-triangle TriangleMesh. The scene also holds a camera, as a new scene in the host does.
   */
  public static void main(String[] args) throws Exception {
    BFrame frame = new BFrame("Art of Illusion");
    JFrame window = (JFrame) frame.getComponent();
    window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    window.setSize(640, 480);
    window.setVisible(true);

    Scene scene = new Scene();
    // A camera has no surface, so it cannot become a triangle mesh.
    scene.addObject(new ObjectInfo(new Object3D() { }, place(), "Camera 1"), null);
    for (String arg : args) {
      String[] nameAndSize = arg.split("=", 2);
      String[] text = nameAndSize[1].split(",");
      double[] n = new double[text.length];
      for (int i = 0; i < n.length; i++)
        n[i] = Double.parseDouble(text[i]);
      Object3D obj;
      if (n.length == 3)
        obj = new Cube(n[0], n[1], n[2]);
      else if (n.length == 9)
        obj = new TriangleMesh(new Vec3[] {new Vec3(n[0], n[1], n[2]), new Vec3(n[3], n[4], n[5]),
            new Vec3(n[6], n[7], n[8])}, new int[][] {{0, 1, 2}});
      else
        throw new IllegalArgumentException("Expected NAME=W,H,D or NAME=x1,y1,z1,...,z3: " + arg);
      scene.addObject(new ObjectInfo(obj, place(), nameAndSize[0]), null);
    }

    ClassLoader loader = ArtOfIllusion.class.getClassLoader();
    for (URL url : Collections.list(loader.getResources("extensions.xml"))) {
      NodeList plugins = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(url.openStream()).getElementsByTagName("plugin");
      for (int i = 0; i < plugins.getLength(); i++) {
        String className = plugins.item(i).getAttributes().getNamedItem("class").getNodeValue();
        Object plugin = loader.loadClass(className).getDeclaredConstructor().newInstance();
        if (plugin instanceof Translator && ((Translator) plugin).canExport()) {
          Translator translator = (Translator) plugin;
          System.out.println("Export: " + translator.getName());
          SwingUtilities.invokeLater(() -> translator.exportFile(frame, scene));
        }
      }
    }
  }

  private static CoordinateSystem place() {
    return new CoordinateSystem(new Vec3(0, 0, 0), 0, 0, 0);
  }
}
