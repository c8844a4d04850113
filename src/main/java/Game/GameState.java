package Game;

public final class GameState {

  /** Loop ticks so far; AnimatedSprite takes its frame from this count. */
  public static int ticks;

  public static final void tick() {
    ticks++;
  }
}
