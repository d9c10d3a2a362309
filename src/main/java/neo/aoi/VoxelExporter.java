package neo.aoi;

import artofillusion.Scene;
import artofillusion.math.Vec3;
import artofillusion.object.Object3D;
import artofillusion.object.ObjectInfo;
import artofillusion.ui.ComponentsDialog;

import buoy.widget.BCheckBox;
import buoy.widget.BSpinner;
import buoy.widget.BTextField;
import buoy.widget.Widget;
import buoy.widget.WindowWidget;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.swing.SpinnerNumberModel;

/**
 * This class is responsible for exporing data from AOI format into Voxel format.
 */
public class VoxelExporter
{
    
    /**
     * Perform the export operation.
     * @param filename Path of the file to be generated.
     * @param scene Scene object to be exported.
     * @param tol Object tolerance when converting to triangle mesh.
     * @param res Voxel's size.
     * @param fill true if the system should fill the object when it is closed, otherwise false.
     * @param alertListener The listener responsible for receiving the objects being processed to the GUI.
     * @return A class containing information about the result of the operation and a message.
     */
    public static ExportResult doExport(String filename, Scene scene, double tol,  double res, boolean fill, ExportProgressListener alertListener)
    {
        // Write errors on a PrintWriter only set its error flag. So the catch below sees
        // failures to open the file or to convert objects, not failed writes; the file is closed
        // either way.
        try (PrintWriter out = new PrintWriter(new FileOutputStream(filename)))
        {
            ObjectInfo objinfo;
            Object3D obj3D;
            long o_count=0, o_skipped=0, vox_count=0;
            Set<Vec3> voxels;
            
            // Header lines start with % so the file reads as comments in a .m script. %% prints a
            // literal %, and %1$ reuses the single Date for day, month and year.
            out.printf("%% Convertion date: %1$td-%1$tb-%1$ty\n", new Date());
            out.printf("%% Filled         : %b\n", fill);
            out.printf(Locale.ROOT, "%% Resolution     : %f\n", res);
            out.println();
            
            //for each object
            for(int i=0 ; i < scene.getNumObjects() ; i++)
            {
                objinfo = scene.getObject(i);
                obj3D = objinfo.object;
                
                //alertar sobre o objeto atual.
                if(alertListener != null)
                {
                    // Progress is 1-based: the first object reports 1 of the scene's object count.
                    alertListener.alertObject((i+1), scene.getNumObjects());
                }
                
                // Zero means the object cannot become a triangle mesh. It is noted in the file and
                // counted as skipped rather than aborting the export.
                if(obj3D.canConvertToTriangleMesh() != 0)
                {
                    o_count++;
                    
                    //get the voxels from that object
                    if(fill && obj3D.isClosed())
                    {
                        // Filling applies only to closed objects. An open surface with fill on
                        // still gets just the voxels touching its triangles.
                        voxels = Voxelizer.getVoxelsWithFilling(objinfo.object, tol, res);
                    }
                    else
                    {
                        voxels = Voxelizer.getVoxels(obj3D, tol, res);
                    }
                    
                    //trocar espaÃ§os por sublinhados do nome do objeto
                    String objname = objinfo.name.replaceAll(" ","_");

                    //imprimir no arquivo de sada
                    out.println(objname+" = [ ");
                    // Rows are separated by ; with none after the last, so the array closes
                    // cleanly with ]. An empty set yields an empty array.
                    Iterator<Vec3> it = voxels.iterator();
                    
                    while(it.hasNext())
                    {
                        Vec3 vox = it.next();
                        // One row per voxel: the x, y, z held in the Voxelizer set, at four
                        // decimals with a point whatever the locale.
                        out.printf(Locale.ROOT, "    %.4f    %.4f    %.4f", vox.x, vox.y, vox.z);
                        if(it.hasNext())
                            out.println(";");
                    }
                    
                    out.println(" ];");
                    // Each object gets its own _voxsize variable, all holding the same res.
                    out.println(objname+"_voxsize = "+res+";");

                    // This sums per-object set sizes, so a cell covered by two objects is counted
                    // twice.
                    vox_count += voxels.size();
                }
                else
                {
                    // The raw name with spaces is kept here because this line is a comment, not a
                    // variable.
                    out.println("% Can't convert: " + objinfo.name);
                    o_skipped++;
                }
            }
            
            out.close();
            
            return new ExportResult(
                    ExportResult.STATUS.OK,
                    "File exported successfully!\n"+
                    "  File name: " + filename   + "\n"+
                    "  Total objects: " + o_count   + "\n"+
                    "  Total voxels : " + vox_count + "\n"+
                    "  Skipped objects: "+o_skipped);
        } catch (Exception e)
        {
                e.printStackTrace();
                // ERROR carries the exception message, which may be null.
                return new ExportResult(ExportResult.STATUS.ERROR, e.getMessage());
        }
    }
    
    
    
    /**
     * Shows a dialog for user to input export parameters.
     * @param parent Parent component
     * @return An ExportParameters object containing all information and a flag descrbing if
     * the user canceled or proceeded the dialog.
     */
    public static ExportParameters getExportParameters(WindowWidget parent)
    {
        BSpinner res_spinner = new BSpinner(new SpinnerNumberModel(1.0,-10.0,10.0,0.01));
        BSpinner tol_spinner = new BSpinner(new SpinnerNumberModel(0.05,-10.0,10.0,0.01));
        
        BTextField filename = new BTextField("default.m");
        BCheckBox filling = new BCheckBox("Fill object", false);
        
        // Widgets and labels pair by position. The empty label leaves the checkbox with only its
        // own text.
        ComponentsDialog dlg = new ComponentsDialog
                (
                        parent,
                        "Grid (Voxel) Exporter",
                        new Widget[] {
                            tol_spinner,
                            res_spinner,
                            filename,
                            filling
                        },
                        new String[] {
                            "Tolerance",
                            "Resolution",
                            "File name:",
                            ""
                        }
                );
        
        // The dialog lists tolerance before resolution, but the constructor takes resolution
        // first. The casts hold because both spinner models were built with Double values.
        return new ExportParameters(
                (Double)res_spinner.getValue(),
                (Double)tol_spinner.getValue(),
                filename.getText(),
                filling.getState(),
                dlg.clickedOk()
        );
    }
    
    
    /** Contains information for the user about the export. */
    public static class ExportResult
    {
        public enum STATUS{OK, ERROR};
        
        private STATUS _status;
        private String _msg;
        
        public ExportResult(STATUS status, String message){
            _status = status;
            _msg = message;
        }
        
        
        public STATUS getStatus(){
            return _status;
        }
        
        public String getMessage(){
            return _msg;
        }
    }
    
    /**
     * Keep the export parameters filled by the user.
     */
    public static class ExportParameters
    {
        private double _res;
        private double _tolerance;
        private String _filename;
        private boolean _fill;
        private boolean _go;
        
        /**
         * ok is false when the dialog was cancelled; proceed() returns it.
         */
        public ExportParameters(double res, double tol, String fname, boolean fill, boolean ok){
            _res = res;
            _tolerance = tol;
            _filename = fname;
            _fill = fill;
            _go = ok;
        }
        
        public double getResolution(){
            return _res;
        }
        
        public double getTolerance(){
            return _tolerance;
        }
        
        public String getFileName(){
            return _filename;
        }
        
        public boolean fill(){
            return _fill;
        }
        
        public boolean proceed(){
            return _go;
        }
    }
}
