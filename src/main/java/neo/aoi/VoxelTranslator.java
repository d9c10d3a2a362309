package neo.aoi;

import artofillusion.Scene;
import artofillusion.Translator;

import buoy.widget.BFrame;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/** 
 * This class implements an exporter plug-in. 
 * It receives a <i>parent</i> BFrame object and the AOI Scene object,
 * asks user for some export parameters using a GUI and creates a thread 
 * to perform the conversion from AOI to (grid) voxel text format.
 */
public class VoxelTranslator implements Translator
{
    /** Can export */
    @Override
    public boolean canExport()
    {
        // Only export is implemented. exportFile asks for parameters and, unless cancelled, shows
        // a progress bar and hands the work to a SwingWorker so it runs off the event thread.
        return true;
    }

    /** Can't import (yet at least). */
    @Override
    public boolean canImport()
    {
        // importFile is empty, so importing is not offered.
        return false;
    }

    /** Asks for the export parameters and runs the conversion in the background. */
    @Override
    public void exportFile(BFrame parent, Scene theScene)
    {
        
        //get the export parameters asking the user.
        VoxelExporter.ExportParameters params = VoxelExporter.getExportParameters(parent);
        
        //if the user didn't cancel the dialog.
        if(params.proceed())
        {
            
            //create the progress bar
            ExportProgressBar bar = new ExportProgressBar(parent);
            
            //create the conversion task
            SwingWorker worker = new VoxelExportTask(params, theScene, parent, bar);
            
            //show bar
            SwingUtilities.invokeLater(bar);
            
            //runs conversion thread;
            worker.execute();
        }
    }

    /**
     * 
     * @return The name of this plugin.
     */
    @Override
    public String getName()
    {
        // Name under which this translator is listed.
        return "Voxel Exporter";
    }

    /** It does nothing yet. */
    @Override
    public void importFile(BFrame parent) { }
}
