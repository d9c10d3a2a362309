// Stand-in for the host's (Art of Illusion) interface Translator: a plug-in that imports or exports files.
package artofillusion;

import buoy.widget.BFrame;

public interface Translator {

  String getName();

  boolean canImport();

  boolean canExport();

  void importFile(BFrame parent);

  void exportFile(BFrame parent, Scene theScene);
}
