/*
 * Starts the MIDlet once in the headless phone and runs its tests without pausing the game first.
 * It checks that the canvas is shown with a live loop thread and that pause then start keeps the
 * same canvas and thread. It also checks that the saved best score only ever rises.
 */
package meldetor.cubes;

import static meldetor.cubes.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class Cubes3DTest {
  @BeforeClass
  public static void startGame() throws Exception {
    start();
  }

  @Test
  public void startShowsTheWellAndAFallingPieceAndRunsTheLoop() {
    assertSame(canvas, Cubes3D.getDisplay().getCurrent());
    assertTrue(Cubes3D.getInstance().thread.isAlive());
    assertNotNull(well.getCurrentPiece());
    // tick paints the canvas once and returns each drawn string on its own line, so the status
    // text can be searched for directly.
    assertTrue(tick().indexOf("Layers: 0 speed:0\n") >= 0);
  }

  @Test
  public void resumingAfterAPauseGoesOnWithTheSameGameAndLoop() throws Exception {
    Thread loop = Cubes3D.getInstance().thread;
    MIDletBridge.getMIDletAccess().pauseApp();
    MIDletBridge.getMIDletAccess().startApp();
    assertSame(canvas, GameCanvas.getInstance());
    assertSame(loop, Cubes3D.getInstance().thread);
  }

  @Test
  public void onlyAHigherScoreReplacesTheOneBestScore() throws Exception {
    Cubes3D midlet = Cubes3D.getInstance();
    midlet.saveScore(5);
    midlet.saveScore(3);
    assertEquals(5, midlet.loadScore());
    midlet.saveScore(7);
    assertEquals(7, midlet.loadScore());
    // Three saves still leave one record in the store, so a save replaces the score rather than
    // adding to it.
    assertEquals(1, RecordStore.openRecordStore("Cubes3D", false).getNumRecords());
  }
}
