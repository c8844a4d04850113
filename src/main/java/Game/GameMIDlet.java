package Game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** Starts the game; a startApp after a pause builds no second game. */
public final class GameMIDlet extends MIDlet {

  private GameScreen screen;

  protected final void startApp() {
    if (screen != null) {
      return;
    }
    screen = new GameScreen(new GameController());
    Display.getDisplay(this).setCurrent(screen);
    screen.setFullScreenMode(true);
    // MicroEmulator reports the new size only if the screen is already shown, which comes later
    screen.sizeChanged(screen.getWidth(), screen.getHeight());
    screen.startLoop(50, 1);
  }

  protected final void pauseApp() {
  }

  protected final void destroyApp(final boolean unconditional) {
    screen.stopLoop();
  }
}
