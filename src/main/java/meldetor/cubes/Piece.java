package meldetor.cubes;

import meldetor.Cell;

import javax.microedition.lcdui.Graphics;

/**
 * A piece built of one or more cubes.
 */
public abstract class Piece {

	/**
	 * Shared with callers through getCubes; subclasses replace the whole array on rotation through
	 * setCubes.
	 */
	private Cell[] cubes; // list of Cells
	private int drawColor;
	private boolean landed = false;
	private int level = 0;
	protected int x, y, rotation, size;

	public Piece(Cell[] cubes, int x, int y, int rotation, int size, int color) {
		this.cubes = cubes;
		this.x = x;
		this.y = y;
		this.rotation = rotation;
		this.size = size;
		setColor(color);
	}

	/**
	 * Leaves x, y, rotation and size at 0, so a subclass rotate() would rebuild this piece away
	 * from its cube.
	 */
	public Piece(Cell cube, int color) {
		cubes = new Cell[1];
		cubes[0] = cube;
		setColor(color);
	}

	/**
	 * Sets the color of the piece and all its cells
	 * 
	 * @param color
	 *            int
	 */
	public void setColor(int color) {
		// Kept separately from the cells so draw() can set it on the Graphics before each cell
		// paints.
		drawColor = color;
		for (int i = 0; i < cubes.length; i++)
			cubes[i].setColor(color);
	}

	/**
	 * draw the piece
	 * 
	 * @param g
	 *            Graphics
	 */
	public void draw(Graphics g) {
		// The caller's colour is restored afterwards so drawing a piece leaves no trace on later
		// drawing.
		int oldColor = g.getColor();
		g.setColor(drawColor);
		for (int i = 0; i < cubes.length; i++)
			cubes[i].paint(g);
		g.setColor(oldColor);
	}

	/**
	 * move the piece back into play if part has moved off board
	 */
	public void keepInBounds() {
		// When a cell was past the left or top edge, the far-edge pass below is skipped for this
		// call; moveBy already re-runs keepInBounds after each shift.
		boolean foundProblem = false;
		for (int cell = 0; cell < cubes.length; cell++) {
			if (cubes[cell].getOriginX() < 0) { // we hit left, go right
				moveBy(-(cubes[cell].getOriginX()), 0);
				foundProblem = true;
			}
			if (cubes[cell].getOriginY() < 0) { // we hit top, go down
				moveBy(0, -(cubes[cell].getOriginY()));
				foundProblem = true;
			}
		}
		int maxXLeft = 0;
		int maxYLeft = 0;
		// the board is 4 cells across
		for (int cell = 0; !foundProblem && cell < cubes.length; cell++) {
			// A cell at origin 4 or more is past the last column (0..3); with origin 5 it must
			// move left by 5 + 1 - 4 = 2. The largest overshoot over all cells is used.
			if (cubes[cell].getOriginX() + 1 > 4) {
				int leftAmount = (cubes[cell].getOriginX() + 1) - 4;
				maxXLeft = (maxXLeft > leftAmount) ? maxXLeft : leftAmount;
			}
			if (cubes[cell].getOriginY() + 1 > 4) {
				int leftAmount = (cubes[cell].getOriginY() + 1) - 4;
				maxYLeft = (maxYLeft > leftAmount) ? maxYLeft : leftAmount;
			}
		}
		if (maxXLeft != 0 || maxYLeft != 0)
			moveBy(-maxXLeft, -maxYLeft);
	}

	/**
	 * lower every cell one level, undoing the last raiseLevel
	 */
	public void lowerLevel() {
		// Does nothing at level 0, so the level never drops below zero.
		if (level > 0) {
			for (int cell = 0; cell < cubes.length; cell++) {
				cubes[cell].lowerLevel();
			}
			level--;
		}
	}

	/**
	 * raise every cell one level and count it in the level
	 */
	public void raiseLevel() {
		for (int cell = 0; cell < cubes.length; cell++)
			cubes[cell].raiseLevel();
		level++;
	}

	/**
	 * rotate the piece by 90 degrees in the indicated direction
	 */
	public abstract void rotate(int direction);

	/**
	 * return the vertical height of the current piece
	 * 
	 * @return int
	 */
	public int getHeight() {
		int height = 0;
		for (int cell = 0; cell < cubes.length; cell++) {
			int layers = cubes[cell].getLayers();
			// Height is the largest getLayers() of any cell, and 0 for a piece without cells.
			height = (height < layers) ? layers : height;
		}
		return height;
	}
	
	public Cell[] getCubes() {
		return cubes;
	}
	
	protected void setCubes(Cell[] cubes) {
		this.cubes = cubes;
		keepInBounds();
	}
	
	protected int getLevel() {
		return level;
	}

	private void moveBy(int deltaX, int deltaY) {
		x += deltaX;
		y += deltaY;
		for (int cell = 0; cell < cubes.length; cell++) {
			cubes[cell].move(deltaX, deltaY);
		}
		// Every shift re-checks the bounds, so a move off the board is pulled straight back.
		keepInBounds();
	}

	public void moveLeft() {
		moveBy(-1, 0);
		// Each move is followed by lowerLevel(), which lowers every cell one level when the piece is
		// below level 0.
		lowerLevel();
	}

	public void moveRight() {
		moveBy(1, 0);
		lowerLevel();
	}

	public void moveUp() {
		moveBy(0, -1);
		lowerLevel();
	}

	public void moveDown() {
		moveBy(0, 1);
		lowerLevel();
	}

	public void land() {
		landed = true;
		for (int cell = 0; cell < cubes.length; cell++) {
			cubes[cell].highlight();
		}
	}

}
