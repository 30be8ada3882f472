package reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;

import lorleNor.GameScreen;
import lorleNor.MenuBase;

import org.junit.Test;

public class MenuKeyDialogueTest {

   @Test
   public void chosenKeysAreStoredAndOpenTheMenu() throws Exception {
      Phone.start();
      // a phone that names no platform: the dialogue's first frame paints without an exception
      System.clearProperty("microedition.platform");
      PrintStream err = System.err;
      ByteArrayOutputStream trace = new ByteArrayOutputStream();
      System.setErr(new PrintStream(trace));
      Phone.press('0');
      System.setErr(err);
      assertEquals("", trace.toString());
      Phone.press(Phone.FIRE);
      // the last key pressed is the candidate; '*' confirms it and is never taken itself
      Phone.press('1');
      Phone.press(-21);
      Phone.press(Canvas.KEY_STAR);
      assertEquals(-21, MenuBase.leftSoftkey);
      Phone.press('3');
      assertEquals(MainCanvas.STATE_GAME, MainCanvas.state);
      Phone.press(Canvas.KEY_STAR);
      assertEquals(51, MenuBase.rightSoftkey);
      assertArrayEquals(new byte[] {-1, -1, -1, -21}, Phone.storedKey(1));
      assertArrayEquals(new byte[] {0, 0, 0, 51}, Phone.storedKey(2));
      Phone.waitForText();
      Phone.press(-21);
      assertEquals(MainCanvas.STATE_GAME, MainCanvas.state);
      assertEquals(9, GameScreen.state[0]);
   }
}
