/*
 * Starts the MIDlet and checks the title screen: the whole book is in ScreenPainter.text,
 * statusDetail holds its length, and a key press leads to STATE_GAME with state 1.
 */
package reader;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.util.Scanner;

import lorleNor.GameScreen;

import org.junit.Test;

public class StartTest {

   @Test
   public void titleScreenComesUpWithTheBookReadAndAnyKeyLeavesIt() throws Exception {
      Phone.start();
      InputStream book = getClass().getResourceAsStream("/book.txt");
      String text = new Scanner(book, "UTF-8").useDelimiter("\\A").next();
      assertEquals(text, ScreenPainter.text);
      assertEquals(String.valueOf(text.length()), Loader.statusDetail);
      // the large splash placeholder is on the title screen
      assertEquals(96 * 96, Phone.pixels(0x203060));
      Phone.press('5');
      assertEquals(MainCanvas.STATE_GAME, MainCanvas.state);
      assertEquals(1, GameScreen.state[0]);
   }
}
