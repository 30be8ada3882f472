/*
 * Runs a per-frame softkey setup screen that records which raw key codes act as the left and right
 * menu keys. On its first frame it loads both codes from the record store "softkeys", or seeds the
 * store with the current values. It then skips setup if stored codes were found or the platform
 * string matches a listed maker. Otherwise each frame goes through an optional "enter new?"
 * prompt, an intro list dismissed with fire, a left-key phase and a right-key phase. Each phase is
 * confirmed with '*'. Pressed keys arrive through the inherited static lastKey, and the result
 * leaves through GameScreen.state[0].
 */
package lorleNor;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public final class MenuKeySettings extends MenuBase {
   static String introText = "Please enter your softkey (menu-key) settings in the following dialogue.";
   static String fireKeyPrompt = "PRESS JOYSTICK / FIRE-Key";
   static String menuTitle = "MenuKey Settings:";
   static String currentKeyLabel = "Current MenuKey: ";
   static String pressLeftLabel = "Press LEFT";
   static String pressRightLabel = "Press RIGHT";
   static String menuKeyNowText = "MenuKey now!";
   static String confirmStarHint = "Press '*' to confirm!";
   static String enterNewPrompt = "Enter new?";
   static String yesNoPrompt = "Yes ('*'), No ('#')";
   static boolean leftPhase = true;
   static boolean firstFrame = true;
   static int blinkCounter = 0;
   static ItemList introList = null;
   static boolean showingIntro = true;
   static boolean firstRun = true;
   static RecordStore recordStore = null;
   static String recordStoreName = "softkeys";
   static boolean recordLoaded = false;

   public static void drawSettings(Graphics graphics) {
      // Nothing here sets firstFrame back to true, so loading and the platform check run once per
      // class load.
      if (firstFrame) {
         firstFrame = false;
         loadSoftkeys();
         if (recordLoaded) {
            softkeySetup = false;
         }

         // The property can be null, so it falls back to an empty string. Lowercasing makes the
         // maker match case-insensitive.
         String platform = System.getProperty("microedition.platform");
         String lowerPlatform = platform == null ? "" : platform.toLowerCase();
         if (lowerPlatform.indexOf("nokia") != -1
            || lowerPlatform.indexOf("sony") != -1
            || lowerPlatform.indexOf("samsung") != -1
            || lowerPlatform.indexOf("mpp") != -1) {
            softkeySetup = false;
         }
      }

      // '*' is the confirm key, so noKey must differ from KEY_STAR. Otherwise a pressed '*' would
      // read as "no key captured" and the reverse.
      if (Canvas.KEY_STAR == noKey) {
         noKey = -999;
      }

      graphics.setFont(font);
      graphics.setColor(0, 0, 0);
      graphics.fillRect(0, 0, 10000, 10000);
      graphics.setColor(255, 255, 255);
      // Counts 1..10 and then wraps to 0. The prompts below show while it is under 5, which is 5
      // of every 11 frames.
      blinkCounter++;
      if (blinkCounter > 10) {
         blinkCounter = 0;
      }

      // Both answers reset lastKey so the answering key is not captured as a softkey on a later
      // frame. '*' restarts setup from the intro; '#' leaves with state 9 and marks that the first
      // run is over.
      if (askReenter) {
         graphics.drawString(enterNewPrompt, screenWidth / 2, 10, anchor);
         graphics.drawString(yesNoPrompt, screenWidth / 2, 30, anchor);
         if (lastKey == Canvas.KEY_STAR) {
            softkeySetup = true;
            askReenter = false;
            lastKey = noKey;
            showingIntro = true;
         }

         if (lastKey == Canvas.KEY_POUND) {
            askReenter = false;
            lastKey = noKey;
            GameScreen.state[0] = 9;
            firstRun = false;
         }
      }

      if (softkeySetup) {
         if (showingIntro) {
            drawIntro(graphics);
         } else {
            graphics.drawString(menuTitle, screenWidth / 2, 10, anchor);
            if (leftPhase) {
               drawLeftKey(graphics);
            } else {
               drawRightKey(graphics);
            }
         }
      }
   }

   private static void drawIntro(Graphics graphics) {
      // Resetting lastKey here stops the fire key's own code from becoming the left softkey on the
      // next frame.
      if (firePressed) {
         firePressed = false;
         lastKey = noKey;
         showingIntro = false;
      }

      // Built once and cached. Later frames only repaint it, so its size stays fixed to the screen
      // size at first display.
      if (introList == null) {
         Vector items = new Vector();
         TextItem introItem = new TextItem(font, introText);
         introItem.setColors(16777215, 0, 0, 0);
         items.addElement(introItem);
         TextItem promptItem = new TextItem(font, fireKeyPrompt);
         promptItem.setColors(16777215, 0, 0, 0);
         items.addElement(promptItem);
         introList = new ItemList(items, 10, 10, screenWidth - 20, screenHeight - 20);
         introList.setColors(0, 0, 16777215, 0, 16777215);
      }

      introList.paint(graphics);
   }

   /**
    * Each frame that is not '*' copies lastKey into leftSoftkey, so the latest key pressed is the
    * candidate. For example, pressing -6 and then '*' leaves leftSoftkey at -6 and moves on to the
    * right phase.
    */
   private static void drawLeftKey(Graphics graphics) {
      graphics.drawString(currentKeyLabel + leftSoftkey, screenWidth / 2, 30, anchor);
      // The blinking prompt appears only while no key has been captured. The confirm hint appears
      // once one has been.
      if (blinkCounter < 5 && leftSoftkey == noKey) {
         graphics.drawString(pressLeftLabel, screenWidth / 2, 50, anchor);
         graphics.drawString(menuKeyNowText, screenWidth / 2, 70, anchor);
      }

      if (leftSoftkey != noKey) {
         graphics.drawString(confirmStarHint, screenWidth / 2, 90, anchor);
      }

      if (lastKey == Canvas.KEY_STAR) {
         leftPhase = false;
         lastKey = noKey;
      } else {
         leftSoftkey = lastKey;
      }
   }

   private static void drawRightKey(Graphics graphics) {
      graphics.drawString(currentKeyLabel + rightSoftkey, screenWidth / 2, 30, anchor);
      if (blinkCounter < 5 && rightSoftkey == noKey) {
         graphics.drawString(pressRightLabel, screenWidth / 2, 50, anchor);
         graphics.drawString(menuKeyNowText, screenWidth / 2, 70, anchor);
      }

      if (rightSoftkey != noKey) {
         graphics.drawString(confirmStarHint, screenWidth / 2, 90, anchor);
      }

      // Saving happens before the flags are cleared. leftPhase is reset so a later re-entry starts
      // with the left key, and firstRun picks state 1 the first time and 9 afterwards.
      if (lastKey == Canvas.KEY_STAR) {
         saveSoftkeys();
         softkeySetup = false;
         askReenter = false;
         leftPhase = true;
         lastKey = noKey;
         if (firstRun) {
            GameScreen.state[0] = 1;
         } else {
            GameScreen.state[0] = 9;
         }

         firstRun = false;
      } else {
         rightSoftkey = lastKey;
      }
   }

   /**
    * If the store already holds any record, it reads ids 1 and 2. If not, it adds the current
    * codes, which in a fresh store take ids 1 and 2, the ids saveSoftkeys overwrites. recordLoaded
    * is set only when records existed. Errors are printed, and a failure to close is ignored.
    */
   private static synchronized void loadSoftkeys() {
      try {
         recordStore = RecordStore.openRecordStore(recordStoreName, true);
         if (recordStore.getNumRecords() >= 1) {
            recordLoaded = true;
            leftSoftkey = decodeKey(recordStore.getRecord(1));
            rightSoftkey = decodeKey(recordStore.getRecord(2));
         } else {
            byte[] leftBytes = encodeKey(leftSoftkey);
            recordStore.addRecord(leftBytes, 0, leftBytes.length);
            byte[] rightBytes = encodeKey(rightSoftkey);
            recordStore.addRecord(rightBytes, 0, rightBytes.length);
         }
      } catch (Exception e) {
         System.out.println("RMS_SK_Error: " + e.toString());
      } finally {
         try {
            recordStore.closeRecordStore();
         } catch (Exception e) {
         }
      }
   }

   /**
    * setRecord needs ids 1 and 2 to exist already. loadSoftkeys creates them on first use, and a
    * missing id throws, which is then printed.
    */
   private static void saveSoftkeys() {
      try {
         recordStore = RecordStore.openRecordStore(recordStoreName, true);
         byte[] leftBytes = encodeKey(leftSoftkey);
         recordStore.setRecord(1, leftBytes, 0, leftBytes.length);
         byte[] rightBytes = encodeKey(rightSoftkey);
         recordStore.setRecord(2, rightBytes, 0, rightBytes.length);
      } catch (Exception e) {
         System.out.println("RMS_SK_Error: " + e.toString());
      } finally {
         try {
            recordStore.closeRecordStore();
         } catch (Exception e) {
         }
      }
   }

   // big-endian 4-byte form of a key code
   private static byte[] encodeKey(int key) {
      byte[] bytes = new byte[4];
      // Example: -6 is 0xFFFFFFFA, which gives bytes FF FF FF FA.
      bytes[0] = (byte)(255 & key >> 24);
      bytes[1] = (byte)(255 & key >> 16);
      bytes[2] = (byte)(255 & key >> 8);
      bytes[3] = (byte)(255 & key);
      return bytes;
   }

   /**
    * A shorter array is read as the high-order bytes with the missing low bytes zero. A longer one
    * has only its first four bytes read. FF FF FF FA decodes back to -6.
    */
   private static int decodeKey(byte[] bytes) {
      if (bytes.length == 1) {
         return (bytes[0] & 255) << 24;
      } else if (bytes.length == 2) {
         return (bytes[0] & 255) << 24 | (bytes[1] & 255) << 16;
      } else {
         return bytes.length == 3 ? (bytes[0] & 255) << 24 | (bytes[1] & 255) << 16 | (bytes[2] & 255) << 8 : (bytes[0] & 255) << 24 | (bytes[1] & 255) << 16 | (bytes[2] & 255) << 8 | bytes[3] & 255;
      }
   }
}
