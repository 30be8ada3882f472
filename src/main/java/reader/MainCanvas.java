/*
 * Provides the full-screen canvas whose worker thread repaints about every 40 ms and drives the
 * app through static states from paint. It first shows a preload screen while a preload Loader
 * thread runs, then a title screen, then content from ScreenPainter in the ready state. That
 * content may be drawn rotated through a back buffer. A splash screen covers a main-mode Loader
 * when content is missing. Softkeys or a title key switch to the game state, which hands each
 * frame to GameScreen. Key callbacks only set static flags and MenuBase fields that are read on
 * later frames.
 */
package reader;

import lorleNor.GameScreen;
import lorleNor.MenuBase;
import lorleNor.Overlay;
import lorleNor.TextRenderer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public final class MainCanvas extends Canvas implements Runnable {
   static boolean isBusy = false;
   public static boolean active = true;
   public static String titleText;
   public static String bodyText;
   public static String footerText;
   static boolean leftPressed = false;
   static boolean rightPressed = false;
   static boolean upPressed = false;
   static boolean downPressed = false;
   public static boolean firePressed = false;
   static boolean starPressed = false;
   static boolean hashPressed = false;
   Thread worker;
   int frameDelay;
   long frameStart;
   long frameTime;
   static MainCanvas instance;
   static Display display;
   int textAnchor = Graphics.TOP | Graphics.HCENTER;
   static int screenWidth;
   static int screenHeight;
   public static MobileLibrary midlet;
   static boolean initializing = true;
   /**
    * Cleared on entering the game state, after which sizeChanged leaves the dimensions alone.
    */
   static boolean autoSize = true;
   /**
    * Last size reported through sizeChanged. paint restores the current size from these values
    * every frame, which undoes the rotated branch's swap.
    */
   static int savedWidth;
   static int savedHeight;
   public static boolean backlightOn = false;
   static boolean keyPending = false;
   /**
    * Set by a softkey press and consumed only in the ready state.
    */
   static boolean menuRequested = false;
   /**
    * Makes sure the preload Loader thread is started only once.
    */
   static boolean preloadPending = true;
   static boolean gameStarted = false;
   static byte iconFrame = 0;
   static int iconTick = 0;
   static GameScreen gameView;
   public static int STATE_BOOT;
   public static int STATE_READY;
   public static int STATE_TITLE;
   public static int STATE_SPLASH;
   public static int STATE_GAME;
   public static int state;
   /**
    * Rotation buffer, graphics and sprite are created once with the sizes at first use and are
    * never rebuilt.
    */
   static Image backBuffer;
   static Sprite rotatedSprite;
   static Graphics backGraphics;
   static boolean loadingScreenShown;

   public MainCanvas(Display display, MIDlet dlet, MobileLibrary midlet) {
      initializing = false;
      MainCanvas.display = display;
      MainCanvas.midlet = midlet;
      instance = this;

      try {
         Thread.sleep(100L);
      } catch (Exception e){
      }

      this.setFullScreenMode(true);
      // Called directly so screen sizes are set before the first paint, whether or not the
      // platform reports a size change.
      this.sizeChanged(this.getWidth(), this.getHeight());
      Texts.init();
      SpriteDrawer.loadImages();
      // Texts and images are loaded before the render thread starts.
      this.worker = new Thread(this);
      this.worker.start();
   }

   protected final void sizeChanged(int width, int height) {
      if (autoSize) {
         SpriteDrawer.reset();
         SpriteDrawer.width = width;
         SpriteDrawer.height = height;
         screenWidth = width;
         screenHeight = height;
         savedWidth = screenWidth;
         savedHeight = screenHeight;
      }

   }

   /**
    * Changes only the current size, not the saved one, so a temporary swap lasts until the next
    * paint.
    */
   private static void applySize(int width, int height) {
      SpriteDrawer.width = width;
      SpriteDrawer.height = height;
      screenWidth = width;
      screenHeight = height;
   }

   public final void run() {
      try {
         // The frame time is capped at 40 ms. For example, a 15 ms frame then sleeps 25 ms.
         // serviceRepaints waits for paint, so the measured time includes drawing. Any exception,
         // including an interrupt, ends the loop silently.
         this.frameDelay = 40;

         while(true) {
            this.frameStart = System.currentTimeMillis();
            this.repaint();
            this.serviceRepaints();
            Thread.yield();
            this.frameTime = System.currentTimeMillis() - this.frameStart;
            if (backlightOn) {
               // Flashing for 500 ms on every frame keeps the backlight lit while the flag is set.
               MobileLibrary.display.flashBacklight(500);
            }

            if (this.frameTime < this.frameDelay) {
               Thread.sleep(this.frameDelay - this.frameTime);
            }
         }
      } catch (Exception e) {
      }
   }

   protected final void keyPressed(int keyCode) {
      // On the title screen any key press starts the game; drawTitleScreen consumes this flag.
      if (state == STATE_TITLE) {
         keyPending = true;
      }

      // Every raw code is stored, and the softkey setup screen reads it as its captured key.
      MenuBase.lastKey = keyCode;
      if (keyCode == MenuBase.leftSoftkey) {
         MenuBase.leftSoftkeyDown = true;
      }

      if (keyCode == MenuBase.rightSoftkey) {
         MenuBase.rightSoftkeyDown = true;
      }

      // A softkey opens the game menu only after startup and outside the title and splash states.
      // Clearing the held flags keeps the press from also counting as a direction.
      if (gameStarted && state != STATE_TITLE && state != STATE_SPLASH && (MenuBase.leftSoftkeyDown || MenuBase.rightSoftkeyDown)) {
         menuRequested = true;
         MenuBase.leftSoftkeyDown = false;
         MenuBase.rightSoftkeyDown = false;
         SpriteDrawer.onSoftkey();
      }

      // Directions map through getGameAction and are recorded only when no softkey is held. Case
      // order does not matter because every case breaks or ends the switch.
      if (!MenuBase.rightSoftkeyDown && !MenuBase.leftSoftkeyDown) {
         switch(this.getGameAction(keyCode)) {
         case UP:
            upPressed = true;
            break;
         case LEFT:
            leftPressed = true;
            break;
         default:
            break;
         case RIGHT:
            rightPressed = true;
            break;
         case DOWN:
            downPressed = true;
            break;
         case FIRE:
            firePressed = true;
         }
      }

      if (keyCode == KEY_STAR) {
         starPressed = true;
      }

      if (keyCode == KEY_POUND) {
         hashPressed = true;
      }

   }

   /**
    * Only softkey, star and hash flags are cleared on release. Star and hash are cleared only
    * after the game has started, and direction and fire flags are left for other code to reset.
    */
   protected final void keyReleased(int keyCode) {
      if (keyCode == MenuBase.leftSoftkey) {
         MenuBase.leftSoftkeyDown = false;
      }

      if (keyCode == MenuBase.rightSoftkey) {
         MenuBase.rightSoftkeyDown = false;
      }

      if (gameStarted) {
         if (keyCode == KEY_STAR) {
            starPressed = false;
         }

         if (keyCode == KEY_POUND) {
            hashPressed = false;
         }
      }

   }

   public final void paint(Graphics graphics) {
      // The saved size is restored first, because the rotated branch swaps the size during a
      // frame.
      applySize(savedWidth, savedHeight);
      ++SpriteDrawer.tick;
      // The tick runs 1..127 and then wraps to 0.
      if (SpriteDrawer.tick > 127) {
         SpriteDrawer.tick = 0;
      }

      Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
      graphics.setFont(font);
      int width;
      int height;
      // Preload screen: it draws only once SpriteDrawer reports ready.
      if (!Loader.finished && Loader.mode == Loader.preloadMode) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(-100, -100, 1000, 1000);
         graphics.setColor(255, 255, 255);

         try {
            if (SpriteDrawer.ready) {
               width = SpriteDrawer.images[SpriteDrawer.preloadImage].getWidth();
               height = SpriteDrawer.images[SpriteDrawer.preloadImage].getHeight();
               // The image is centered horizontally with its bottom edge at mid-screen. The 18x18
               // spinner sits centered just below it.
               SpriteDrawer.drawFrame(SpriteDrawer.preloadImage, width, height, (byte)0, screenWidth / 2 - width / 2, screenHeight / 2 - height, graphics);
               iconFrame = SpriteDrawer.nextFrame(iconFrame, 0, 3, 2);
               SpriteDrawer.drawFrame(SpriteDrawer.spinner, 18, 18, iconFrame, screenWidth / 2 - 9, screenHeight / 2 + 9, graphics);
               ++iconTick;
               if (iconTick > 10) {
                  iconTick = 0;
               }

               // The loader starts once iconTick exceeds 1, which is the second ready frame, so
               // the preload screen is drawn before loading begins.
               if (preloadPending && iconTick > 1) {
                  preloadPending = false;
                  new Thread(new Loader(graphics, Loader.preloadMode)).start();
               }

               // The status line is drawn only on screens taller than 120. Statuses containing
               // "chk" show the check label with the detail text.
               if (screenHeight > 120) {
                  graphics.setColor(255, 255, 255);
                  int textHeight = font.getHeight();
                  if (Loader.status.indexOf("chk") != -1) {
                     graphics.drawString("[" + Texts.checkLabel + ": " + Loader.statusDetail + "]", screenWidth / 2, screenHeight - textHeight - 5, this.textAnchor);
                  } else {
                     graphics.drawString("[" + Loader.status + "]", screenWidth / 2, screenHeight - textHeight - 5, this.textAnchor);
                  }
               }
            }
         } catch (Exception e) {
            System.out.println("preloader-error " + e);
         }
      }

      // The first frame after preloading finishes moves to the title state.
      if (Loader.finished && !gameStarted) {
         gameStarted = true;
         state = STATE_TITLE;
      }

      if (gameStarted) {
         graphics.setColor(ScreenPainter.backgroundColor);
         graphics.fillRect(-100, -100, 1000, 1000);
         graphics.setColor(ScreenPainter.foregroundColor);
         // States are tested with separate ifs in the order title, splash, ready, game. A switch
         // made in one branch therefore runs the later branch in the same frame, for example
         // splash to ready once the loader finishes.
         if (state == STATE_TITLE) {
            this.drawTitleScreen(graphics, font);
         }

         if (state == STATE_SPLASH) {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(-100, -100, 1000, 1000);
            graphics.setColor(255, 255, 255);
            graphics.drawString(Texts.loadingText, screenWidth / 2, screenHeight / 2 - 30, this.textAnchor);
            iconFrame = SpriteDrawer.nextFrame(iconFrame, 0, 3, 2);
            SpriteDrawer.drawFrame(SpriteDrawer.spinner, 18, 18, iconFrame, screenWidth / 2 - 9, screenHeight / 2 + 9, graphics);
            graphics.setColor(255, 255, 255);
            int textHeight = font.getHeight();
            if (Loader.status.indexOf("chk") != -1) {
               graphics.drawString("[" + Texts.checkLabel + ": " + Loader.statusDetail + "]", screenWidth / 2, screenHeight - textHeight - 5, this.textAnchor);
            } else {
               graphics.drawString("[" + Loader.status + "]", screenWidth / 2, screenHeight - textHeight - 5, this.textAnchor);
            }

            if (Loader.finished) {
               state = STATE_READY;
            }
         }

         if (state == STATE_READY) {
            // Missing content sends the app to the splash state and starts a main-mode Loader.
            // Splash returns to ready when Loader.finished is true.
            if (!ScreenPainter.contentLoaded) {
               state = STATE_SPLASH;
               new Thread(new Loader(graphics, Loader.mainMode)).start();
            } else if (ScreenPainter.noticeVisible) {
               graphics.setColor(0);
               graphics.drawString(Texts.noticeText, MenuBase.screenWidth / 2, MenuBase.screenHeight / 2, MenuBase.anchor);
               if (screenWidth >= 140) {
                  SpriteDrawer.drawText("^", screenWidth - 10, screenHeight - 10, graphics);
               } else {
                  SpriteDrawer.drawText("^", screenWidth - 10, screenHeight - 10, graphics);
               }
            } else if (ScreenPainter.rotated) {
               // content is drawn off-screen in swapped dimensions and shown rotated
               if (backBuffer == null) {
                  // The buffer is height by width, the swapped screen size, so content is laid out
                  // for the turned orientation.
                  backBuffer = Image.createImage(savedHeight, savedWidth);
               }

               if (backGraphics == null) {
                  backGraphics = backBuffer.getGraphics();
               }

               if (rotatedSprite == null) {
                  rotatedSprite = new Sprite(backBuffer);
               }

               backGraphics.setColor(ScreenPainter.backgroundColor);
               backGraphics.fillRect(-100, -100, 1000, 1000);
               backGraphics.setColor(ScreenPainter.foregroundColor);
               backGraphics.setFont(font);
               // Swapping the size lets ScreenPainter lay out in buffer coordinates. The next
               // paint restores the size.
               applySize(savedHeight, savedWidth);
               ScreenPainter.paint(backGraphics);
               // TRANS_ROT90 turns the image clockwise; the sprite's position is the top-left of
               // the turned image, so placing it at (0, 0) fills the screen.
               rotatedSprite.setTransform(Sprite.TRANS_ROT90);
               rotatedSprite.setPosition(0, 0);
               rotatedSprite.paint(graphics);
            } else {
               ScreenPainter.paint(graphics);
            }

            if (menuRequested) {
               menuRequested = false;
               state = STATE_GAME;
               // Enters the game state with GameScreen's first state slot set to 23.
               GameScreen.state[0] = 23;
            }
         }

         if (state == STATE_GAME) {
            // Once the game state is entered the size is locked, because GameScreen receives the
            // dimensions only when it is constructed.
            autoSize = false;
            if (gameView == null) {
               gameView = new GameScreen(display, instance, screenWidth, screenHeight);
            }

            gameView.update();
         }
      }

      // Painted last in every state, so it appears above all other drawing.
      Overlay.paint(graphics);
   }

   /**
    * Chooses the splash by height. Above 140, the large image is centered. From 121 to 140, the
    * small image is drawn with its top at mid-screen. From 96 to 120, it sits above the footer
    * line. At 95 or less, no image is drawn.
    */
   private void drawTitleScreen(Graphics graphics, Font font) {
      if (loadingScreenShown) {
         drawLoadingScreen(graphics);
      } else {
         graphics.setColor(MenuBase.backgroundColor);
         graphics.fillRect(-100, -100, 1000, 1000);
         int width;
         int height;
         if (screenHeight <= 140) {
            width = SpriteDrawer.images[SpriteDrawer.splashSmall].getWidth();
            height = SpriteDrawer.images[SpriteDrawer.splashSmall].getHeight();
            if (screenHeight <= 140 && screenHeight > 120) {
               SpriteDrawer.drawFrame(SpriteDrawer.splashSmall, width, height, (byte)0, screenWidth / 2 - width / 2, screenHeight / 2, graphics);
            } else if (screenHeight > 95) {
               SpriteDrawer.drawFrame(SpriteDrawer.splashSmall, width, height, (byte)0, screenWidth / 2 - width / 2, screenHeight - font.getHeight() - 10 - height, graphics);
            }
         } else {
            width = SpriteDrawer.images[SpriteDrawer.splashLarge].getWidth();
            height = SpriteDrawer.images[SpriteDrawer.splashLarge].getHeight();
            SpriteDrawer.drawFrame(SpriteDrawer.splashLarge, width, height, (byte)0, screenWidth / 2 - width / 2, screenHeight / 2 - height / 2, graphics);
         }

         graphics.setColor(MenuBase.textColor);
         TextRenderer.drawWrapped(bodyText + '\r' + footerText, 0, 10, screenWidth, true, graphics, font, MenuBase.textColor);
         if (screenHeight > 120) {
            graphics.drawString(Texts.footer, screenWidth / 2, screenHeight - font.getHeight() - 5, this.textAnchor);
         }
      }

      // The pending key is consumed even when the loading image is shown. Clearing the softkey
      // flags stops the same press from requesting the menu.
      if (keyPending) {
         keyPending = false;
         gameStarted = true;
         state = STATE_GAME;
         GameScreen.state[0] = 1;
         MenuBase.leftSoftkeyDown = false;
         MenuBase.rightSoftkeyDown = false;
      }

   }

   private static void drawLoadingScreen(Graphics graphics) {
      graphics.setColor(0);
      graphics.fillRect(-100, -100, 1000, 1000);
      int width = SpriteDrawer.images[SpriteDrawer.waitImage].getWidth();
      int height = SpriteDrawer.images[SpriteDrawer.waitImage].getHeight();
      SpriteDrawer.drawFrame(SpriteDrawer.waitImage, width, height, (byte)0, screenWidth / 2 - width / 2, screenHeight / 2 - height / 2, graphics);
   }

   static {
      titleText = Texts.title;
      bodyText = Texts.intro;
      footerText = Texts.title;
      // States are numbered 0 to 4 here, and the app starts in the boot state.
      STATE_BOOT = 0;
      STATE_READY = 1;
      STATE_TITLE = 2;
      STATE_SPLASH = 3;
      STATE_GAME = 4;
      state = STATE_BOOT;
      backBuffer = null;
      rotatedSprite = null;
      backGraphics = null;
      loadingScreenShown = false;
   }
}
