/*
 * Builds a three-cube piece as a 2-by-2 square in one plane with one corner empty, and re-lays its
 * cubes when it turns. Twelve builders cover three planes (codes 0 to 3 upright in column x, 4 to
 * 7 flat on one level, 8 to 11 upright in row y), each with four choices of empty corner. rotate
 * looks up the next code from the current code and the direction, rebuilds the cells at the
 * piece's x, y and level through setCubes, which runs keepInBounds, and then stores the new code.
 */
package meldetor.cubes;

import meldetor.Cell;

public class TriCubePiece extends Piece {

	/**
	 * The cells are first built at level 0; keepInBounds then moves the piece back onto the board
	 * if any cell lies outside.
	 */
	public TriCubePiece(int size, int startX, int startY, int startRot) {
		super(createCubes(size, startX, startY, startRot, 0), startX, startY, startRot, size,
				0xFFFFFF);
		keepInBounds();
	}

	/**
	 * Upright in column x: the square spans y..y+1 and level..level+1; here the corner at y+1,
	 * level+1 is empty.
	 */
	private static Cell[] orientation0(int size, int x, int y, int level) {
		Cell cubes[] = new Cell[3];
		cubes[0] = new Cell(x, y, level, size, 0xFFFFFF);
		cubes[1] = new Cell(x, y, level + 1, size, 0xFFFFFF);
		cubes[2] = new Cell(x, y + 1, level, size, 0xFFFFFF);
		return cubes;
	}

	/**
	 * Same square as orientation0, with the corner at y+1, level empty.
	 */
	private static Cell[] orientation1(int size, int x, int y, int level) {
		Cell cubes[] = new Cell[3];
		cubes[0] = new Cell(x, y, level, size, 0xFFFFFF);
		cubes[1] = new Cell(x, y, level + 1, size, 0xFFFFFF);
		cubes[2] = new Cell(x, y + 1, level + 1, size, 0xFFFFFF);
		return cubes;
	}

	/**
	 * Same square, with the corner at y, level empty.
	 */
	private static Cell[] orientation2(int size, int x, int y, int level) {
		Cell cubes[] = new Cell[3];
		cubes[0] = new Cell(x, y, level + 1, size, 0xFFFFFF);
		cubes[1] = new Cell(x, y + 1, level + 1, size, 0xFFFFFF);
		cubes[2] = new Cell(x, y + 1, level, size, 0xFFFFFF);
		return cubes;
	}

	/**
	 * Same square, with the corner at y, level+1 empty.
	 */
	private static Cell[] orientation3(int size, int x, int y, int level) {
		Cell cubes[] = new Cell[3];
		cubes[0] = new Cell(x, y, level, size, 0xFFFFFF);
		cubes[1] = new Cell(x, y + 1, level, size, 0xFFFFFF);
		cubes[2] = new Cell(x, y + 1, level + 1, size, 0xFFFFFF);
		return cubes;
	}

	/**
	 * Flat on one level: the square spans x..x+1 and y..y+1; here the corner at x+1, y+1 is empty.
	 */
	private static Cell[] orientation4(int size, int x, int y, int level) {
		Cell cubes[] = new Cell[3];
		cubes[0] = new Cell(x, y, level, size, 0xFFFFFF);
		cubes[1] = new Cell(x + 1, y, level, size, 0xFFFFFF);
		cubes[2] = new Cell(x, y + 1, level, size, 0xFFFFFF);
		return cubes;
	}

	/**
	 * Same square, with the corner at x, y+1 empty.
	 */
	private static Cell[] orientation5(int size, int x, int y, int level) {
		Cell cubes[] = new Cell[3];
		cubes[0] = new Cell(x, y, level, size, 0xFFFFFF);
		cubes[1] = new Cell(x + 1, y, level, size, 0xFFFFFF);
		cubes[2] = new Cell(x + 1, y + 1, level, size, 0xFFFFFF);
		return cubes;
	}

	/**
	 * Same square, with the corner at x, y empty.
	 */
	private static Cell[] orientation6(int size, int x, int y, int level) {
		Cell cubes[] = new Cell[3];
		cubes[0] = new Cell(x + 1, y, level, size, 0xFFFFFF);
		cubes[1] = new Cell(x, y + 1, level, size, 0xFFFFFF);
		cubes[2] = new Cell(x + 1, y + 1, level, size, 0xFFFFFF);
		return cubes;
	}

	/**
	 * Same square, with the corner at x+1, y empty.
	 */
	private static Cell[] orientation7(int size, int x, int y, int level) {
		Cell cubes[] = new Cell[3];
		cubes[0] = new Cell(x, y, level, size, 0xFFFFFF);
		cubes[1] = new Cell(x, y + 1, level, size, 0xFFFFFF);
		cubes[2] = new Cell(x + 1, y + 1, level, size, 0xFFFFFF);
		return cubes;
	}

	/**
	 * Upright in row y: the square spans x..x+1 and level..level+1; here the corner at x+1, level
	 * is empty.
	 */
	private static Cell[] orientation8(int size, int x, int y, int level) {
		Cell cubes[] = new Cell[3];
		cubes[0] = new Cell(x, y, level, size, 0xFFFFFF);
		cubes[1] = new Cell(x, y, level + 1, size, 0xFFFFFF);
		cubes[2] = new Cell(x + 1, y, level + 1, size, 0xFFFFFF);
		return cubes;
	}

	/**
	 * Same square, with the corner at x, level empty.
	 */
	private static Cell[] orientation9(int size, int x, int y, int level) {
		Cell cubes[] = new Cell[3];
		cubes[0] = new Cell(x, y, level + 1, size, 0xFFFFFF);
		cubes[1] = new Cell(x + 1, y, level + 1, size, 0xFFFFFF);
		cubes[2] = new Cell(x + 1, y, level, size, 0xFFFFFF);
		return cubes;
	}

	/**
	 * Same square, with the corner at x, level+1 empty.
	 */
	private static Cell[] orientation10(int size, int x, int y, int level) {
		Cell cubes[] = new Cell[3];
		cubes[0] = new Cell(x, y, level, size, 0xFFFFFF);
		cubes[1] = new Cell(x + 1, y, level, size, 0xFFFFFF);
		cubes[2] = new Cell(x + 1, y, level + 1, size, 0xFFFFFF);
		return cubes;
	}

	/**
	 * Same square, with the corner at x+1, level+1 empty.
	 */
	private static Cell[] orientation11(int size, int x, int y, int level) {
		Cell cubes[] = new Cell[3];
		cubes[0] = new Cell(x, y, level, size, 0xFFFFFF);
		cubes[1] = new Cell(x, y, level + 1, size, 0xFFFFFF);
		cubes[2] = new Cell(x + 1, y, level, size, 0xFFFFFF);
		return cubes;
	}
	
	/**
	 * Codes 1 to 7 pick their own builder; 0 and every other value, including 8 to 11, build
	 * orientation0 at the level passed in.
	 */
	private static Cell[] createCubes(int size, int x, int y, int rotation, int level) {
		return (rotation == 1) ? orientation1(size, x, y, level)
				: (rotation == 2) ? orientation2(size, x, y, level)
						: (rotation == 3) ? orientation3(size, x, y, level)
								: (rotation == 4) ? orientation4(size, x, y, level)
										: (rotation == 5) ? orientation5(size, x, y, level)
												: (rotation == 6) ? orientation6(size, x, y,
														level)
														: (rotation == 7) ? orientation7(size, x, y,
																level)
																: orientation0(size, x, y,
																		level);
	}

	/**
	 * direction is a clock position (12, 3, 6, 9) or -1 / 1; other values leave the shape as it is
	 * but still run lowerLevel().
	 */
	public void rotate(int direction) {
		// Each direction moves the twelve codes along three cycles of four, and opposite
		// directions (-1 and 1, 3 and 9, 6 and 12) undo each other, e.g. 12 takes 0→1→2→3→0 and 6
		// takes 3→2→1→0→3. In each direction one cycle stays within a single plane, while the
		// other two alternate between the two remaining planes.
		switch (direction) {

			// Cycles 1→8→2→9→1, 0→11→3→10→0 and 4→7→6→5→4, the last staying flat on its level.
			case -1 :
				if (rotation == 1) {
					// E.g. code 1 at x=2, y=1, level 0 becomes code 8 with cells (2,1,0), (2,1,1)
					// and (3,1,1) before keepInBounds.
					setCubes(orientation8(size, x, y, getLevel()));
					rotation = 8;
				} else if (rotation == 2) {
					setCubes(orientation9(size, x, y, getLevel()));
					rotation = 9;
				} else if (rotation == 3) {
					setCubes(orientation10(size, x, y, getLevel()));
					rotation = 10;
				} else if (rotation == 4) {
					setCubes(orientation7(size, x, y, getLevel()));
					rotation = 7;
				} else if (rotation == 5) {
					setCubes(orientation4(size, x, y, getLevel()));
					rotation = 4;
				} else if (rotation == 7) {
					setCubes(orientation6(size, x, y, getLevel()));
					rotation = 6;
				} else if (rotation == 6) {
					setCubes(orientation5(size, x, y, getLevel()));
					rotation = 5;
				} else if (rotation == 8) {
					setCubes(orientation2(size, x, y, getLevel()));
					rotation = 2;
				} else if (rotation == 9) {
					setCubes(orientation1(size, x, y, getLevel()));
					rotation = 1;
				} else if (rotation == 10) {
					setCubes(orientation0(size, x, y, getLevel()));
					rotation = 0;
				} else if (rotation == 11) {
					setCubes(orientation3(size, x, y, getLevel()));
					rotation = 3;
				} else {
					// Reached for code 0 and for any code outside 1 to 11, which every case here
					// handles like 0.
					setCubes(orientation11(size, x, y, getLevel()));
					rotation = 11;
				}
				break;

			// Reverse of -1: cycles 1→9→2→8→1, 0→10→3→11→0 and 4→5→6→7→4.
			case 1 :
				if (rotation == 1) {
					setCubes(orientation9(size, x, y, getLevel()));
					rotation = 9;
				} else if (rotation == 2) {
					setCubes(orientation8(size, x, y, getLevel()));
					rotation = 8;
				} else if (rotation == 3) {
					setCubes(orientation11(size, x, y, getLevel()));
					rotation = 11;
				} else if (rotation == 4) {
					setCubes(orientation5(size, x, y, getLevel()));
					rotation = 5;
				} else if (rotation == 5) {
					setCubes(orientation6(size, x, y, getLevel()));
					rotation = 6;
				} else if (rotation == 7) {
					setCubes(orientation4(size, x, y, getLevel()));
					rotation = 4;
				} else if (rotation == 6) {
					setCubes(orientation7(size, x, y, getLevel()));
					rotation = 7;
				} else if (rotation == 8) {
					setCubes(orientation1(size, x, y, getLevel()));
					rotation = 1;
				} else if (rotation == 9) {
					setCubes(orientation2(size, x, y, getLevel()));
					rotation = 2;
				} else if (rotation == 10) {
					setCubes(orientation3(size, x, y, getLevel()));
					rotation = 3;
				} else if (rotation == 11) {
					setCubes(orientation0(size, x, y, getLevel()));
					rotation = 0;
				} else {
					setCubes(orientation10(size, x, y, getLevel()));
					rotation = 10;
				}
				break;

			// Cycles 0→5→1→4→0, 2→7→3→6→2 and 8→11→10→9→8, the last staying upright in row y.
			case 3 :
				if (rotation == 1) {
					setCubes(orientation4(size, x, y, getLevel()));
					rotation = 4;
				} else if (rotation == 2) {
					setCubes(orientation7(size, x, y, getLevel()));
					rotation = 7;
				} else if (rotation == 3) {
					setCubes(orientation6(size, x, y, getLevel()));
					rotation = 6;
				} else if (rotation == 4) {
					setCubes(orientation0(size, x, y, getLevel()));
					rotation = 0;
				} else if (rotation == 5) {
					setCubes(orientation1(size, x, y, getLevel()));
					rotation = 1;
				} else if (rotation == 6) {
					setCubes(orientation2(size, x, y, getLevel()));
					rotation = 2;
				} else if (rotation == 7) {
					setCubes(orientation3(size, x, y, getLevel()));
					rotation = 3;
				} else if (rotation == 8) {
					setCubes(orientation11(size, x, y, getLevel()));
					rotation = 11;
				} else if (rotation == 9) {
					setCubes(orientation8(size, x, y, getLevel()));
					rotation = 8;
				} else if (rotation == 10) {
					setCubes(orientation9(size, x, y, getLevel()));
					rotation = 9;
				} else if (rotation == 11) {
					setCubes(orientation10(size, x, y, getLevel()));
					rotation = 10;
				} else {
					setCubes(orientation5(size, x, y, getLevel()));
					rotation = 5;
				}
				break;

			// Reverse of 12: cycles 0→3→2→1→0, which stays in column x, 4→11→7→8→4 and 5→10→6→9→5.
			case 6 :
				if (rotation == 1) {
					setCubes(orientation0(size, x, y, getLevel()));
					rotation = 0;
				} else if (rotation == 2) {
					setCubes(orientation1(size, x, y, getLevel()));
					rotation = 1;
				} else if (rotation == 3) {
					setCubes(orientation2(size, x, y, getLevel()));
					rotation = 2;
				} else if (rotation == 4) {
					setCubes(orientation11(size, x, y, getLevel()));
					rotation = 11;
				} else if (rotation == 5) {
					setCubes(orientation10(size, x, y, getLevel()));
					rotation = 10;
				} else if (rotation == 6) {
					setCubes(orientation9(size, x, y, getLevel()));
					rotation = 9;
				} else if (rotation == 7) {
					setCubes(orientation8(size, x, y, getLevel()));
					rotation = 8;
				} else if (rotation == 8) {
					setCubes(orientation4(size, x, y, getLevel()));
					rotation = 4;
				} else if (rotation == 9) {
					setCubes(orientation5(size, x, y, getLevel()));
					rotation = 5;
				} else if (rotation == 10) {
					setCubes(orientation6(size, x, y, getLevel()));
					rotation = 6;
				} else if (rotation == 11) {
					setCubes(orientation7(size, x, y, getLevel()));
					rotation = 7;
				} else {
					setCubes(orientation3(size, x, y, getLevel()));
					rotation = 3;
				}
				break;

			// Reverse of 3: cycles 0→4→1→5→0, 2→6→3→7→2 and 8→9→10→11→8.
			case 9 :
				if (rotation == 1) {
					setCubes(orientation5(size, x, y, getLevel()));
					rotation = 5;
				} else if (rotation == 2) {
					setCubes(orientation6(size, x, y, getLevel()));
					rotation = 6;
				} else if (rotation == 3) {
					setCubes(orientation7(size, x, y, getLevel()));
					rotation = 7;
				} else if (rotation == 4) {
					setCubes(orientation1(size, x, y, getLevel()));
					rotation = 1;
				} else if (rotation == 5) {
					setCubes(orientation0(size, x, y, getLevel()));
					rotation = 0;
				} else if (rotation == 6) {
					setCubes(orientation3(size, x, y, getLevel()));
					rotation = 3;
				} else if (rotation == 7) {
					setCubes(orientation2(size, x, y, getLevel()));
					rotation = 2;
				} else if (rotation == 8) {
					setCubes(orientation9(size, x, y, getLevel()));
					rotation = 9;
				} else if (rotation == 9) {
					setCubes(orientation10(size, x, y, getLevel()));
					rotation = 10;
				} else if (rotation == 10) {
					setCubes(orientation11(size, x, y, getLevel()));
					rotation = 11;
				} else if (rotation == 11) {
					setCubes(orientation8(size, x, y, getLevel()));
					rotation = 8;
				} else {
					setCubes(orientation4(size, x, y, getLevel()));
					rotation = 4;
				}
				break;

			// Cycles 0→1→2→3→0, which stays in column x, 4→8→7→11→4 and 5→9→6→10→5.
			case 12 :
				if (rotation == 1) {
					setCubes(orientation2(size, x, y, getLevel()));
					rotation = 2;
				} else if (rotation == 2) {
					setCubes(orientation3(size, x, y, getLevel()));
					rotation = 3;
				} else if (rotation == 3) {
					setCubes(orientation0(size, x, y, getLevel()));
					rotation = 0;
				} else if (rotation == 4) {
					setCubes(orientation8(size, x, y, getLevel()));
					rotation = 8;
				} else if (rotation == 5) {
					setCubes(orientation9(size, x, y, getLevel()));
					rotation = 9;
				} else if (rotation == 6) {
					setCubes(orientation10(size, x, y, getLevel()));
					rotation = 10;
				} else if (rotation == 7) {
					setCubes(orientation11(size, x, y, getLevel()));
					rotation = 11;
				} else if (rotation == 8) {
					setCubes(orientation7(size, x, y, getLevel()));
					rotation = 7;
				} else if (rotation == 9) {
					setCubes(orientation6(size, x, y, getLevel()));
					rotation = 6;
				} else if (rotation == 10) {
					setCubes(orientation5(size, x, y, getLevel()));
					rotation = 5;
				} else if (rotation == 11) {
					setCubes(orientation4(size, x, y, getLevel()));
					rotation = 4;
				} else {
					setCubes(orientation1(size, x, y, getLevel()));
					rotation = 1;
				}
				break;

			default :
				break;
		}
		// As in the moves, every rotation ends with lowerLevel(), which lowers the cells one
		// level when the piece is below level 0.
		lowerLevel();
	}
}
