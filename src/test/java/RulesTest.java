/*
 * Rule tests on fresh objects beside the running MIDlet: key mapping and new presses, high-score
 * order and storage, tile map bounds, crumbling tile timers, collision outcomes and an enemy's
 * firing delay. screen() builds a GameScreen with its own HighScores and SoundBase. keys() presses
 * one key, reads the action bits and releases it.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The rules that the jobs rest on, on objects of their own beside the running MIDlet
public class RulesTest {
  @BeforeClass
  public static void phone() {
    // Phone.start brings up the emulator and Phone.midlet, which the GameScreen and record store
    // below need.
    Phone.start();
  }

  static GameScreen screen() {
    GameScreen g = new GameScreen(Phone.midlet);
    g.highScoreTable = new HighScores();
    g.sound = new SoundBase();
    return g;
  }

  static int keys(GameScreen g, int key) {
    // With only this key down, readKeys gives its action bits. For example, KEY_NUM1 gives 2 | 4 =
    // 6, two directions at once.
    g.setKeyState(key, true);
    int r = g.readKeys();
    g.setKeyState(key, false);
    return r;
  }

  @Test
  public void keysMapToActions() {
    GameScreen g = screen();
    assertEquals(2 | 4, keys(g, Canvas.KEY_NUM1));
    assertEquals(0x20 | 0x40, keys(g, Canvas.KEY_NUM9));
    assertEquals(0x100, keys(g, Canvas.KEY_NUM5));
    assertEquals(0x100, keys(g, Canvas.KEY_STAR));
    assertEquals(0x200, keys(g, Canvas.KEY_POUND));
    assertEquals(0x400, keys(g, Canvas.KEY_NUM0));
    // Game-action keys are found through getKeyCode. LEFT must give the same bit as KEY_NUM4, and
    // FIRE the same as KEY_NUM5.
    assertEquals(4, keys(g, g.getKeyCode(Canvas.LEFT)));
    assertEquals(0x100, keys(g, g.getKeyCode(Canvas.FIRE)));
    // soft keys count once, even while held
    g.setKeyState(-7, true);
    g.setKeyState(-6, true);
    // Both soft keys down give 0x100 | 0x200 = 0x300 on the first read and 0 on the next, though
    // still held.
    assertEquals(0x300, g.readKeys());
    assertEquals(0, g.readKeys());
  }

  @Test
  public void onlyAKeyAfterNoneIsANewPress() {
    GameScreen g = screen();
    // saveKeys records the keys as they are, none here. Pressing 4 then reports 4 once, and 0 on
    // the next call. Adding 6 while 4 is held reports nothing. After clearKeys, pressing 6 again
    // reports 0x20.
    g.saveKeys();
    g.setKeyState(Canvas.KEY_NUM4, true);
    assertEquals(4, g.newKeyPresses());
    assertEquals(0, g.newKeyPresses());
    g.setKeyState(Canvas.KEY_NUM6, true);
    assertEquals(0, g.newKeyPresses());
    g.clearKeys();
    assertEquals(0, g.newKeyPresses());
    g.setKeyState(Canvas.KEY_NUM6, true);
    assertEquals(0x20, g.newKeyPresses());
  }

  @Test
  public void highScoresKeepTheirOrderAndAreSavedAndLoaded() {
    HighScores h = new HighScores();
    h.addHighScore(100, "a");
    h.addHighScore(300, "b");
    h.addHighScore(200, "c");
    h.addHighScore(200, "d");
    // Four scores go into three slots, so 100 drops out, and in the tie at 200 the later d ranks
    // above c.
    assertArrayEquals(new String[] {"b", "d", "c"}, h.highScoreNames);
    assertArrayEquals(new int[] {300, 200, 200}, h.highScores);
    // A score equal to the lowest kept, 200, still qualifies, but 199 does not.
    assertFalse(h.isHighScore(199));
    assertTrue(h.isHighScore(200));
    h.setUnlockedLevel(4);
    // Lowering the unlocked level has no effect, so 4 is kept.
    h.setUnlockedLevel(3);
    h.soundOff = 1;
    h.language = 1;
    h.save();
    // A new HighScores reads back what save() wrote into the in-memory record store the emulator
    // started with.
    HighScores loaded = new HighScores();
    assertArrayEquals(h.highScoreNames, loaded.highScoreNames);
    assertArrayEquals(h.highScores, loaded.highScores);
    assertEquals(4, loaded.unlockedLevel);
    assertEquals(1, loaded.soundOff);
    assertEquals(1, loaded.language);
  }

  @Test
  public void tileMapReadsItsFileAndKeepsItsBounds() {
    // The collision map is 40 by 32 tiles. Writes outside columns 0 to 39 and rows 0 to 31 are
    // ignored, and reads there give 0.
    TileMap m = new TileMap("/city/1c.map");
    assertEquals(40, m.width);
    assertEquals(32, m.height);
    assertEquals(9, m.getTile(0, 28));
    assertEquals(4, m.getTile(39, 31));
    m.setTile(40, 0, 7);
    m.setTile(0, -1, 7);
    m.setTile(-1, 0, 7);
    m.setTile(0, 32, 7);
    // In a row-by-row array, column 40 of row 0 would be the cell at (0, 1), which must stay 0.
    assertEquals(0, m.getTile(0, 1));
    assertEquals(0, m.getTile(40, 28) + m.getTile(0, -1) + m.getTile(-1, 0) + m.getTile(0, 32));
  }

  @Test
  public void tileTimersCrumbleATileThenRemoveIt() {
    GameScreen g = screen();
    // The docks level 1 graphics and collision map, with tileset 2.
    g.tileLayer = new TileScroller(new TileSet(), "/docks/1.map", 176, 220, 8, 28);
    g.tileMap = new TileMap("/docks/1c.map");
    g.tileset = 2;
    // With two slots the third add is dropped, so contains gives 1 for (14, 20) and 0 for (31,
    // 29).
    TileTimers t = new TileTimers(2);
    t.add(30, 29);
    t.add(14, 20);
    t.add(31, 29);
    assertEquals(1, t.contains(14, 20));
    assertEquals(0, t.contains(31, 29));
    int tile = g.tileLayer.getTile(30, 29);
    // After 13 updates, (30, 29) shows the graphic 3 past its starting one while its collision
    // code is still 11. The 14th update ends both timers and clears both collision tiles. It also
    // blanks (30, 29) and gives (14, 20) the graphic of the tile above it.
    for (int i = 0; i < 13; i++)
      t.update(g);
    assertEquals(tile + 3, g.tileLayer.getTile(30, 29));
    assertEquals(11, g.tileMap.getTile(30, 29));
    t.update(g);
    assertEquals(0, t.count);
    assertEquals(0, g.tileMap.getTile(30, 29) + g.tileMap.getTile(14, 20));
    assertEquals(0, g.tileLayer.getTile(30, 29));
    assertEquals(g.tileLayer.getTile(14, 19), g.tileLayer.getTile(14, 20));
    // With tileset 0 the graphic at (5, 20) is blank after 14 updates.
    g.tileset = 0;
    t.add(5, 20);
    for (int i = 0; i < 14; i++)
      t.update(g);
    assertEquals(0, g.tileLayer.getTile(5, 20));
  }

  static Sprite enemy(int type, int x, int y) {
    Sprite s = new Sprite(null);
    // spawn takes positions with 14 fraction bits, so x and y here are pixels.
    s.spawn(x << 14, y << 14, type);
    return s;
  }

  @Test
  public void collisionsKillThePlayerOrTheEnemy() {
    GameScreen g = screen();
    Player2 p = new Player2(null);
    Projectile[] shots = {new Projectile(null)};
    // a shooter standing on the player does not kill, a walker does
    Collisions.resolveCollisions(p, new Sprite[] {enemy(10, 50, 65)}, 1, shots, 0, g);
    assertEquals(0, p.dying);
    // A walker at x 52 instead of the shooter's 50 must set dying.
    Collisions.resolveCollisions(p, new Sprite[] {enemy(1, 52, 65)}, 1, shots, 0, g);
    assertEquals(1, p.dying);
    // an enemy's shot at the chest
    p = new Player2(null);
    // The final spawn argument is 1 for this enemy shot and 0 for the can below.
    shots[0].spawn(53 << 14, 55 << 14, 0, 0, 1);
    Collisions.resolveCollisions(p, new Sprite[0], 0, shots, 1, g);
    assertEquals(1, p.dying);
    // a can kills an enemy once, and scores by its type
    p = new Player2(null);
    // Both enemies overlap the can, but the first is already dying. The can must kill only the
    // second, be used up, and score 100 for type 3.
    Sprite[] enemies = {enemy(2, 120, 65), enemy(3, 120, 65)};
    enemies[0].dying = 1;
    shots[0].spawn(121 << 14, 60 << 14, 0, 0, 0);
    Collisions.resolveCollisions(p, enemies, 2, shots, 1, g);
    assertEquals(1, enemies[1].dying);
    assertEquals(0, shots[0].active);
    assertEquals(100, g.score);
    assertEquals(0, p.dying);
  }

  @Test
  public void aThrowerWaitsWhileThePlayerIsWithinAPixel() {
    Player2 p = new Player2(null);
    Sprite s = enemy(2, 50, 65);
    s.cooldown = 0;
    // The player is 8192 to the left (half a pixel) and 4096 above (a quarter pixel). At that
    // distance update must leave cooldown at 0.
    p.x = s.x - 8192;
    p.y = s.y - 4096;
    s.update(null, p, screen());
    assertEquals(0, s.cooldown);
  }
}
