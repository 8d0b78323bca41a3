/*
 * Plays short tone sequences through one Sound object. The tunes are tone-format byte arrays;
 * prepare fills the sounds table with them, and play stops whatever is playing and re-initialises
 * the same Sound with the chosen entry. Until prepare runs every slot is null, so play stays
 * silent.
 */
import com.nokia.mid.sound.Sound;

class SoundPlayer
  extends SoundBase
{
  /**
   * Indexed by sound id: prepare fills 0-5 (0 and 2 coinTune, 1 title, 3 death, 4 win, 5 big) and
   * leaves 6-15 null, where play does nothing; an id outside 0-15 throws.
   */
  byte[][] sounds;
  Sound player;

  // Sounddateien
  
  byte[] titleTune = 
  {
    2, 74, 58,
    (byte)128, 64,
    1, 119, -46, 70, (byte)132, -24, 86, (byte)133, (byte)168,
    98, (byte)134, (byte)168, 114, (byte)138, 35, 64,
    0
  };

  byte[] coinTune = 
  {
    2, 74, 58,
    (byte)128, 64,
    1, 87, -29, (byte)146, 70, (byte)138, 35, 68,
			   (byte)145, (byte)162, (byte)136, -48,
			   0
  };

  byte[] deathTune = 
  {
    2, 74, 58,
    (byte)128, 64,
    1, 55, -29, (byte)148, 70, (byte)133, 104, 98, (byte)139, 35, 66,
			   (byte)180, 0
  };

  byte[] winTune = 
  {
    2, 74, 58,
    (byte)128, 64,
    0, -41, -30, 20, 70, (byte)137, 35, 64,
			   0
  };

  byte[] bigTune = 
  {
    2, 74, 58,
    (byte)128, 64,
    1, 23, -30, 18, 94, (byte)133, (byte)168, 86, (byte)133, 40, 78,
			   0, 0
  };

  SoundPlayer()
  {
    sounds = new byte[16][];

    // Created with titleTune; each play re-initialises it with the chosen tune.
    player = new Sound(titleTune, Sound.FORMAT_TONE);
    ready = true;
  }

  // Sounds aus titleTune, coinTune,... in sounds-Array speichern
  void prepare(int level)
  {
    for (int i = 0; i < 16; i++)
      sounds[i] = null;

    sounds[0] = coinTune;
    sounds[1] = titleTune;
    sounds[2] = coinTune;
    sounds[3] = deathTune;
    sounds[4] = winTune;
    sounds[5] = bigTune;
  }

  // Sound anspielen
  void play(int sid)
  {
    if (player.getState() == Sound.SOUND_PLAYING)
      player.stop();
    if (sounds[sid] != null)
    {
      player.init(sounds[sid], Sound.FORMAT_TONE);
      // Plays the tune once.
      player.play(1);
    }
  }

  // Sound stoppen
  void stop()
  {
    player.stop();
  }

  // Spielt gerade ein Sound? 0 = ja, -1 = nein
  int getState()
  {
    if (player.getState() == Sound.SOUND_PLAYING)
      return 0;
    else
      return -1;
  }
}
