package Game;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedSprite {

  private final Image image;
  /** x, y, width and height of each frame's region in the image. */
  public final int[] frames;

  public AnimatedSprite(final Image image, final int[] frames) {
    this.image = image;
    this.frames = frames;
  }

  /** Reads /ID.bin: a byte with the frame count, then four bytes a frame (x, y, width, height). */
  public static final int[] loadFrames(final int id) {
    try {
      final InputStream in = AnimatedSprite.class.getResourceAsStream("/" + id + ".bin");
      final int[] frames = new int[in.read() * 4];
      for (int i = 0; i < frames.length; i++) {
        frames[i] = in.read();
      }
      in.close();
      return frames;
    } catch (final IOException e) {
      throw new RuntimeException(e.toString());
    }
  }

  /** Draws the frame that the tick count selects, its top left corner at x, y. */
  public final void paint(final Graphics g, final int x, final int y) {
    final int f = GameState.ticks % (frames.length / 4) * 4;
    g.drawRegion(image, frames[f], frames[f + 1], frames[f + 2], frames[f + 3],
        javax.microedition.lcdui.game.Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
  }
}
