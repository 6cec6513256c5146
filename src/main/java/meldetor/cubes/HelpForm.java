/*
 * Shows a help screen with the stored best score and the key bindings. Back returns to the game
 * canvas and resumes it.
 */
package meldetor.cubes;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class HelpForm extends Form implements CommandListener {
  private Command backCommand = new Command("Back", Command.BACK, 1);
  private int score = 0;

  public HelpForm() {
    super("Score & control keys:");
    // If the load fails, the score shown stays 0.
    try {
      score = Cubes3D.getInstance().loadScore();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The score counts cleared layers, which Well saves as layersDown.
    append(new StringItem(null, "Max Score: " + score 
      + " layers down\n\n"
      + "[Up] - move up\n[Down] - move down\n"
      + "[Right] - move right\n[Left] - move left\n\n"
      + "[1] or [Q] - turn clockwise\n"
      + "[3] or [E] - turn anticlockwise\n"
      + "[2] or [W] - turn up\n[6] or [S] - turn right\n"
      + "[5] or [Enter]-drop\n[4] or [A] - turn left\n"
      + "[8] or [Z] - turn down"));
    addCommand(backCommand);
    setCommandListener(this);
  }

  /**
   * Only the Back command is handled; the canvas is made current before resume is called.
   */
  public void commandAction(Command c, Displayable s) {
    if(c == backCommand) {
      Display.getDisplay(Cubes3D.getInstance()).setCurrent(GameCanvas
        .getInstance());
      GameCanvas.getInstance().resume();
    }
  }
}
