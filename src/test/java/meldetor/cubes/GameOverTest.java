package meldetor.cubes;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Game over, from a start with an empty record store; a full top layer ends the game for any new
 * piece, and is itself cleared in the same paint.
 */
public class GameOverTest extends Phone {
  @Test
  public void aNewPieceOverThePileEndsTheGameAndSavesTheScore() throws Exception {
    // A full layer at depth 6 is cleared on the next paint and counts as one layer.
    layer(6);
    assertEquals(1, layers(tick()));
    // A full layer at depth 0 leaves no room for the next piece.
    layer(0);
    String drawn = tick();
    assertTrue(GameCanvas.isGameOver());
    assertEquals(1, Cubes3D.getInstance().loadScore());
    assertTrue(drawn, drawn.indexOf("GAME OVER\nlayers down: 2\nCongratulations !\n") > 0);
    assertTrue(drawn.indexOf("Trial edition\n") > 0);

    // With 9 saved, the game ends with one layer down, and the score of 1 must not replace the 9.
    Cubes3D.getInstance().saveScore(9);
    pause();
    layer(0);
    drawn = tick();
    assertTrue(drawn, drawn.indexOf("GAME OVER\nlayers down: 1\nmax score: 9\n") > 0);
    assertEquals(9, Cubes3D.getInstance().loadScore());
  }

  @Test
  public void aSingleCubeOverATakenColumnEndsTheGame() throws Exception {
    // Repeats until the current piece is a single cube, checking in each round that a full top
    // layer ended the game; 200 rounds bound the search.
    for (int k = 0; !(well.getCurrentPiece() instanceof SingleCubePiece); k++) {
      assertTrue("no single cube in 200 pieces", k < 200);
      pause();
      well.reset();
      layer(0);
      tick();
      assertTrue("game over", GameCanvas.isGameOver());
    }
  }
}
