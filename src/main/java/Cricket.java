/*
 * Sets up the display and game canvas when created and shows the canvas on start. On exit it
 * clears the canvas's static running flag and its thread before destroying the midlet.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Cricket extends MIDlet {

    public Display display;
    public CricketCanvas canvas;
    /**
     * MusicPlayer plays tracks only while this equals 1.
     */
    public int soundEnabled = 1;

    public Cricket() {
        this.display = Display.getDisplay(this);
        this.canvas = new CricketCanvas(this);
    }

    public final void startApp() {
        this.display.setCurrent(this.canvas);
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) {
        this.display.setCurrent(null);
    }

    public final void exitGame() {
        CricketCanvas.running = false;
        this.canvas.thread = null;
        this.destroyApp(true);
        this.notifyDestroyed();
    }
}
