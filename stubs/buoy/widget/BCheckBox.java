// Stand-in for Buoy's class BCheckBox: a check box with its own text.
package buoy.widget;

import javax.swing.JCheckBox;

public class BCheckBox extends Widget {

  public BCheckBox(String text, boolean state) {
    component = new JCheckBox(text, state);
  }

  public boolean getState() {
    return ((JCheckBox) component).isSelected();
  }
}
