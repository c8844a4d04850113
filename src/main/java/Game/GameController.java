package Game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The game: one player sprite on a cleared screen, moved by keys 2, 4, 6, 8 and changed by 5. */
public final class GameController {

  private static final int STEP = 2;

  private int width;
  private int height;
  private int type;
  private AnimatedSprite player;
  private int x;
  private int y;
  /** The held move key, 0 for none. */
  private int key;

  public GameController() {
    nextType();
  }

  /** Unloads the current type and loads the next id that has a sprite, wrapping at the end. */
  private void nextType() {
    if (player != null) {
      Sprite.TYPES[type].unload();
    }
    do {
      type = (type + 1) % Sprite.TYPE_COUNT;
    } while (Sprite.TYPES[type] == null);
    Sprite.TYPES[type].load();
    player = Sprite.TYPES[type].createSprite();
  }

  public final void render(final Graphics g) {
    g.setColor(0xFFFFFF);
    g.fillRect(0, 0, width, height);
    player.paint(g, x, y);
  }

  public final void update() {
    if (key == Canvas.KEY_NUM4) {
      x -= STEP;
    } else if (key == Canvas.KEY_NUM6) {
      x += STEP;
    } else if (key == Canvas.KEY_NUM2) {
      y -= STEP;
    } else if (key == Canvas.KEY_NUM8) {
      y += STEP;
    }
    x = Math.max(0, Math.min(x, width - player.frames[2]));
    y = Math.max(0, Math.min(y, height - player.frames[3]));
  }

  public final void keyPressed(final int keyCode) {
    if (keyCode == Canvas.KEY_NUM5) {
      nextType();
    } else {
      key = keyCode;
    }
  }

  public final void keyReleased(final int keyCode) {
    key = 0;
  }

  /** Drops the held key, so the sprite does not run on while the screen is hidden. */
  public final void hide() {
    key = 0;
  }

  public final void sizeChanged(final int w, final int h) {
    width = w;
    height = h;
  }
}
