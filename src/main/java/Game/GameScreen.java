/*
 * Drives a game's timing and drawing on a MIDP canvas. A java.util.Timer task calls the
 * controller's update and GameState.tick, then repaints. paint passes the Graphics to the
 * controller's render, either directly or through an offscreen image when the platform does not
 * double buffer. Key presses and releases go to the controller, and their exceptions are
 * swallowed. Hiding and showing the canvas toggle an active flag that the task checks, so updates
 * pause without cancelling the timer.
 */
package Game;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas {

  private GameController controller;

  /**
   * Cleared by hiding and by stopLoop, and set by startLoop and showing; while false the timer
   * keeps firing, but each run returns at once.
   */
  private boolean active = false;

  /**
   * While false, each tick repaints and waits for the paint; stopLoop cancels the pause timer and
   * task only when it is true.
   */
  private boolean started;

  private Timer timer;

  private Timer pauseTimer;

  private TimerTask gameTask;

  private TimerTask pauseTask;

  private int mode;

  private Image backBuffer;
  private Graphics backGraphics;
  // the very first paint request is ignored
  private boolean skipFirstPaint = true;

  /**
   * A back buffer exists only without platform double buffering, sized to the canvas at
   * construction and remade when its size changes.
   */
  public GameScreen(final GameController controller) {
    // Passing false keeps key events delivered to keyPressed and keyReleased instead of
    // suppressing them.
    super(false);
    if (!isDoubleBuffered()) {
      backBuffer = Image.createImage( getWidth(), getHeight() );
      backGraphics = backBuffer.getGraphics();
    }
    this.controller = controller;
  }

  public final void paint(final Graphics g) {
    if (skipFirstPaint) {
      skipFirstPaint = false;
      return;
    }
    if (isDoubleBuffered()) {
      controller.render(g);
      return;
    }
    // The frame is drawn offscreen and then copied with one drawImage, so a partly drawn frame is
    // not shown.
    controller.render(backGraphics);
    g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
  }

  public final void keyPressed(int keyCode) {
    try {
      controller.keyPressed(keyCode);
      getGameAction(keyCode);
    } catch (final Exception e) {
    }
  }

  public final void keyRepeated(int keyCode) {
  }

  public final void keyReleased(int keyCode) {
    try {
      controller.keyReleased(keyCode);
      getGameAction(keyCode);
    } catch (final Exception e) {
    }
  }

  public final void pointerPressed(final int x, final int y) {
  }

  public final void pointerReleased(final int x, final int y) {
  }

  public final void pointerDragged(final int x, final int y) {
  }

  public final void hideNotify() {
    try {
      controller.hide();
      // The controller is told first, then the flag clears so later ticks skip update and repaint.
      pause();
    } catch (final Exception e) {
    }
  }

  public final void showNotify() {
    try {
      // Only the flag is set again; hiding did not cancel the timer, so ticks resume on its next
      // scheduled run.
      resume();
    } catch (final Exception e) {
    }
  }

  public final void sizeChanged(final int w, final int h) {
    if (!isDoubleBuffered()) {
      // Remade at the new size so the copy in paint covers the whole canvas, before the controller
      // learns of the change.
      backBuffer = Image.createImage(w, h);
      backGraphics = backBuffer.getGraphics();
    }
    controller.sizeChanged(w, h);
  }

  public final void setFullScreenMode(boolean fullScreenMode) {
    super.setFullScreenMode(fullScreenMode);
  }

  public final void startLoop(int period, int mode) {
    // The previous timer is cancelled first, so two timers do not both call update.
    if (gameTask != null) {
      stopLoop();
    }

    this.mode = mode;
    this.active = true;
    started = false;
    gameTask = new TimerTask() {
      public final void run() {
        if (!active) {
          return;
        }
        if (GameScreen.this.mode == 4) {
          System.currentTimeMillis();
          scheduledExecutionTime();
        }
        controller.update();
        GameState.tick();
        if (!started) {
          repaint();
          // serviceRepaints makes the pending paint finish before run returns, so each update is
          // drawn before the timer thread runs the next tick.
          serviceRepaints();
        }
      }
    };
    timer = new Timer();
    // mode 1 runs with fixed delay, every other mode at a fixed rate
    if (mode == 1) {
      timer.schedule(gameTask, 0, period);
    } else {
      // At a fixed rate, runs delayed by a slow tick are made up in quick succession, so the tick
      // count keeps pace with elapsed time.
      timer.scheduleAtFixedRate(gameTask, 0, period);
    }
  }

  public final void stopLoop() {
    if (timer != null) {
      timer.cancel();
    }

    if (gameTask != null) {
      gameTask.cancel();
    }

    if (started) {
      if (pauseTimer != null) {
        pauseTimer.cancel();
      }

      if (pauseTask != null) {
        pauseTask.cancel();
      }
    }

    // Clearing these lets startLoop be called again.
    pauseTask = null;
    active = false;
    started = false;
    pauseTimer = null;
    timer = null;
  }

  private void pause() {
    active = false;
  }

  private void resume() {
    active = true;
  }

  public final int getHeight() {
    return super.getHeight();
  }
}
