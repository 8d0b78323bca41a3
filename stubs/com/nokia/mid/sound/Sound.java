package com.nokia.mid.sound;

// Stand-in for Nokia's UI API (not served by any registry here): the phone's
// tone player. It makes no sound; its state follows play and stop.
public class Sound {
  public static final int FORMAT_TONE = 1;
  public static final int SOUND_PLAYING = 0;
  static final int SOUND_STOPPED = 1;

  int state = SOUND_STOPPED;

  public Sound(byte[] data, int type) {
  }

  public void init(byte[] data, int type) {
  }

  public void play(int loop) {
    state = SOUND_PLAYING;
  }

  public void stop() {
    state = SOUND_STOPPED;
  }

  public int getState() {
    return state;
  }
}
