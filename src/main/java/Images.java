/*
 * Image helpers; loadImage returns a 1x1 blank image on an IOException instead of failing.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

class Images {

  static Image createBlankImage(int w, int h) {
    return Image.createImage(w, h);
  }

  static Image loadImage(String filename) {
    Image im;
    try {
      im=Image.createImage(filename);
    } catch (IOException ioe) {
      // fake it
      im=Image.createImage(1, 1);
    }
    return im;
  }
}
