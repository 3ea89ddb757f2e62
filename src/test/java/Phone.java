import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;

/**
 * Test harness: one MIDlet run of Cricket under MicroEmulator's Headless, with no window.
 * Each start gets a class loader of its own (the emulator and the game), so every run
 * begins with fresh statics as on the phone; record stores are files under user.home,
 * which a test keeps between the runs it starts.
 */
public final class Phone {

    final ClassLoader loader;
    final Object midlet;
    final Object canvas;

    /** Points user.home, and so the record stores, at a new empty folder. */
    static void freshRecords() throws Exception {
        // Each call makes a new temp folder. The file record store sits under user.home, so every
        // run started afterwards shares it.
        System.setProperty("user.home", Files.createTempDirectory("cricket-rms").toString());
    }

    static Phone start() throws Exception {
        // Locates the emulator's jar or folder from the test classpath.
        URL emulator = Class.forName("org.microemu.app.Headless").getProtectionDomain().getCodeSource().getLocation();
        URL game = new File("target/classes").toURI().toURL();
        // The parent skips the application classpath, so this loader loads the emulator and game
        // classes afresh and their statics start new. Game types can therefore only be reached by
        // reflection; Canvas key constants are compile-time ints and carry over.
        ClassLoader loader = new URLClassLoader(new URL[]{emulator, game}, ClassLoader.getSystemClassLoader().getParent());
        Class<?> headless = loader.loadClass("org.microemu.app.Headless");
        headless.getMethod("main", String[].class).invoke(null,
                (Object) new String[]{"--rms", "file", "--appclassloader", "system", "Cricket"});
        Object midlet = loader.loadClass("org.microemu.MIDletBridge").getMethod("getCurrentMIDlet").invoke(null);
        Object display = loader.loadClass("javax.microedition.lcdui.Display")
                .getMethod("getDisplay", loader.loadClass("javax.microedition.midlet.MIDlet")).invoke(null, midlet);
        Method current = display.getClass().getMethod("getCurrent");
        Object canvas = current.invoke(display);
        // Waits up to 500 × 10 ms = 5 s for the MIDlet to set its canvas; after that it may still
        // be null.
        for (int i = 0; canvas == null && i < 500; i++) {
            Thread.sleep(10);
            canvas = current.invoke(display);
        }
        return new Phone(loader, midlet, canvas);
    }

    private Phone(ClassLoader loader, Object midlet, Object canvas) {
        this.loader = loader;
        this.midlet = midlet;
        this.canvas = canvas;
    }

    /** The MIDlet MicroEmulator runs now (its Launcher once the game has ended). */
    Object currentMIDlet() throws Exception {
        return loader.loadClass("org.microemu.MIDletBridge").getMethod("getCurrentMIDlet").invoke(null);
    }

    private Field field(Object owner, String name) throws Exception {
        // A String owner is a class name loaded through this run's loader. getField finds public
        // fields only.
        Class<?> c = owner instanceof String ? loader.loadClass((String) owner) : owner.getClass();
        Field f = c.getField(name);
        f.setAccessible(true);
        return f;
    }

    /** A field of the game: owner is a class name for a static field, or an object. */
    Object get(Object owner, String name) throws Exception {
        return field(owner, name).get(owner instanceof String ? null : owner);
    }

    /** Sets a static field of the game; the value's type is the field's (Byte for byte). */
    void set(String owner, String name, Object value) throws Exception {
        // Field.set does not narrow Integer to byte, so byte fields need a Byte value.
        field(owner, name).set(null, value);
    }

    int num(Object owner, String name) throws Exception {
        Object v = get(owner, name);
        // Booleans become 0 or 1; any other value must be a Number.
        return v instanceof Boolean ? (((Boolean) v) ? 1 : 0) : ((Number) v).intValue();
    }

    int screen() throws Exception {
        return num("CricketCanvas", "screen");
    }

    Object match() throws Exception {
        return get(canvas, "match");
    }

    /** Presses and releases a key through the emulator's display, as the keypad does. */
    void key(int code) throws Exception {
        // The display access is looked up on every press, because it belongs to whichever MIDlet
        // runs now.
        Object access = loader.loadClass("org.microemu.MIDletBridge").getMethod("getMIDletAccess").invoke(null);
        Object display = access.getClass().getMethod("getDisplayAccess").invoke(access);
        Method press = display.getClass().getMethod("keyPressed", int.class);
        Method release = display.getClass().getMethod("keyReleased", int.class);
        press.setAccessible(true);
        release.setAccessible(true);
        press.invoke(display, code);
        // The pauses let the game thread see the press before the release, and both before the
        // next key.
        Thread.sleep(30);
        release.invoke(display, code);
        Thread.sleep(30);
    }

    interface Check {
        boolean ok() throws Exception;
    }

    /** Waits until the check holds, failing after the timeout. */
    void until(String what, long millis, Check check) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!check.ok()) {
            // The deadline is only checked after a failed check, so a check that holds at once
            // never times out.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " on screen " + screen());
            }
            Thread.sleep(5);
        }
    }

    void waitScreen(int wanted, long millis) throws Exception {
        until("screen " + wanted, millis, () -> screen() == wanted);
    }

    /** From a fresh start, answers the sound question and goes on to the main menu. */
    void toMainMenu(boolean sound) throws Exception {
        // Screen 3 asks about sound: -6 turns it on, -7 leaves it off. The long waits cover
        // emulator start-up.
        waitScreen(3, 20000);
        key(sound ? -6 : -7);
        waitScreen(0, 20000);
        key(-6);
        waitScreen(1001, 5000);
    }

    /** Fours hit by play(), replays left out. */
    int fours;

    /**
     * Plays on until the check holds. Key 5 starts each ball, over and innings. In a two-player
     * match the bowler aims straight and short (at the stumps) when bowl is set. The batsman,
     * when hit is set, meets a short ball with its own key as it lands, for four; a full one is left.
     */
    void play(boolean bowl, boolean hit, long millis, Check done) throws Exception {
        long end = System.currentTimeMillis() + millis;
        boolean played = false;
        int last = -1;
        while (!done.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still playing on screen " + screen());
            }
            int s = screen();
            // Counts only on entering 604, so a screen held over many polls counts once; replays
            // are left out.
            if (s == 604 && last != 604 && num("CricketCanvas", "replaying") == 0) {
                fours++;
            }
            last = s;
            // These screens wait for key 5. The recheck after 50 ms avoids pressing 5 on a screen
            // that has just moved on. Clearing played lets the next delivery be hit.
            if (s == 5 || s == 7 || s == 10 || s == 1225) {
                played = false;
                Thread.sleep(50);
                if (screen() == s) {
                    key(Canvas.KEY_NUM5);
                }
            } else if (s == 6 && num("CricketCanvas", "gameMode") == 3 && bowl) {
                // Steers the aim: -1 until pitchY is within 10 of netTop, then -4 until pitchX
                // reaches 86, then key 5 bowls.
                if (num("Batting", "pitchY") > num("Batting", "netTop") + 10) {
                    key(-1);
                } else if (num("Batting", "pitchX") < 86) {
                    key(-4);
                } else {
                    key(Canvas.KEY_NUM5);
                }
            } else if (s == 8 && hit && !played && num("Batting", "actionFrame") >= 6) {
                int type = num("Batting", "deliveryType");
                if (type == 5 || type == 7 || type == 9) {
                    key(Canvas.KEY_NUM0 + type);
                    played = true;
                }
            }
            Thread.sleep(5);
        }
    }

    /** Ends the MIDlet as its Exit item does, if it still runs. */
    void exit() throws Exception {
        // Skipped once the emulator has moved on, such as after Exit from the menu.
        if (currentMIDlet() == midlet) {
            midlet.getClass().getMethod("exitGame").invoke(midlet);
        }
    }
}
