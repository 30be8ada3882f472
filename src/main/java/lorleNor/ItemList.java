/*
 * Paints a framed list: a shadow offset 2 pixels right and down, the background over it, an outer
 * and an inner border, then each TextItem with a separator between neighbours. Every colour stays
 * 0 until setColors is called. Each item's paint returns the y under it, which becomes the next
 * item's top.
 */
package lorleNor;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A framed box that draws its TextItems one under another.
 */
public final class ItemList {
   Vector items;
   int x;
   int y;
   int width;
   int height;
   int shadowColor;
   int backgroundColor;
   int borderColor;
   int innerBorderColor;
   int separatorColor;

   public ItemList(Vector items, int x, int y, int width, int height) {
      this.items = items;
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public void setColors(int shadowColor, int backgroundColor, int borderColor, int innerBorderColor, int separatorColor) {
      this.shadowColor = shadowColor;
      this.backgroundColor = backgroundColor;
      this.borderColor = borderColor;
      this.innerBorderColor = innerBorderColor;
      this.separatorColor = separatorColor;
   }

   public void paint(Graphics graphics) {
      graphics.setColor(shadowColor);
      graphics.fillRect(x + 2, y + 2, width, height);
      graphics.setColor(backgroundColor);
      graphics.fillRect(x, y, width, height);
      graphics.setColor(borderColor);
      // drawRect covers width + 1 pixels, so width - 1 ends on the box's last column; the inner
      // border sits one pixel in on each side.
      graphics.drawRect(x, y, width - 1, height - 1);
      graphics.setColor(innerBorderColor);
      graphics.drawRect(x + 1, y + 1, width - 3, height - 3);
      int top = y + 3;
      for (int i = 0; i < items.size(); i++) {
         if (i > 0) {
            graphics.setColor(separatorColor);
            graphics.drawLine(x + 3, top + 1, x + width - 4, top + 1);
            top += 3;
         }

         top = ((TextItem)items.elementAt(i)).paint(graphics, x + 3, top, width - 6);
      }
   }
}
