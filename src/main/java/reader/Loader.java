/*
 * Runs one of two jobs, chosen by the static mode the constructor sets: preload reads /book.txt as
 * UTF-8 into ScreenPainter.text, the other wraps that text into ScreenPainter.lines and marks the
 * content loaded. finished turns true only when the job ends without an exception; otherwise
 * status holds the exception's text.
 */
package reader;

import java.io.InputStreamReader;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import lorleNor.TextRenderer;

/**
 * Background work behind the preload screen (reading /book.txt) and the loading splash (laying the
 * text out in lines for the reading width).
 */
public final class Loader implements Runnable {
   static int preloadMode = 0;
   static int mainMode = 1;
   static int mode = preloadMode;
   static boolean finished = false;
   static String status = "";
   static String statusDetail = "";
   Font font;

   Loader(Graphics graphics, int mode) {
      Loader.mode = mode;
      finished = false;
      // The wrap width is measured with the font graphics held when this Loader was made.
      this.font = graphics.getFont();
   }

   public void run() {
      try {
         if (mode == preloadMode) {
            status = "chk";
            InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream("/book.txt"), "UTF-8");
            StringBuffer text = new StringBuffer();
            char[] buffer = new char[256];
            int count;
            while ((count = reader.read(buffer)) != -1) {
               text.append(buffer, 0, count);
               // statusDetail counts the characters read so far.
               statusDetail = String.valueOf(text.length());
            }

            reader.close();
            ScreenPainter.text = text.toString();
         } else {
            status = "layout";
            // When rotated, the saved height is the line width.
            ScreenPainter.lines = TextRenderer.wrap(ScreenPainter.text, font, ScreenPainter.rotated ? MainCanvas.savedHeight : MainCanvas.savedWidth);
            ScreenPainter.contentLoaded = true;
         }

         finished = true;
      } catch (Exception e) {
         status = e.toString();
      }
   }
}
