package lorleNor;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One entry of an ItemList: a text wrapped to the list's width.
 */
public final class TextItem {
   Font font;
   String text;
   int textColor;
   int backgroundColor;
   int borderColor;
   int shadowColor;

   public TextItem(Font font, String text) {
      this.font = font;
      this.text = text;
   }

   public void setColors(int textColor, int backgroundColor, int borderColor, int shadowColor) {
      this.textColor = textColor;
      this.backgroundColor = backgroundColor;
      this.borderColor = borderColor;
      this.shadowColor = shadowColor;
   }

   /**
    * Draws the item at (x, y) in the given width and returns the y under it.
    */
   int paint(Graphics graphics, int x, int y, int width) {
      int height = TextRenderer.wrap(text, font, width - 4).size() * font.getHeight() + 4;
      graphics.setColor(backgroundColor);
      graphics.fillRect(x, y, width, height);
      graphics.setColor(borderColor);
      graphics.drawRect(x, y, width - 1, height - 1);
      TextRenderer.drawWrapped(text, x + 3, y + 3, width - 4, true, graphics, font, shadowColor);
      TextRenderer.drawWrapped(text, x + 2, y + 2, width - 4, true, graphics, font, textColor);
      return y + height;
   }
}
