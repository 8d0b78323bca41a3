/*
 * Plays single mechanics of level 1: walking, jumping and climbing, cans and bonuses, a thrown
 * can, a crumbling floor and three ways to die. Before each test, any running level is left and
 * level 1 starts fresh. ground is set to the row under the first fire tile, the floor the tests
 * stand the player on. Positions carry 14 fraction bits, so px and py give pixels, and a tile is 8
 * pixels.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PlayTest {
  static GameScreen game;
  static int ground;

  @BeforeClass
  public static void english() {
    game = Phone.english();
  }

  // each test on level 1 as it starts
  @Before
  public void level1() {
    // play starts from the main menu, so a level left running by an earlier test is paused and
    // exited first.
    if (game.state == 1) {
      Phone.pause();
      Phone.choose(Strings.exit);
    }
    Phone.play(1);
    ground = Phone.find(9)[1] + 1;
  }

  static int px() {
    // Drops the 14 fraction bits, so an x of 40 << 14 gives pixel 40.
    return game.player.x >> 14;
  }

  static int py() {
    return game.player.y >> 14;
  }

  static Sprite enemy(int type) {
    // Returns the first active enemy of the type among the ten slots.
    for (int i = 0; i < 10; i++)
      if (game.enemies[i].active == 1 && game.enemies[i].type == type)
        return game.enemies[i];
    throw new AssertionError("no enemy " + type);
  }

  // MicroEmulator closes a MIDI player at its end: each sound plays once in a run
  static void dies(boolean soundYetUnplayed, Runnable setup) {
    // Lives are set to 2, so the death leaves one and takes the next-try path; the final assert
    // checks the count fell to 1.
    Phone.setUp(() -> {
      game.lives = 2;
      setup.run();
    });
    Phone.waitFor("death", () -> game.player.dying == 1);
    // Sound state 4 is awaited only for the first death that plays it in this run.
    if (soundYetUnplayed)
      Phone.waitFor("the death sound", () -> game.sound.getState() == 4);
    Phone.nextTry();
    assertEquals(1, game.lives);
  }

  @Test
  public void walkJumpAndClimb() {
    int[] ladder = Phone.find(5);
    Phone.setUp(() -> {
      game.clearEnemies();
      Phone.put(ladder[0] - 4, ground);
    });
    final int x = px();
    // Starting four columns left of the ladder, 16 pixels is two columns of walking, and the feet
    // must stay on ground * 8.
    Phone.hold(Canvas.KEY_NUM6, "walking right", () -> px() >= x + 16);
    assertEquals(ground * 8, py());
    // Holding up away from the ladder jumps. The feet must rise more than 20 pixels above the
    // floor and then land back on it.
    Phone.hold(Canvas.KEY_NUM2, "a jump", () -> py() < ground * 8 - 20);
    Phone.waitFor("landing", () -> game.player.onGround == 1 && py() == ground * 8);
    Phone.setUp(() -> Phone.put(ladder[0], ground));
    // On the ladder, up climbs until the feet are within 6 pixels of the ladder's first row. Left
    // then steps off, and the feet must end at (ladder[1] + 1) * 8.
    Phone.hold(Canvas.KEY_NUM2, "the top of the ladder", () -> py() < ladder[1] * 8 + 6);
    Phone.hold(Canvas.KEY_NUM4, "the platform", () -> game.player.onGround == 1);
    assertEquals((ladder[1] + 1) * 8, py());
  }

  @Test
  public void cansBonusesAndTheLifeCount() {
    int[] can = Phone.find(8), life = Phone.find(16), bonus = Phone.find(12);
    Phone.setUp(() -> {
      game.clearEnemies();
      Phone.put(can[0] - 2, can[1] + 1);
      game.score = 0;
      game.lives = 1;
      game.player.coins = 0;
    });
    // Walking right from two columns before the first can past the bonus tile collects three cans
    // at 25 each and a bonus at 100, 175 in all, and empties the can's tile.
    Phone.hold(Canvas.KEY_NUM6, "cans and a bonus", () -> px() >= bonus[0] * 8 + 8);
    assertEquals(3, game.player.coins);
    assertEquals(3 * 25 + 100, game.score);
    assertEquals(0, game.tileMap.getTile(can[0], can[1]));
    // Walking left from one column right of the other bonus tile must add 250, 500 and 750 to the
    // 175, and raise lives from 1 to 2.
    Phone.setUp(() -> Phone.put(Phone.find(13)[0] + 1, life[1] + 1));
    Phone.hold(Canvas.KEY_NUM4, "bonuses and a life", () -> px() < life[0] * 8 - 4);
    assertEquals(175 + 250 + 500 + 750, game.score);
    assertEquals(2, game.lives);
  }

  @Test
  public void aThrownCanKillsAnEnemyAndScores() {
    final Sprite walker = enemy(1);
    Phone.setUp(() -> {
      // Facing right with one can, the player has the stopped walker 92 pixels ahead, its y 5
      // pixels below the floor line. One tap of fire throws the can, which must hit and score 50.
      Phone.put(4, ground);
      game.player.facing = 1;
      game.player.coins = 1;
      game.score = 0;
      walker.velocity = 0;
      walker.x = game.player.x + (92 << 14);
      walker.y = (ground * 8 + 5) << 14;
    });
    Phone.tap(Canvas.KEY_NUM5);
    assertEquals(0, game.player.coins);
    Phone.waitFor("the hit", () -> walker.dying == 1);
    assertEquals(50, game.score);
    // Sound state 5 is expected after the enemy dies.
    Phone.waitFor("the monster's death sound", () -> game.sound.getState() == 5);
  }

  @Test
  public void theCrumblingFloorFallsAwayAndTheFallKills() {
    final int[] crumbling = Phone.find(11);
    Phone.setUp(() -> {
      game.clearEnemies();
      game.lives = 2;
      Phone.put(crumbling[0], crumbling[1]);
      // The player stands on the crumbling tile at its right edge. The tile must turn 0 and the
      // fall end in state 6 without the dying flag.
      game.player.x = ((crumbling[0] + 1) * 8) << 14;
    });
    Phone.waitFor("the floor falling away", () -> game.tileMap.getTile(crumbling[0], crumbling[1]) == 0);
    Phone.waitFor("the fall", () -> game.state == 6);
    assertEquals(0, game.player.dying);
    Phone.nextTry();
    assertEquals(1, game.lives);
  }

  @Test
  public void fireAnEnemyAndAShotKill() {
    final int[] fire = Phone.find(9);
    dies(true, () -> Phone.put(fire[0], fire[1] + 1));
    dies(false, () -> {
      Sprite walker = enemy(1);
      // The player stands one column left of the walker's column. The walker gets velocity -24576,
      // which is -1.5 pixels at 14 fraction bits.
      Phone.put((walker.x >> 14) / 8 - 1, ground);
      walker.velocity = -24576;
    });
    dies(false, () -> {
      Sprite shooter = enemy(2);
      // Five columns left of the shooter, with its cooldown at 0 so nothing holds back its shot.
      Phone.put((shooter.x >> 14) / 8 - 5, ground);
      shooter.cooldown = 0;
    });
  }
}
