/*
 * Checks that choosing Exit ends the MIDlet: the test waits until the emulator no longer runs
 * MobileLibrary.
 */
package reader;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

   @Test
   public void exitEndsTheMidlet() throws Exception {
      Phone.startReading(-6, -7);
      MenuTest.select(4);
      Phone.send(Phone.FIRE);
      Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof MobileLibrary));
   }
}
