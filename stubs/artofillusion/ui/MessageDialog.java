// Stand-in for the host's (Art of Illusion) class MessageDialog: shows a message when constructed.
package artofillusion.ui;

import buoy.widget.WindowWidget;

import javax.swing.JOptionPane;

public class MessageDialog {

  public MessageDialog(WindowWidget parent, String message) {
    JOptionPane.showMessageDialog(parent.getComponent(), message);
  }
}
