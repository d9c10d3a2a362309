/*
 * Callback pair an export uses: per-object progress reports while it runs, then one completion
 * signal.
 */
package neo.aoi;

public interface ExportProgressListener {
  void alertObject(int currObj, int totalObjects);

  public void finished();
}
