/*
 * Paints the lorleNor screen over the frame, only in STATE_GAME: state 1 goes to MenuKeySettings,
 * while state 9 clears the screen and draws the title and GameScreen's entries centred, one font
 * height plus 4 pixels apart, the first two lines below the title; other states draw nothing.
 */
package lorleNor;

import javax.microedition.lcdui.Graphics;

import reader.MainCanvas;

/**
 * Drawn last in every frame: the lorleNor screen while MainCanvas is in STATE_GAME.
 */
public final class Overlay {

   public static void paint(Graphics graphics) {
      if (MainCanvas.state != MainCanvas.STATE_GAME) {
         return;
      }

      if (GameScreen.state[0] == 1) {
         MenuKeySettings.drawSettings(graphics);
      } else if (GameScreen.state[0] == 9) {
         graphics.setFont(MenuBase.font);
         graphics.setColor(MenuBase.backgroundColor);
         graphics.fillRect(0, 0, MenuBase.screenWidth, MenuBase.screenHeight);
         graphics.setColor(MenuBase.textColor);
         graphics.drawString(MainCanvas.titleText, MenuBase.screenWidth / 2, 10, MenuBase.anchor);
         int lineHeight = MenuBase.font.getHeight() + 4;
         for (int i = 0; i < GameScreen.entries.length; i++) {
            String entry = GameScreen.entries[i];
            // Entry 2 shows the setting, e.g. "Backlight off".
            if (i == 2) {
               entry += MainCanvas.backlightOn ? " on" : " off";
            }

            // The selected entry reads e.g. "> Rotate <".
            if (i == GameScreen.selected) {
               entry = "> " + entry + " <";
            }

            graphics.drawString(entry, MenuBase.screenWidth / 2, 10 + lineHeight * (i + 2), MenuBase.anchor);
         }
      }
   }
}
