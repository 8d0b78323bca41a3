/*
 * Checks the sound option. With sound off, a can pickup leaves the MIDI player's state at -1 and
 * player 2 prefetched. With sound on, the same pickup brings the state to 2. Both pickups start
 * level 1 from the main menu, so the level is left through the pause menu in between.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SoundTest {
  static void pickUpACan() {
    Phone.play(1);
    int[] can = Phone.find(8);
    Phone.setUp(() -> Phone.put(can[0] - 2, can[1] + 1));
    Phone.hold(Canvas.KEY_NUM6, "a can", () -> Phone.game.player.coins == 1);
  }

  static void options(String label, int flag) {
    Phone.mainMenu();
    Phone.choose(Strings.options);
    Phone.choose(label);
    // The entry labelled Sound on must set soundOff to 1, and the one labelled Sound off must set
    // it back to 0.
    assertEquals(flag, Phone.game.highScoreTable.soundOff);
    Phone.choose(Strings.back);
  }

  @Test
  public void optionsTurnTheSoundOffAndOnAndEventsPlayIt() {
    final MidiPlayer sound = (MidiPlayer) Phone.english().sound;
    assertEquals(6, sound.loadedCount);
    options(Strings.soundOn, 1);
    pickUpACan();
    Phone.frames(10);
    assertEquals(-1, sound.getState());
    assertEquals(Player.PREFETCHED, sound.players[2].getState());
    Phone.pause();
    Phone.choose(Strings.exit);
    options(Strings.soundOff, 0);
    pickUpACan();
    Phone.waitFor("the pickup sound", () -> sound.getState() == 2);
  }
}
