/*
 * Progress listener that writes each progress report and the completion notice as a single text
 * line to a print stream, which is standard output unless another stream is passed in.
 */
package neo.aoi;

import java.io.PrintStream;

public class ExportProgressPrinter implements ExportProgressListener {

  private PrintStream _out;

  public ExportProgressPrinter() {
    _out = System.out;
  }

  public ExportProgressPrinter(PrintStream out) {
    _out = out;
  }

  @Override
  public void alertObject(int currObj, int totalObjects) {
    _out.println("ExportProgressPrinter: alertObject(" + currObj + " / " + totalObjects + ")");
  }

  @Override
  public void finished() {
    _out.println("ExportProgressPrinter: Finished");
  }

}
