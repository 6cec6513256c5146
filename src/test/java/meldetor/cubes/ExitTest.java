/*
 * Starts its own game and checks that the Exit command stops the loop thread within five seconds
 * and makes the emulator drop the game as its current MIDlet.
 */
package meldetor.cubes;

import static meldetor.cubes.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
  @Test
  public void exitEndsTheLoopAndDestroysTheMidlet() throws Exception {
    start();
    Thread loop = Cubes3D.getInstance().thread;
    command("Exit");
    loop.join(5000);
    assertFalse(loop.isAlive());
    assertNotSame(Cubes3D.getInstance(), MIDletBridge.getCurrentMIDlet());
  }
}
