/*
 * Tests the voxel export two ways: through VoxelTranslator.exportFile, called as the host's export
 * menu calls it, and through VoxelExporter.doExport directly. The GUI tests start exportFile with
 * invokeLater, so its modal dialogs block only the event thread. The test thread then polls for
 * option panes and edits or clicks their widgets on the event thread. Every test exports the scene
 * from boxAndCamera, whose second object has no surface and is counted as skipped.
 */
package neo.aoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import artofillusion.Scene;
import artofillusion.math.CoordinateSystem;
import artofillusion.math.Vec3;
import artofillusion.object.Cube;
import artofillusion.object.Object3D;
import artofillusion.object.ObjectInfo;

import buoy.widget.BFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * A 2x2x2 cube at the origin plus an anonymous Object3D, which keeps the base class's refusal to
   * become a triangle mesh; the results count this as 1 exported and 1 skipped object.
   */
  private static Scene boxAndCamera(String boxName) {
    Scene scene = new Scene();
    CoordinateSystem origin = new CoordinateSystem(new Vec3(0, 0, 0), 0, 0, 0);
    scene.addObject(new ObjectInfo(new Cube(2, 2, 2), origin, boxName), null);
    scene.addObject(new ObjectInfo(new Object3D() { }, origin, "Camera 1"), null);
    return scene;
  }

  /**
   * Searches the component tree depth first and keeps only exact class matches, so subclasses are
   * left out. Results come in component order, which the get(0) and get(1) calls rely on.
   */
  private static <T> List<T> find(Container root, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component c : root.getComponents()) {
      if (c.getClass() == type)
        found.add(type.cast(c));
      if (c instanceof Container)
        found.addAll(find((Container) c, type));
    }
    return found;
  }

  /** Waits for the shown option pane whose message is a parameter panel, or a plain string. */
  private static JOptionPane waitForPane(boolean parameters) throws InterruptedException {
    // 600 tries 100 ms apart give a dialog up to 60 seconds to appear.
    for (int tries = 0; tries < 600; tries++) {
      for (Window w : Window.getWindows())
        if (w.isShowing())
          for (JOptionPane pane : find(w, JOptionPane.class))
            if ((pane.getMessage() instanceof String) != parameters)
              return pane;
      Thread.sleep(100);
    }
    throw new AssertionError("No dialog appeared");
  }

  /** Calls the translator as the host's export menu does; returns the parameter dialog's pane. */
  private static JOptionPane startExport() throws InterruptedException {
    BFrame frame = new BFrame("Art of Illusion");
    Scene scene = boxAndCamera("Box");
    // invokeLater keeps the test thread free, since exportFile blocks in its modal dialog until a
    // button is clicked.
    SwingUtilities.invokeLater(() -> new VoxelTranslator().exportFile(frame, scene));
    return waitForPane(true);
  }

  private static void click(Container root, String text) throws Exception {
    for (JButton b : find(root, JButton.class))
      if (b.getText().equals(text))
        SwingUtilities.invokeAndWait(b::doClick);
  }

  /** Whether the thread that shows a message dialog is the event thread, as its stack tells. */
  private static boolean messageShownOnEventThread() {
    // Scans every live thread for a frame inside showMessageDialog, and judges the first one found
    // by the event thread's name prefix.
    for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
      for (StackTraceElement frame : thread.getValue())
        if (frame.getClassName().equals(JOptionPane.class.getName())
            && frame.getMethodName().equals("showMessageDialog"))
          return thread.getKey().getName().startsWith("AWT-EventQueue");
    throw new AssertionError("No thread shows a message dialog");
  }

  private static boolean progressBarShowing() {
    for (Window w : Window.getWindows())
      if (w.isShowing() && !find(w, JProgressBar.class).isEmpty())
        return true;
    return false;
  }

  /** Job 1: the host calls exportFile; OK writes the file and shows the result. */
  @Test(timeout = 120000)
  public void exportThroughTranslatorWritesFileAndShowsResult() throws Exception {
    File file = new File(tmp.getRoot(), "box.m");
    JOptionPane parameters = startExport();
    SwingUtilities.invokeAndWait(() -> {
      // The second spinner takes 0.5, which the file later shows as its resolution and voxel size;
      // the first text field takes the path.
      find(parameters, JSpinner.class).get(1).setValue(0.5);
      find(parameters, JTextField.class).get(0).setText(file.getPath());
    });
    click(parameters, "OK");

    JOptionPane result = waitForPane(false);
    String message = (String) result.getMessage();
    assertTrue(message, message.startsWith("File exported successfully!"));
    assertTrue(message, message.contains("File name: " + file.getPath()));
    assertTrue(message, message.contains("Total objects: 1"));
    assertTrue(message, message.contains("Skipped objects: 1"));
    // The result dialog is still open here, so its showMessageDialog frame is on some thread's
    // stack.
    assertTrue(messageShownOnEventThread());
    // The progress window stays up while the result is shown, and must close within about 10
    // seconds after OK.
    assertTrue(progressBarShowing());
    click(result, "OK");
    for (int tries = 0; tries < 100 && progressBarShowing(); tries++)
      Thread.sleep(100);
    assertFalse(progressBarShowing());

    String text = new String(Files.readAllBytes(file.toPath()));
    assertTrue(text, text.contains("% Resolution     : 0.500000"));
    assertTrue(text, text.contains("Box_voxsize = 0.5;"));
  }

  @Test(timeout = 120000)
  public void cancelWritesNothing() throws Exception {
    File file = new File(tmp.getRoot(), "cancelled.m");
    JOptionPane parameters = startExport();
    SwingUtilities.invokeAndWait(() -> find(parameters, JTextField.class).get(0).setText(file.getPath()));
    click(parameters, "Cancel");
    // An empty invokeAndWait lets the events queued by Cancel finish first, and the sleep gives
    // any worker time before the checks that nothing was written or shown.
    SwingUtilities.invokeAndWait(() -> { });
    Thread.sleep(500);
    assertFalse(file.exists());
    assertFalse(progressBarShowing());
  }

  /** Job 2: the export itself, reporting to a printer; numbers keep their point in a comma locale. */
  @Test
  public void doExportWritesArraysAndSkipsWhatCannotBeMeshed() throws Exception {
    File file = new File(tmp.getRoot(), "out.m");
    ByteArrayOutputStream progress = new ByteArrayOutputStream();
    Locale locale = Locale.getDefault();
    // The German locale writes decimals with a comma, so the asserts on 1.000000 and on the row
    // pattern check that numbers keep a point. The finally block restores the default locale for
    // later tests.
    Locale.setDefault(Locale.GERMANY);
    VoxelExporter.ExportResult result;
    try {
      result = VoxelExporter.doExport(file.getPath(), boxAndCamera("My Box"), 0.05, 1.0, false,
          new ExportProgressPrinter(new PrintStream(progress, true)));
    } finally {
      Locale.setDefault(locale);
    }

    assertEquals(VoxelExporter.ExportResult.STATUS.OK, result.getStatus());
    List<String> lines = Files.readAllLines(file.toPath());
    assertTrue(lines.get(0).startsWith("% Convertion date: "));
    assertEquals("% Filled         : false", lines.get(1));
    assertEquals("% Resolution     : 1.000000", lines.get(2));
    assertEquals("", lines.get(3));
    assertEquals("My_Box = [ ", lines.get(4));
    int rows = 0;
    // Counts rows of three signed four-decimal numbers, each after four spaces, ending in a
    // semicolon, or in a bracket and semicolon on the last row.
    while (lines.get(5 + rows).matches(" {4}-?\\d+\\.\\d{4} {4}-?\\d+\\.\\d{4} {4}-?\\d+\\.\\d{4}(;| \\];)"))
      rows++;
    assertTrue(lines.get(4 + rows).endsWith(" ];"));
    assertEquals("My_Box_voxsize = 1.0;", lines.get(5 + rows));
    assertEquals("% Can't convert: Camera 1", lines.get(6 + rows));
    // Seven lines besides the rows: three header lines, a blank, the array opening, the voxel size
    // and the skipped camera.
    assertEquals(7 + rows, lines.size());
    // A 2x2x2 cube from -1 to 1 touches the 4x4x4 unit cells from -2 to 2.
    assertEquals(64, rows);
    assertTrue(result.getMessage().contains("Total objects: 1\n  Total voxels : 64\n  Skipped objects: 1"));
    // One progress call per scene object, the skipped camera included; line separators are
    // normalised before comparing.
    assertEquals("ExportProgressPrinter: alertObject(1 / 2)\nExportProgressPrinter: alertObject(2 / 2)\n",
        progress.toString().replace(System.lineSeparator(), "\n"));
  }

  /** Job 3: a file that cannot be opened ends in an error result. */
  @Test
  public void doExportIntoMissingFolderIsAnError() {
    // The parent folders do not exist and no listener is given, and the export must return an
    // ERROR result rather than throw.
    String path = new File(tmp.getRoot(), "no/such/folder/out.m").getPath();
    VoxelExporter.ExportResult result = VoxelExporter.doExport(path, boxAndCamera("Box"), 0.05, 1.0,
        false, null);
    assertEquals(VoxelExporter.ExportResult.STATUS.ERROR, result.getStatus());
  }
}
