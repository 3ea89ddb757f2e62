/*
 * Tests the two-player match mode. Two helpers reach the two-player menu and run Quick Play to the
 * first ball, and SaveTest reuses both. One test sets up a new 20-over match, bowls the first side
 * out and plays the second innings to a result. It checks the target, the result screen and each
 * side's ratings row. The other checks that # opens scorecards whose batting and bowling figures
 * match the balls bowled.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MatchTest {

    /** From the main menu to the two-player menu (1004). */
    static void toTwoPlayerMenu(Phone phone) throws Exception {
        phone.key(-6);
        phone.waitScreen(1002, 3000);
        // Two steps down on 1002 reach the two-player entry, one more than the chase.
        phone.key(-2);
        phone.key(-2);
        phone.key(-6);
        phone.waitScreen(1004, 3000);
    }

    /** Quick Play from the two-player menu: the summary, the toss won or lost, batting first. */
    static void quickMatch(Phone phone) throws Exception {
        // The first item is Quick Play: summary 1219 with a 10-over limit. Key 5 goes to the toss
        // (1221), and two -6 presses reach the first ball on screen 5.
        phone.key(-6);
        phone.waitScreen(1219, 10000);
        assertEquals(10, phone.num("Batting", "maxOvers"));
        phone.key(Canvas.KEY_NUM5);
        phone.waitScreen(1221, 3000);
        phone.key(-6);
        phone.waitScreen(1223, 3000);
        phone.key(-6);
        phone.waitScreen(5, 5000);
    }

    @Test
    public void aNewMatchIsPlayedThroughBothInningsToItsResult() throws Exception {
        Phone.freshRecords();
        Phone phone = Phone.start();
        phone.toMainMenu(false);
        toTwoPlayerMenu(phone);
        // The second item is a new match: -4 on 1213 moves to 1214, and one step down and -6 there
        // lead to 1007, where Aus and Ind are set.
        phone.key(-2);
        phone.key(-6);
        phone.waitScreen(1213, 3000);
        phone.key(-4);
        phone.waitScreen(1214, 3000);
        phone.key(-2);
        phone.key(-6);
        phone.waitScreen(1007, 3000);
        assertEquals("Aus", phone.get("Batting", "battingTeam"));
        assertEquals("Ind", phone.get("Batting", "bowlingTeam"));
        // Three steps down and -4 on 1007 change a setting; the check after 1217 shows the match
        // is then 20 overs.
        for (int i = 0; i < 3; i++) {
            phone.key(-2);
        }
        phone.key(-4);
        phone.key(-6);
        phone.waitScreen(1217, 5000);
        assertEquals(20, phone.num("Batting", "maxOvers"));
        for (int squad = 0; squad < 2; squad++) {
            phone.key(-6);
            phone.waitScreen(1218, 3000);
            phone.key(-6);
        }
        phone.waitScreen(1221, 3000);
        phone.key(-6);
        phone.waitScreen(1223, 3000);
        phone.key(-6);
        phone.waitScreen(5, 5000);
        String first = (String) phone.get("Batting", "battingTeam");
        String second = (String) phone.get("Batting", "bowlingTeam");
        // The side batting first is kept by name now, because battingTeam is changed later to the
        // winner (see the check after a win).
        assertEquals(first, phone.get("Batting", "currentBattingTeam"));

        // Bowling aims at the stumps and the batsman never swings, so the first innings ends all
        // out before twenty overs, on the innings break 1225.
        phone.play(true, false, 400000, () -> phone.screen() == 1225);
        assertEquals("all out", 10, phone.num("Batting", "firstInningsWickets"));
        // The target is the first innings total plus one; for example, 87 all out sets a target of
        // 88, so firstRuns is 87.
        int firstRuns = phone.num("Batting", "target") - 1;
        assertEquals(second, phone.get("Batting", "currentBattingTeam"));
        assertEquals(0, phone.num("Batting", "runs"));
        // Key 5 on the innings break starts the second innings at 0 runs.
        phone.key(Canvas.KEY_NUM5);
        phone.waitScreen(5, 3000);

        // # during play shows scorecards 1912 to 1915 in order, each left with -6, and after the
        // last one play resumes on screen 5.
        phone.key(Canvas.KEY_POUND);
        for (int card = 1912; card <= 1915; card++) {
            phone.waitScreen(card, 3000);
            phone.key(-6);
        }
        phone.waitScreen(5, 3000);

        // The second innings is not bowled at the stumps; the batsman hits short balls until a
        // result screen appears.
        phone.play(false, true, 600000, () -> phone.screen() >= 2101 && phone.screen() <= 2103);
        int runs = phone.num("Batting", "runs");
        byte[][] ratings = (byte[][]) phone.get("CricketCanvas", "ratings");
        // Aus's ratings row is 0 and Ind's is 2, so the other side's row is 2 minus the first's.
        int firstIndex = "Aus".equals(first) ? 0 : 2;
        int secondIndex = 2 - firstIndex;
        // The second innings ends once the chasing side passes the first total, loses ten wickets
        // or has faced twenty overs.
        assertTrue(runs > firstRuns || phone.num("Batting", "wickets") >= 10 || phone.num("Batting", "overs") >= 20);
        // Rating columns are wins, losses and ties. If the chasers pass the first total, they win
        // (2101) and the first side gets a loss. An equal score is a tie (2102), and anything less
        // is a win for the side that batted first (2103).
        if (runs > firstRuns) {
            assertEquals(2101, phone.screen());
            assertEquals("the winners' name now leads", second, phone.get("Batting", "battingTeam"));
            assertArrayEquals(new byte[]{1, 0, 0}, ratings[secondIndex]);
            assertArrayEquals(new byte[]{0, 1, 0}, ratings[firstIndex]);
        } else if (runs == firstRuns) {
            assertEquals(2102, phone.screen());
        } else {
            assertEquals(2103, phone.screen());
            assertArrayEquals(new byte[]{1, 0, 0}, ratings[firstIndex]);
        }
        phone.exit();
    }

    @Test
    public void hashShowsTheScorecardOfTheBallsPlayed() throws Exception {
        Phone.freshRecords();
        Phone phone = Phone.start();
        phone.toMainMenu(false);
        toTwoPlayerMenu(phone);
        quickMatch(phone);
        // Plays until the first wicket falls and the game waits for the next ball; the 300 ms
        // pause comes before # is pressed.
        phone.play(true, false, 120000, () -> phone.screen() == 5 && phone.num("Batting", "wickets") == 1);
        Thread.sleep(300);
        phone.key(Canvas.KEY_POUND);
        phone.waitScreen(1912, 3000);
        int[][] batting = (int[][]) phone.get("Batting", "battingStats");
        // The opener was out to the first ball: one ball faced and no runs, and battedFlags[2]
        // shows the third batsman has come in.
        assertArrayEquals("bowled first ball: no runs off one ball", new int[]{0, 1, 0, 0}, batting[0]);
        assertEquals(1, ((byte[]) phone.get("Batting", "battedFlags"))[2]);
        phone.key(-6);
        phone.waitScreen(1913, 3000);
        int[][] bowling = (int[][]) phone.get("Batting", "bowlingStats");
        // The bowling card follows the batting card; row 0 is the bowler who took the wicket.
        assertArrayEquals("one ball, one wicket, no runs", new int[]{0, 1, 0, 0, 1}, bowling[0]);
        phone.key(-6);
        phone.waitScreen(5, 3000);
        phone.exit();
    }
}
