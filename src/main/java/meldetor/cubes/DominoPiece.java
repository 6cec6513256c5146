/*
 * Builds a two-cube piece and re-lays its cubes when it turns, with the second cube one step along
 * x, one step along y or one level above the first. rotate picks the next layout from the current
 * rotation code and the direction, then rebuilds the cells at the piece's x, y and level through
 * setCubes, which runs keepInBounds.
 */
package meldetor.cubes;

import meldetor.Cell;

public class DominoPiece extends Piece {

	public DominoPiece(int size, int startX, int startY, int startRot) {
		super(createCubes(size, startX, startY, startRot, 0), startX, startY, startRot, size,
				0x00FFFF);
		keepInBounds();
	}
	
	private static Cell[] cubesAlongZ(int size, int x, int y, int level) {
		Cell[] cubes = new Cell[2];
		cubes[0] = new Cell(x, y, level, size, 0x00FFFF);
		cubes[1] = new Cell(x, y, level + 1, size, 0x00FFFF);
		return cubes;
	}

	private static Cell[] cubesAlongX(int size, int x, int y, int level) {
		Cell cubes[] = new Cell[2];
		cubes[0] = new Cell(x, y, level, size, 0x00FFFF);
		cubes[1] = new Cell(x + 1, y, level, size, 0x00FFFF);
		return cubes;
	}

	private static Cell[] cubesAlongY(int size, int x, int y, int level) {
		Cell cubes[] = new Cell[2];
		cubes[0] = new Cell(x, y, level, size, 0x00FFFF);
		cubes[1] = new Cell(x, y + 1, level, size, 0x00FFFF);
		return cubes;
	}
	
	/**
	 * Only codes 1 (along y) and 2 (along x) give flat layouts; 0 and every other code stack the
	 * cubes, e.g. code 5 gives (x, y, level) and (x, y, level + 1).
	 */
	private static Cell[] createCubes(int size, int x, int y, int rotation, int level) {
		Cell[] temp = null;
		if (rotation == 1) {
			temp = cubesAlongY(size, x, y, level);
		} else if (rotation == 2) {
			temp = cubesAlongX(size, x, y, level);
		} else {
			temp = cubesAlongZ(size, x, y, level);
		}
		return temp;
	}

	public void rotate(int direction) {
		switch (direction) {

			case -1 :
			case 1 :
				if (rotation == 1) {
					setCubes( cubesAlongX(size, x, y, getLevel()));
					rotation = 2;
				} else if (rotation == 2) {
					setCubes( cubesAlongY(size, x, y, getLevel()));
					rotation = 1;
				}
				break;

			// 3 and 9 stand an x-lying piece upright and lay an upright one along x; a piece lying
			// along y is left as it is.
			case 3 :
			case 9 :
				if (rotation == 2) {
					setCubes( cubesAlongZ(size, x, y, getLevel()));
					rotation = 0;
				} else if (rotation == 1) {
					;
				} else {
					setCubes( cubesAlongX(size, x, y, getLevel()));
					rotation = 2;
				}
				break;

			case 6 :
			case 12 :
				if (rotation == 1) {
					setCubes( cubesAlongZ(size, x, y, getLevel()));
					rotation = 0;
				} else if (rotation == 2) {
					;
				} else {
					setCubes( cubesAlongY(size, x, y, getLevel()));
					rotation = 1;
				}
				break;

			default :
				break;
		}
		// lowerLevel() runs even when the shape did not change.
		lowerLevel();
	}
}
