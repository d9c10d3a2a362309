// Stand-in for Buoy's class BSpinner: a spinner over a SpinnerModel.
package buoy.widget;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

public class BSpinner extends Widget {

  public BSpinner(SpinnerModel model) {
    component = new JSpinner(model);
  }

  public Object getValue() {
    return ((JSpinner) component).getValue();
  }
}
