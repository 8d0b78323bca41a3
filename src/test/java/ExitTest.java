/*
 * Checks that choosing Exit ends the game thread, drops the MIDlet's GameScreen and stops the
 * MIDlet being the emulator's current one.
 */
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ExitTest {
  @Test
  public void exitDestroysTheMidlet() {
    GameScreen game = Phone.english();
    Phone.choose(Strings.exit);
    Phone.waitFor("the end", () -> !game.thread.isAlive());
    assertNull(Phone.midlet.game);
    assertFalse(Phone.midlet == org.microemu.MIDletBridge.getCurrentMIDlet());
  }
}
