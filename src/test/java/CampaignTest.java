/*
 * Plays whole campaigns through the shared Phone harness. The tests start a new game from its
 * level menu, run every level to the winner screen and a name entry, and lose every life to reach
 * game over. All of them drive the one running GameScreen, so where one test leaves the game is
 * where the next begins. new HighScores() reads back what the game saved.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CampaignTest {
  static GameScreen game;

  @BeforeClass
  public static void english() {
    game = Phone.english();
  }

  // walks the platform from the bonuses to the exit
  static void toTheExit() {
    // Enemies are cleared and the player's feet are put on the floor row below the exit tile, one
    // column right of the bonus tile, so holding left (KEY_NUM4) walks along that floor until
    // reachedExit turns 1.
    final int[] exit = Phone.find(7), bonus = Phone.find(13);
    Phone.setUp(() -> {
      game.clearEnemies();
      Phone.put(bonus[0] + 1, exit[1] + 1);
    });
    Phone.hold(Canvas.KEY_NUM4, "the exit", () -> game.player.reachedExit == 1);
  }

  static void highScore(String name) {
    // textBox is non-null only once the game asks for a name. setString plus commandAction with
    // okCommand submits the name as the OK command would, and the Back banner follows.
    Phone.waitFor("the name", () -> game.textBox != null);
    game.textBox.setString(name);
    game.commandAction(game.okCommand, game.textBox);
    Phone.banner(Strings.back);
  }

  @Test
  public void newGameOffersTheUnlockedLevelsAndTheIntro() {
    Phone.mainMenu();
    Phone.choose(Strings.newGame);
    Phone.waitFor("the start level", () -> game.menu.title == Strings.startLevel && Phone.offers(Strings.back));
    int unlocked = game.highScoreTable.unlockedLevel;
    // The level menu has one entry per unlocked level plus Back. For example, with 3 levels
    // unlocked the labels are "1" to "3" and count is 4.
    assertEquals(unlocked + 1, game.menu.count);
    for (int i = 0; i < unlocked; i++)
      assertEquals("" + (i + 1), game.menu.labels[i]);
    // Fire on the selected entry leads to the intro, state 4. The asserts then find level index 0,
    // the rooftop area and its story text at index level * 2 + 1, which is 1.
    Phone.hold(Canvas.KEY_NUM5, "the intro", () -> game.state == 4);
    assertEquals(0, game.level);
    assertEquals("The Rooftops:", Strings.areaNames[game.tileset]);
    assertEquals("rooftop mob", Strings.storyParts[game.level * 2 + 1]);
    Phone.banner(Strings.play);
    Phone.waitFor("the level", () -> game.state == 1);
    // Pausing and choosing Exit leaves the level, so later tests find the menus.
    Phone.pause();
    Phone.choose(Strings.exit);
  }

  @Test
  public void exitsUnlockAndSaveTheNextLevelsUntilTheWinner() {
    Phone.play(1);
    // Each pass finishes the current level. unlocked then becomes level + 1 both in memory and in
    // the store a new HighScores reads. Because game.level is 0-based, after the Play banner it
    // equals the finished level's number. For example, after level 1, unlocked is 2 and game.level
    // is 1.
    for (int level = 1; level < 10; level++) {
      toTheExit();
      Phone.banner(Strings.levelCompleted);
      assertEquals(level + 1, game.highScoreTable.unlockedLevel);
      assertEquals(level + 1, new HighScores().unlockedLevel);
      Phone.banner(Strings.play);
      assertEquals(level, game.level);
    }
    // After nine exits the last level runs on tileset 2, and its exit leads to the winner screen,
    // state 5.
    assertEquals(2, game.tileset);
    toTheExit();
    Phone.waitFor("the winner", () -> game.state == 5);
    // The tap is repeated until the name box appears, since one key press alone may come before
    // the screen takes keys.
    Phone.waitFor("a key after the winner screen", () -> {
      Phone.tap(Canvas.KEY_NUM5);
      return game.textBox != null;
    });
    highScore("Rex");
    assertEquals("Rex", game.highScoreTable.highScoreNames[0]);
    // Ten finished levels at 1500 each give 15000, expected as the top entry.
    assertEquals(10 * 1500, game.highScoreTable.highScores[0]);
  }

  @Test
  public void deathsCostLivesTheLastEndsTheGameAndTheScoreIsKept() {
    Phone.play(1);
    final int[] fire = Phone.find(9), can = Phone.find(8);
    Phone.setUp(() -> Phone.put(can[0], can[1] + 1));
    // lives runs 2, 1, 0. Each death (state 6) except the last goes through the lost-life banner
    // and back into the level.
    for (int lives = 2; lives >= 0; lives--) {
      assertEquals(lives, game.lives);
      Phone.setUp(() -> Phone.put(fire[0], fire[1] + 1));
      Phone.waitFor("the death", () -> game.state == 6);
      if (lives > 0)
        Phone.nextTry();
    }
    Phone.banner(Strings.gameOver);
    highScore("Max");
    HighScores saved = new HighScores();
    // The name is looked up rather than read at index 0, because other tests in this JVM may have
    // saved higher scores. 25 is what the one can picked up earlier is worth.
    int at = java.util.Arrays.asList(saved.highScoreNames).indexOf("Max");
    assertEquals(25, saved.highScores[at]);
    // The first three saved scores must be in non-increasing order.
    for (int i = 1; i < 3; i++)
      assertTrue(saved.highScores[i - 1] >= saved.highScores[i]);
    Phone.mainMenu();
    // One step right from New Game selects Highscores, and fire opens the table, state 9.
    Phone.tap(Canvas.KEY_NUM6);
    Phone.hold(Canvas.KEY_NUM5, "the table", () -> game.state == 9);
    Phone.banner(Strings.back);
  }
}
