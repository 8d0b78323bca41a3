/*
 * Checks the three ways into the pause menu: the # key, soft key -7 and the emulator calling
 * pauseApp. Each must reach state 7 with the Pause title and exactly two entries, Resume then
 * Exit.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;

public class PauseTest {
  static GameScreen game;

  @BeforeClass
  public static void level1() {
    game = Phone.english();
    Phone.play(1);
  }

  static void pausedBy(Runnable request) {
    Phone.waitFor("the level", () -> game.state == 1);
    request.run();
    Phone.waitFor("the pause menu", () -> game.state == 7 && Phone.offers(Strings.exit));
    assertEquals(Strings.pause, game.menu.title);
    assertEquals(Strings.resume, game.menu.labels[0]);
    assertEquals(2, game.menu.count);
  }

  @Test
  public void pauseKeySoftKeyAndPauseAppOpenResumeOrExit() {
    pausedBy(() -> Phone.tap(Canvas.KEY_POUND));
    Phone.choose(Strings.resume);
    // Walking right after a resume shows the level runs again. Enemies are cleared first so
    // nothing kills the player meanwhile.
    final int x = game.player.x;
    game.clearEnemies();
    Phone.hold(Canvas.KEY_NUM6, "walking on", () -> game.player.x > x);
    pausedBy(() -> Phone.tap(-7));
    Phone.choose(Strings.resume);
    pausedBy(() -> MIDletBridge.getMIDletAccess(Phone.midlet).pauseApp());
    Phone.choose(Strings.exit);
    Phone.mainMenu();
  }
}
