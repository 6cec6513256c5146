/*
 * Builds and draws one cube of a 4×4 grid in perspective: a square at the cell's depth and a
 * smaller square one level deeper, joined by faces. Each depth step shrinks the square to three
 * quarters of its side around the view's center, so deeper cells look smaller and more central.
 * Any change of position or depth rebuilds all squares and faces, and paint only reads them.
 */
package meldetor;

import javax.microedition.lcdui.Graphics;

public class Cell {
  private Quad leftFace;
  private Quad rightFace;
  private Quad topFace;
  private Quad bottomFace;
  private Quad innerSquare;
  private Quad outerSquare;
  private int size;
  private int originX;
  private int originY;
  /**
   * Depth level of the nearer square; the farther square sits at depth + 1, which getLayers
   * reports.
   */
  private int depth;
  private Integer color = null;
  private boolean highlighted = false;

  public Cell(int x, int y, int depth, int size, int color) {
    originX = x;
    originY = y;
    this.depth = depth;
    this.size = size;
    setColor(color);
    buildFaces();
  }

  private void buildFaces() {
    innerSquare = makeSquare(originX, originY, depth, size);
    outerSquare = makeSquare(originX, originY, depth + 1, size);
    // Faces join matching edges of the two squares: this one the A–B edges, the next the C–D
    // edges, then the A–C and B–D edges.
    leftFace = new Quad(outerSquare.getCornerA(),
                        outerSquare.getCornerB(),
                        innerSquare.getCornerA(),
                        innerSquare.getCornerB());
    rightFace = new Quad(outerSquare.getCornerC(),
                         outerSquare.getCornerD(),
                         innerSquare.getCornerC(),
                         innerSquare.getCornerD());
    topFace = new Quad(innerSquare.getCornerA(),
                        outerSquare.getCornerA(),
                        innerSquare.getCornerC(),
                        outerSquare.getCornerC());
    bottomFace = new Quad(innerSquare.getCornerB(),
                        outerSquare.getCornerB(),
                        innerSquare.getCornerD(),
                        outerSquare.getCornerD());
  }

  /**
   * The side shrinks to 3/4 per depth step and is re-centred in the size×size view, and a cell is
   * one quarter of that side. Example: size 80 and depth 1 give side 60 and offset 10, so x = 1
   * gives corners at 25 and 40.
   */
  private Quad makeSquare(int x, int y, int depth, int size) {
    int quadSize = size;
    int originX = 0;
    int originY = 0;
    for(int k = 0; k < depth; k++) {
      quadSize = 3 * quadSize / 4;
      originX = (size - quadSize) / 2;
      originY = (size - quadSize) / 2;
    }
    int xx = originX + x * quadSize / 4;
    int yy = originY + y * quadSize / 4;
    return new Quad(new Point2(xx, yy, size),
      new Point2(xx + quadSize / 4, yy + quadSize / 4, size), size);
  }

  public void paint(Graphics g) {
    int oldColor = g.getColor();
    if(color != null) g.setColor(color);
    outerSquare.drawOutline(g);
    innerSquare.drawOutline(g);
    // The A–C and B–D faces together already draw all four corner-to-corner edges between the
    // squares.
    topFace.drawOutline(g);
    bottomFace.drawOutline(g);
    if(highlighted) {
      innerSquare.fillFace(g);
      g.setColor(0);
      innerSquare.drawOutline(g);
    }
    if(color != null) g.setColor(oldColor);
  }

  public int getLayers() {
    return depth + 1;
  }

  public void lowerLevel() {
    if(depth > 0) {
      depth--;
      buildFaces();
    }
  }

  public void raiseLevel() {
    depth++;
    buildFaces();
  }

  public void setColor(int color) {
    this.color = new Integer(color);
  }

  public int getDepth() {
    return depth;
  }

  public int getOriginX() {
    return originX;
  }

  public int getOriginY() {
    return originY;
  }

  public void move(int x, int y) {
    originX += x;
    originY += y;
    buildFaces();
  }

  public void highlight() {
    highlighted = true;
  }
}
