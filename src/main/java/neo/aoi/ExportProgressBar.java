package neo.aoi;

import buoy.widget.BFrame;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Listener that shows the export's progress in a small window over the parent; run() shows it and
 * finished() closes it.
 */
public class ExportProgressBar implements ExportProgressListener, Runnable {

  private JDialog _window;

  private JProgressBar _bar;

  /**
   * The window is built here, not in run(), because alertObject may arrive before it is shown.
   */
  public ExportProgressBar(BFrame parent) {
    _window = new JDialog(parent.getComponent(), "Grid (Voxel) Exporter");
    _bar = new JProgressBar();
    _bar.setStringPainted(true);
    _bar.setString("Starting");
    _bar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    _window.add(_bar, BorderLayout.CENTER);
    _window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    _window.pack();
  }

  @Override
  public void run() {
    _window.setLocationRelativeTo(_window.getOwner());
    _window.setVisible(true);
  }

  /** Called from the export's worker thread, so the bar is moved on the event thread. */
  @Override
  public void alertObject(int currObj, int totalObjects) {
    SwingUtilities.invokeLater(() -> {
      _bar.setMaximum(totalObjects);
      _bar.setValue(currObj);
      _bar.setString("Object " + currObj + " of " + totalObjects);
    });
  }

  @Override
  public void finished() {
    _window.dispose();
  }
}
