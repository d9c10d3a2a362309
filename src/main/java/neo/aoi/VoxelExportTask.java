/*
 * Background Swing task that runs a voxel export with the given parameters, scene and progress
 * listener. It then reports the outcome in a dialog on the event thread. Finally it tells the
 * listener the export has finished. The export work itself runs on the worker thread, off the
 * event thread.
 */
package neo.aoi;

import artofillusion.Scene;
import artofillusion.ui.MessageDialog;

import buoy.widget.BStandardDialog;
import buoy.widget.WindowWidget;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class VoxelExportTask extends SwingWorker<Void, Void> {

  private ExportProgressListener _progressListener;

  private WindowWidget _parent;

  private VoxelExporter.ExportParameters _params;

  private Scene _theScene;

  public VoxelExportTask(VoxelExporter.ExportParameters params, Scene theScene, WindowWidget parent,
      ExportProgressListener progress) {
    super();
    _progressListener = progress;
    _params = params;
    _parent = parent;
    _theScene = theScene;
  }

  @Override
  protected Void doInBackground() throws Exception {
    // Parameter values are read here on the worker thread when the task runs, not when it is
    // constructed.
    VoxelExporter.ExportResult ret = VoxelExporter.doExport(_params.getFileName(), _theScene, _params.getTolerance(),
        _params.getResolution(), _params.fill(), _progressListener);
    // The result dialogs are modal Swing windows, so they are shown on the event thread while
    // this worker waits for them to close.
    SwingUtilities.invokeAndWait(() -> {
      // Any status other than OK shows the generic error dialog with the exporter's message.
      if (ret.getStatus() == VoxelExporter.ExportResult.STATUS.OK) {
        BStandardDialog dialog = new BStandardDialog("Grid (Voxel) Exporter", ret.getMessage(), BStandardDialog.INFORMATION);
        dialog.showMessageDialog(_parent);
      } else {
        new MessageDialog(_parent, "Something went wrong, not sure what: \n" + ret.getMessage());
      }
    });
    return null;
  }

  @Override
  public void done() {
    _progressListener.finished();
  }
}
