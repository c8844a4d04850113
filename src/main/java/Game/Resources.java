package Game;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Resources {

  /** The image resource /ID.png from the jar. */
  public static final Image loadImage(final int id) {
    try {
      return Image.createImage("/" + id + ".png");
    } catch (final IOException e) {
      throw new RuntimeException(e.toString());
    }
  }
}
