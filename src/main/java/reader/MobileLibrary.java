/*
 * MIDlet entry point. startApp stores the Display in a static field that MainCanvas uses, builds a
 * new canvas on each call and makes it current.
 */
package reader;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MobileLibrary extends MIDlet {   
    public static Display display;  
    
    public void startApp() {        
        display = Display.getDisplay( this );  
        MainCanvas view = new MainCanvas(display, this, this);  
        display.setCurrent(view);
    }
    public void pauseApp() {
    }
    public void destroyApp(boolean unconditional) {
    }
}
