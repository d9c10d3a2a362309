// Stand-in for Buoy's class Widget: holds the Swing component that it wraps.
package buoy.widget;

import java.awt.Component;

public abstract class Widget {

  protected Component component;

  public Component getComponent() {
    return component;
  }
}
