/*
 * Shows the game on a square as large as the screen's shorter side and turns commands and key
 * presses into changes on the board and its current piece. Commands and keys only set flags or
 * move the piece; run, meant for its own thread, reads the flags under the board's lock, resets
 * the board on a restart, and otherwise repaints and waits out the speed setting's delay before
 * the next pass. The static accessors read the most recently built canvas, so a GameCanvas must be
 * constructed before they are called.
 */
package meldetor.cubes;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements CommandListener, Runnable {
	private boolean quitRequested = false;
	private boolean paused = false;
	private boolean gameOver = false;
	private boolean restartRequested = false;
	private boolean animating = true;

	private Command pauseCommand = new Command("Pause", Command.BACK, 1);
	private Command restartCommand = new Command("Restart", Command.SCREEN, 1);
	private Command resumeCommand = new Command("Resume", Command.SCREEN, 1);
	private Command settingsCommand = new Command("Settings", Command.SCREEN, 1);
	private Command helpCommand = new Command("Help", Command.SCREEN, 1);
	private Command exitCommand = new Command("Exit", Command.EXIT, 1);

	private int canvasSize;

	private Well board;
	private static GameCanvas instance;

	public GameCanvas() {
		addCommand(restartCommand);
		addCommand(resumeCommand);
		addCommand(settingsCommand);
		addCommand(exitCommand);
		addCommand(helpCommand);
		addCommand(pauseCommand);
		setCommandListener(this);
		// Smaller of width and height, e.g. 240 by 320 gives 240.
		canvasSize = (getWidth() < getHeight()) ? getWidth() : getHeight();
		board = new Well(canvasSize, 7, this);
		instance = this;
	}
	
	public static GameCanvas getInstance() {
		return instance;
	}
	
	public static Well getBoard() {
		return instance.board;
	}

	public void paint(Graphics g) {
		board.paint(g);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand)
			quit();
		else if (c == pauseCommand) {
			paused = !paused;
		} else if (c == resumeCommand) {
			resume();
		} else if (c == restartCommand) {
			resume();
			// resume() runs first, so a restart also works from a paused or finished game; run()
			// does the reset on its next pass.
			restartRequested = true;
		} else if (c == settingsCommand) {
			Display.getDisplay(Cubes3D.getInstance()).setCurrent(new SettingsForm());
		} else if (c == helpCommand) {
			Display.getDisplay(Cubes3D.getInstance()).setCurrent(new HelpForm());
		}
	}

	public void keyPressed(int keyCode) {
		// While paused every key is ignored, including the CLEAR key that quits.
		if (paused)
			return;
		String s = getKeyName(keyCode).toUpperCase();
		// rotation directions are clock positions (12, 3, 6, 9) or -1 / 1
		if (s.equals("2") || s.equals("W")) {
			board.getCurrentPiece().rotate(12);
			repaint();
		} else if (s.equals("4") || s.equals("A")) {
			board.getCurrentPiece().rotate(9);
			repaint();
		} else if (s.equals("6") || s.equals("S")) {
			board.getCurrentPiece().rotate(3);
			repaint();
		} else if (s.equals("8") || s.equals("Z")) {
			board.getCurrentPiece().rotate(6);
			repaint();
		} else if (s.equals("1") || s.equals("Q")) {
			board.getCurrentPiece().rotate(-1);
			repaint();
		} else if (s.equals("3") || s.equals("E")) {
			board.getCurrentPiece().rotate(1);
			repaint();

			// center button = drop piece
		} else if (s.equals("5") || s.equals("ENTER")) {
			board.dropPiece();
			repaint();
			// -4, -1, -2, -3: device key codes of the arrow keys
		} else if ((keyCode == -4) || s.endsWith("RIGHT")) {
			board.getCurrentPiece().moveRight();
			repaint();
		} else if ((keyCode == -1) || s.endsWith("UP")) {
			board.getCurrentPiece().moveUp();
			repaint();
		} else if ((keyCode == -2) || s.endsWith("DOWN")) {
			board.getCurrentPiece().moveDown();
			repaint();
		} else if ((keyCode == -3) || s.endsWith("LEFT")) {
			board.getCurrentPiece().moveLeft();
			repaint();
		} else if (s.equals("CLEAR")) {
			quit();
		}

	}

	public void quit() {
		quitRequested = true;
	}

	public void setGameOver(boolean gameOver) {
		this.gameOver = gameOver;
		// Pauses in both cases, even setGameOver(false); only resume(), which restart also calls,
		// lifts the pause.
		paused = true;
	}

	public void resume() {
		gameOver = false;
		paused = false;
	}

	public static boolean isGameOver() {
		return instance.gameOver;
	}

	public void run() {
		while (true) {
			try {
				// Each pass holds the board's lock, which board.wait below needs.
				synchronized (board) {
					if (quitRequested) {
						break;
					}
					// A paused pass goes straight back to the top without waiting, so a quit
					// request is still seen while paused.
					if (paused) {
						continue;
					}
					if (restartRequested) {
						board.reset();
						restartRequested = false;
						gameOver = false;
					} else if (animating) {
						repaint();
						int delay = SettingsForm.getSpeedValue();
						// wait gives up the board's lock for up to delay milliseconds so other
						// code locking the board can run; a notify on the board ends it early, and
						// an interrupt lands in the empty catch and the loop goes on.
						board.wait(delay);
					}
				}

			} catch (InterruptedException ex) {
			}
		}
		// exit
		Cubes3D.getInstance().quit();
	}
}
