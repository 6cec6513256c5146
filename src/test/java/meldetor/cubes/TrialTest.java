/*
 * Starts the game, then checks that startApp shows the expired alert once the best score is ten,
 * and again after the score record is blanked to zero bytes.
 */
package meldetor.cubes;

import static meldetor.cubes.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class TrialTest {
  @Test
  public void aBestScoreOfTenOrAFailedLoadShowsTheExpiredAlert() throws Exception {
    start();
    Cubes3D.getInstance().saveScore(10);
    Cubes3D.getInstance().startApp();
    assertEquals("Cubes3D demo license expired", showing(Alert.class).getTitle());

    RecordStore.openRecordStore("Cubes3D", false).setRecord(1, new byte[0], 0, 0);
    // The canvas is shown again so the second wait passes only on a newly shown alert.
    Cubes3D.getDisplay().setCurrent(canvas);
    showing(GameCanvas.class);
    Cubes3D.getInstance().startApp();
    showing(Alert.class);
  }
}
