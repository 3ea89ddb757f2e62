/*
 * Tests the main menu, whose items are numbered 1 to 7 by menuIndex and wrap from the first to the
 * last. select presses down until the wanted item is current, then opens it and waits for its
 * page. One test opens each page and comes back to 1001 on the same item, and checks that item 5
 * toggles sound. The other checks that the Exit page's right soft key ends the MIDlet and stops
 * the canvas thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class MenuTest {

    private static void select(Phone phone, int item, int page) throws Exception {
        // Down wraps from the last item to the first, so every item from 1 to 7 is reached from
        // wherever the menu stands.
        while (phone.num("CricketCanvas", "menuIndex") != item) {
            phone.key(-2);
        }
        phone.key(-6);
        phone.waitScreen(page, 3000);
    }

    @Test
    public void eachMainMenuItemOpensItsPageAndBackReturnsToIt() throws Exception {
        Phone.freshRecords();
        Phone phone = Phone.start();
        phone.toMainMenu(true);
        // Answering the sound question with yes leaves soundEnabled at 1.
        assertEquals(1, phone.num(phone.midlet, "soundEnabled"));

        phone.key(-1);
        assertEquals("up from the first item wraps to the last", 7, phone.num("CricketCanvas", "menuIndex"));
        phone.key(-2);
        assertEquals(1, phone.num("CricketCanvas", "menuIndex"));

        // Pairs of menu item and the page it opens; item 1 goes back with -7 and item 5 opens no
        // page, so both are tested on their own below.
        int[][] pages = {{2, 1300}, {3, 1400}, {4, 1500}, {6, 1700}, {7, 1800}};
        for (int[] page : pages) {
            select(phone, page[0], page[1]);
            if (page[1] == 1300) {
                phone.key(-7);
                assertEquals("the right soft key turns to the second help page", 1, phone.num(phone.canvas, "menuSub"));
            }
            phone.key(-6);
            phone.waitScreen(1001, 3000);
            assertEquals(page[0], phone.num("CricketCanvas", "menuIndex"));
        }

        // Item 1 opens 1002, which returns to the main menu with the right soft key rather than
        // -6.
        select(phone, 1, 1002);
        phone.key(-7);
        phone.waitScreen(1001, 3000);
        assertEquals(1, phone.num("CricketCanvas", "menuIndex"));

        // Item 5 stays on the main menu and toggles sound, and -6 again turns it back on.
        select(phone, 5, 1001);
        assertEquals("the Sound item turns sound off", 0, phone.num(phone.midlet, "soundEnabled"));
        phone.key(-6);
        assertEquals(1, phone.num(phone.midlet, "soundEnabled"));
        phone.exit();
    }

    @Test
    public void exitAsksAndYesEndsTheMidlet() throws Exception {
        Phone.freshRecords();
        Phone phone = Phone.start();
        phone.toMainMenu(false);
        assertEquals(0, phone.num(phone.midlet, "soundEnabled"));
        // On the Exit page 1800 the right soft key answers yes; the loop then waits up to 300 × 10
        // ms for the emulator to switch MIDlets.
        select(phone, 7, 1800);
        phone.key(-7);
        for (int i = 0; i < 300 && phone.currentMIDlet() == phone.midlet; i++) {
            Thread.sleep(10);
        }
        assertNotSame("the emulator has gone back to its launcher", phone.midlet, phone.currentMIDlet());
        assertEquals(0, phone.num("CricketCanvas", "running"));
        assertEquals(null, phone.get(phone.canvas, "thread"));
    }
}
