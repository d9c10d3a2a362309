// Stand-in for Buoy's class BTextField: a one-line text field.
package buoy.widget;

import javax.swing.JTextField;

public class BTextField extends Widget {

  public BTextField(String text) {
    component = new JTextField(text, 15);
  }

  public String getText() {
    return ((JTextField) component).getText();
  }
}
