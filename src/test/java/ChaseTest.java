/*
 * Tests the single-player chase by driving the game through Phone, which presses key codes into
 * the emulator and polls the game's static fields. Each test starts a fresh run with an empty
 * record folder and walks the menus by waiting on screen numbers. It then lets play() bowl the
 * balls until a result screen (2101 to 2103) or the first ball. It checks the score, the batting
 * stats and the win/loss rows in CricketCanvas.ratings.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ChaseTest {

    /** From the main menu to the chase menu (1003). */
    static void toChaseMenu(Phone phone) throws Exception {
        phone.key(-6);
        phone.waitScreen(1002, 3000);
        // One step down on the 1002 menu picks the chase entry; MatchTest steps down twice to
        // reach the two-player menu instead.
        phone.key(-2);
        phone.key(-6);
        phone.waitScreen(1003, 3000);
    }

    /** The index in teamNames of the team that a Batting field names. */
    static int team(Phone phone, String field) throws Exception {
        // Looks up the team's name in CricketCanvas.teamNames, so the result can index the ratings
        // rows; a name not in the array gives -1.
        return java.util.Arrays.asList((String[]) phone.get("CricketCanvas", "teamNames")).indexOf(phone.get("Batting", field));
    }

    @Test
    public void anEasyChaseIsPlayedBallByBallToItsResult() throws Exception {
        Phone.freshRecords();
        Phone phone = Phone.start();
        phone.toMainMenu(false);
        toChaseMenu(phone);
        // One step down from the first chase-menu item, then each setup screen (1006, 1213, 1007)
        // is accepted as it stands with -6.
        phone.key(-2);
        phone.key(-6);
        phone.waitScreen(1006, 3000);
        phone.key(-6);
        phone.waitScreen(1213, 3000);
        phone.key(-6);
        phone.waitScreen(1007, 3000);
        phone.key(-6);
        phone.waitScreen(1217, 5000);
        // Two passes over the squads: each pass opens 1218 with -6 and leaves it with a second -6,
        // and after the second pass the game shows 1215.
        for (int squad = 0; squad < 2; squad++) {
            phone.key(-6);
            phone.waitScreen(1218, 3000);
            phone.key(-6);
        }
        phone.waitScreen(1215, 3000);
        phone.key(Canvas.KEY_NUM5);
        phone.waitScreen(5, 5000);

        assertEquals("Aus", phone.get("Batting", "battingTeam"));
        assertEquals("Eng", phone.get("Batting", "bowlingTeam"));
        int runs = phone.num("Batting", "runs");
        int target = phone.num("Batting", "target");
        int wickets = phone.num("Batting", "wickets");
        // With every setup screen left as it was, the chase is Aus batting against Eng, needing 8
        // to 19 runs, six wickets down, after 40 to 45 overs.
        assertTrue("easy: 8 to 19 runs needed", target - runs >= 8 && target - runs <= 19);
        assertEquals(6, wickets);
        assertTrue(phone.num("Batting", "overs") >= 40 && phone.num("Batting", "overs") <= 45);

        // Records each rise in runs seen while polling; last is a one-element array so the lambda
        // can update it. For example, 180 to 184 adds 4.
        List<Integer> changes = new ArrayList<Integer>();
        int[] last = {runs};
        // Bowling is left to the game and the batsman hits short balls, so play runs until a
        // result screen appears, for up to ten minutes.
        phone.play(false, true, 600000, () -> {
            int now = phone.num("Batting", "runs");
            if (now != last[0]) {
                changes.add(now - last[0]);
                last[0] = now;
            }
            int s = phone.screen();
            return s >= 2101 && s <= 2103;
        });

        int fours = 0;
        for (int change : changes) {
            // play() hits short balls for four and leaves full ones, so each score change must be
            // 4 or 1 (a wide, per the message). Any other step, such as 2, fails here.
            assertTrue("a four or a wide, not " + change, change == 4 || change == 1);
            fours += change == 4 ? 1 : 0;
        }
        // Phone.fours counts each arrival on the four screen (604) outside replays, so it must
        // match the fours seen in the score.
        assertEquals(phone.fours, fours);
        int[][] batting = (int[][]) phone.get("Batting", "battingStats");
        int batsmenRuns = 0;
        int batsmenFours = 0;
        // As read here, column 0 of a batting row is runs and column 2 is fours. Wides are not
        // credited to a batsman, so the batsmen's runs come only from the fours.
        for (int[] batsman : batting) {
            batsmenRuns += batsman[0];
            batsmenFours += batsman[2];
        }
        assertEquals(4 * fours, batsmenRuns);
        assertEquals(fours, batsmenFours);

        runs = phone.num("Batting", "runs");
        byte[][] ratings = (byte[][]) phone.get("CricketCanvas", "ratings");
        // Reaching the target is a win (2101): Aus's row 0 gains a win in column 0 and Eng's row 1
        // a loss in column 1. Otherwise the chase was lost (2103) by ten wickets or fifty overs,
        // and the columns swap.
        if (runs >= target) {
            assertEquals(2101, phone.screen());
            assertEquals(1, ratings[0][0]);
            assertEquals(1, ratings[1][1]);
        } else {
            assertEquals(2103, phone.screen());
            assertTrue(phone.num("Batting", "wickets") >= 10 || phone.num("Batting", "overs") >= 50);
            assertEquals(1, ratings[0][1]);
            assertEquals(1, ratings[1][0]);
        }
        // Key 5 on the result screen returns to the main menu.
        phone.key(Canvas.KEY_NUM5);
        phone.waitScreen(1001, 3000);
        phone.exit();
    }

    @Test
    public void quickPlayPicksTwoTeamsAndReachesItsFirstBall() throws Exception {
        Phone.freshRecords();
        Phone phone = Phone.start();
        phone.toMainMenu(false);
        toChaseMenu(phone);
        // The first chase-menu item skips the setup screens: the game picks both teams itself and
        // shows the summary 1216.
        phone.key(-6);
        phone.waitScreen(1216, 10000);
        assertNotEquals(phone.get("Batting", "battingTeam"), phone.get("Batting", "bowlingTeam"));
        assertEquals(50, phone.num("Batting", "maxOvers"));
        int runs = phone.num("Batting", "runs");
        int overs = phone.num("Batting", "overs");
        assertTrue(phone.num("Batting", "target") > runs);
        phone.key(Canvas.KEY_NUM5);
        phone.waitScreen(5, 5000);
        assertEquals(11, ((String[]) phone.get("Batting", "batsmanNames")).length);
        // Stops at the first counted ball, or earlier if runs rise. Nothing is hit here, so runs
        // can only come from extras. One ball cannot end an over, so the over count must be
        // unchanged.
        phone.play(false, false, 60000, () -> phone.num("Batting", "balls") == 1 || phone.num("Batting", "runs") > runs);
        assertEquals(overs, phone.num("Batting", "overs"));
        phone.exit();
    }
}
