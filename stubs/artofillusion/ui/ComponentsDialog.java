// Stand-in for the host's (Art of Illusion) class ComponentsDialog: a modal dialog of labelled widgets.
package artofillusion.ui;

import buoy.widget.Widget;
import buoy.widget.WindowWidget;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ComponentsDialog {

  private boolean _ok;

  /** Shows each widget beside its label, with OK and Cancel; returns when the dialog closes. */
  public ComponentsDialog(WindowWidget parent, String title, Widget[] widgets, String[] labels) {
    JPanel panel = new JPanel(new GridLayout(0, 2, 6, 6));
    for (int i = 0; i < widgets.length; i++) {
      panel.add(new JLabel(labels[i]));
      panel.add(widgets[i].getComponent());
    }
    _ok = JOptionPane.showConfirmDialog(parent.getComponent(), panel, title,
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
  }

  public boolean clickedOk() {
    return _ok;
  }
}
