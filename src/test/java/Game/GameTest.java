/*
 * Boots the game headlessly in MicroEmulator, waits for its screen, then drives that screen with
 * key, visibility and size calls. Each check reads the shared tick counter over a time window or
 * paints the screen into an off-screen image to find the sprite. All tests share one running game,
 * so the sprite position and loaded type carry over from one test to the next.
 */
package Game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game in MicroEmulator as the phone does and drives its screen. */
public final class GameTest {

  private static GameScreen screen;

  @BeforeClass
  public static void start() throws InterruptedException {
    System.setProperty("java.awt.headless", "true");
    Headless.main(new String[] {"--appclassloader", "system", "Game.GameMIDlet"});
    // startApp sets the screen current on the emulator's own thread, so this polls until it
    // appears.
    while (screen == null) {
      Thread.sleep(100);
      screen = (GameScreen) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }
  }

  /** Ticks in 300 ms, after 100 ms to settle. */
  private static int ticks() throws InterruptedException {
    // The first wait lets a stop or start take effect before counting, so a stopped loop gives
    // exactly 0.
    Thread.sleep(100);
    final int t = GameState.ticks;
    Thread.sleep(300);
    return GameState.ticks - t;
  }

  /** Index (y * width + x) of the first painted pixel that is not white, else -1. */
  private static int sprite() {
    final int w = screen.getWidth();
    final int h = screen.getHeight();
    final Image i = Image.createImage(w, h);
    screen.paint(i.getGraphics());
    final int[] rgb = new int[w * h];
    i.getRGB(rgb, 0, w, 0, 0, w, h);
    for (int p = 0; p < rgb.length; p++) {
      // Opaque white reads as -1, so any other value is sprite; on a 16 pixel wide screen a pixel
      // at x 3, y 2 gives index 35.
      if (rgb[p] != -1) {
        return p;
      }
    }
    return -1;
  }

  private static void hold(final int key) throws InterruptedException {
    screen.keyPressed(key);
    Thread.sleep(300);
    screen.keyReleased(key);
  }

  /** Presses 5 until type id is loaded, then once more; returns the id loaded then. */
  private static int after(final int id) {
    while (loaded() != id) {
      screen.keyPressed(Canvas.KEY_NUM5);
    }
    screen.keyPressed(Canvas.KEY_NUM5);
    return loaded();
  }

  private static int loaded() {
    int id = 0;
    // Gives the lowest id whose sprite has an image, which is the current type while only one is
    // loaded.
    while (Sprite.TYPES[id] == null || Sprite.TYPES[id].image == null) {
      id++;
    }
    return id;
  }

  @Test
  public void loopPaintsSpriteStopsAndRestarts() throws Exception {
    assertTrue(ticks() > 0);
    assertTrue(sprite() >= 0);
    screen.stopLoop();
    assertEquals(0, ticks());
    screen.startLoop(50, 1);
    assertTrue(ticks() > 0);
    screen.startLoop(50, 2);
    assertTrue(ticks() > 0);
  }

  @Test(timeout = 9000)
  public void keysMoveAndSwitchSprite() throws Exception {
    hold(Canvas.KEY_NUM4);
    final int left = sprite();
    hold(Canvas.KEY_NUM6);
    final int right = sprite();
    // Holding 6 as long as 4 leaves the sprite further right, so its first pixel comes later in
    // the row-major scan.
    assertTrue(right > left);
    Thread.sleep(200);
    // With no key held, update leaves x and y unchanged.
    assertEquals(right, sprite());
    assertEquals(8, after(6));
    assertNull(Sprite.TYPES[6].image);
    assertEquals(1, after(27));
  }

  @Test
  public void hideStopsTicksAndDropsHeldKey() throws Exception {
    hold(Canvas.KEY_NUM4);
    screen.keyPressed(Canvas.KEY_NUM6);
    screen.hideNotify();
    assertEquals(0, ticks());
    final int at = sprite();
    screen.showNotify();
    assertTrue(ticks() > 0);
    assertEquals(at, sprite());
  }

  @Test
  public void spriteStaysOnSmallerScreen() throws Exception {
    hold(Canvas.KEY_NUM6);
    screen.sizeChanged(16, 16);
    Thread.sleep(200);
    // update clamps x and y to the screen size less the frame size, never below 0, so on 16 by 16
    // the sprite sits at index 0.
    assertEquals(0, sprite());
    // Restores the real size for the other tests.
    screen.sizeChanged(screen.getWidth(), screen.getHeight());
  }

  @Test
  public void spriteLoadsOnceAndDrawsFrameOfTick() throws Exception {
    final Sprite s = Sprite.TYPES[loaded()];
    s.unload();
    assertNull(s.image);
    assertNull(s.data);
    s.load();
    final Image image = s.image;
    assertNotNull(s.data);
    s.load();
    assertSame(image, s.image);
    assertNotNull(image);

    final Image frames = Image.createImage(32, 16);
    // A new mutable image is white and the default colour is black, so tick 0 should draw white
    // and tick 1 black.
    frames.getGraphics().fillRect(16, 0, 16, 16);
    final Image out = Image.createImage(1, 1);
    final int[] rgb = new int[2];
    // Stopping the loop keeps the ticks set below from changing during paint.
    screen.stopLoop();
    for (int t = 0; t < 2; t++) {
      GameState.ticks = t;
      new AnimatedSprite(frames, s.data).paint(out.getGraphics(), 0, 0);
      out.getRGB(rgb, t, 1, 0, 0, 1, 1);
    }
    screen.startLoop(50, 1);
    assertEquals(-1, rgb[0]);
    assertEquals(0xFF000000, rgb[1]);
  }
}
