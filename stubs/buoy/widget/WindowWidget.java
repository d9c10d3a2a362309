// Stand-in for Buoy's class WindowWidget: a widget that is a window.
package buoy.widget;

import java.awt.Window;

public abstract class WindowWidget extends Widget {

  @Override
  public Window getComponent() {
    return (Window) component;
  }
}
