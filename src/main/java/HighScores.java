/*
 * Keeps the game's saved settings (sound flag, deaths, language, highest unlocked level) and a
 * three-entry high-score table as one record in the "dogcity" record store. The constructor reads
 * record 1 when the store exists and holds records. Otherwise it calls save() to create the store
 * and write the defaults. addHighScore and setUnlockedLevel write the record again as soon as they
 * change a field.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

class HighScores {
  int soundOff=0;
  int deaths=0;
  int language=-1;
  int unlockedLevel=1;

  String[] highScoreNames={
    "---", "---", "---"
  };
  int[] highScores={
    0, 0, 0
  };

  public HighScores() {
    boolean loaded=false;
    RecordStore rs = null;

    try {
      // The store is opened without create, so a missing store throws and falls through to save().
      // A record that fails partway lands there too, and the fields already read are written back.
      rs = RecordStore.openRecordStore("dogcity", false);
      if( rs.getNumRecords() > 0 ) {
        byte[] rec = rs.getRecord(1);
        DataInputStream d_in = new DataInputStream(new ByteArrayInputStream(rec, 0, rec.length));
        soundOff=d_in.readInt();
        deaths=d_in.readInt();
        language=d_in.readInt();
        unlockedLevel=d_in.readInt();
        for (int i=0; i<3; i++) {
          highScoreNames[i]=d_in.readUTF();
          highScores[i]=d_in.readInt();
        }
        loaded=true;
      }
      rs.closeRecordStore();
    } catch (Exception e) { }

    if (!loaded) {
      save();
    }
  }

  void save() {
    RecordStore rs = null;
    try {
      rs = RecordStore.openRecordStore("dogcity", true);
      ByteArrayOutputStream baos = new ByteArrayOutputStream(400);
      DataOutputStream d_out = new DataOutputStream(baos);
      d_out.writeInt(soundOff);
      d_out.writeInt(deaths);
      d_out.writeInt(language);
      d_out.writeInt(unlockedLevel);
      for (int i=0; i<3; i++) {
        d_out.writeUTF(highScoreNames[i]);
        d_out.writeInt(highScores[i]);
      }
      d_out.flush();
      d_out.close();
      byte[] rec = baos.toByteArray();
      // setRecord fails when record 1 does not exist yet, as on the first save, so the record is
      // added instead.
      try {
        rs.setRecord(1, rec, 0, rec.length);
      } catch(Exception e) {
        rs.addRecord(rec, 0, rec.length);
      }
      rs.closeRecordStore();
    } catch (Exception e) {}
  }

  /**
   * True when amount at least equals any stored score, ties included.
   */
  public boolean isHighScore(int amount) {
    for (int i=0; i<highScoreNames.length; i++) {
      if (amount>=highScores[i]) {
        return true;
      }
    }
    return false;
  }

  public void addHighScore(int amount, String name) {
    boolean replaced=false;
    for (int i=0; i<highScoreNames.length && !replaced; i++) {
      // The new score goes into the first slot it meets or beats, above an equal older score.
      // Example: {500,300,100} with 300 becomes {500,300,300}, and 100 is dropped.
      if (amount>=highScores[i]) {
        // move others down, drop last score
        for (int j=highScoreNames.length-1; j>i; j--) {
          highScores[j]=highScores[j-1];
          highScoreNames[j]=highScoreNames[j-1];
        }
        highScores[i]=amount;
        highScoreNames[i]=name;
        save();
        replaced=true;
      }
    }
  }

  void setUnlockedLevel(int n) {
    if (n>unlockedLevel) {
      unlockedLevel=n;
      save();
    }
  }

}
