package reader;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.impl.DeviceImpl;

/**
 * Runs the MIDlet once in this JVM, in MicroEmulator without a window, and works its keys.
 */
final class Phone {
   static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, LEFT_SOFTKEY = -6;

   static void start() {
      if (MainCanvas.instance == null) {
         Headless.main(new String[] {"--appclassloader", "system", "reader.MobileLibrary"});
      }
      waitFor(() -> MainCanvas.state == MainCanvas.STATE_TITLE);
   }

   /** Starts with keys stored by an earlier start, and leaves the title screen for the reader. */
   static void startReading(int left, int right) throws Exception {
      start();
      storeKeys(left, right);
      press('1');
      waitForText();
   }

   /** Waits until the text is laid out and the reading screen shows. */
   static void waitForText() {
      waitFor(() -> MainCanvas.state == MainCanvas.STATE_READY && ScreenPainter.contentLoaded);
   }

   static void storeKeys(int left, int right) throws Exception {
      RecordStore store = RecordStore.openRecordStore("softkeys", true);
      store.addRecord(new byte[] {(byte)(left >> 24), (byte)(left >> 16), (byte)(left >> 8), (byte)left}, 0, 4);
      store.addRecord(new byte[] {(byte)(right >> 24), (byte)(right >> 16), (byte)(right >> 8), (byte)right}, 0, 4);
      store.closeRecordStore();
   }

   static byte[] storedKey(int id) throws Exception {
      RecordStore store = RecordStore.openRecordStore("softkeys", false);
      byte[] key = store.getRecord(id);
      store.closeRecordStore();
      return key;
   }

   /** Presses and releases a key as the emulator does, then lets a few frames pass. */
   static void press(int key) {
      send(key);
      frames(3);
   }

   static void send(int key) {
      DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
      display.keyPressed(key);
      display.keyReleased(key);
   }

   static void frames(int count) {
      for (int i = 0; i < count; i++) {
         int tick = SpriteDrawer.tick;
         waitFor(() -> SpriteDrawer.tick != tick);
      }
   }

   static void waitFor(BooleanSupplier condition) {
      long end = System.currentTimeMillis() + 10000;
      while (!condition.getAsBoolean()) {
         if (System.currentTimeMillis() > end) {
            fail("timed out");
         }
         try {
            Thread.sleep(5);
         } catch (InterruptedException e) {
         }
      }
   }

   /** The font that MainCanvas paints and lays the text out with. */
   static Font font() {
      return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
   }

   /** Counts the screen's pixels of one colour. */
   static int pixels(int rgb) {
      frames(2);
      int count = 0;
      for (int pixel : DeviceImpl.getEmulatorContext().getDisplayComponent().getDisplayImage().getData()) {
         if ((pixel & 0xFFFFFF) == rgb) {
            count++;
         }
      }
      return count;
   }
}
