package lorleNor;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import reader.MainCanvas;
import reader.ScreenPainter;

/**
 * Runs the lorleNor screens once per STATE_GAME frame. state[0]: 1 = start (the MenuKey dialogue
 * while one is pending, else back to the reader), 23 = open the menu, 9 = the menu.
 */
public final class GameScreen {
   public static int[] state = new int[1];
   static String[] entries = {"Continue", "Rotate", "Backlight", "MenuKey", "Exit"};
   static int selected = 0;
   Canvas canvas;

   public GameScreen(Display display, Canvas canvas, int width, int height) {
      MenuBase.screenWidth = width;
      MenuBase.screenHeight = height;
      this.canvas = canvas;
      // the key that left the title screen does not act here too
      MenuBase.lastKey = MenuBase.noKey;
      MainCanvas.firePressed = false;
   }

   public void update() {
      if (MainCanvas.firePressed) {
         MainCanvas.firePressed = false;
         MenuBase.firePressed = true;
      }

      if (state[0] == 1) {
         if (!MenuBase.softkeySetup && !MenuBase.askReenter) {
            MainCanvas.state = MainCanvas.STATE_READY;
         }
      } else if (state[0] == 23) {
         selected = 0;
         MenuBase.lastKey = MenuBase.noKey;
         MenuBase.firePressed = false;
         state[0] = 9;
      } else if (state[0] == 9) {
         if (MenuBase.lastKey != MenuBase.noKey) {
            int action = canvas.getGameAction(MenuBase.lastKey);
            MenuBase.lastKey = MenuBase.noKey;
            if (action == Canvas.UP && selected > 0) {
               selected--;
            }

            if (action == Canvas.DOWN && selected < entries.length - 1) {
               selected++;
            }
         }

         if (MenuBase.firePressed) {
            MenuBase.firePressed = false;
            choose();
         }
      }
   }

   private static void choose() {
      if (selected == 0) {
         MainCanvas.state = MainCanvas.STATE_READY;
      } else if (selected == 1) {
         // laid out again for the turned width
         ScreenPainter.rotated = !ScreenPainter.rotated;
         ScreenPainter.contentLoaded = false;
         MainCanvas.state = MainCanvas.STATE_READY;
      } else if (selected == 2) {
         MainCanvas.backlightOn = !MainCanvas.backlightOn;
      } else if (selected == 3) {
         MenuBase.askReenter = true;
         state[0] = 1;
      } else {
         MainCanvas.midlet.notifyDestroyed();
      }
   }
}
