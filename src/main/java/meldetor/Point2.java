/*
 * Holds a screen point, pulling either coordinate at or past size back to size − 1; negative
 * values are kept.
 */
package meldetor;

public class Point2 {
  private int pointX;
  private int pointY;

  public Point2(int pointX, int pointY, int size) {
    this.pointX = pointX >= size ? size - 1 : pointX;
    this.pointY = pointY >= size ? size - 1 : pointY;
  }

  public int getX() {
    return pointX;
  }

  public int getY() {
    return pointY;
  }
}
