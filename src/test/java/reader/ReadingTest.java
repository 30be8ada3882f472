/*
 * Checks the reading screen in one session started with softkeys -6 and -7: the notice until the
 * menu has been used, scrolling within bounds, and word wrapping of the book and of small samples.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Font;

import lorleNor.TextRenderer;

import org.junit.BeforeClass;
import org.junit.Test;

public class ReadingTest {

   @BeforeClass
   public static void startReading() throws Exception {
      Phone.startReading(-6, -7);
   }

   @Test
   public void noticeUntilTheMenuKeyThenTheTextMovesWithinItsBounds() {
      assertTrue(ScreenPainter.noticeVisible);
      Phone.press(Phone.LEFT_SOFTKEY);
      Phone.press(Phone.FIRE);
      assertEquals(false, ScreenPainter.noticeVisible);
      assertEquals(MainCanvas.STATE_READY, MainCanvas.state);
      // ScreenPainter's lines per screen, without its floor of 1.
      int perScreen = MainCanvas.screenHeight / Phone.font().getHeight();
      Phone.press(Phone.DOWN);
      assertEquals(1, ScreenPainter.topLine);
      Phone.press(Phone.UP);
      // The second UP would make topLine -1 and is clamped to 0.
      Phone.press(Phone.UP);
      assertEquals(0, ScreenPainter.topLine);
      Phone.press(Phone.RIGHT);
      assertEquals(perScreen, ScreenPainter.topLine);
      // More pages than the text has, so topLine stops at the last full screen.
      for (int i = 0; i < ScreenPainter.lines.size() / perScreen + 1; i++) {
         Phone.press(Phone.RIGHT);
      }
      int last = ScreenPainter.lines.size() - perScreen;
      assertEquals(last, ScreenPainter.topLine);
      Phone.press(Phone.LEFT);
      assertEquals(last - perScreen, ScreenPainter.topLine);
   }

   @Test
   public void textIsWrappedToTheReadingWidth() {
      Font font = Phone.font();
      for (int i = 0; i < ScreenPainter.lines.size(); i++) {
         assertTrue(font.stringWidth((String)ScreenPainter.lines.elementAt(i)) <= MainCanvas.savedWidth);
      }
      int width = font.stringWidth("one two");
      // The width fits "one two" but not with " three" added, so "three" starts a new line.
      assertEquals(Arrays.asList("one two", "three"), TextRenderer.wrap("one two three", font, width));
      // Each \r or \n ends a line, and two \n in a row leave an empty line.
      assertEquals(Arrays.asList("one", "two", "", "three"), TextRenderer.wrap("one\rtwo\n\nthree", font, width));
      // a word wider than the width is cut where it no longer fits
      String word = "abcdefghijklmnopqrstuvwxyz";
      StringBuilder joined = new StringBuilder();
      for (Object line : TextRenderer.wrap(word, font, width)) {
         assertTrue(font.stringWidth((String)line) <= width);
         joined.append(line);
      }
      // The pieces join back into the word, so cutting loses no letters.
      assertEquals(word, joined.toString());
   }
}
