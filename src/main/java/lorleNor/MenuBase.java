package lorleNor;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Static state shared by the lorleNor screens: the last key, the softkey codes and the screen.
 */
public class MenuBase {
   public static int noKey = -999;
   public static int lastKey = noKey;
   // -6 and -7 are the softkey codes of the platforms on which MenuKeySettings skips its dialogue.
   public static int leftSoftkey = -6;
   public static int rightSoftkey = -7;
   public static boolean leftSoftkeyDown = false;
   public static boolean rightSoftkeyDown = false;
   public static boolean softkeySetup = true;
   public static boolean askReenter = false;
   public static boolean firePressed = false;
   public static int screenWidth;
   public static int screenHeight;
   public static int anchor = Graphics.TOP | Graphics.HCENTER;
   public static Font font = Font.getDefaultFont();
   // the title screen's colours
   public static int backgroundColor = 0x000000;
   public static int textColor = 0xFFFFFF;
}
