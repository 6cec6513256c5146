/*
 * Starts the game as the application entry point, keeps the shared display and a single static
 * instance for other screens, and stores the best score. startApp reads the best score from the
 * record store, then either shows the game canvas and runs it on its own thread or shows an expiry
 * alert. saveScore and loadScore reopen the store on each call, and quit closes it.
 */
package meldetor.cubes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Cubes3D extends MIDlet {
  private static Cubes3D instance;
  private static RecordStore recordStore;
  private Display display;
  private GameCanvas gameScreen;
  public static boolean soundEnabled = true;
  Thread thread=null;

  public Cubes3D() {
    display = Display.getDisplay(this);
    instance = this;
  }

  public static Cubes3D getInstance() {
    return instance;
  }

  public static Display getDisplay() {
    return instance.display;
  }

  public static boolean isTrial() {
    return true;
  }

  /**
   * Keeps one record holding a big-endian int and rewrites it only when the new score is strictly
   * higher; with no record, a new one is added.
   */
  public void saveScore(int score) throws RecordStoreException, IOException {
    int oldScore = 0;
    int recordId = 0;
    boolean hasRecord = false;
    recordStore = RecordStore.openRecordStore("Cubes3D", true);
    RecordEnumeration recEnum = recordStore.enumerateRecords(null, null, false);
    if(recEnum.numRecords() > 0 && recEnum.hasNextElement()) {
      hasRecord = true;
      recordId = recEnum.nextRecordId();
      // nextRecordId moved past the record, so the enumeration is rewound to read the bytes of
      // that same record.
      recEnum.reset();
      byte[] rawdata = recEnum.nextRecord();
      ByteArrayInputStream bais = new ByteArrayInputStream(rawdata);
      DataInputStream dataIn = new DataInputStream(bais);
      oldScore = dataIn.readInt();
    }
    // Example: with 4 stored, a score of 4 leaves the record unchanged and a score of 5 overwrites
    // it.
    if(score > oldScore) {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(bos);
      dos.writeInt(score);
      byte[] data = bos.toByteArray();
      if(hasRecord) {
        recordStore.setRecord(recordId, data, 0, data.length);
      } else {
        recordStore.addRecord(data, 0, data.length);
      }
    }
  }

  /**
   * Returns 0 when the store has no records; the store is created on first use.
   */
  public int loadScore() throws RecordStoreException, IOException {
    int result = 0;
    recordStore = RecordStore.openRecordStore("Cubes3D", true);
    RecordEnumeration recEnum = recordStore.enumerateRecords(null, null, false);
    if(recEnum.numRecords() > 0 && recEnum.hasNextElement()) {
      byte[] rawdata = recEnum.nextRecord();
      ByteArrayInputStream bais = new ByteArrayInputStream(rawdata);
      DataInputStream dataIn = new DataInputStream(bais);
      result = dataIn.readInt();
    }
    return result;
  }

  public void startApp() {
    // If loading fails, the score stays 10, which leads to the alert branch.
    int score = 10;
    try {
      score = loadScore();
    } catch(Exception e)
    {
    	e.printStackTrace();
    }
    if(score < 10) {
      // The platform calls startApp again on resume; the game and its loop already run.
      if(gameScreen != null) return;
      gameScreen = new GameCanvas();
      display.setCurrent(gameScreen);
    	try
    	{
    		thread=new Thread(gameScreen);
    		thread.start();
    	}catch(Error t)
        {
         quit();
        }
    } else {
      Alert alert = new Alert("Cubes3D demo license expired", "Sorry, your"
        + " license is expired.\nTo purchase the game visit\n"
        + "www.cubegames.example\n(c)2004 by John Sample", null, AlertType.INFO);
      alert.setTimeout(Alert.FOREVER);
      display.setCurrent(alert);
    }
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean unconditional) {
    gameScreen = null;
  }

  /**
   * Close failures are ignored so that exit always goes on to destroyApp and notifyDestroyed.
   */
  public void quit() {
	  thread=null;
    try {
      if(recordStore != null) recordStore.closeRecordStore();
    } catch(RecordStoreException e) { }
    destroyApp(true);
    notifyDestroyed();
  }
}
