// Stand-in for Buoy's class BStandardDialog: a standard message dialog.
package buoy.widget;

import javax.swing.JOptionPane;

public class BStandardDialog {

  /** The kind of message, which sets the dialog's icon. */
  public static class Style {
    private int _type;

    private Style(int type) {
      _type = type;
    }
  }

  public static final Style INFORMATION = new Style(JOptionPane.INFORMATION_MESSAGE);

  private String _title;

  private Object _message;

  private Style _style;

  public BStandardDialog(String title, Object message, Style style) {
    _title = title;
    _message = message;
    _style = style;
  }

  /** Shows the message over the parent and returns when it is closed. */
  public void showMessageDialog(Widget parent) {
    JOptionPane.showMessageDialog(parent.getComponent(), _message, _title, _style._type);
  }
}
