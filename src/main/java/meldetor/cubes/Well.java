/*
 * Runs the game board: the piece falling into a 4×4 well, the cells that have landed, and cleared
 * layers. Each call to paint is one step: it re-reads the depth setting, then moves the current
 * piece one level deeper or lands it. Landing adds the piece's cells to the landed list and spawns
 * the next piece, and the game ends when that new piece already overlaps a landed cell. paintWell
 * then draws the background, removes full layers, draws the landed cells back to front, and shows
 * the status line or the game-over screen.
 */
package meldetor.cubes;

import meldetor.Cell;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Pit for falling blocks in internal space
 */
public class Well {
  private int size;
  private int levels;
  private int layersDown = 0;
  private Image wellImage = null;
  private Canvas c;
  private Piece currentPiece = null;
  private static RandomBits r = new RandomBits();
  private Vector blocks = new Vector();
  /**
   * Count of landed cells per depth; a depth holding 16 cells fills the 4×4 grid.
   */
  private int[] rowCounts;
  private String imgFile;

  /**
   * Random source that exposes the protected bit generator
   */
  private static class RandomBits extends Random {
    /**
     * Returns a uniform value from 0 to 2^bits − 1 from Random's protected generator.
     */
    public int nextBits(int bits) {
      return super.next(bits);
    }
  }

  public Well(int size, int levels, Canvas c) {
    this.size = size;
    this.levels = levels;
    this.c = c;
    rowCounts = new int[16];
    clearRowCounts();
    currentPiece = createPiece();
  }

  private void clearRowCounts() {
    for(int k = 0; k < rowCounts.length; k++) {
      rowCounts[k] = 0;
    }
  }

  public void reset() {
    blocks.removeAllElements();
    currentPiece = createPiece();
  }

  /**
   * The first draw picks the kind, and 0 falls to the default single cube. Start coordinates range
   * over 0–3 for the single cube and 0–1 for the other kinds.
   */
  private Piece createPiece() {
    Piece result = null;
    switch(r.nextBits(2)) {
      default : {
        result = new SingleCubePiece(this,
                                     size,
                                     r.nextBits(2),
                                     r.nextBits(2));
        break;
      }
      case 1 : {
        result = new DominoPiece(size,
                                 r.nextBits(1),
                                 r.nextBits(1),
                                 r.nextBits(2));
        break;
      }
      case 2 : {
        result = new TetraPiece(size,
                                r.nextBits(1),
                                r.nextBits(1),
                                r.nextBits(2));
        break;
      }
      case 3 : {
        result = new TriCubePiece(size,
                                  r.nextBits(1),
                                  r.nextBits(1),
                                  r.nextBits(3));
        break;
      }
    }
    return result;
  }

  public Piece getCurrentPiece() {
    return currentPiece;
  }

  private int getBestScore() {
    int result = 0;
    try {
      result = Cubes3D.getInstance().loadScore();
    } catch (Exception e) {
      result = -1;
      e.printStackTrace();
    }
    return result;
  }

  private void playWarningSound() {
    if(Cubes3D.soundEnabled) {
      AlertType.WARNING.playSound(Cubes3D.getDisplay());
    }
  }

  private void playErrorSound() {
    if(Cubes3D.soundEnabled) {
      AlertType.ERROR.playSound(Cubes3D.getDisplay());
    }
  }

  public void playConfirmSound() {
    if(Cubes3D.soundEnabled) {
      AlertType.CONFIRMATION.playSound(Cubes3D.getDisplay());
    }
  }

  /**
   * Each cleared layer adds to layersDown and plays a sound, and with a one-in-two chance raises
   * the speed. A cell at depth 16 or deeper indexes past rowCounts; the exception is caught and
   * ends the pass.
   */
  private void clearFullRows() {
    try {
      clearRowCounts();
      for(int k = 0; k < blocks.size(); k++) {
        Cell c = (Cell) blocks.elementAt(k);
        if(c != null)
          rowCounts[c.getDepth()]++;
      }
      // Shallowest layer first, so removing a layer only moves cells of layers already checked.
      for(int k = 0; k < rowCounts.length; k++) {
        if(rowCounts[k] >= 16) {
          removeRow(k);
          layersDown++;
          playErrorSound();
          if(r.nextBits(1) == 1) {
            SettingsForm.increaseSpeed();
          }
        }
      }
    } catch(ArrayIndexOutOfBoundsException e) {
    }
  }

  /**
   * Returns at most 1. For each piece cube and each landed cell in the same column, the gap is the
   * landed cell's depth minus the cube's depth + 1. Example: a cube at depth 2 over a cell at 5
   * leaves 1; a cell at 3 gives 0, which blocks the piece; a new piece sharing depth 0 with a cell
   * gives −1, which means game over.
   */
  private int getDropDistance() {
    int result = 1;
    for(int k = 0; k < currentPiece.getCubes().length; k++) {
      for(int i = 0; i < blocks.size(); i++) {
        Cell c = (Cell) blocks.elementAt(i);
        if(c.getOriginX() == currentPiece.getCubes()[k].getOriginX()
          && c.getOriginY() == currentPiece.getCubes()[k].getOriginY()) {
          int delta = c.getDepth() - currentPiece.getCubes()[k].getLayers();
          result = delta < result ? delta : result;
        }
      }
    }
    return result;
  }

  /**
   * Advances one level at a time until the piece is blocked or its getHeight reaches levels.
   */
  public void dropPiece() {
    while(getDropDistance() > 0
      && currentPiece.getHeight() < levels) {
      currentPiece.raiseLevel();
    }
  }

  public int getDepthLevel() {
    return levels;
  }

  public void paint(Graphics g) {
    synchronized(currentPiece) {
      // applyDepth may reset the board, clearing the landed cells and replacing the current piece,
      // before this step uses levels.
      levels = SettingsForm.applyDepth();
      if(getDropDistance() > 0
        && currentPiece.getHeight() < levels) {
        currentPiece.raiseLevel();
      } else {
        // The piece's cubes become landed cells and a new piece is created. If that piece
        // overlaps, the game ends and layersDown is offered as a new best score.
        currentPiece.land();
        for(int k = 0; k < currentPiece.getCubes().length; k++) {
          blocks.addElement(currentPiece.getCubes()[k]);
        }
        currentPiece = createPiece();
        int result = getDropDistance();
        if(result < 0) {
          playConfirmSound();
          GameCanvas.getInstance().setGameOver(true);
          try {
            Cubes3D.getInstance().saveScore(layersDown);
          } catch(Exception e) {
            e.printStackTrace();
          }
        }
        playWarningSound();
      }
      paintWell(g);
      if(!GameCanvas.isGameOver()) {
        currentPiece.draw(g);
      }
    }
  }

  private void paintBlocks(Graphics g) {
    // Draws from the deepest level toward level 0 so nearer cells cover farther ones; cells deeper
    // than levels are not drawn.
    for(int k = levels; k >= 0; k--) {
      Enumeration e = blocks.elements();
      while(e.hasMoreElements()) {
        Cell c = (Cell)e.nextElement();
        if(c.getDepth() == k) {
          c.paint(g);
        }
      }
    }
  }

  /**
   * Removes every cell at depth k and moves each shallower cell one level deeper; deeper cells
   * stay. Removal happens after the scan so the loop index is not disturbed.
   */
  private void removeRow(int k) {
    Vector removedList = new Vector();
    for(int i = 0; i < blocks.size(); i++) {
      Cell c = (Cell)blocks.elementAt(i);
      if(c.getDepth() == k) {
        removedList.addElement(c);
      } else if(c.getDepth() < k) {
        c.raiseLevel();
      }
    }
    for(int i = 0; i < removedList.size(); i++) {
      blocks.removeElement(removedList.elementAt(i));
    }
  }

  public void paintWell(Graphics g) {
    int oldColor = g.getColor();
    boolean isImage = true;

    try {
      if(wellImage == null) {
        // The image is loaded once and cached; views wider than 80 pixels use the larger image. If
        // loading fails, the view is filled dark gray and the status text is drawn in white.
        if(size > 80) imgFile = "/img/well177.png";
        else imgFile = "/img/well80.png";
        wellImage = Image.createImage(imgFile);
      }
      g.drawImage(wellImage, size / 2, size / 2, Graphics.VCENTER
        | Graphics.HCENTER);
      g.setColor(0);
    } catch (IOException e) {
      e.printStackTrace();
      isImage = false;
      g.setColor(64 << 16 | 64 << 8 | 64);
      g.fillRect(0, 0, c.getWidth(), c.getHeight());
      g.setColor(0);
    }

    g.setStrokeStyle(Graphics.DOTTED);
    g.drawLine(0, 0, size - 1, size - 1);
    g.drawLine(size - 1, 0, 0, size - 1);
    g.drawLine(size / 2, 0, size / 2, size);
    g.drawLine(0, size / 2, size, size / 2);
    g.drawLine(size / 4, 0, size / 2 + size / 4, size);
    g.drawLine(size / 2 + size / 4, 0, size / 4, size);
    g.drawLine(0, size / 4, size, size / 2 + size / 4);
    g.drawLine(0, size / 2 + size / 4, size, size / 4);
    int i = size;
    // One ring per level, shrinking by 3/4 as in Cell.makeSquare, so the rings line up with cell
    // depths; afterwards i is the side of the back wall. Example: size 80 and 2 levels give 60
    // then 45, and the back wall starts at 18.
    for(int k = 0; k < levels; k++) {
      i = 3 * i / 4;
      g.drawRect(size / 2 - i / 2, size / 2 - i / 2, i - 1, i - 1);
    }
    g.setColor(255 << 16 | 255 << 8 | 255);
    g.setStrokeStyle(Graphics.SOLID);
    g.drawRect(0, 0, size - 1, size - 1);
    g.setColor(oldColor);
    g.setColor(192 << 16 | 192 << 8 | 192);
    g.fillRect(size / 2 - i / 2, size / 2 - i / 2, i - 1, i - 1);
    clearFullRows();

    paintBlocks(g);

    if(GameCanvas.isGameOver()) {
      int gameOverX = 3 * size / 4;
      int gameOverY = size / 2 - gameOverX / 2;
      g.setColor(0);
      g.fillRect(0, 0, c.getWidth(), c.getHeight());
      g.setColor(255 << 16 | 255 << 8 | 255);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 
        Font.SIZE_SMALL));
      g.drawString("Cubes3D 1.1", size / 2, 1, Graphics.TOP 
        | Graphics.HCENTER);
      g.drawString(" (c)2004 John Sample", size / 2, 15, Graphics.TOP 
        | Graphics.HCENTER);
      if(Cubes3D.isTrial()) {
        g.drawString("Trial edition", size / 2, size - 5, Graphics.BOTTOM 
          | Graphics.HCENTER);
      }
      g.drawString("GAME OVER", size / 2, size / 2 - 10, Graphics.BOTTOM 
        | Graphics.HCENTER);
      g.drawString("layers down: " + layersDown, size / 2, size / 2 + 10, 
        Graphics.BOTTOM | Graphics.HCENTER);
      // paint has already saved layersDown, so a new best reads back as equal and shows the
      // congratulation; a load failure returns −1, which shows it too.
      int result = getBestScore();
      if(layersDown < result) {
        g.drawString("max score: " + getBestScore(), size / 2, size / 2 
          + 25, Graphics.BOTTOM | Graphics.HCENTER);
      } else {
        g.setColor(255 << 16 | 255);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 
          Font.SIZE_LARGE));
        g.drawString("Congratulations !", size / 2, size / 2 + 25, 
          Graphics.BOTTOM | Graphics.HCENTER);
      }
      layersDown = 0;
    } else {
      g.setColor(isImage ? 0 : 255 << 16 | 255 << 8 | 255);
      g.setFont(Font.getDefaultFont());
      g.drawString("Layers: " + layersDown 
        + " speed:" + SettingsForm.getSpeed(), 3, size - 3, Graphics.BOTTOM 
        | Graphics.LEFT);
    }
  }
}
