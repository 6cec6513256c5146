package meldetor.cubes;

import static org.junit.Assert.fail;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import meldetor.Cell;

import org.junit.Before;
import org.junit.BeforeClass;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.device.ui.CommandUI;

/**
 * Test helper: Cubes3D in MicroEmulator's headless host, driven as a player does: commands, keys
 * and paints, each paint of the canvas being one game tick. Test classes that play extend it: they
 * start the MIDlet once and begin each test with the game paused.
 */
public class Phone {
  /** Colour of the pile cells a test sets up; they are highlighted, so each paints one fill. */
  static final String PILE_FILL = "fill ff0000";
  /**
   * Shared by every test of a class, since the MIDlet is started once per class.
   */
  static GameCanvas canvas;
  static Well well;
  /** The picture of the last paint. */
  static BufferedImage screen;

  @BeforeClass
  public static void startGame() throws Exception {
    start();
  }

  /**
   * A paused game lets the test alone move pieces; the loop would otherwise race with it.
   */
  @Before
  public void pauseGame() throws Exception {
    pause();
  }

  static void start() throws InterruptedException {
    // The test's class loader loads the MIDlet, so the static fields the tests read are the ones
    // the game uses.
    Headless.main(new String[] {"--usesystemclassloader", "meldetor.cubes.Cubes3D"});
    canvas = GameCanvas.getInstance();
    well = GameCanvas.getBoard();
    showing(GameCanvas.class);
  }

  /** Waits until the phone shows a screen of this kind, since the host sets screens later. */
  static Displayable showing(Class kind) throws InterruptedException {
    // Up to 500 checks 10 ms apart, about five seconds.
    for (int k = 0; k < 500; k++) {
      Displayable current = Cubes3D.getDisplay().getCurrent();
      if (kind.isInstance(current)) {
        return current;
      }
      Thread.sleep(10);
    }
    fail("not shown: " + kind.getName());
    return null;
  }

  /** Chooses a command of the current screen by its label, as the soft keys do. */
  static void command(String label) {
    DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
    for (Enumeration e = display.getCurrentUI().getCommandsUI().elements(); e.hasMoreElements();) {
      Command c = ((CommandUI) e.nextElement()).getCommand();
      // The first command with this label is chosen.
      if (c.getLabel().equals(label)) {
        display.commandAction(c, display.getCurrent());
        return;
      }
    }
    fail("no command " + label);
  }

  static void press(int keyCode) {
    canvas.keyPressed(keyCode);
  }

  /** Pauses the game and waits out a tick the loop asked for, so the test alone moves the game. */
  static void pause() throws InterruptedException {
    showing(GameCanvas.class);
    command("Resume");
    command("Pause");
    // Taking the well's lock waits for any thread holding it to let go; serviceRepaints then
    // finishes a repaint already asked for before the test paints.
    synchronized (well) {
    }
    canvas.serviceRepaints();
  }

  /** Waits until the condition holds, for five seconds at most. */
  static void await(String what, Condition condition) throws InterruptedException {
    for (int k = 0; k < 500 && !condition.holds(); k++) {
      Thread.sleep(10);
    }
    // Checks once more after the last sleep, so a condition that comes true at the very end still
    // passes.
    if (!condition.holds()) {
      fail(what);
    }
  }

  interface Condition {
    boolean holds();
  }

  /** One game tick; returns the strings drawn and the colours filled, a line each. */
  static String tick() {
    return paint(null);
  }

  /** Paints the canvas, or only the well given, and keeps the picture. */
  static String paint(Well other) {
    final StringBuffer drawn = new StringBuffer();
    // A new image for each paint, so screen holds only this paint.
    J2SEMutableImage image = new J2SEMutableImage(canvas.getWidth(), canvas.getHeight());
    J2SEDisplayGraphics g = new J2SEDisplayGraphics((Graphics2D) image.getImage().getGraphics(),
                                                    image) {
      public void drawString(String s, int x, int y, int anchor) {
        drawn.append(s).append('\n');
        super.drawString(s, x, y, anchor);
      }

      public void fillRect(int x, int y, int width, int height) {
        // The colour is written in hex without leading zeros; red is "fill ff0000".
        drawn.append("fill ").append(Integer.toHexString(getColor())).append('\n');
        super.fillRect(x, y, width, height);
      }
    };
    if (other == null) {
      canvas.paint(g);
    } else {
      other.paintWell(g);
    }
    screen = (BufferedImage) image.getImage();
    return drawn.toString();
  }

  static int count(String drawn, String line) {
    int result = 0;
    // The newline keeps a line from matching the start of a longer line.
    for (int at = drawn.indexOf(line + "\n"); at >= 0; at = drawn.indexOf(line + "\n", at + 1)) {
      result++;
    }
    return result;
  }

  static int layers(String drawn) {
    Matcher m = Pattern.compile("Layers: (\\d+)").matcher(drawn);
    if (!m.find()) {
      fail("no layer count in " + drawn);
    }
    return Integer.parseInt(m.group(1));
  }

  /** Starts new pieces until one is of the kind asked for; this also empties the well. */
  static Piece spawn(Class kind) {
    for (int k = 0; k < 1000; k++) {
      // Each reset empties the well, so the piece returned falls into an empty well.
      well.reset();
      if (kind.isInstance(well.getCurrentPiece())) {
        return well.getCurrentPiece();
      }
    }
    fail("no " + kind.getName() + " in 1000 pieces");
    return null;
  }

  /** Adds a cell to the pile directly, where random play would take too long to build it. */
  static Cell pile(int x, int y, int depth) throws Exception {
    // The pile is a private field, reached by reflection.
    Field blocks = Well.class.getDeclaredField("blocks");
    blocks.setAccessible(true);
    int size = Math.min(canvas.getWidth(), canvas.getHeight());
    Cell cell = new Cell(x, y, depth, size, 0xff0000);
    // Highlighted like a landed cell, so that each one paints exactly one PILE_FILL line.
    cell.highlight();
    ((Vector) blocks.get(well)).addElement(cell);
    return cell;
  }

  static void layer(int depth) throws Exception {
    // The 16 cells cover the 4 by 4 floor at one depth; for example, k = 5 gives (1, 1).
    for (int k = 0; k < 16; k++) {
      pile(k % 4, k / 4, depth);
    }
  }
}
