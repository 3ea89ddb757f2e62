/*
 * Checks that starting the phone shows a CricketCanvas whose "thread" field holds a live thread,
 * and that after the main menu the canvas's text table has 16 rows with "Play" at row 1, column 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void startsFromTheSplashToTheMainMenu() throws Exception {
        Phone.freshRecords();
        Phone phone = Phone.start();
        assertEquals("CricketCanvas", phone.canvas.getClass().getName());
        assertTrue(((Thread) phone.get(phone.canvas, "thread")).isAlive());
        phone.toMainMenu(true);
        String[][] text = (String[][]) phone.get("CricketCanvas", "textTable");
        assertEquals("Play", text[1][1]);
        assertEquals(16, text.length);
        phone.exit();
    }
}
