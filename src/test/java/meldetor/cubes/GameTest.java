/*
 * Plays the running game through commands, key presses and paints. Each test reaches its case
 * either by resetting the well until it gets a wanted kind of piece or by adding pile cells
 * directly. All tests share one start of the MIDlet, so tests that change sound, speed or depth
 * set them back before they end.
 */
package meldetor.cubes;

import static org.junit.Assert.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;

import meldetor.Cell;

import org.junit.Test;

/**
 * Play, from one start of the MIDlet; each test begins with the game paused.
 */
public class GameTest extends Phone {
  /**
   * Arrow key codes as the canvas receives them; turn and drop keys are pressed as their
   * characters instead.
   */
  private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

  @Test
  public void eachTickTakesThePieceDeeperUntilItLandsAndANewOneFalls() throws Exception {
    final Piece piece = spawn(SingleCubePiece.class);
    command("Resume");
    // Only the loop moves the piece here; the game is paused before the drop so the test alone
    // decides the landing tick.
    await("the loop ticks", new Condition() {
      public boolean holds() {
        return piece.getHeight() > 1;
      }
    });
    pause();
    well.dropPiece();
    // The tick lands the dropped cube and brings in a new piece, which is why the old piece is no
    // longer current.
    String drawn = tick();
    assertNotSame(piece, well.getCurrentPiece());
    assertEquals(well.getDepthLevel(), piece.getHeight());
    assertEquals("the landed cube is drawn highlighted", 1, count(drawn, "fill ffff00"));
  }

  @Test
  public void arrowsMoveThePieceInsideTheWell() throws Exception {
    Cell cube = spawn(SingleCubePiece.class).getCubes()[0];
    command("Resume");
    // The well is four cells wide, so five steps left and up overshoot the three free steps and
    // leave the cube at column 0, row 0; five steps back leave it at 3, 3.
    for (int k = 0; k < 5; k++) {
      press(LEFT);
      press(UP);
    }
    assertEquals(0, cube.getOriginX());
    assertEquals(0, cube.getOriginY());
    for (int k = 0; k < 5; k++) {
      press(RIGHT);
      press(DOWN);
    }
    assertEquals(3, cube.getOriginX());
    assertEquals(3, cube.getOriginY());
  }

  @Test
  public void turnKeysAreQuarterTurnsAsTheHelpListsThem() throws Exception {
    Piece piece = spawn(TriCubePiece.class);
    command("Resume");
    // In each string the first two keys turn the same way and the last two undo that turn, so
    // "2W8Z" pairs '2' with 'W' and '8' with 'Z'.
    String[] turns = {"2W8Z", "4A6S", "1Q3E"};
    for (int k = 0; k < turns.length; k++) {
      int start = piece.rotation;
      press(turns[k].charAt(1));
      int turned = piece.rotation;
      assertTrue(turned != start);
      press(turns[k].charAt(2));
      assertEquals(start, piece.rotation);
      press(turns[k].charAt(0));
      assertEquals(turned, piece.rotation);
      press(turns[k].charAt(3));
      assertEquals(start, piece.rotation);
    }
  }

  @Test
  public void aPieceTurnedAfterMovingStaysWhereItWasMovedInsideTheWell() throws Exception {
    Piece piece;
    // Keeps starting tetra pieces until one starts in orientation 2, the orientation the corner
    // turn below is meant for.
    do {
      piece = spawn(TetraPiece.class);
    } while (piece.rotation != 2);
    command("Resume");
    // Four steps right and down push the piece against the far walls before it turns.
    for (int k = 0; k < 4; k++) {
      press(RIGHT);
      press(DOWN);
    }
    // Moved into the corner, the upright slab turns flat onto the last two columns and rows.
    press('6');
    Cell[] cubes = piece.getCubes();
    for (int k = 0; k < cubes.length; k++) {
      assertTrue(cubes[k].getOriginX() >= 2 && cubes[k].getOriginX() < 4);
      assertTrue(cubes[k].getOriginY() >= 2 && cubes[k].getOriginY() < 4);
    }
  }

  @Test
  public void fiveDropsThePieceToTheBottom() throws Exception {
    // Piece.class matches any kind, so this takes the first piece after one reset.
    Piece piece = spawn(Piece.class);
    command("Resume");
    press('5');
    assertEquals(well.getDepthLevel(), piece.getHeight());
  }

  @Test
  public void aDroppedPieceRestsOnThePileInItsOwnColumnOnly() throws Exception {
    Piece piece = spawn(SingleCubePiece.class);
    Cell cube = piece.getCubes()[0];
    // The cube's own column gets a pile cell at depth 4. The next column, wrapped by % 4 to stay
    // inside the well, gets one at depth 1.
    pile(cube.getOriginX(), cube.getOriginY(), 4);
    pile((cube.getOriginX() + 1) % 4, cube.getOriginY(), 1);
    well.dropPiece();
    // Depth grows downward, so the cube rests at 3, just above its own pile cell, and the higher
    // cell in the next column does not stop it.
    assertEquals(3, cube.getDepth());
    tick();
    assertEquals(3, cube.getDepth());
    assertNotSame(piece, well.getCurrentPiece());
  }

  @Test
  public void fullLayersGoAndTheCellsAboveMoveDown() throws Exception {
    well.reset();
    int before = layers(tick());
    // Full layers at depths 5 and 6 sit under one cell at depth 4. Clearing both moves that cell
    // down two, from 4 to 6, and it is the only pile fill left.
    layer(5);
    layer(6);
    Cell above = pile(0, 0, 4);
    String drawn = tick();
    assertEquals(before + 2, layers(drawn));
    assertEquals(6, above.getDepth());
    assertEquals(1, count(drawn, PILE_FILL));
  }

  @Test
  public void pauseStopsTheGameAndResumeGoesOn() throws Exception {
    Cell cube = well.getCurrentPiece().getCubes()[0];
    int depth = cube.getDepth();
    assertFalse(arrowMovesThePiece());
    // Time passes here as well as a key press, so a running loop would have had a chance to move
    // the cube.
    Thread.sleep(1500);
    assertEquals(depth, cube.getDepth());
    command("Resume");
    assertTrue(arrowMovesThePiece());
  }

  /**
   * Presses Left, or Right when the piece is at the left wall, and tells whether the piece moved;
   * no piece is more than two cells wide.
   */
  private static boolean arrowMovesThePiece() {
    Cell[] cubes = well.getCurrentPiece().getCubes();
    // Starts at 3, the rightmost column, and takes the lowest column any cube uses.
    int left = 3;
    for (int k = 0; k < cubes.length; k++) {
      left = Math.min(left, cubes[k].getOriginX());
    }
    int x = cubes[0].getOriginX();
    // A piece at the left wall has room to move right, because no piece is more than two cells
    // wide.
    press(left > 0 ? LEFT : RIGHT);
    return x != cubes[0].getOriginX();
  }

  @Test
  public void restartEmptiesTheWellAndPlayGoesOn() throws Exception {
    pile(0, 0, 6);
    final Piece piece = well.getCurrentPiece();
    command("Restart");
    // Restart changes the piece from the loop's side, so the test waits for the change instead of
    // checking at once.
    await("a new piece after restart", new Condition() {
      public boolean holds() {
        return well.getCurrentPiece() != piece;
      }
    });
    final Piece next = well.getCurrentPiece();
    final int height = next.getHeight();
    await("the new piece falls", new Condition() {
      public boolean holds() {
        return next.getHeight() > height;
      }
    });
    pause();
    assertEquals(0, count(tick(), PILE_FILL));
  }

  @Test
  public void settingsApplySpeedAndDepthOnBack() throws Exception {
    command("Settings");
    Form form = (Form) showing(SettingsForm.class);
    // Item 0 of the form is the sound choice, item 1 the speed gauge and item 2 the depth gauge,
    // which starts at 7.
    assertEquals(7, ((Gauge) form.get(2)).getValue());
    ((Gauge) form.get(1)).setValue(9);
    ((Gauge) form.get(2)).setValue(5);
    pile(0, 0, 3);
    command("Back");
    pause();
    // Speed 9 gives a speed value of 100, and the depth change empties the pile.
    assertEquals(100, SettingsForm.getSpeedValue());
    assertEquals(0, count(tick(), PILE_FILL));
    assertEquals(5, well.getDepthLevel());
    for (int k = 0; k < 3; k++) {
      // Speed is already 9, and three more raises leave it at 9.
      SettingsForm.increaseSpeed();
    }
    assertEquals(9, SettingsForm.getSpeed());

    command("Settings");
    form = (Form) showing(SettingsForm.class);
    ((Gauge) form.get(1)).setValue(0);
    ((Gauge) form.get(2)).setValue(7);
    command("Back");
    pause();
    assertEquals(1000, SettingsForm.getSpeedValue());
  }

  @Test
  public void soundFollowsTheSoundSetting() throws Exception {
    command("Settings");
    ((ChoiceGroup) ((Form) showing(SettingsForm.class)).get(0)).setSelectedIndex(1, true);
    command("Back");
    assertFalse(Cubes3D.soundEnabled);
    showing(GameCanvas.class);
    command("Settings");
    ChoiceGroup sound = (ChoiceGroup) ((Form) showing(SettingsForm.class)).get(0);
    assertEquals(1, sound.getSelectedIndex());
    sound.setSelectedIndex(0, true);
    command("Back");
    assertTrue(Cubes3D.soundEnabled);
  }

  @Test
  public void helpShowsTheBestScoreAndKeysAndBackResumes() throws Exception {
    Cubes3D.getInstance().saveScore(3);
    command("Help");
    String text = ((StringItem) ((Form) showing(HelpForm.class)).get(0)).getText();
    // The saved 3 only replaces a lower best score, so the text is checked against the loaded
    // score rather than against 3.
    assertTrue(text.startsWith("Max Score: " + Cubes3D.getInstance().loadScore() + " layers down"));
    assertTrue(text.indexOf("[2] or [W] - turn up") > 0);
    command("Back");
    showing(GameCanvas.class);
    assertTrue("keys work again", arrowMovesThePiece());
  }

  @Test
  public void wellArtIsDrawnBehindTheWellForEitherSize() {
    tick();
    // The mask drops the alpha byte. The well art is at (2, 66) for the canvas's own well and at
    // (2, 30) for a well of size 80 painted alone.
    assertEquals(0xe0e0e0, screen.getRGB(2, 66) & 0xffffff);
    paint(new Well(80, 7, canvas));
    assertEquals(0xe0e0e0, screen.getRGB(2, 30) & 0xffffff);
  }
}
