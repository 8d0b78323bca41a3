import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

// Starts TheMidlet once in this JVM, headless, as the phone runs it, and plays it through its keys.
class Phone {
  static TheMidlet midlet;
  static GameScreen game;

  interface Condition {
    boolean holds();
  }

  static GameScreen start() {
    // The MIDlet starts once per JVM, so every test class shares this MIDlet and its record store.
    if (game == null) {
      // With --rms memory the record store is kept in memory, so a run starts with nothing saved.
      Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "TheMidlet"});
      midlet = (TheMidlet) MIDletBridge.getCurrentMIDlet();
      game = midlet.game;
    }
    return game;
  }

  static void waitFor(String what, Condition c) {
    // The wait lasts twenty seconds, then fails naming what was awaited and the state, message and
    // title it stuck on.
    long end = System.currentTimeMillis() + 20000;
    while (!c.holds()) {
      assertTrue("timed out waiting for " + what + " in state " + game.state + " " + game.message + " " + game.menu.title, System.currentTimeMillis() < end);
      try {
        Thread.sleep(2);
      } catch (InterruptedException e) {}
    }
  }

  // n frames of the game's loop
  static void frames(int n) {
    for (int i = 0; i < n; i++) {
      final long frame = game.lastFrame;
      waitFor("a frame", () -> game.lastFrame != frame);
    }
  }

  // pressed once the game has read its keys, then held until it has read them again
  static void tap(int key) {
    // Settling first lets the loop see no key down, which it needs before it counts the key as a
    // new press.
    settle();
    game.keyPressed(key);
    settle();
    game.keyReleased(key);
  }

  // two frames of the game, the loop reading its keys between them, or a second each where it waits without frames
  static void settle() {
    for (int i = 0; i < 2; i++) {
      // The one-second limit stops this from hanging on screens that draw no frames.
      final long frame = game.lastFrame, end = System.currentTimeMillis() + 1000;
      waitFor("a frame", () -> game.lastFrame != frame || System.currentTimeMillis() > end);
    }
  }

  static void hold(int key, String what, Condition c) {
    settle();
    game.keyPressed(key);
    // The key is released even on a timeout, so it is not still held in the next test.
    try {
      waitFor(what, c);
    } finally {
      game.keyReleased(key);
    }
  }

  static String selected() {
    return game.menu.labels[game.menu.selected];
  }

  static boolean offers(String label) {
    for (int i = 0; i < game.menu.count; i++)
      if (label.equals(game.menu.labels[i]))
        return true;
    return false;
  }

  // steps right through the menu on screen to the label, then fires
  static void choose(String label) {
    waitFor("a menu offering " + label, () -> (game.state == 0 || game.state == 7) && offers(label));
    // There are at most count taps, so a label that never gets selected fails the assertion
    // instead of looping.
    for (int i = 0; i < game.menu.count && !label.equals(selected()); i++)
      tap(Canvas.KEY_NUM6);
    assertTrue(label + " is offered", label.equals(selected()));
    tap(Canvas.KEY_NUM5);
  }

  // answers the first start's language question
  static GameScreen english() {
    start();
    choose("English");
    mainMenu();
    return game;
  }

  static void mainMenu() {
    // A null title and five entries tell the main menu apart from the language question, which is
    // also in state 0.
    waitFor("the main menu", () -> game.state == 0 && game.menu.title == null && game.menu.count == 5);
  }

  // from the main menu: New Game, the level, the intro, then "Press to play"
  static void play(int level) {
    mainMenu();
    choose(Strings.newGame);
    choose("" + level);
    // The message is compared by reference with the Strings constant.
    waitFor("Press to play", () -> game.state == 6 && game.message == Strings.play);
    tap(Canvas.KEY_NUM5);
    waitFor("the level", () -> game.state == 1);
  }

  // first place of a code in the collision map: {column, row}
  static int[] find(int code) {
    for (int y = 0; y < game.tileMap.height; y++)
      for (int x = 0; x < game.tileMap.width; x++)
        if (game.tileMap.getTile(x, y) == code)
          return new int[] {x, y};
    throw new AssertionError("no tile " + code);
  }

  // asks until the level has taken it: a level that starts clears it
  static void pause() {
    waitFor("the pause menu", () -> {
      game.pauseRequested = true;
      return game.state == 7 && offers(Strings.resume);
    });
  }

  // sets the level up behind the pause menu, then resumes
  static void setUp(Runnable setup) {
    pause();
    setup.run();
    choose(Strings.resume);
    waitFor("the level", () -> game.state == 1);
  }

  // the player's feet on top of the floor row, in the middle of the column
  static void put(int column, int floorRow) {
    // Positions keep 14 fraction bits, which px() shifts back out. For example, column 3 gives
    // pixel 3 × 8 + 4 = 28, stored as 28 << 14 = 458752.
    game.player.x = (column * 8 + 4) << 14;
    game.player.y = (floorRow * 8) << 14;
    // The speed is cleared so that the player starts from rest at the new place.
    game.player.dx = 0;
    game.player.dy = 0;
  }

  static void banner(String message) {
    waitFor(message, () -> game.state == 6 && game.message == message);
    tap(Canvas.KEY_NUM5);
  }

  // after a death that leaves lives: the banner, then the level again
  static void nextTry() {
    banner(Strings.lostLife);
    banner(Strings.play);
    waitFor("the level", () -> game.state == 1);
  }
}
