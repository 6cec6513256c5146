/*
 * Checks, without the phone, that each rotation code given to a piece is undone by its paired
 * code. Each kind of piece is walked through the number of orientations passed for it. In each
 * orientation, all six pairs must bring back both the orientation and every cube's position.
 */
package meldetor.cubes;

import static org.junit.Assert.*;

import java.util.Hashtable;

import meldetor.Cell;

import org.junit.Test;

public class PieceTest {
  /**
   * Each pair is a rotation code followed by the code that should undo it.
   */
  private static final int[][] TURNS = {{1, -1}, {-1, 1}, {3, 9}, {9, 3}, {6, 12}, {12, 6}};
  /** Turns that, repeated, take every piece through all its orientations. */
  private static final int[] WALK = {3, 12, -1};

  @Test
  public void everyTurnOfEveryPieceIsUndoneByTheOppositeTurn() {
    // The second argument is how many orientations that kind is expected to reach: 1, 3, 3 and 12.
    turnEachWayAndBack(new SingleCubePiece(null, 176, 0, 0), 1);
    turnEachWayAndBack(new DominoPiece(176, 0, 0, 0), 3);
    turnEachWayAndBack(new TetraPiece(176, 0, 0, 0), 3);
    turnEachWayAndBack(new TriCubePiece(176, 0, 0, 0), 12);
  }

  /** Walks the piece through all its orientations and turns it each way and back in each. */
  private static void turnEachWayAndBack(Piece piece, int orientations) {
    Hashtable seen = new Hashtable();
    for (int step = 0; seen.size() < orientations; step++) {
      // The orientation count stops the walk, and 100 steps bound it if some orientation is never
      // reached.
      assertTrue("orientations reached: " + seen.keySet(), step < 100);
      int orientation = piece.rotation;
      String cells = cells(piece);
      seen.put(new Integer(orientation), cells);
      for (int k = 0; k < TURNS.length; k++) {
        piece.rotate(TURNS[k][0]);
        piece.rotate(TURNS[k][1]);
        assertEquals(orientation, piece.rotation);
        assertEquals(cells, cells(piece));
      }
      // Cycles through codes 3, 12 and -1 to reach the next orientation.
      piece.rotate(WALK[step % WALK.length]);
    }
  }

  private static String cells(Piece piece) {
    StringBuffer result = new StringBuffer();
    Cell[] cubes = piece.getCubes();
    for (int k = 0; k < cubes.length; k++) {
      result.append(cubes[k].getOriginX()).append(',').append(cubes[k].getOriginY()).append(',')
        .append(cubes[k].getDepth()).append(' ');
    }
    return result.toString();
  }
}
