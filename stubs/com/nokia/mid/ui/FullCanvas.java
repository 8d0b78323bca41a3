package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

// Stand-in for Nokia's UI API (not served by any registry here):
// a Canvas that takes the whole screen.
public abstract class FullCanvas extends Canvas {

  protected FullCanvas() {
    setFullScreenMode(true);
  }
}
