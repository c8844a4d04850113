/*
 * Stand-in for the handset maker's full-screen game canvas, which no registry serves: a MIDP
 * GameCanvas that hands the platform's key events to KEYPRESSED, KEYREPEATED and KEYRELEASED.
 */
package com.hellomoto.fullscreen.game;

import javax.microedition.lcdui.game.GameCanvas;

public abstract class GAMECANVAS extends GameCanvas {

  protected GAMECANVAS(final boolean suppressKeyEvents) {
    super(suppressKeyEvents);
  }

  public abstract void KEYPRESSED(int keyCode);

  public abstract void KEYREPEATED(int keyCode);

  public abstract void KEYRELEASED(int keyCode);

  protected final void keyPressed(final int keyCode) {
    KEYPRESSED(keyCode);
  }

  protected final void keyRepeated(final int keyCode) {
    KEYREPEATED(keyCode);
  }

  protected final void keyReleased(final int keyCode) {
    KEYRELEASED(keyCode);
  }
}
