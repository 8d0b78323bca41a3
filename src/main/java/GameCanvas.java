/*
 * Provides the screen, frame timing and keypad layer for a concrete game canvas, drawn full screen
 * through FullCanvas. Key events go through setKeyState into a fixed array of slots, readKeys
 * folds those slots into one bitmask, and saveKeys with newKeyPresses turn that mask into press
 * edges. initDisplay must run before randomPositive or showAlert, because it creates the Random
 * and fetches the Display. askText blocks its caller until commandAction sees the Ok command, then
 * switches back to this canvas.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

//Klasse mit allen Funktionen die nicht mit dem Spiel selbst zu tun haben.
//Dazu gehören z.B. Bildschirm, Tastatur, etc.
abstract class GameCanvas
  extends FullCanvas
  implements CommandListener
{
  TheMidlet midlet;
  Display display;
  int width;
  int height;
  Random random;
  /**
   * Both are in milliseconds; only waitFrame moves lastFrame forward.
   */
  long now;
  long lastFrame;
  /**
   * Slots 0-9 are the digit keys, 10 star, 11 pound, 12 and 13 the left and right softkeys, and
   * 14-18 the left, right, up, down and fire game actions.
   */
  boolean keys[];
  /**
   * Mask from the last readKeys taken by saveKeys or newKeyPresses; 0 means nothing was held.
   */
  int prevKeys;
  TextBox textBox;
  Command okCommand;

  /**
   * Set by commandAction and polled by the wait loop in askText.
   */
  boolean textDone;

  // Konstruktor
  public GameCanvas(TheMidlet m)
  {
    midlet = m;
    keys = new boolean[20];
  }

  //Bildschirmparameter festlegen und Display holen
  void initDisplay()
  {
    width = getWidth();
    height = getHeight();
    random = new Random();

    display = Display.getDisplay(midlet);
    display.setCurrent(this);
  }

  // Pause in ms einlegen
  void pause(int ms)
  {
    try
    {
      Thread.sleep(ms);
    }
    catch (InterruptedException e) {}
  }

  // Wartet einen Frame (50ms = 20Frames/sek)
  void waitFrame()
  {
    // Sleeps in 1 ms steps until 50 ms have passed since the last frame. lastFrame starts at 0, so
    // the first call returns after one sleep. If a frame overran, e.g. took 80 ms, the next call
    // returns at once and timing restarts from now with no catch-up.
    do
    {
      try
      {
        Thread.sleep(1);
      }
      catch (InterruptedException e) {}

      now = System.currentTimeMillis();
    }
    while (now < lastFrame + 50);

    lastFrame = now;
  }

  // Joypadposition als Bitmaske (1 << Spielaktion) zurückgeben
  int readKeys()
  {
    // Nullposition
    int r = 0;

    // hoch
    if (keys[1] || keys[2] || keys[3] || keys[16])
      r = r | 2;
    // links
    if (keys[1] || keys[4] || keys[7] || keys[14])
      r = r | 4;
    // rechts
    if (keys[3] || keys[6] || keys[9] || keys[15])
      r = r | 0x20;
    // runter
    if (keys[7] || keys[8] || keys[9] || keys[17])
      r = r | 0x40;  
    // Feuer
    if (keys[5] || keys[10] || keys[12] || keys[18])
      r = r | 0x100;
    // 0-Taste
    if (keys[0])
      r = r | 0x400;
    // #-Taste oder rechter Softkey
    if (keys[11] || keys[13])
      r = r | 0x200;

    // Softkeys nach dem Auslesen zurücksetzen
    keys[12] = false;
    // A held softkey therefore shows up in only one mask until it is pressed again.
    keys[13] = false;

    // Bits equal 1 << the MIDP game action constants up (1), left (2), right (5), down (6) and
    // fire (8); e.g. holding 1 sets 2 | 4 = 6, up and left together.
    return r;
  }

  // Tastenzustand im keys-Array speichern
  void setKeyState(int keyCode, boolean state)
  {
    // Set to 1 for keys that must not also be mapped through getGameAction, so a key such as 5 is
    // not counted a second time through a game action.
    int noGameAction = 0;

    switch (keyCode)
    {
      // rechter Softkey
    case -7:
      // The right softkey returns before the game action mapping.
      keys[13] = state;
      return;
      // linker Softkey
    case -6:
      keys[12] = state;
      noGameAction = 1;
      break;
      // #-Taste
    case Canvas.KEY_POUND:
      keys[11] = state;
      break;
      // *-Taste
    case Canvas.KEY_STAR:
      keys[10] = state;
      noGameAction = 1;
      break;
      // 5 nicht zusätzlich als Spielaktion auswerten
    case Canvas.KEY_NUM5:
      // Falls through into the digit cases, so 5 still lands in keys[5].
      noGameAction = 1;
    case Canvas.KEY_NUM0:
    case Canvas.KEY_NUM1:
    case Canvas.KEY_NUM2:
    case Canvas.KEY_NUM3:
    case Canvas.KEY_NUM4:
    case Canvas.KEY_NUM6:
    case Canvas.KEY_NUM7:
    case Canvas.KEY_NUM8:
    case Canvas.KEY_NUM9:
      // Digit codes run consecutively from KEY_NUM0 (48), so '7' (55) maps to slot 7.
      keys[keyCode - Canvas.KEY_NUM0] = state;
      break;
    }

    // Spielaktionen (Joystick) abbilden
    if (noGameAction == 0)
    {
      // Keys without a digit slot, such as the arrow keys, reach keys[] only here; the pound key
      // is mapped here too because it leaves noGameAction at 0.
      switch (getGameAction(keyCode))
      {
      case Canvas.UP:
        keys[16] = state;
        break;

      case Canvas.LEFT:
        keys[14] = state;
        break;

      case Canvas.RIGHT:
        keys[15] = state;
        break;

      case Canvas.DOWN:
        keys[17] = state;
        break;

      case Canvas.FIRE:
        keys[18] = state;
        break;
      }
    }
  }

  // Tasten deaktivieren
  void clearKeys()
  {
    // Needed when another screen takes focus: release events then go there, and slots would stay
    // true.
    for (int i = 0; i < keys.length; i++)
      keys[i] = false;
  }

  public void keyPressed(int keyCode)
  {
    setKeyState(keyCode, true);
  }

  public void keyReleased(int keyCode)
  {
    setKeyState(keyCode, false);
  }

  // Tastereingabe zwischenspeichern
  void saveKeys()
  {
    // Calling this before newKeyPresses keeps keys that are already held from being reported as
    // new.
    prevKeys = readKeys();
  }

  // Tasten, die seit dem letzten Aufruf neu gedrückt wurden
  int newKeyPresses()
  {
    // Reports the whole mask only on a change from nothing held to something held; pressing 6
    // while 4 is still down returns 0. prevKeys is updated on every call.
    int r = 0;
    int current = readKeys();
    if (prevKeys == 0 && current != 0)
      r = current;
    prevKeys = current;
    return r;
  }

  int randomPositive()
  {
    // Negative results are negated, e.g. -7 becomes 7.
    int r = random.nextInt();
    if (r >= 0)
      return r;
    else
      return -r;
  }

  // Alert anzeigen
  void showAlert(String title, String str)
  {
    Alert alert = new Alert(title);
    // FOREVER keeps the alert until it is dismissed; setCurrent(alert, this) returns to this
    // canvas afterwards.
    alert.setTimeout(Alert.FOREVER);
    alert.setString(str);
    alert.setType(AlertType.INFO);
    display.setCurrent(alert, this);
    clearKeys();
  }
  //TextBox mit Ok-Button zur Texteingabe
  String askText(String title, String defaultValue, int maxChars)
  {
    // Reset first so an Ok from an earlier call cannot end this wait.
    textDone = false;
    textBox = new TextBox(title, defaultValue, maxChars,
			  TextField.ANY);
    okCommand = new Command("Ok", Command.OK, 1);
    textBox.addCommand(okCommand);
    textBox.setCommandListener(this);
    Display.getDisplay(midlet).setCurrent(textBox);
    // Polls every 100 ms; the loop only ends if commandAction is delivered on another thread.
    while (!textDone)
      pause(100);
    String result = textBox.getString();
    Display.getDisplay(midlet).setCurrent(this);
    // Dropping both lets gc reclaim them, and a null okCommand no longer matches any incoming
    // command.
    textBox = null;
    okCommand = null;
    System.gc();
    clearKeys();
    // Waits until the canvas is visible again before handing the text back.
    while (!isShown())
      pause(100);
    return result;
  }

  public void commandAction(Command command, Displayable d)
  {
    // Compared by identity, so only the command created in askText counts.
    if (command == okCommand)
      textDone = true;
  }

}
