/*
 * Checks that team results in CricketCanvas.ratings persist across separate runs sharing one
 * record folder. Two runs each play a quick chase and add its result to an expected table, and the
 * team stats page 1500 is compared with that table. Resetting from 1600 is then cancelled once and
 * confirmed once. A third run confirms the cleared records were stored.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class RecordsTest {

    /** Plays a quick chase to its result and adds it to the expected records. */
    private static void quickChase(Phone phone, int[][] expected) throws Exception {
        ChaseTest.toChaseMenu(phone);
        phone.key(-6);
        phone.waitScreen(1216, 10000);
        phone.key(Canvas.KEY_NUM5);
        phone.waitScreen(5, 5000);
        // Team indices follow teamNames, the same order as the ratings rows.
        int batting = ChaseTest.team(phone, "battingTeam");
        int bowling = ChaseTest.team(phone, "bowlingTeam");
        phone.play(false, true, 600000, () -> phone.screen() >= 2101 && phone.screen() <= 2103);
        // Columns are wins, losses and ties: 2101 is a win for the batting side, and 2103 a win
        // for the bowling side. Play only stops on 2101 to 2103, so the remaining case is a tie
        // (2102), counted for both sides.
        if (phone.screen() == 2101) {
            expected[batting][0]++;
            expected[bowling][1]++;
        } else if (phone.screen() == 2103) {
            expected[bowling][0]++;
            expected[batting][1]++;
        } else {
            expected[batting][2]++;
            expected[bowling][2]++;
        }
        phone.key(Canvas.KEY_NUM5);
        phone.waitScreen(1001, 3000);
    }

    private static void assertRecords(Phone phone, int[][] expected) throws Exception {
        byte[][] ratings = (byte[][]) phone.get("CricketCanvas", "ratings");
        // Eight teams; only the first three columns of each ratings row are compared.
        for (int i = 0; i < 8; i++) {
            assertArrayEquals("team " + i, expected[i], new int[]{ratings[i][0], ratings[i][1], ratings[i][2]});
        }
    }

    private static void toTeamStats(Phone phone) throws Exception {
        // Three steps down from item 1 reach item 4, the team stats page 1500.
        for (int i = 0; i < 3; i++) {
            phone.key(-2);
        }
        phone.key(-6);
        phone.waitScreen(1500, 3000);
        Thread.sleep(200);
    }

    @Test
    public void resultsAddUpAcrossRunsAndResetClearsThem() throws Exception {
        Phone.freshRecords();
        int[][] expected = new int[8][3];
        Phone first = Phone.start();
        first.toMainMenu(false);
        quickChase(first, expected);
        // freshRecords is not called again, so the next run reads the same record stores.
        first.exit();

        Phone second = Phone.start();
        second.toMainMenu(false);
        quickChase(second, expected);
        toTeamStats(second);
        assertRecords(second, expected);

        // From stats, -7 opens 1600; -6 there returns with records kept, while -7 there clears
        // them all.
        second.key(-7);
        second.waitScreen(1600, 3000);
        second.key(-6);
        second.waitScreen(1500, 3000);
        assertRecords(second, expected);
        second.key(-7);
        second.waitScreen(1600, 3000);
        second.key(-7);
        second.waitScreen(1500, 3000);
        assertRecords(second, new int[8][3]);
        second.exit();

        // A new run after the reset still sees all zeros, so the cleared records were written to
        // the store.
        Phone third = Phone.start();
        third.toMainMenu(false);
        toTeamStats(third);
        assertRecords(third, new int[8][3]);
        third.exit();
    }
}
