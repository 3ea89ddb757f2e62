/*
 * Checks that a game saved part-way through an over is restored by the next run. Each test plays
 * until two or more balls of an over are bowled, snapshots Batting's fields as text and saves
 * through the in-game menu's Exit. A new run with its own class loader then picks Continue from
 * the mode menu and must give the same snapshot. The two-player test saves in the second innings
 * and also compares the match-only fields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SaveTest {

    /**
     * Batting fields compared after any save.
     */
    static final String[] STATE = {"target", "runs", "wickets", "overs", "balls", "striker", "batsmanA", "batsmanB",
        "bowlerIndex", "battingTeam", "bowlingTeam", "cameraRow", "paceLevel", "battingStats", "bowlingStats",
        "batsmanNames", "bowlerNames"};

    /** What a two-player save keeps beyond a chase's. */
    static final String[] MATCH_STATE = {"maxOvers", "currentBattingTeam", "battedFlags", "secondBattedFlags",
        "firstTeamPlayers", "secondTeamPlayers"};

    static String state(Phone phone, String... more) throws Exception {
        StringBuilder all = new StringBuilder();
        for (String name : STATE) {
            // Wrapping the value in an Object[] lets deepToString print scalars and nested arrays
            // alike, for example runs=[57] or battingStats=[[[0, 1, 0, 0], ...]], so equal strings
            // mean equal contents.
            all.append(name).append('=').append(Arrays.deepToString(new Object[]{phone.get("Batting", name)})).append('\n');
        }
        for (String name : more) {
            all.append(name).append('=').append(Arrays.deepToString(new Object[]{phone.get("Batting", name)})).append('\n');
        }
        return all.toString();
    }

    /** From the mode menu (1003 or 1004): Continue is hidden, so down from the first item wraps back to it. */
    static void assertNoContinue(Phone phone) throws Exception {
        // With no save the menu has two items, so two steps down wrap back to item 1.
        assertEquals(1, phone.num("CricketCanvas", "noSaveRecord"));
        phone.key(-2);
        phone.key(-2);
        assertEquals(1, phone.num("CricketCanvas", "menuIndex"));
    }

    /** From the mode menu (1003 or 1004): Continue is shown, and choosing it resumes play in the given mode. */
    static void continueSaved(Phone phone, int gameMode) throws Exception {
        // With a save, Continue is the third item: two steps down reach it.
        assertEquals(0, phone.num("CricketCanvas", "noSaveRecord"));
        phone.key(-2);
        phone.key(-2);
        phone.key(-6);
        phone.waitScreen(5, 10000);
        assertEquals(gameMode, phone.num("CricketCanvas", "gameMode"));
    }

    /** From play, the in-game menu's Exit saves the game (YES) and then ends the MIDlet. */
    static void saveAndExit(Phone phone) throws Exception {
        // In play, -7 opens the in-game menu, and up from its first item wraps to Exit (8). -6
        // reaches the save question 1200, -6 answers yes, and -7 on 1800 ends the MIDlet.
        phone.key(-7);
        phone.waitScreen(1000, 3000);
        phone.key(-1);
        assertEquals(8, phone.num("CricketCanvas", "menuIndex"));
        phone.key(-6);
        phone.waitScreen(1200, 3000);
        phone.key(-6);
        phone.waitScreen(1800, 5000);
        phone.key(-7);
        phone.until("the MIDlet to end", 3000, () -> phone.currentMIDlet() != phone.midlet);
    }

    /** Plays on until a ball or more of an over is bowled and the next ball waits. */
    static void playPartOfAnOver(Phone phone, boolean bowl) throws Exception {
        // Stops with two or more balls bowled and the over not complete, so the save falls in the
        // middle of an over; the game then waits 300 ms.
        phone.play(bowl, true, 300000, () -> phone.screen() == 5 && phone.num("Batting", "balls") >= 2
                && phone.num("Batting", "overComplete") == 0);
        Thread.sleep(300);
    }

    @Test
    public void aChaseSavedPartWayContinuesInTheNextRun() throws Exception {
        Phone.freshRecords();
        Phone first = Phone.start();
        first.toMainMenu(false);
        ChaseTest.toChaseMenu(first);
        assertNoContinue(first);
        first.key(-6);
        first.waitScreen(1216, 10000);
        first.key(Canvas.KEY_NUM5);
        first.waitScreen(5, 5000);
        // In the chase only the batsman plays; bowling is the game's.
        playPartOfAnOver(first, false);
        String saved = state(first);
        saveAndExit(first);

        Phone second = Phone.start();
        second.toMainMenu(false);
        ChaseTest.toChaseMenu(second);
        continueSaved(second, 2);
        // Whole snapshots are compared, so a failure shows the differing field by name.
        assertEquals(saved, state(second));
        second.exit();
    }

    @Test
    public void aTwoPlayerMatchSavedInTheSecondInningsContinuesInTheNextRun() throws Exception {
        Phone.freshRecords();
        Phone first = Phone.start();
        first.toMainMenu(false);
        MatchTest.toTwoPlayerMenu(first);
        assertNoContinue(first);
        MatchTest.quickMatch(first);
        // The first innings is bowled out at the stumps to the break 1225, and key 5 starts the
        // second.
        first.play(true, false, 400000, () -> first.screen() == 1225);
        first.key(Canvas.KEY_NUM5);
        first.waitScreen(5, 3000);
        playPartOfAnOver(first, true);
        assertEquals(0, first.num("CricketCanvas", "inFirstInnings"));
        String saved = state(first, MATCH_STATE);
        saveAndExit(first);

        Phone second = Phone.start();
        // Each run has its own loader and so fresh statics; the restored state can only come from
        // the record store.
        assertNotSame(first.loader, second.loader);
        second.toMainMenu(false);
        MatchTest.toTwoPlayerMenu(second);
        continueSaved(second, 3);
        assertEquals("still the second innings", 0, second.num("CricketCanvas", "inFirstInnings"));
        assertEquals(saved, state(second, MATCH_STATE));
        // The restored target must be at least 1, as a target is the first innings total plus one.
        assertTrue(second.num("Batting", "target") >= 1);
        second.exit();
    }
}
