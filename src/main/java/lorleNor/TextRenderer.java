package lorleNor;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Word wrapping, shared by the lorleNor screens and the reader's Loader.
 */
public final class TextRenderer {

   /**
    * Draws the text wrapped to width from y down, centred in the width or from x, and returns the
    * y under the last line.
    */
   public static int drawWrapped(String text, int x, int y, int width, boolean centred, Graphics graphics, Font font, int color) {
      graphics.setColor(color);
      graphics.setFont(font);
      Vector lines = wrap(text, font, width);
      for (int i = 0; i < lines.size(); i++) {
         if (centred) {
            graphics.drawString((String)lines.elementAt(i), x + width / 2, y, Graphics.TOP | Graphics.HCENTER);
         } else {
            graphics.drawString((String)lines.elementAt(i), x, y, Graphics.TOP | Graphics.LEFT);
         }

         y += font.getHeight();
      }

      return y;
   }

   /**
    * Breaks the text at spaces into lines no wider than width, and starts a new line at '\r' or
    * '\n'. A word wider than width is cut where it no longer fits.
    */
   public static Vector wrap(String text, Font font, int width) {
      Vector lines = new Vector();
      String line = "";
      int start = 0;
      for (int i = 0; i <= text.length(); i++) {
         char c = i < text.length() ? text.charAt(i) : '\n';
         if (c != ' ' && c != '\r' && c != '\n') {
            continue;
         }

         String word = text.substring(start, i);
         start = i + 1;
         String joined = line.length() == 0 ? word : line + " " + word;
         if (font.stringWidth(joined) <= width) {
            line = joined;
         } else {
            if (line.length() > 0) {
               lines.addElement(line);
            }

            while (word.length() > 1 && font.stringWidth(word) > width) {
               int cut = word.length() - 1;
               while (cut > 1 && font.stringWidth(word.substring(0, cut)) > width) {
                  cut--;
               }

               lines.addElement(word.substring(0, cut));
               word = word.substring(cut);
            }

            line = word;
         }

         if (c != ' ') {
            lines.addElement(line);
            line = "";
         }
      }

      return lines;
   }
}
