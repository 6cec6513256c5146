/*
 * A single yellow cube placed at depth 0 on the given grid column; rotating it changes nothing.
 */
package meldetor.cubes;

import meldetor.Cell;

/**
 * Unit cube
 */
class SingleCubePiece extends Piece {
  private final Well well;

  public SingleCubePiece(Well well,
                         int size,
                         int startX,
                         int startY) {
    super(new Cell(startX, startY, 0, size, 0xffff00), 0xffff00);
    this.well = well;
  }

  public void rotate(int direction) {
  }

}
