/*
 * Tests the result rules by setting the score in Batting's static fields and calling the match
 * object's checkResult directly, without playing a ball. The outcome is then read from the screen
 * number and from the win/loss/tie digits of Aus and Eng in CricketCanvas.ratings. One test covers
 * the chase: ties one run short, losses, a win and a chase still going, with each result counted
 * once. The other covers the end of a first innings and the target it sets.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The result rules the chase and the match rest on, through the game's own checkResult. */
public class RulesTest {

    /**
     * wickets and overs are byte fields, so they are set as Byte. matchOver is cleared so each
     * call can reach a new result, which a repeated call without clearing does not.
     */
    private static void score(Phone phone, int runs, int target, int wickets, int overs) throws Exception {
        phone.set("Batting", "runs", runs);
        phone.set("Batting", "target", target);
        phone.set("Batting", "wickets", (byte) wickets);
        phone.set("Batting", "overs", (byte) overs);
        phone.set("Batting", "matchOver", false);
        phone.match().getClass().getMethod("checkResult").invoke(phone.match());
    }

    private static String records(Phone phone) throws Exception {
        byte[][] ratings = (byte[][]) phone.get("CricketCanvas", "ratings");
        // Digits are wins, losses and ties; for example, "Aus 001 Eng 001" means one tie each.
        return "Aus " + ratings[0][0] + ratings[0][1] + ratings[0][2] + " Eng " + ratings[1][0] + ratings[1][1] + ratings[1][2];
    }

    @Test
    public void aChaseIsTiedLostOrWonByItsScoreWicketsAndOversAndCountedOnce() throws Exception {
        Phone.freshRecords();
        Phone phone = Phone.start();
        phone.toMainMenu(false);
        // Mode 2 is the chase (the mode a continued chase resumes in); Aus and Eng take ratings
        // rows 0 and 1.
        phone.set("CricketCanvas", "gameMode", (byte) 2);
        phone.set("Batting", "battingTeam", "Aus");
        phone.set("Batting", "bowlingTeam", "Eng");
        phone.set("Batting", "maxOvers", (byte) 50);
        phone.set("Batting", "dismissal", (byte) 0);

        // All out one run short of the target counts as a tie here, not a loss.
        score(phone, 99, 100, 10, 45);
        assertEquals("all out one short: a tie", 2102, phone.screen());
        assertEquals("Aus 001 Eng 001", records(phone));
        phone.match().getClass().getMethod("checkResult").invoke(phone.match());
        assertEquals("a result is counted once", "Aus 001 Eng 001", records(phone));

        // Two short and all out is a loss: Aus gains a loss and Eng a win, after the earlier tie.
        score(phone, 98, 100, 10, 45);
        assertEquals(2103, phone.screen());
        assertEquals("Aus 011 Eng 101", records(phone));

        // Reaching maxOvers (50) ends the chase as all out does: 99 ties, 90 loses. 100 off 49
        // overs with 9 down wins, leaving Aus at 1 win, 2 losses and 2 ties.
        score(phone, 99, 100, 5, 50);
        assertEquals("overs out one short: a tie", 2102, phone.screen());
        score(phone, 90, 100, 5, 50);
        assertEquals(2103, phone.screen());
        score(phone, 100, 100, 9, 49);
        assertEquals(2101, phone.screen());
        assertEquals("Aus 122 Eng 212", records(phone));

        // Short of the target with wickets and overs left, checkResult changes nothing, so the
        // previous win screen stays.
        score(phone, 50, 100, 5, 49);
        assertEquals("no result while the chase is on", 2101, phone.screen());
        assertEquals("Aus 122 Eng 212", records(phone));
        phone.exit();
    }

    @Test
    public void aFirstInningsEndsAfterItsOversOrTenWicketsAndSetsTheTarget() throws Exception {
        Phone.freshRecords();
        Phone phone = Phone.start();
        phone.toMainMenu(false);
        // Mode 3 is the two-player match, here in its first innings of 10 overs.
        phone.set("CricketCanvas", "gameMode", (byte) 3);
        phone.set("CricketCanvas", "inFirstInnings", true);
        phone.set("Batting", "battingTeam", "Aus");
        phone.set("Batting", "bowlingTeam", "Eng");
        phone.set("Batting", "maxOvers", (byte) 10);

        // With 9 of 10 overs bowled the innings goes on and the main menu stays.
        score(phone, 57, 0, 3, 9);
        assertEquals("overs left: play on", 1001, phone.screen());
        // At 10 overs the innings ends on 1225 with a target of 57 + 1 = 58. Runs reset, the 3
        // wickets move to firstInningsWickets and Eng bats next. No result is recorded yet.
        score(phone, 57, 0, 3, 10);
        assertEquals(1225, phone.screen());
        assertEquals(58, phone.num("Batting", "target"));
        assertEquals(0, phone.num("Batting", "runs"));
        assertEquals(3, phone.num("Batting", "firstInningsWickets"));
        assertEquals("Eng", phone.get("Batting", "currentBattingTeam"));
        assertEquals(0, phone.num("CricketCanvas", "inFirstInnings"));
        assertEquals("no result yet", "Aus 000 Eng 000", records(phone));
        phone.exit();
    }
}
