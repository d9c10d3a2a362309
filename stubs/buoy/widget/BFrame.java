// Stand-in for Buoy's class BFrame: a main window, whose component is its JFrame.
package buoy.widget;

import javax.swing.JFrame;

public class BFrame extends WindowWidget {

  public BFrame(String title) {
    component = new JFrame(title);
  }
}
