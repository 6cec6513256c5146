/*
 * Holds the sound, speed and depth settings on a form whose last built instance is kept in a
 * static field, so the game can query it through static methods. When no form exists yet, those
 * methods fall back to the stored speed index, sound on, and the board's current depth. Building
 * the form clears the canvas's game-over flag, and Back copies the sound choice into Cubes3D and
 * resumes the canvas.
 */
package meldetor.cubes;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

public class SettingsForm extends Form implements CommandListener {
  private static SettingsForm instance;
  private Command backCommand = new Command("Back", Command.BACK, 1);
  private static int speed = 0;
  private Gauge depthGauge;
  private Gauge speedGauge;
  /**
   * Indexed by the speed gauge from 0 to 9, falling by 100 from 1000 at index 0 to 100 at index 9.
   */
  private static int[] speedValues = {1000, 900, 800, 700, 600, 500, 400, 300,
                                      200, 100};
  private static String[] soundOptions = {"On", "Off"};
  private ChoiceGroup soundChoice;

  public SettingsForm() {
    super("Settings");
    depthGauge = new Gauge("Depth", true, 8, GameCanvas.getBoard()
                                             .getDepthLevel());
    speedGauge = new Gauge("Speed", true, 9, speed);
    instance = this;
    GameCanvas.getInstance().setGameOver(false);
    append(soundChoice = new ChoiceGroup("Sound",
                                         ChoiceGroup.EXCLUSIVE,
                                         soundOptions,
                                         null));
    soundChoice.setSelectedIndex(Cubes3D.soundEnabled ? 0 : 1, true);
    append(speedGauge);
    append(depthGauge);
    speedGauge.setValue(speed);
    addCommand(backCommand);
    setCommandListener(this);
  }

  public static int getSpeed() {
    return speed;
  }

  public static boolean isSoundOn() {
    boolean result = true;
    if(instance != null)
      result = (instance.soundChoice.getSelectedIndex() == 0);
    return result;
  }

  public static void increaseSpeed() {
    speed++;
    // Clamps at the last index, 9, and mirrors the value onto the gauge if the form exists.
    speed = speed >= speedValues.length ? speedValues.length - 1 : speed;
    if(instance != null) instance.speedGauge.setValue(speed);
  }

  /**
   * Reads the gauge back into speed first, so a gauge at 3 returns 700.
   */
  public static int getSpeedValue() {
    if(instance != null)
      speed = instance.speedGauge.getValue();
    return speedValues[speed];
  }

  /**
   * A changed depth resets the board before the new value is returned for the caller to use.
   */
  public static int applyDepth() {
    int result = GameCanvas.getBoard().getDepthLevel();
    if(instance != null) {
      result = instance.depthGauge.getValue();
      if(result != GameCanvas.getBoard().getDepthLevel()) {
        GameCanvas.getBoard().reset();
      }
    }
    return result;
  }

  public void commandAction(Command c, Displayable s) {
    if(c == backCommand) {
      Display.getDisplay(Cubes3D.getInstance()).setCurrent(GameCanvas
        .getInstance());
      Cubes3D.soundEnabled = isSoundOn();
      GameCanvas.getInstance().resume();
    } else {
      System.out.println("!!! c=" + c);
    }
  }
}
