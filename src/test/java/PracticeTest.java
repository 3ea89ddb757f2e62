/*
 * Tests practice mode, where each ball asks for one shot key. playBall starts a ball, waits until
 * the ball has come down to a given height, presses a key and waits for a shot screen above 600. A
 * right key gives 604 and a wrong one 607.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PracticeTest {

    /** Starts a ball and plays the key once the ball, coming down, is at or above the given height. */
    static void playBall(Phone phone, int key, int ballY) throws Exception {
        phone.key(Canvas.KEY_NUM5);
        phone.waitScreen(9, 10000);
        // ballY falls as the ball comes down, so the wait ends at the first frame at or below the
        // given height.
        phone.until("the ball to come down", 3000, () -> phone.num("Batting", "ballY") <= ballY);
        phone.key(key);
        phone.until("the shot", 3000, () -> phone.screen() > 600);
    }

    @Test
    public void theAskedForKeyPlaysTheShotAndAnotherKeyIsTheWrongShot() throws Exception {
        Phone.freshRecords();
        Phone phone = Phone.start();
        phone.toMainMenu(false);
        phone.key(-6);
        phone.waitScreen(1002, 3000);
        phone.key(-6);
        phone.waitScreen(1005, 3000);
        phone.key(-6);
        phone.waitScreen(1224, 3000);
        assertEquals("the first shot is played with key 4", 4, phone.num("Batting", "requiredShot"));
        assertEquals("Off Drive", phone.get("Batting", "requiredShotName"));
        phone.waitScreen(5, 10000);

        // 52 is Canvas.KEY_NUM4, the asked-for key, pressed at height 50: a well-timed shot with
        // shotResult 4.
        playBall(phone, 52, 50);
        assertEquals("well timed", 604, phone.screen());
        assertEquals(4, phone.num("Batting", "shotResult"));
        phone.waitScreen(5, 10000);

        // 56 is Canvas.KEY_NUM8, not the asked-for key, so the shot is wrong and selectedShot
        // records 8.
        playBall(phone, 56, 55);
        assertEquals("wrong shot", 607, phone.screen());
        assertEquals(8, phone.num("Batting", "selectedShot"));
        phone.waitScreen(5, 10000);

        // The right soft key opens the in-game menu 1000; -6 resumes on screen 5, and -6 there
        // returns to the practice menu 1005.
        phone.key(-7);
        phone.waitScreen(1000, 3000);
        phone.key(-6);
        phone.waitScreen(5, 3000);
        phone.key(-6);
        phone.waitScreen(1005, 3000);
        phone.exit();
    }
}
