/*
 * Plays short MIDI sound effects through the Mobile Media API using a background thread. prepare()
 * releases any existing players and loads six clips, and the load order sets their ids. play(id)
 * only records the id in queuedIndex. run() polls that slot, stops whatever is playing, rewinds
 * the queued clip and starts it. queuedIndex is one slot shared by caller and thread, so only the
 * last id queued before a poll is played.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

class MidiPlayer extends SoundBase implements Runnable {

  Player[] players;
  int queuedIndex;
  int loadedCount;

  MidiPlayer() {
    try {
      // Probes for the media API; without it, ready is false, players stays null and no thread
      // starts.
      Class.forName("javax.microedition.media.Player");
      ready=true;
    } catch (ClassNotFoundException cnfe) {
      ready=false;
      return;
    }
    players=new Player[6];
    queuedIndex=-1;
    loadedCount=0;
    new Thread(this).start();
  }

  void loadSound(String path, String type) {
    if (loadedCount<6) {
      try {
        InputStream is = getClass().getResourceAsStream(path);
        players[loadedCount]=Manager.createPlayer(is, type);
        try { players[loadedCount].realize(); } catch (Exception e) {}
        try { players[loadedCount].prefetch(); } catch (Exception e) {}
        // A clip is counted only when it loads, so a failed clip moves every later clip down one
        // id.
        loadedCount++;
      } catch (Exception e) {
        System.out.println("TheSound.loadSound(7)");
      }
    }
  }

  /**
   * The id argument is not used; ids follow the load order below, from 0 for dc.mid to 5 for
   * monster_die.mid.
   */
  void prepare(int id) {
    queuedIndex=-1;
    loadedCount=0;
    for (int i=0; i<players.length; i++) {
      if (players[i]!=null) {
        try { players[i].stop(); } catch (Exception e) {}
        try { players[i].close(); } catch (Exception e) {}
        players[i]=null;
      }
      System.gc();
    }

    loadSound("/snd/dc.mid", "audio/midi");
    loadSound("/snd/levelend.mid", "audio/midi");
    loadSound("/snd/pickup.mid", "audio/midi");
    loadSound("/snd/throw.mid", "audio/midi");
    loadSound("/snd/die.mid", "audio/midi");
    loadSound("/snd/monster_die.mid", "audio/midi");

  }

  void play(int id) {
    if (id<loadedCount) {
      queuedIndex=id;
    }
  }

  void stop() {
    for (int i=0; i<players.length; i++) {
      try {
        if (players[i]!=null) players[i].stop();
      } catch (Exception e) { System.out.println("StopAllStop() stoperr"); }
    }
  }

  int getState() {
    for (int i=0; i<loadedCount; i++) {
      if (players[i].getState()==Player.STARTED) return i;
    }
    return -1;
  }

  public void run() {
    while (true) {
      // While idle the thread polls every 100 ms; after starting a clip it sleeps only 1 ms.
      if (queuedIndex>-1) {
        for (int j=0; j<loadedCount; j++) {
          if (players[j].getState()==Player.STARTED) {
            try {
              players[j].stop();
            } catch (Exception e) { System.out.println("Stop() error"); }
          }
        }
        try {
          players[queuedIndex].setMediaTime(0L);
        } catch (Exception e) { System.out.println("SetMediaTimeException: "+e); }
        try {
          players[queuedIndex].start();
        } catch (Exception e) { System.out.println("StartException: "+e); }
        queuedIndex=-1;
        try {
          Thread.sleep(1L);
        } catch (InterruptedException ie) {}
      } else {
        try {
          Thread.sleep(100L);
        } catch (InterruptedException ie) {}
      }
    }
  }
}
