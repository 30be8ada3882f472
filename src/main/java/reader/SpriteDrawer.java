package reader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The reader's images and the frame counter that animates them.
 */
public final class SpriteDrawer {
   static Image[] images;
   static int preloadImage = 0;
   // a strip of four 18x18 frames side by side
   static int spinner = 1;
   static int splashSmall = 2;
   static int splashLarge = 3;
   static int waitImage = 4;
   static String[] files = {"/preload.png", "/spinner.png", "/splash_small.png", "/splash_large.png", "/wait.png"};
   static boolean ready = false;
   static int width;
   static int height;
   static int tick = 0;

   static void loadImages() {
      try {
         images = new Image[files.length];
         for (int i = 0; i < files.length; i++) {
            images[i] = Image.createImage(files[i]);
         }

         ready = true;
      } catch (Exception e) {
         System.out.println("image-error " + e);
      }
   }

   static void reset() {
      tick = 0;
   }

   /**
    * Draws frame number frame of a horizontal strip with its top-left at (x, y).
    */
   static void drawFrame(int image, int frameWidth, int frameHeight, byte frame, int x, int y, Graphics graphics) {
      graphics.drawRegion(images[image], frame * frameWidth, 0, frameWidth, frameHeight, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
   }

   /**
    * Advances frame once every every ticks, from last back to first.
    */
   static byte nextFrame(byte frame, int first, int last, int every) {
      if (tick % every != 0) {
         return frame;
      }

      return (byte)(frame >= last ? first : frame + 1);
   }

   /**
    * Draws a short text in the current colour, centred on x with its bottom at y.
    */
   static void drawText(String text, int x, int y, Graphics graphics) {
      graphics.drawString(text, x, y, Graphics.BOTTOM | Graphics.HCENTER);
   }

   static void onSoftkey() {
      ScreenPainter.noticeVisible = false;
   }
}
