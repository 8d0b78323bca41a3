/*
 * Tests the menus: the first start's splash and language question, a language change through
 * Options that is saved, left and right in the main menu, and the About alert. firstStart records
 * each state the game passes through while it waits for the question, so the order of splash and
 * title can be checked later. English is then chosen for the other tests.
 */
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MenuTest {
  /**
   * States seen during startup, each appended only when it differs from the last. A run through 2,
   * 2, 0 is stored as 2, 0.
   */
  static final List<Integer> screens = new ArrayList<Integer>();
  static String question;

  @BeforeClass
  public static void firstStart() {
    final GameScreen g = Phone.start();
    Phone.waitFor("the language question", () -> {
      int s = g.state;
      if (screens.isEmpty() || screens.get(screens.size() - 1) != s)
        screens.add(s);
      return s == 0 && Phone.offers("Espaniol");
    });
    question = g.menu.title;
    Phone.english();
  }

  static String[] mainMenu() {
    Phone.mainMenu();
    String[] labels = new String[5];
    // Gives the caller its own copy of the five main-menu labels.
    System.arraycopy(Phone.game.menu.labels, 0, labels, 0, 5);
    return labels;
  }

  @Test
  public void splashThenTitleAskingTheLanguage() {
    // The splash, state 2, must have been seen, and before the first menu state 0.
    assertTrue(screens.toString(), screens.indexOf(2) >= 0 && screens.indexOf(2) < screens.indexOf(0));
    assertEquals("Select language", question);
  }

  @Test
  public void languageFromOptionsIsFollowedAndSaved() {
    // The stored language is 0 for English and 1 for Spanish.
    assertEquals(0, new HighScores().language);
    Phone.choose(Strings.options);
    Phone.choose(Strings.language);
    Phone.choose("Espaniol");
    // After the switch, every label is Spanish, so Back and the way back to English are chosen by
    // their Spanish text.
    Phone.choose("Atr\u00e1s");
    assertArrayEquals(new String[] {"Nuevo juego", "Records", "Opciones", "Ayuda", "Salir"}, mainMenu());
    assertEquals(1, new HighScores().language);
    Phone.choose("Opciones");
    Phone.choose("Idioma");
    Phone.choose("English");
    Phone.choose(Strings.back);
    assertEquals(0, new HighScores().language);
  }

  @Test
  public void leftAndRightStepThroughTheMainMenuAndFirePicks() {
    String[] labels = mainMenu();
    assertArrayEquals(new String[] {"New Game", "Highscores", "Options", "About", "Exit"}, labels);
    // Right moves one entry on and wraps. The fifth tap returns to New Game, since 5 % 5 = 0.
    for (int i = 1; i <= 5; i++) {
      Phone.tap(Canvas.KEY_NUM6);
      assertEquals(labels[i % 5], Phone.selected());
    }
    // Left from New Game wraps to Exit, and three more lefts reach Highscores.
    Phone.tap(Canvas.KEY_NUM4);
    assertEquals("Exit", Phone.selected());
    Phone.tap(Canvas.KEY_NUM4);
    Phone.tap(Canvas.KEY_NUM4);
    Phone.tap(Canvas.KEY_NUM4);
    assertEquals("Highscores", Phone.selected());
    Phone.hold(Canvas.KEY_NUM5, "the high score table", () -> Phone.game.state == 9);
    Phone.banner(Strings.back);
    mainMenu();
  }

  @Test
  public void aboutShowsTheControls() {
    mainMenu();
    Phone.choose(Strings.about);
    Display display = Display.getDisplay(Phone.midlet);
    Phone.waitFor("the alert", () -> display.getCurrent() instanceof Alert);
    assertEquals(Strings.controls, ((Alert) display.getCurrent()).getString());
    // The About alert replaces the canvas on the display, so the canvas is put back for the tests
    // that follow.
    display.setCurrent(Phone.game);
  }
}
