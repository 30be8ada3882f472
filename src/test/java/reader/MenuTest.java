/*
 * Drives the menu through the emulator in one reading session, started once for the class with
 * softkeys -6 and -7. select opens the menu with the left softkey and steps down to an entry;
 * choose presses fire on it. Each test ends back on the text, so the next can open the menu again.
 */
package reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import lorleNor.GameScreen;
import lorleNor.MenuBase;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

   @BeforeClass
   public static void startReading() throws Exception {
      Phone.startReading(-6, -7);
   }

   /** Opens the menu from the reading screen and moves down to the entry. */
   static void select(int entry) {
      // Waiting for the laid-out text first means the softkey press reaches the reading screen.
      Phone.waitForText();
      Phone.press(MenuBase.leftSoftkey);
      assertEquals(9, GameScreen.state[0]);
      for (int i = 0; i < entry; i++) {
         Phone.press(Phone.DOWN);
      }
   }

   static void choose(int entry) {
      select(entry);
      Phone.press(Phone.FIRE);
   }

   @Test
   public void continueGoesBackToTheTextWhereItWasLeft() {
      choose(0);
      // Paging down first means an unchanged topLine shows the place was kept rather than reset to
      // 0.
      Phone.press(Phone.RIGHT);
      int top = ScreenPainter.topLine;
      choose(0);
      assertEquals(MainCanvas.STATE_READY, MainCanvas.state);
      assertEquals(top, ScreenPainter.topLine);
   }

   @Test
   public void rotateLaysTheTextOutForTheTurnedWidthAndShowsItTurned() {
      Font font = Phone.font();
      int upright = ScreenPainter.lines.size();
      choose(1);
      Phone.waitForText();
      assertTrue(ScreenPainter.rotated);
      // The turned layout wraps to savedHeight, so it has fewer lines and every line fits that
      // height.
      assertTrue(ScreenPainter.lines.size() < upright);
      for (int i = 0; i < ScreenPainter.lines.size(); i++) {
         assertTrue(font.stringWidth((String)ScreenPainter.lines.elementAt(i)) <= MainCanvas.savedHeight);
      }
      // the turned text reaches the screen
      assertTrue(Phone.pixels(0x000000) > 0);
      choose(1);
      Phone.waitForText();
      assertEquals(false, ScreenPainter.rotated);
      assertEquals(upright, ScreenPainter.lines.size());
   }

   @Test
   public void backlightFlipsAndTheMenuStays() {
      choose(2);
      assertTrue(MainCanvas.backlightOn);
      // Backlight keeps state 9 and the selection, so FIRE alone toggles it back.
      assertEquals(9, GameScreen.state[0]);
      Phone.press(Phone.FIRE);
      assertEquals(false, MainCanvas.backlightOn);
      // Two UPs reach Continue, returning to the text.
      Phone.press(Phone.UP);
      Phone.press(Phone.UP);
      Phone.press(Phone.FIRE);
   }

   @Test
   public void menuKeyKeepsTheKeysOnHashAndStoresNewOnesOnStar() throws Exception {
      choose(3);
      Phone.press(Canvas.KEY_POUND);
      assertEquals(9, GameScreen.state[0]);
      assertEquals(-6, MenuBase.leftSoftkey);
      Phone.press(Phone.FIRE);
      Phone.press(Canvas.KEY_STAR);
      Phone.press(Phone.FIRE);
      // '7' and '9' are each confirmed by the * after them and stored as 4 big-endian bytes, as
      // storeKeys writes them.
      Phone.press('7');
      Phone.press(Canvas.KEY_STAR);
      Phone.press('9');
      Phone.press(Canvas.KEY_STAR);
      assertEquals(9, GameScreen.state[0]);
      assertArrayEquals(new byte[] {0, 0, 0, '7'}, Phone.storedKey(1));
      assertArrayEquals(new byte[] {0, 0, 0, '9'}, Phone.storedKey(2));
      // Three UPs go from MenuKey back to Continue.
      Phone.press(Phone.UP);
      Phone.press(Phone.UP);
      Phone.press(Phone.UP);
      Phone.press(Phone.FIRE);
      assertEquals(MainCanvas.STATE_READY, MainCanvas.state);
   }
}
