/*
 * Stores a four-corner outline with A and D opposite each other, derives the other two corners
 * when built from a rectangle, and draws the outline as lines or fills it.
 */
package meldetor;

import javax.microedition.lcdui.Graphics;

public class Quad {
  private Point2 cornerA;
  private Point2 cornerB;
  private Point2 cornerC;
  private Point2 cornerD;
  private int size;

  /**
   * A is one corner and D the opposite one; B takes D's x and A's y, C takes A's x and D's y, each
   * clamped through Point2.
   */
  public Quad(Point2 cornerA, Point2 cornerD, int size) {
    this.cornerA = cornerA;
    this.cornerD = cornerD;
    this.size = size;
    cornerB = new Point2(cornerD.getX(), cornerA.getY(), size);
    cornerC = new Point2(cornerA.getX(), cornerD.getY(), size);
  }

  public Quad(Point2 cornerA, Point2 cornerB, Point2 cornerC, Point2 cornerD) {
    this.cornerA = cornerA;
    this.cornerB = cornerB;
    this.cornerC = cornerC;
    this.cornerD = cornerD;
  }

  /**
   * Traces A, B, D, C in that order, so the diagonal pairs A–D and B–C are never joined.
   */
  public void drawOutline(Graphics g) {
    g.drawLine(cornerA.getX(), cornerA.getY(), cornerB.getX(), cornerB.getY());
    g.drawLine(cornerB.getX(), cornerB.getY(), cornerD.getX(), cornerD.getY());
    g.drawLine(cornerD.getX(), cornerD.getY(), cornerC.getX(), cornerC.getY());
    g.drawLine(cornerC.getX(), cornerC.getY(), cornerA.getX(), cornerA.getY());
  }

  public void fillFace(Graphics g) {
    g.fillRect(cornerA.getX(), cornerA.getY(),
               cornerD.getX() - cornerA.getX(),
               cornerD.getY() - cornerA.getY());
  }

  public Point2 getCornerA() {
    return cornerA;
  }

  public Point2 getCornerB() {
    return cornerB;
  }

  public Point2 getCornerC() {
    return cornerC;
  }

  public Point2 getCornerD() {
    return cornerD;
  }
}
