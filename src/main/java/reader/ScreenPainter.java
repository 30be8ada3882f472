package reader;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The reading screen: the text's lines from the top line down.
 */
public final class ScreenPainter {
   static int backgroundColor = 0xFFFFFF;
   static int foregroundColor = 0x000000;
   public static boolean contentLoaded = false;
   static boolean noticeVisible = true;
   public static boolean rotated = false;
   static String text = "";
   static Vector lines = new Vector();
   static int topLine = 0;

   /**
    * Takes MainCanvas's direction flags (up/down one line, left/right one screen) and draws the
    * lines that fit above MainCanvas.screenHeight with graphics's font.
    */
   static void paint(Graphics graphics) {
      int lineHeight = graphics.getFont().getHeight();
      int perScreen = Math.max(1, MainCanvas.screenHeight / lineHeight);
      if (MainCanvas.upPressed) {
         MainCanvas.upPressed = false;
         topLine--;
      }

      if (MainCanvas.downPressed) {
         MainCanvas.downPressed = false;
         topLine++;
      }

      if (MainCanvas.leftPressed) {
         MainCanvas.leftPressed = false;
         topLine -= perScreen;
      }

      if (MainCanvas.rightPressed) {
         MainCanvas.rightPressed = false;
         topLine += perScreen;
      }

      topLine = Math.max(0, Math.min(topLine, lines.size() - perScreen));
      for (int i = topLine, y = 0; i < lines.size() && y < MainCanvas.screenHeight; i++, y += lineHeight) {
         graphics.drawString((String)lines.elementAt(i), 0, y, Graphics.TOP | Graphics.LEFT);
      }
   }
}
