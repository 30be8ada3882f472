/*
 * Stores -21 and 51 before leaving the title screen, then checks both become the softkeys and that
 * pressing 51 opens the menu, state 9, at once.
 */
package reader;

import static org.junit.Assert.assertEquals;

import lorleNor.GameScreen;
import lorleNor.MenuBase;

import org.junit.Test;

public class StoredKeysTest {

   @Test
   public void storedKeysAreLoadedAndTheDialogueIsSkipped() throws Exception {
      Phone.startReading(-21, 51);
      assertEquals(-21, MenuBase.leftSoftkey);
      assertEquals(51, MenuBase.rightSoftkey);
      Phone.press(51);
      assertEquals(MainCanvas.STATE_GAME, MainCanvas.state);
      assertEquals(9, GameScreen.state[0]);
   }
}
