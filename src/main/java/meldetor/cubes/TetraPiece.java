/*
 * Builds a green four-cube piece in one of three shapes: a flat 2×2 square at one depth, or an
 * upright 2×2 spanning two depths along x or along y. Rotation 1 selects the x–depth shape, 2 the
 * y–depth shape, and any other value the flat one. rotate rebuilds the cells at the piece's
 * current level and updates rotation to match.
 */
package meldetor.cubes;

import meldetor.Cell;

/**
 * Tetracube consisting of 4 cubes
 */
public class TetraPiece extends Piece {

  public TetraPiece(int size, int startX, int startY, int rotation) {
// The cells are built at depth 0, then keepInBounds is applied once the base constructor holds
// them.
super(makeShape(size, startX, startY, rotation, 0), startX, startY, rotation, 
        size, 0xff00);
    keepInBounds();
  }

  private static Cell[] makeShapeXZ(int size, int x, int y,
                                     int depth) {
    // Cells occupy columns x and x+1 at the given depth and at the next one.
    Cell[] result = new Cell[4];
    result[0] = new Cell(x, y, depth, size, 0xff00);
    result[1] = new Cell(x + 1, y, depth, size, 0xff00);
    result[2] = new Cell(x, y, depth + 1, size, 0xff00);
    result[3] = new Cell(x + 1, y, depth + 1, size, 0xff00);
    return result;
  }

  private static Cell[] makeShapeYZ(int size, int x, int y,
                                     int depth) {
    Cell[] result = new Cell[4];
    result[0] = new Cell(x, y, depth, size, 0xff00);
    result[1] = new Cell(x, y + 1, depth, size, 0xff00);
    result[2] = new Cell(x, y, depth + 1, size, 0xff00);
    result[3] = new Cell(x, y + 1, depth + 1, size, 0xff00);
    return result;
  }

  private static Cell[] makeShapeXY(int size, int x, int y,
                                     int depth) {
    Cell[] result = new Cell[4];
    result[0] = new Cell(x, y, depth, size, 0xff00);
    result[1] = new Cell(x + 1, y, depth, size, 0xff00);
    result[2] = new Cell(x, y + 1, depth, size, 0xff00);
    result[3] = new Cell(x + 1, y + 1, depth, size, 0xff00);
    return result;
  }

  private static Cell[] makeShape(int size, int x, int y, int rotation, 
      int depth) {
    Cell[] result = null;
    // Example: rotation 3, which Well can pass, falls to the default and builds the flat shape.
    switch(rotation) {
      case 1 : {
        result = makeShapeXZ(size, x, y, depth);
        break;
      }
      case 2 : {
        result = makeShapeYZ(size, x, y, depth);
        break;
      }
      default : {
      	result=makeShapeXY(size, x, y, depth);
      }
    }
    return result;
  }

  /**
   * Moves between the three orientations at the current depth; some keys leave an orientation
   * unchanged. lowerLevel runs after every call.
   */
  public void rotate(int direction) {
    switch(direction) {
      // Only swaps the two upright shapes; a flat piece keeps its cells.
      case -1 : case 1 : {
        if(rotation == 1) {
          setCubes(makeShapeYZ(size, x, y, getLevel()));
          rotation = 2;
        } else if(rotation == 2) {
          setCubes(makeShapeXZ(size, x, y, getLevel()));
          rotation = 1;
        }
        break;
      }
      // Flat and y–depth shapes swap; an x–depth piece is left as it is.
      case 3 : case 9 : {
        if(rotation == 2) {
          setCubes(makeShapeXY(size, x, y, getLevel()));
          rotation = 0;
        } else if(rotation == 1) {
        } else {
          setCubes(makeShapeYZ(size, x, y, getLevel()));
          rotation = 2;
        }
        break;
      }
      // Flat and x–depth shapes swap; a y–depth piece is left as it is.
      case 6 : case 12 : {
        if(rotation == 1) {
          setCubes(makeShapeXY(size, x, y, getLevel()));
          rotation = 0;
        } else if(rotation == 2) {
        } else {
          setCubes(makeShapeXZ(size, x, y, getLevel()));
          rotation = 1;
        }
        break;
      }
    }
    lowerLevel();
  }
}
