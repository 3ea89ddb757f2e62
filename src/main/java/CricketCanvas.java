import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Extends the Nokia FullCanvas so that paint covers the full 176 by 208 area that every draw
 * routine here hard-codes. It implements Runnable for the repaint loop that the constructor
 * starts.
 */
public final class CricketCanvas extends FullCanvas implements Runnable {

    /**
     * Match engine, created lazily at the end of the splash or on first use from the mode,
     * team-select and loading handlers, each time behind a null check. The paint cases for
     * gameplay screens use it without a check, so those screens must only be reached after one of
     * those paths has run.
     */
    public Batting match;
    /**
     * One generator shared by every random choice. Most call sites use (nextInt() >>> 1) % n: the
     * unsigned shift clears the sign bit, so the result lies in 0..n-1, and n = 15 gives 0..14.
     * Calls that use >> or Math.abs instead handle the sign differently, as noted where they
     * appear.
     */
    public static Random random = new Random();

    /**
     * Images are static, so they survive new canvas instances. Most are created on first use
     * behind a null check in the method that first draws them, and a failed createImage is
     * swallowed, which leaves the field null.
     */
    public static Image titleImage;
    public static Image logoImage;
    public static Image arrowImage;
    public static Image beatThisImage;
    public static Image fontWhite;
    public static Image fontYellow;
    public static Image smallFont;
    public static Image smallFontAlt;
    public static Image flagImage;
    public static Image champImage;
    public static Image ballImage;
    public static Image girlBgImage;
    public static Image girlCutImage;
    public static Image cutSceneBg;
    public static Image cutSceneBgTrans;
    public static Image cutSceneElements;
    public static Image scorecardBands;
    public static Image cricketLogo;

    /**
     * Owning MIDlet. Its soundEnabled (1 on, 0 off) is read and toggled here, and its exitGame is
     * called from the exit confirmation.
     */
    public static Cricket midlet;

    /**
     * State number that both paint and keyPressed switch on. Values below 1000 are pitch and
     * animation screens, 1000 to 1008 the menus, settings and loading screen, 1200 to 1225 the
     * save prompts and match setup, 1300 to 1800 the info and confirm pages, 1912 to 1915 the
     * scorecard pages, and 2000 and above the commentary, replay and cut scenes. The constructor
     * sets it to 1 before the thread starts.
     */
    public static int screen = 0;
    /**
     * One-based cursor shared by every list: menu rows, settings rows, team-select rows (team
     * index + 1), the toss call and the bat-or-bowl choice. Handlers reset it to 1 on most
     * transitions, or to the row that opened a sub-page when returning from it, so the cursor
     * lands on a valid row of the next list.
     */
    public static byte menuIndex;
    /**
     * Zero-based indices into teamNames for the left and right sides of team select.
     * drawTeamSelect rewrites them from menuIndex on every paint, and the up/down handler steps
     * past the index the other side holds, which keeps the two sides different.
     */
    public static int userTeamIndex = 0;
    public static int cpuTeamIndex = 1;

    /**
     * Repaint thread, looping while running stays true.
     */
    public Thread thread;

    /**
     * Save handshake spread over successive paints of drawSavePrompt. The -6 key sets
     * saveRequested; the next paint shows Saving.... and sets saveInProgress; the paint after that
     * runs the save and sets saveDone; the next one leaves the prompt. Keys on the prompt are
     * ignored once saveDone is set.
     */
    private static boolean saveRequested = false;
    private static boolean saveInProgress = false;
    private static boolean saveDone = false;

    /**
     * Frame counter shared by two screens. The splash uses keyframes up to 22, at which point it
     * loads data. The bouncing-ball loader runs 80 frames before the title. Each screen resets the
     * counter to 0 when it ends.
     */
    public int splashTick;

    /**
     * Width in pixels of the progress bar on screen 1224. It grows by one per drawn frame and
     * hands over to screen 5 at 60, the width of the outlined bar.
     */
    public static short loadProgress = 0;

    /**
     * Team codes. Their index order is shared by flagSprites, skillBars and ratings, and saved
     * games store the code text and find the index again with equals.
     */
    public static String[] teamNames = new String[]{
        "Aus", "Eng", "Ind", "NZ", "Pak", "RSA", "SL", "WI"};

    /**
     * Clip in flagImage for each team, as {width, height, srcX, srcY}, passed straight to
     * drawImageClip. Flags are centred by subtracting width / 2, so a 26-pixel flag centred at 44
     * starts at x 31.
     */
    public static short[][] flagSprites = new short[][]{
        {26, 17, 0, 64}, {26, 17, 26, 56}, {26, 17, 53, 56},
        {26, 17, 54, 91}, {26, 17, 0, 82}, {26, 17, 26, 74},
        {26, 17, 53, 74}, {26, 17, 27, 91}};

    /**
     * Batting, bowling and fielding values for each team. drawTeamSkills draws each bar 18 + value
     * pixels wide, so a value of 8 gives 26 pixels and 0 gives 18.
     */
    public static byte[][] skillBars = new byte[][]{
        {8, 8, 6}, {4, 6, 4}, {8, 4, 2}, {2, 8, 6}, {4, 6, 2}, {4, 8, 8},
        {4, 4, 2}, {4, 2, 0}};

    /**
     * Raw bytes of every table read from /str. Code uses the entry counts here, for example
     * stringData[11 + row].length bounds a settings option, while the text itself lives in
     * textTable or commentaryLines.
     */
    public static byte[][][] stringData;
    /**
     * Win, loss and tie counts for each team, in that column order. They are stored as bytes, so
     * loaded counts are cast.
     */
    public static byte[][] ratings = new byte[8][3];

    public static boolean inFirstInnings;
    /**
     * Set when a scorecard page should be drawn. Each scorecard method draws only while it is set
     * and then clears it, so later paints draw nothing and the card stays on screen until the next
     * page. The idle check in paint also waits while it is set.
     */
    public static boolean repaintPending;
    /**
     * Three-step load handshake. loading asks for work; the paint that sees it draws Loading....
     * and sets loadTrigger; the next paint does the work and sets loadDone; the paint after that
     * moves to the next screen. drawLoadingScreen and drawMatchSettings both follow this order.
     */
    public static boolean loading = false;
    public static boolean loadTrigger = false;
    public static boolean loadDone = false;
    /**
     * Work that drawLoadingScreen runs: 1 quick tournament, 2 quick two-player, 3 resume
     * tournament, 4 resume two-player. It is cleared to 0 after the screen change.
     */
    public static byte pendingAction = 0;
    /**
     * Game mode. Mode 1 is reached through the required-shot list on screen 1005, mode 2 uses the
     * tournament store and mode 3 the two-player store; many handlers branch on it.
     */
    public static byte gameMode;
    /**
     * 1 when a two-player match was started from the quick option. Back on the toss screens then
     * returns to the mode menu instead of team select.
     */
    public static byte quickPlay = 0;
    /**
     * True when the record store for the chosen mode holds no records. The submenus then offer one
     * row fewer, dropping the last option, which loads a saved match.
     */
    public static boolean noSaveRecord = false;
    public static byte loadState = 0;
    public static byte sceneStep = 4;

    public MusicPlayer musicPlayer;

    /**
     * Loop condition of run; it is cleared only when the exit is confirmed.
     */
    public static boolean running = true;

    /**
     * Lines of table 7 of /str, up to 60 of them. Quote q uses entries 4q to 4q + 3.
     */
    public String[] commentaryLines;
    /**
     * Text of every /str table except table 7, indexed [table][entry]. Entry 0 is usually a title,
     * and the last one or two entries are the soft-key labels.
     */
    public static String[][] textTable;

    /**
     * Bouncing ball on the loader. ballBounceY runs between -40 and 0 in steps of 4 in direction
     * ballBounceDir (±1), and ballSpinFrame cycles 0..6, advancing once every three frames.
     */
    public byte ballBounceDir = -1;
    public byte ballBounceY = 0;
    public byte ballSpinFrame = -1;
    /**
     * Time of the last paint that did any work. paint ignores calls closer than 50 ms to it, which
     * caps the game at about 20 drawn frames per second whatever the thread's sleep.
     */
    public long tickCounter = 0L;
    /**
     * Worked paints since the last key press. Past 1000, which is at least 50 seconds, in
     * two-player mode on a pitch or result screen, paint opens the scorecard by itself.
     */
    public int idleTicks;
    /**
     * Frames of the title slide-in; after 15 the title pieces are drawn at their rest position.
     */
    public int introFrames = 0;
    /**
     * Current x of the four splash pieces, set by the splashTick keyframe table in paint.
     */
    public int beatThisLeftX;
    public int beatThisRightX;
    public int arrowsRightX;
    public int arrowsLeftX;
    /**
     * Start x of the two title pieces. The top piece moves left 10 per frame and the bottom piece
     * moves right 12 per frame, both toward 46.
     */
    public short titleTopX = 176;
    public short titleBottomX = -125;
    /**
     * Screen that a menu sub-page returns to on Back: 1000 when it was entered from the pause
     * menu, 1001 from the main menu. Handlers use it to choose which menuIndex to restore.
     */
    public int menuReturnScreen;
    /**
     * Gameplay screen to resume after the pause menu or the scorecard pages.
     */
    public int lastScreen;
    /**
     * Scorecard page that was open when the pause menu was entered; Resume reopens it. It is
     * zeroed whenever the pause key leaves a gameplay screen.
     */
    public int savedScreen;
    /**
     * Set by each accepted press and cleared by keyReleased, or by a repeat event anywhere but the
     * pace meter. While it is set, further presses stop after the replay-skip and sound checks.
     */
    public byte keyLock = 0;
    /**
     * 1 while the two-player scorecard pages are open, which stops the idle timer and the # key
     * from opening them again. It is cleared when the last page closes.
     */
    public byte saveMenuState;

    /**
     * Set when the pause menu opens mid-match outside mode 1. Exit and New Game then go through
     * the save prompts 1200 and 1201, and Resume clears it.
     */
    public static boolean skipPending = false;

    /**
     * Page of the paged info screen 1300: 0 shows paragraphs 1 and 2 with a next label, 1 shows
     * paragraphs 3 and 4.
     */
    public byte menuSub = 0;
    /**
     * Counts 1..6 to blink the selection arrows on team select: ticks 1 to 3 draw one pose and
     * ticks 4 to 6 the other, then it wraps.
     */
    public byte flashTick = 0;
    /**
     * Coin result 1 or 2, drawn as HEAD or TAIL on screen 1223. drawTeamSelect also writes
     * menuIndex into it on each paint, and the toss handler overwrites that value.
     */
    public byte tossResult = 0;
    /**
     * Guards screen 5 so that the over-end commentary starts only once per completed over while
     * this stays set.
     */
    public boolean wicketSeen;

    public static Image menuBg;

    /**
     * Commentary presenter animation: girlFrame indexes girlFrames and advances every second paint
     * through girlTick.
     */
    public int girlFrame = 0;
    public int girlTick;
    /**
     * quoteVariant picks one of two quotes per result, quoteIndex is the quote number, girlText is
     * the line on show and quoteCount is how many of the quote's lines are used.
     */
    public int quoteVariant;
    public int quoteIndex;
    public String girlText = null;
    public int quoteCount;

    /**
     * Overlay sequence for the presenter: 1 draws only the background, while 2 and 3 each draw one
     * of two clips from girlCutImage.
     */
    public static byte[] girlFrames = new byte[]{1, 3, 1, 2, 3, 1, 3};

    /**
     * Squad picker state. cursor is the highlighted row, selected holds 1 for each picked player
     * (15 slots), and selectedCount is recounted after every toggle, with new picks refused once
     * it reaches 11.
     */
    public byte cursor = 0;
    public byte[] selected;
    public int selectedCount = 0;

    /**
     * Team whose squad is shown. It is compared with Batting.battingTeam and Batting.bowlingTeam
     * using ==, so it must hold the same String object as one of them, not an equal copy.
     */
    public static String teamSide;

    /**
     * Profile popup: popupState is 0 closed, 1 opening or open, 2 closing; popupSize is its
     * half-width, stepped by 6 per frame.
     */
    public byte popupState = 0;
    public int popupSize = 0;
    /**
     * Per-screen frame counter reused by commentary (60 ticks), replay (40) and cut scenes (40).
     * Each exit path resets it to 0 so the next screen starts from its first frame.
     */
    public byte stateTick;

    /**
     * Pixel nudges {dx, dy} for fielding sprite frames 104 to 114, indexed by frame - 104 and used
     * by drawReplay.
     */
    private static byte[][] fieldingOffsets = new byte[][]{
        {0, 0}, {0, 0}, {0, 0}, {0, 5}, {1, 0}, {1, 5}, {-2, 0}, {-3, 0},
        {0, 0}, {7, 0}, {0, 0}};

    /**
     * True while a ball is being replayed. Shot keys are then ignored, and the recorded shot is
     * re-applied at its recorded frame.
     */
    public static boolean replaying;
    public static boolean replayEnabled = true;
    /**
     * Set once a milestone scene has been opened, so the fifty and hundred checks do not open it
     * again while it stays set.
     */
    public static boolean swingPopupShown;

    /**
     * Frame on which the player chose a shot. Screen 9 adds 18, matching the offset that the
     * replay check in paint uses for that screen.
     */
    public int lastBall;
    public int runKeyFrame;
    /**
     * Shot animation chosen for this ball, replayed by applyPendingShot.
     */
    public byte pendingShot;

    /**
     * Metrics of the 8 by 6 white font used by drawWrappedText; lines are spaced fontH + 4 = 10
     * pixels apart.
     */
    private int fontCharW = 8;
    private int fontH = 6;
    private int lineCount = 1;

    public byte[] quoteLineCounts = new byte[]{
        1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 2, 2, 1, 1};

    /**
     * One-based chosen option for each settings row; row r shows textTable[11 + r][menuChoices[r -
     * 1]].
     */
    public int[] menuChoices = new int[]{1, 1, 1, 1};
    public int choice = 1;

    /**
     * For each menu screen (screen - 1000), the y of row 0 and the row spacing. Row r is drawn at
     * rowStart + r * rowStep, so row 1 of screen 1002 sits at 57 + 20 = 77.
     */
    public static byte[][] menuLayout;

    static {
        menuLayout = new byte[][]{
            {37, 16}, {37, 16}, {57, 20}, {57, 20}, {57, 20}, {47, 16},
            {57, 18}
        };
    }

    /**
     * Sets the splash screen, loads its three images once, reads the ranking table and starts the
     * repaint thread last, so the first paint already sees screen 1.
     */
    public CricketCanvas(Cricket cricket) {
        midlet = cricket;
        musicPlayer = new MusicPlayer(cricket);
        try {
            screen = 1;
            if (logoImage == null) {
                logoImage = Image.createImage("/iglogo.png");
                arrowImage = Image.createImage("/arrows.png");
                beatThisImage = Image.createImage("/beatthis.png");
            }
            this.splashTick = 0;
        } catch (Exception e) {
        }
        menuIndex = 1;
        // On first run this creates the ranking store with zero counts.
        loadRanking();
        this.thread = new Thread(this);
        this.thread.start();
    }

    /**
     * Repaint loop. On screens 5, 8, 9, 602, 607 and 2001 it does not sleep, so frames come as
     * fast as paint's 50 ms gate allows; screen 55 sleeps 50 ms and every other screen 25 ms.
     * serviceRepaints blocks until paint returns, so each pass waits for the current frame to
     * finish. Any exception ends the loop silently.
     */
    public final void run() {
        try {
            while (running) {
                switch (screen) {
                    case 5:
                    case 8:
                    case 9:
                    case 602:
                    case 607:
                    case 2001:
                        break;
                    default:
                        try {
                            int threadSleepTime = 25;
                            if (screen == 55) {
                                threadSleepTime = 50;
                            }
                            Thread.sleep(threadSleepTime);
                            break;
                        } catch (Exception e) {
                            break;
                        }
                }
                repaint();
                serviceRepaints();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws one frame for the current screen. It first hands g to the sprite engine so that
     * Batting's drawing goes to this frame, then returns without drawing if less than 50 ms has
     * passed since the last drawn frame. Many cases also advance counters and change screen, so
     * each drawn frame is also one game tick.
     */
    public final void paint(Graphics g) {
        if (this.match != null) {
            this.match.sprites.graphics = g;
        }
        long systemTime = System.currentTimeMillis();
        if ((systemTime - this.tickCounter) / 50L >= 1L) {
            this.tickCounter = systemTime;
            this.idleTicks += 1;
            // after a long idle period in two-player mode the scorecard is shown
            if (this.idleTicks > 1000 && gameMode == 3 && this.saveMenuState == 0 && ((screen < 1000 || (screen > 2100 && screen < 2104)) && !repaintPending)) {
                // Remembers the current screen so that the last scorecard page returns to it.
                this.lastScreen = screen;
                screen = 1912;
                this.saveMenuState = 1;
                repaintPending = true;
            }
            switch (screen) {
                case 0:
                    // Title screen. The two title pieces slide in over 15 frames: the top from 176
                    // to 46 in steps of 10, reaching rest after 13 steps, and the bottom from -125
                    // in steps of 12. After that both pieces are drawn from their rest clips.
                    if (titleImage != null) {
                        g.drawImage(titleImage, 88 - (titleImage.getWidth() / 2), 104 - (titleImage.getHeight() / 2), 20);
                        if (this.introFrames < 15) {
                            this.introFrames += 1;
                            if (this.titleTopX > 46) {
                                this.titleTopX -= 10;
                            } else {
                                this.titleTopX = 46;
                            }
                            if (this.titleBottomX < 46) {
                                this.titleBottomX += 12;
                            } else {
                                this.titleBottomX = 46;
                            }
                            drawImageClip(g, champImage, this.titleTopX, 20, 125, 9, 0, 26);
                            drawImageClip(g, champImage, this.titleBottomX, 30, 125, 13, 0, 36);
                        } else {
                            drawImageClip(g, champImage, 46, 20, 125, 9, 0, 0);
                            drawImageClip(g, champImage, 46, 30, 125, 15, 0, 10);
                        }
                    }
                    // Blinks START on a 6-frame cycle: it is drawn while the counter is 1 to 3,
                    // hidden at 4 and 5, and the counter resets at 6.
                    Batting.replayBlink++;
                    if (Batting.replayBlink <= 3) {
                        drawFontWhite("START", 4, 200, g);
                        return;
                    } else if (Batting.replayBlink >= 6) {
                        Batting.replayBlink = 0;
                        return;
                    } else {
                        return;
                    }
                // Splash screen. Pieces of the tagline appear at ticks 0, 4, 10 and 15 and move
                // along the keyframe table below. At tick 22 the text tables, title images and
                // match engine are loaded, and the sound prompt follows.
                case 1:
                    try {
                        g.setColor(0, 0, 0);
                        g.fillRect(0, 0, 176, 208);
                        g.drawImage(logoImage, 88, 54, 17);
                        if (this.splashTick >= 0) {
                            drawImageClip(g, beatThisImage, this.beatThisLeftX, 140, 55, 11, 0, 0);
                        }
                        if (this.splashTick > 3) {
                            drawImageClip(g, arrowImage, this.arrowsLeftX, 154, 33, 15, 0, 0);
                        }
                        if (this.splashTick > 9) {
                            drawImageClip(g, beatThisImage, this.beatThisRightX, 140, 50, 11, 55, 0);
                        }
                        if (this.splashTick > 14) {
                            drawImageClip(g, arrowImage, this.arrowsRightX, 154, 35, 15, 33, 0);
                        }
                        // Keyframes: each tick sets the x of the piece that is moving at that
                        // moment. For example, the left arrows go 0, 23, 63, 103, 123 over ticks 3
                        // to 7, and the right-hand text moves from 148 down to 88 and back to 98.
                        switch (this.splashTick) {
                            case 0:
                                this.beatThisLeftX = 0;
                                break;
                            case 1:
                                this.beatThisLeftX = 16;
                                break;
                            case 2:
                                this.beatThisLeftX = 32;
                                break;
                            case 3:
                                this.arrowsLeftX = 0;
                                break;
                            case 4:
                                this.arrowsLeftX = 23;
                                break;
                            case 5:
                                this.arrowsLeftX = 63;
                                break;
                            case 6:
                                this.arrowsLeftX = 103;
                                break;
                            case 7:
                                this.arrowsLeftX = 123;
                                break;
                            case 8:
                                this.beatThisRightX = 148;
                                break;
                            case 9:
                                this.beatThisRightX = 128;
                                break;
                            case 10:
                                this.beatThisRightX = 108;
                                break;
                            case 11:
                                this.beatThisRightX = 98;
                                break;
                            case 12:
                                this.beatThisRightX = 88;
                                break;
                            case 13:
                                this.beatThisRightX = 98;
                                break;
                            case 14:
                                this.arrowsRightX = 0;
                                break;
                            case 15:
                                this.arrowsRightX = 19;
                                break;
                            case 16:
                                this.arrowsRightX = 49;
                                break;
                            case 17:
                                this.arrowsRightX = 99;
                                break;
                            case 18:
                                this.arrowsRightX = 119;
                                break;
                            case 19:
                                this.arrowsRightX = 122;
                                break;
                            case 20:
                                this.arrowsRightX = 119;
                                break;
                            default:
                                break;
                        }
                        this.splashTick += 1;
                        if (this.splashTick == 22) {
                            // /str layout: one byte gives the table count; each table then has one
                            // byte for its entry count, and each entry one length byte followed by
                            // that many bytes, so counts and lengths are at most 255. Table 7 goes
                            // to commentaryLines, and its textTable row holds nulls. Text is
                            // decoded with the platform default encoding.
                            try {
                                this.commentaryLines = new String[60];
                                DataInputStream stream = new DataInputStream(getClass().getResourceAsStream("/str"));
                                byte tableCount = (byte) stream.readUnsignedByte();
                                stringData = new byte[tableCount][][];
                                textTable = new String[tableCount][];
                                for (int i = 0; i < stringData.length; i++) {
                                    byte entryCount = (byte) stream.readUnsignedByte();
                                    stringData[i] = new byte[entryCount][];
                                    textTable[i] = new String[entryCount];
                                    for (int k = 0; k < stringData[i].length; k++) {
                                        stringData[i][k] = new byte[stream.readUnsignedByte()];
                                        stream.readFully(stringData[i][k]);
                                        if (i == 7) {
                                            this.commentaryLines[k] = new String(stringData[i][k]);
                                        } else {
                                            textTable[i][k] = new String(stringData[i][k]);
                                        }
                                    }
                                }
                                stream.close();
                            } catch (Exception e) {
                                System.out.println("Err in readStr : " + e);
                            }
                            // Screen moves to the sound prompt before the images load, so if a
                            // createImage below throws, the catch returns with the prompt already
                            // set.
                            screen = 3;

                            ballImage = Image.createImage("/loadingBall.png");
                            titleImage = Image.createImage("/title_1.png");
                            champImage = Image.createImage("/champcricket.png");
                            // Reuses an existing engine. Setting sprites.initialized to 0, as the
                            // code here does whenever the camera or scene changes, comes before
                            // the next render.
                            if (this.match == null) {
                                this.match = new Batting(this);
                            }
                            this.match.loadResources();
                            this.match.sprites.initialized = 0;
                            this.splashTick = 0;
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }
                // Loader animation: a ball bounces for 80 frames while the pitch renders behind
                // it, then the title appears and track 0 starts.
                case 2:
                    try {
                        this.match.sprites.render((short) 0, (short) 400);
                        // Shadow narrows as the ball rises: 15 pixels wide within 10 pixels of the
                        // ground, then 11, 9 and 7 pixels.
                        if (this.ballBounceY > -10) {
                            drawImageClip(g, ballImage, 81, 116, 15, 3, 88, 16);
                        } else if (this.ballBounceY > -20) {
                            drawImageClip(g, ballImage, 83, 116, 11, 3, 76, 16);
                        } else if (this.ballBounceY > -30) {
                            drawImageClip(g, ballImage, 84, 116, 9, 3, 66, 16);
                        } else {
                            drawImageClip(g, ballImage, 85, 116, 7, 3, 104, 16);
                        }
                        // Spin frame advances every third frame. The source x is 15 * frame +
                        // frame, a 16-pixel pitch, so frame 3 starts at x 48.
                        if (this.splashTick % 3 == 0) {
                            if (this.ballSpinFrame < 6) {
                                this.ballSpinFrame++;
                            } else {
                                this.ballSpinFrame = 0;
                            }
                        }
                        drawImageClip(g, ballImage, 81, 104 + this.ballBounceY, 15, 15, (this.ballSpinFrame * 15) + this.ballSpinFrame, 0);
                        // The ground strip uses one clip while the ball is at rest height and a
                        // different one while it is in the air.
                        if (this.ballBounceY >= 0) {
                            drawImageClip(g, ballImage, 68, 124, 41, 11, 67, 20);
                        } else {
                            drawImageClip(g, ballImage, 68, 124, 41, 11, 66, 32);
                        }
                        // Moves 4 pixels per frame (the direction shifted left by 2) and reverses
                        // at -40 and at 0, giving a 20-frame bounce.
                        this.ballBounceY = (byte) (this.ballBounceY + (this.ballBounceDir << 2));
                        if (this.ballBounceY <= -40) {
                            this.ballBounceDir = 1;
                        } else if (this.ballBounceY >= 0) {
                            this.ballBounceDir = -1;
                        }
                        this.splashTick += 1;
                        // An extra 25 ms delay inside paint slows this animation further.
                        sleepMs(25);
                        if (this.splashTick == 80) {
                            screen = 0;
                            this.musicPlayer.playTrack(0);
                            this.splashTick = 0;
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }
                // Sound prompt; the -6 and -7 handlers in keyPressed match the YES and NO labels.
                case 3:
                    g.setColor(0);
                    g.fillRect(0, 0, 176, 208);
                    drawFontWhite("Do you want to", (176 - "Do you want to".length() * 8) / 2, 80, g);
                    drawFontWhite("enable sound?", (176 - "enable sound".length() * 8) / 2, 92, g);
                    drawFontWhite("YES", 7, 198, g);
                    drawFontWhite("NO", 176 - ("NO".length() * 8) - 7, 198, g);
                    return;
                // After a finished over outside mode 1, result 8 is shown once through the
                // commentary screen, which then sends it to the over-end screen 10.
                case 5:
                    if (Batting.overComplete && gameMode != 1) {
                        if (!this.wicketSeen) {
                            Batting.shotResult = 8;
                            screen = 2000;
                            this.wicketSeen = true;
                            return;
                        }
                        return;
                    }
                    this.match.drawPitch(g);
                    return;
                // Aiming screen: aimDelivery runs each frame, and mode 1 labels the swing by the
                // sign of ballDrift.
                case 6:
                    this.match.aimDelivery();
                    this.match.drawPitch(g);
                    if (gameMode == 1) {
                        this.match.drawTextBoard(g, 0, 1);
                        if (Batting.ballDrift < 0) {
                            drawSmallFont("Out-Swinger..", 1, 113, g, 1);
                            return;
                        } else if (Batting.ballDrift > 0) {
                            drawSmallFont("In-Swinger..", 1, 113, g, 1);
                            return;
                        } else {
                            drawSmallFont("Straight delivery..", 1, 113, g, 1);
                            return;
                        }
                    }
                    return;
                // Screen 7 shows the pitch with the pass-phone overlay until -5 or key 5 starts
                // the run-up.
                case 7:
                    this.match.drawPitch(g);
                    this.match.drawPassPhone(g);
                    return;
                // Result is reset to 8 on each frame. During a replay, the recorded shot is
                // re-applied when the frame reaches the one stored in lastBall and actionFrame is
                // at least 6.
                case 8:
                    Batting.shotResult = 8;
                    if (replaying && Batting.frame == this.lastBall && Batting.actionFrame >= 6) {
                        applyPendingShot();
                    }
                    if (Batting.shotPlayed && Batting.shotResult < 9) {
                        this.match.playShot();
                    }
                    this.match.drawPitch(g);
                    return;
                // Second delivery screen: the same replay rule applies with the 18-frame offset
                // that the screen-9 shot handler added. The bowled check runs unless the ball is a
                // wide, and the bowler pose updates outside mode 1.
                case 9:
                    Batting.shotResult = 8;
                    if (replaying && Batting.frame + 18 == this.lastBall && Batting.actionFrame >= 6) {
                        applyPendingShot();
                    }
                    if (Batting.shotPlayed && Batting.shotResult < 9) {
                        this.match.playShot();
                    }
                    if (!Batting.wideBall) {
                        this.match.checkBowled();
                    }
                    if (gameMode != 1) {
                        this.match.updateBowlerPose();
                    }
                    this.match.drawPitch(g);
                    return;
                case 10:
                    drawOverEnd(g);
                    return;
                case 11:
                    this.match.drawPitch(g);
                    this.match.drawPaceMeter(g);
                    return;
                case 12:
                    this.match.drawRunUp(g);
                    return;
                // Runs the dismissal drawing and checks the match result on each frame until
                // runnerX passes 140.
                case 55:
                    this.match.drawDismissal(g);
                    if (this.match.runnerX < 141) {
                        this.match.checkResult();
                        return;
                    }
                    return;
                case 601:
                    this.match.drawBlock(g);
                    return;
                case 602:
                    this.match.drawHitShot(g);
                    return;
                case 604:
                    this.match.drawFourShot(g);
                    return;
                case 606:
                    this.match.drawSixShot(g);
                    return;
                case 607:
                    this.match.drawCaughtShot(g);
                    return;
                case 608:
                    drawRainScene(g);
                    return;
                case 1000:
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                case 1006:
                    drawMenu(g);
                    return;
                case 1007:
                    drawMatchSettings(g);
                    return;
                case 1008:
                    drawLoadingScreen(g);
                    return;
                case 1200:
                case 1201:
                    drawSavePrompt(g);
                    return;
                case 1212:
                    drawIntroText(g);
                    return;
                case 1213:
                    drawTeamSelect(g);
                    return;
                case 1214:
                    drawTeamSelect(g);
                    return;
                case 1215:
                    drawTargetScreen(g);
                    return;
                case 1216:
                case 1219:
                    drawMatchSummary(g);
                    return;
                case 1217:
                case 1218:
                    drawSquad(g, teamSide);
                    return;
                case 1221:
                    drawTossCall(g);
                    return;
                case 1223:
                    drawTossResult(g);
                    return;
                // Practice loading bar: it grows one pixel per drawn frame inside a 60-pixel
                // outline, so it hands over to screen 5 after 60 frames, about 3 seconds at the 50
                // ms gate.
                case 1224:
                    loadProgress++;
                    drawBackground(g, 0, 0, 0);
                    drawTimingBar(g);
                    g.setColor(255, 255, 0);
                    g.drawRect(20, 193, 60, 5);
                    g.fillRect(20, 193, loadProgress, 5);
                    if (loadProgress >= 60) {
                        screen = 5;
                        loadProgress = 0;
                        return;
                    }
                    return;
                case 1225:
                    drawInningsEnd(g);
                    return;
                case 1300:
                    drawPagedInfo(g);
                    return;
                case 1400:
                    drawInfoList(g);
                    return;
                case 1500:
                    drawTeamStats(g);
                    return;
                case 1600:
                    drawResetStatsConfirm(g);
                    return;
                case 1700:
                    drawInfoText(g);
                    return;
                case 1800:
                    drawExitConfirm(g);
                    return;
                case 1912:
                    drawBattingCard(g);
                    return;
                case 1913:
                    drawBowlingCard(g);
                    return;
                case 1914:
                    drawSecondBattingCard(g);
                    return;
                case 1915:
                    drawSecondBowlingCard(g);
                    return;
                case 2000:
                    drawCommentary(Batting.shotResult, g);
                    return;
                case 2001:
                    drawReplay(Batting.shotResult, g);
                    return;
                case 2101:
                case 2102:
                case 2103:
                    drawResultScene(g);
                    return;
                case 2105:
                    drawCutScene(g, 5);
                    return;
                case 2106:
                    // A dismissed batsman with no runs gets the duck scene 3; any other gets the
                    // wicket scene 4.
                    if (Batting.battingStats[Batting.outBatsman][0] <= 0) {
                        drawCutScene(g, 3);
                        return;
                    } else {
                        drawCutScene(g, 4);
                        return;
                    }
                case 2107:
                    drawMilestoneScene(g);
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Handles a key. General checks come first (replay skip, menu sound, key lock, pause,
     * scorecard and run keys), then a switch on screen. Handlers change screen and Batting state
     * directly and nothing is queued, so the next paint shows the result.
     */
    public final void keyPressed(int keycode) {
        // a soft key during a replay skips it
        if ((keycode == -6 || keycode == -5) && replaying && (screen < 1000 || screen > 1008) && (screen <= 1900 || screen >= 1999)
                && screen != 1213 && screen != 1214 && screen != 1221 && screen != 1223 && screen != 2101 && screen != 2102
                && screen != 2103 && screen != 1200 && screen != 1201 && screen != 1800 && screen != 1300 && screen != 1400
                && screen != 1500 && screen != 1600 && screen != 1700) {
            // Resets to the next-ball screen and asks for a fresh scene. The screen exclusions
            // keep menus, setup, result and scorecard screens from being affected.
            replaying = false;
            Batting.frame = 0;
            screen = 5;
            this.match.sprites.initialized = 0;
            Batting.snapshotPending = true;
            Batting.dismissal = 0;
        }

        // Track 1 plays on up and down presses in the menus, team select and toss screens. This
        // runs before the key lock, so it sounds even for presses that are then ignored.
        if ((screen >= 1000 && screen <= 1008 || screen == 1213 || screen == 1214 || screen == 1221 || screen == 1223)
                && (keycode == -1 || keycode == -2)) {
            this.musicPlayer.playTrack(1);
        }
        // Screen 4 takes no input and does not reset the idle count.
        if (screen == 4) {
            return;
        }
        this.idleTicks = 0;
        // Only the first press is handled until the key is released or a repeat event arrives.
        if (this.keyLock != 0) {
            return;
        }
        this.keyLock = 1;
        // -7 on a gameplay screen from 5 upward, except the over-end screen 10, opens the pause
        // menu with its first row selected.
        if (keycode == -7 && screen < 1000 && screen > 4 && screen != 10) {
            if (screen < 1000) {
                this.lastScreen = screen;
                this.savedScreen = 0;
            }
            if (screen > 1900 && screen < 1999) {
                this.savedScreen = screen;
            }
            menuIndex = 1;
            screen = 1000;
            if (gameMode != 1) {
                skipPending = true;
            }
        }
        // # in two-player mode opens the scorecard pages from a pitch screen below 100, a result
        // scene or a scorecard page, unless they are already open. lastScreen is kept when # is
        // pressed on a page, so closing the pages returns to play.
        if (keycode == KEY_POUND && gameMode == 3 && this.saveMenuState == 0 && (screen < 100 || ((screen > 2100 && screen < 2104) || (screen > 1911 && screen < 1916)))) {
            if (screen < 1000 || (screen > 2100 && screen < 2104)) {
                this.lastScreen = screen;
            }
            screen = 1912;
            this.saveMenuState = 1;
            repaintPending = true;
            return;
        }
        // Key 1 starts the run once a shot has been scored, outside mode 1 and replays, and not
        // after the run-out view; runKeyFrame records the frame.
        if (keycode == KEY_NUM1 && !replaying && Batting.shotCode > 0 && Batting.runFrame == 0 && gameMode != 1 && !Batting.runOutViewShown) {
            Batting.runFrame = 1;
            this.runKeyFrame = Batting.frame;
        }
        switch (screen) {
            // Title screen: -6 or -5 stops the music and opens the main menu.
            case 0:
                if (keycode != -6 && keycode != -5) {
                    return;
                }
                this.musicPlayer.stopTrack();
                screen = 1001;
                return;
            case 3:
                if (keycode == -6) {
                    midlet.soundEnabled = 1;
                    screen = 2;
                    return;
                }
                if (keycode == -7) {
                    midlet.soundEnabled = 0;
                    screen = 2;
                    return;
                }
                return;
            // Starts the next ball on -5 or key 5 unless an over is pending; in mode 1 any key
            // except -1 to -4 does, because && binds tighter than ||. Mode 1 also picks a delivery
            // shaped for the required shot before the shared reset below.
            case 5:
                if ((keycode == KEY_NUM5 || keycode == -5) && !Batting.overComplete || gameMode == 1 && (keycode > -1 || keycode < -4)) {
                    if (gameMode != 1) {
                        Batting.currentDifficulty = Batting.difficulty;
                        // Outside mode 1, the bowler's aim starts at a random spot: x = netLeft +
                        // 1..15 and y = netTop + 10..19.
                        Batting.pitchX = Batting.netLeft + (random.nextInt() >>> 1) % 15 + 1;
                        Batting.pitchY = Batting.netTop + (random.nextInt() >>> 1) % 10 + 10;
                        Batting.bowlerPose = 1;
                        Batting.shotCode = 0;
                        Batting.runFrame = 0;
                        Batting.ballRuns = 0;
                        Batting.overComplete = false;
                    } else {
                        // type 0 and type 1 select swing deliveries, while 2 and 3 both fall to
                        // the straight case, so a straight ball comes up half the time wherever a
                        // branch uses type.
                        int type = (random.nextInt() >>> 1) % 4;
                        Batting.currentDifficulty = 0;
                        Batting.pitchX = Batting.netLeft + (random.nextInt() >>> 1) % 15 + 1;
                        Batting.pitchY = Batting.netTop + 10 + (random.nextInt() >>> 1) % 10 + 1;
                        // requiredShot is menuIndex + 3 from screen 1005, so it ranges from 4 to
                        // 9. Shots 4, 6 and 8 use the random type for swing and line. Shots 5, 7
                        // and 9 use a fixed line with swing from (nextInt() >> 1) % 3, which keeps
                        // the sign and so gives -2 to 2.
                        if (Batting.requiredShot != 4 && Batting.requiredShot != 7) {
                            if (Batting.requiredShot != 5 && Batting.requiredShot != 8) {
                                if (Batting.requiredShot == 6) {
                                    if (type == 0) {
                                        Batting.swing = (random.nextInt() >>> 1) % 3 + 1;
                                        // Middle band: x is netLeft + (w - 5) / 2 plus 1..5 more,
                                        // so for a net width w of 40 it falls between netLeft + 18
                                        // and netLeft + 22.
                                        Batting.pitchX = Batting.netLeft + (Batting.netWidth - 5) / 2
                                                + (random.nextInt() >>> 1) % ((Batting.netWidth + 5) / 2 - (Batting.netWidth - 5) / 2) + 1;
                                    } else if (type == 1) {
                                        Batting.swing = -((random.nextInt() >>> 1) % 2 + 1);
                                        Batting.pitchX = Batting.netLeft + (Batting.netWidth + 5) / 2 + Batting.netWidth / 4
                                                + (random.nextInt() >>> 1) % (Batting.netWidth / 6);
                                    } else {
                                        Batting.swing = 0;
                                        Batting.pitchX = Batting.netLeft + (Batting.netWidth + 5) / 2
                                                + (random.nextInt() >>> 1) % (Batting.netWidth - (Batting.netWidth + 15) / 2) + 10;
                                    }
                                    // Length: y = netTop + h / 2 + 10 plus 0 to h / 3 - 1 for net
                                    // height h.
                                    Batting.pitchY = Batting.netTop + Batting.netHeight / 2
                                            + Math.abs(random.nextInt() >>> 1) % (Batting.netHeight / 3) + 10;
                                    Batting.ballDrift = Batting.swing;
                                    System.out.println(Batting.pitchX);
                                } else {
                                    Batting.pitchX = Batting.netLeft + (Batting.netWidth + 5) / 2
                                            + (random.nextInt() >>> 1) % (Batting.netWidth - (Batting.netWidth + 15) / 2) + 10;
                                    Batting.pitchY = Batting.netTop + 10 + (random.nextInt() >>> 1) % (Batting.netHeight / 3 - 2) + 1;
                                    Batting.swing = (random.nextInt() >> 1) % 3;
                                    Batting.ballDrift = Batting.swing;
                                }
                            } else if (Batting.requiredShot == 8) {
                                if (type == 0) {
                                    Batting.swing = (random.nextInt() >>> 1) % 3 + 1;
                                    if (Batting.swing == 3) {
                                        Batting.pitchX = Batting.netLeft + Math.abs(random.nextInt() >>> 1) % (Batting.netWidth / 4);
                                    } else {
                                        Batting.pitchX = Batting.netLeft + Batting.netWidth / 4
                                                + Math.abs(random.nextInt() >>> 1) % (Batting.netWidth / 6);
                                    }
                                } else if (type == 1) {
                                    Batting.swing = -((random.nextInt() >>> 1) % 3 + 1);
                                    if (Batting.swing == -3) {
                                        Batting.pitchX = Batting.netLeft + (Batting.netWidth + 5) / 2 + Batting.netWidth / 5
                                                + (random.nextInt() >>> 1) % (Batting.netWidth / 6);
                                    } else {
                                        Batting.pitchX = Batting.netLeft + (Batting.netWidth + 14) / 2
                                                + (random.nextInt() >>> 1) % (Batting.netWidth / 8);
                                    }
                                } else {
                                    Batting.swing = 0;
                                    Batting.pitchX = Batting.netLeft + (Batting.netWidth - 5) / 2
                                            + (random.nextInt() >>> 1) % ((Batting.netWidth + 5) / 2 - (Batting.netWidth - 5) / 2) + 1;
                                }
                                Batting.pitchY = Batting.netTop + Batting.netHeight / 2
                                        + Math.abs(random.nextInt() >>> 1) % (Batting.netHeight / 3) + 10;
                                Batting.ballDrift = Batting.swing;
                            } else {
                                Batting.pitchX = Batting.netLeft + (Batting.netWidth - 5) / 2
                                        + (random.nextInt() >>> 1) % ((Batting.netWidth + 5) / 2 - (Batting.netWidth - 5) / 2) + 1;
                                Batting.pitchY = Batting.netTop + 10 + (random.nextInt() >>> 1) % (Batting.netHeight / 3 - 2) + 1;
                                Batting.swing = (random.nextInt() >> 1) % 3;
                                Batting.ballDrift = Batting.swing;
                            }
                        } else if (Batting.requiredShot == 4) {
                            if (type == 0) {
                                Batting.swing = (random.nextInt() >>> 1) % 2 + 1;
                                Batting.pitchX = Batting.netLeft + Math.abs(random.nextInt() >>> 1) % (Batting.netWidth / 4);
                            } else if (type == 1) {
                                Batting.swing = -((random.nextInt() >>> 1) % 3 + 1);
                                Batting.pitchX = Batting.netLeft + (Batting.netWidth - 5) / 2
                                        + (random.nextInt() >>> 1) % ((Batting.netWidth + 5) / 2 - (Batting.netWidth - 5) / 2) + 1;
                            } else {
                                Batting.swing = 0;
                                Batting.pitchX = Batting.netLeft + Math.abs(random.nextInt() >>> 1) % ((Batting.netWidth - 10) / 2) + 1;
                            }
                            Batting.pitchY = Batting.netTop + Batting.netHeight / 2
                                    + Math.abs(random.nextInt() >>> 1) % (Batting.netHeight / 3) + 10;
                            Batting.ballDrift = Batting.swing;
                        } else {
                            Batting.pitchX = Batting.netLeft + Math.abs(random.nextInt() >>> 1) % ((Batting.netWidth - 10) / 2) + 1;
                            Batting.pitchY = Batting.netTop + 10 + (random.nextInt() >>> 1) % (Batting.netHeight / 3 - 2) + 1;
                            Batting.swing = (random.nextInt() >> 1) % 3;
                            Batting.ballDrift = Batting.swing;
                        }
                        // In mode 1, -6 opens the required-shot list instead of bowling, with
                        // screen 5 kept as the return screen.
                        if (keycode == -6) {
                            this.lastScreen = 5;
                            Batting.bowlerPose = 1;
                            Batting.bowlerX = 88;
                            screen = 1005;
                            return;
                        }
                    }
                    // Per-ball reset shared by all modes, followed by the aiming screen 6.
                    Batting.ballState = 0;
                    Batting.bowlerX = this.match.width / 2;
                    Batting.shotAnim = 0;
                    Batting.shotPlayed = false;
                    Batting.frame = 0;
                    Batting.shotTaken = false;
                    this.lastBall = 0;
                    Batting.selectedShot = 0;
                    Batting.dismissal = 0;
                    Batting.shotMissed = false;
                    Batting.runOutViewShown = false;
                    screen = 6;
                    Batting.bowlerAnimTick = 0;
                    Batting.messageShown = false;
                    Batting.timingMeter = 0;
                }
                return;
            // Aiming keys act only in two-player mode. Up and down move pitchY by difficulty
            // within netTop + 10 to netTop + netHeight, and left and right move pitchX by
            // currentDifficulty, snapping to the edge once it is reached.
            case 6:
                if (gameMode == 3) {
                    if (keycode == KEY_NUM2 || keycode == -1) {
                        Batting.ballState = Batting.difficulty;
                        if (Batting.pitchY - Batting.ballState <= Batting.netTop + 10) {
                            Batting.pitchY = Batting.netTop + 10;
                            return;
                        }
                        Batting.pitchY -= Batting.ballState;
                        return;
                    }
                    if (keycode == KEY_NUM8 || keycode == -2) {
                        Batting.ballState = Batting.difficulty;
                        if (Batting.pitchY + Batting.ballState >= Batting.netTop + Batting.netHeight) {
                            Batting.pitchY = Batting.netTop + Batting.netHeight;
                            return;
                        }
                        Batting.pitchY += Batting.ballState;
                        return;
                    }
                    if (keycode == KEY_NUM4 || keycode == -3) {
                        if (Batting.netLeft >= Batting.pitchX) {
                            Batting.pitchX = Batting.netLeft;
                            return;
                        }
                        Batting.pitchX -= Batting.currentDifficulty;
                        return;
                    }
                    if (keycode == KEY_NUM6 || keycode == -4) {
                        if (Batting.netLeft + Batting.netWidth <= Batting.pitchX) {
                            Batting.pitchX = Batting.netLeft + Batting.netWidth;
                            return;
                        }
                        Batting.pitchX += Batting.currentDifficulty;
                        return;
                    }
                    // Confirms the aim: copies it to the ball, clears the wide state and
                    // classifies the delivery. Two-player then opens the pace meter at pace 40
                    // with no swing.
                    if (keycode == KEY_NUM5 || keycode == -5) {
                        Batting.ballX = Batting.pitchX;
                        Batting.ballY = Batting.pitchY;
                        this.match.wideCalled = 0;
                        Batting.wideBall = false;
                        Batting.actionFrame = 0;
                        this.match.classifyDelivery();
                        if (gameMode == 3) {
                            Batting.pace = 40;
                            Batting.swing = 0;
                            Batting.ballDrift = 0;
                            screen = 11;
                        } else {
                            screen = 8;
                        }
                        Batting.frame = 0;
                        return;
                    }
                    // * flips the field side; the arrow marker sits at x 60 for side 0 and x 104
                    // for side 1.
                    if (keycode == KEY_STAR) {
                        Batting.fielderSide = Batting.fielderSide == 0 ? 1 : 0;
                        if (Batting.fielderSide == 0) {
                            Batting.arrowX = 60;
                            return;
                        }
                        Batting.arrowX = 104;
                    }
                }
                return;
            // Starts the run-up from the pass-phone screen. Delivery types 4, 6 and 8 start the
            // timing meter at 0 and the others at 36, the same split that drawTimingBar uses for
            // its two bar layouts.
            case 7:
                if (keycode == KEY_NUM5 || keycode == -5) {
                    this.match.camX = (short) (76 + Batting.cameraShift);
                    this.match.camY = 700;
                    Batting.frame = 0;
                    screen = 12;
                    if (Batting.deliveryType == 4 || Batting.deliveryType == 6 || Batting.deliveryType == 8) {
                        Batting.timingMeter = 0;
                        return;
                    }
                    Batting.timingMeter = 36;
                }
                return;
            // Keys 4 to 9 pick a shot once per ball: selectedShot becomes 4..9 and shotAnim 0..5,
            // so key 7 gives 3. Mode 1 waits until actionFrame reaches 6. The frame is kept for
            // the replay.
            case 8:
                if (keycode >= KEY_NUM4 && keycode <= KEY_NUM9 && !replaying && !Batting.shotPlayed && Batting.dismissal == 0) {
                    if (gameMode == 1 && Batting.actionFrame < 6) {
                        return;
                    }
                    Batting.selectedShot = (byte) (keycode - KEY_NUM0);
                    Batting.shotAnim = (byte) (Batting.selectedShot - 4);
                    this.pendingShot = Batting.shotAnim;
                    Batting.batsmanFrame = 0;
                    Batting.shotPlayed = true;
                    this.lastBall = Batting.frame;
                }
                return;
            // Same shot choice on the second screen. The stored frame is shifted by 18 so that the
            // replay check in paint, which adds 18 on this screen, compares like with like.
            case 9:
                if (keycode >= KEY_NUM4 && keycode <= KEY_NUM9 && !replaying && !Batting.shotPlayed && Batting.dismissal == 0) {
                    Batting.selectedShot = (byte) (keycode - KEY_NUM0);
                    Batting.shotAnim = (byte) (Batting.selectedShot - 4);
                    this.pendingShot = Batting.shotAnim;
                    Batting.batsmanFrame = 0;
                    Batting.shotPlayed = true;
                    this.lastBall = 18 + Batting.frame;
                }
                return;
            // Leaves the over-end screen and changes the striker. At half the overs (maxOvers / 2,
            // so after over 25 of 50) the drinks-break scene runs first. Mode 2 also flips the
            // field side each over.
            case 10:
                if (keycode == KEY_NUM5 || keycode == -5) {
                    Batting.overComplete = false;
                    Batting.bowlerPose = 1;
                    Batting.bowlerX = 88;
                    Batting.frame = 0;
                    Batting.striker = Batting.striker == Batting.batsmanA ? Batting.batsmanB : Batting.batsmanA;
                    if (Batting.overs == Batting.maxOvers / 2) {
                        screen = 2105;
                        return;
                    }
                    screen = 5;
                    Batting.snapshotPending = true;
                    if (gameMode == 2) {
                        Batting.fielderSide = Batting.fielderSide == 0 ? 1 : 0;
                        if (Batting.fielderSide == 0) {
                            Batting.arrowX = 60;
                            return;
                        }
                        Batting.arrowX = 104;
                    }
                }
                return;
            // Pace meter in two-player mode. Before frame 30, up adds 8 to pace up to 120 - 20 *
            // paceLevel and down subtracts 8 down to 40; after frame 30, left and right change
            // swing by 1 within -paceLevel..paceLevel. With paceLevel 1 the cap is 100, reached
            // after 8 presses from 40, where 104 clamps to 100.
            case 11:
                if (gameMode == 3) {
                    if (keycode != -3 && keycode != KEY_NUM4) {
                        if (keycode != -4 && keycode != KEY_NUM6) {
                            if (keycode != -1 && keycode != KEY_NUM2) {
                                if ((keycode == -2 || keycode == KEY_NUM8) && Batting.frame < 30) {
                                    Batting.pace -= 8;
                                    if (Batting.pace < 40) {
                                        Batting.pace = 40;
                                    }
                                }
                            } else if (Batting.frame < 30) {
                                Batting.pace += 8;
                                if (Batting.pace > (byte) (120 - 20 * Batting.paceLevel)) {
                                    Batting.pace = (byte) (120 - 20 * Batting.paceLevel);
                                    return;
                                }
                            }
                        } else if (Batting.frame > 30 && Batting.swing < Batting.paceLevel) {
                            Batting.swing++;
                            return;
                        }
                    } else if (Batting.frame > 30 && Batting.swing > -Batting.paceLevel) {
                        Batting.swing--;
                        return;
                    }
                }
                return;
            // Continues from the dismissal view to the next ball.
            case 55:
                if (keycode == -5 || keycode == -6) {
                    Batting.frame = 0;
                    screen = 5;
                    this.match.sprites.initialized = 0;
                    Batting.snapshotPending = true;
                    Batting.bowlerPose = 1;
                    Batting.bowlerX = 88;
                    Batting.dismissal = 0;
                }
                return;
            // Pause menu. Row 1 resumes, reopening a scorecard page if one was open; row 6 toggles
            // sound; row 2 opens the mode menu. Any other row n opens screen 1000 + 100 * n: 3
            // gives 1300, 4 gives 1400, 5 gives 1500, 7 gives 1700 and 8 gives 1800. With
            // skipPending set, Exit and New Game go to the save prompts instead.
            case 1000:
                if (keycode != -1 && keycode != -2) {
                    if (keycode == -6 || keycode == -5) {
                        if (menuIndex == 1) {
                            screen = this.lastScreen;
                            skipPending = false;
                            if (this.savedScreen > 1900 && this.savedScreen < 1999) {
                                repaintPending = true;
                                screen = this.savedScreen;
                                return;
                            }
                        } else {
                            if (menuIndex == 6) {
                                midlet.soundEnabled = midlet.soundEnabled == 1 ? 0 : 1;
                                return;
                            }
                            this.menuReturnScreen = screen;
                            screen = menuIndex == 2 ? 1002 : 1000 + (menuIndex * 100);
                            if (screen == 1800 && skipPending) {
                                screen = 1200;
                            } else if (screen == 1002 && skipPending) {
                                screen = 1201;
                            }
                            menuIndex = 1;
                            if (screen == 1002) {
                                resetMatchState();
                            }
                            if (screen == 1300) {
                                this.menuSub = 0;
                            }
                        }
                    }
                    return;
                }
                moveMenuCursor(keycode, 1, 8);
                return;
            // Main menu: the same pages with rows shifted by one, since it has no Resume. Row n
            // opens 1000 + 100 * (n + 1), so row 2 gives 1300 and row 7 gives 1800; row 1 opens
            // the mode menu and row 5 toggles sound.
            case 1001:
                if (keycode != -1 && keycode != -2) {
                    if (keycode == -6 || keycode == -5) {
                        if (menuIndex == 5) {
                            midlet.soundEnabled = midlet.soundEnabled == 1 ? 0 : 1;
                            return;
                        }
                        this.menuReturnScreen = screen;
                        screen = menuIndex == 1 ? 1002 : 1000 + ((menuIndex + 1) * 100);
                        menuIndex = 1;
                        if (screen == 1002) {
                            resetMatchState();
                        }
                        if (screen == 1300) {
                            this.menuSub = 0;
                        }
                    }
                    return;
                }
                moveMenuCursor(keycode, 1, 7);
                return;
            // Mode menu. Back returns to the menu that opened it, restoring row 2 when that was
            // the pause menu.
            case 1002:
                this.menuReturnScreen = 1001;
                if (keycode != -1 && keycode != -2) {
                    if (keycode != -6 && keycode != -5) {
                        if (keycode == -7) {
                            screen = this.menuReturnScreen;
                            if (screen == 1000) {
                                menuIndex = 2;
                                return;
                            }
                            menuIndex = 1;
                        }
                        return;
                    }
                    if (menuIndex == 1) {
                        gameMode = 1;
                        screen = 1005;
                    } else if (menuIndex == 2) {
                        quickPlay = 0;
                        noSaveRecord = false;
                        screen = 1003;
                        gameMode = 2;
                        // openRecordStore with create set to true makes an empty store on first
                        // run, so an absent save and an empty one both set noSaveRecord.
                        try {
                            RecordStore store;
                            if ((store = RecordStore.openRecordStore("tournament", true)).getNumRecords() == 0) {
                                noSaveRecord = true;
                            }
                            store.closeRecordStore();
                        } catch (Exception e) {
                        }
                    } else {
                        noSaveRecord = false;
                        screen = 1004;
                        gameMode = 3;
                        quickPlay = 0;
                        try {
                            RecordStore store;
                            if ((store = RecordStore.openRecordStore("twoplayer", true)).getNumRecords() == 0) {
                                noSaveRecord = true;
                            }
                            store.closeRecordStore();
                        } catch (Exception e) {
                        }
                    }
                    menuIndex = 1;
                    return;
                }
                moveMenuCursor(keycode, 1, 3);
                return;
            // Tournament submenu: row 1 is a quick match (action 1), row 2 the chase setup on
            // 1006, and row 3 resumes a save (action 3). Without a save only two rows are
            // reachable.
            case 1003:
                if (keycode != -1 && keycode != -2) {
                    if (keycode != -6 && keycode != -5) {
                        if (keycode == -7) {
                            screen = 1002;
                            menuIndex = 1;
                        }
                        return;
                    }
                    if (menuIndex == 1) {
                        loading = true;
                        pendingAction = 1;
                        screen = 1008;
                    } else {
                        if (menuIndex != 2) {
                            loading = true;
                            pendingAction = 3;
                            screen = 1008;
                            return;
                        }
                        screen = 1006;
                    }
                    menuIndex = 1;
                    return;
                }
                if (noSaveRecord) {
                    moveMenuCursor(keycode, 1, 2);
                    return;
                }
                moveMenuCursor(keycode, 1, 3);
                return;
            // Two-player submenu: row 1 is a quick match (action 2); row 2 opens team selection
            // with ENG as the opponent code and teams 0 and 1 preselected; row 3 resumes a save
            // (action 4).
            case 1004:
                if (keycode != -1 && keycode != -2) {
                    if (keycode != -6 && keycode != -5) {
                        if (keycode == -7) {
                            screen = 1002;
                            menuIndex = 1;
                        }
                        return;
                    }
                    if (menuIndex == 1) {
                        quickPlay = 1;
                        loading = true;
                        pendingAction = 2;
                        screen = 1008;
                    } else {
                        if (menuIndex != 2) {
                            loading = true;
                            pendingAction = 4;
                            screen = 1008;
                            return;
                        }
                        screen = 1213;
                        Batting.bowlingTeam = new String("ENG");
                        userTeamIndex = 0;
                        cpuTeamIndex = 1;
                        gameMode = 3;
                    }
                    menuIndex = 1;
                    return;
                }
                if (noSaveRecord) {
                    moveMenuCursor(keycode, 1, 2);
                    return;
                }
                moveMenuCursor(keycode, 1, 3);
                return;
            // Required-shot list of six rows. requiredShot = menuIndex + 3, so row 1 gives 4 and
            // row 6 gives 9; deliveryType follows it and the shot name comes from textTable[5].
            // The 60-frame loading bar on 1224 comes next.
            case 1005:
                if (keycode != -1 && keycode != -2) {
                    if (keycode != -6 && keycode != -5) {
                        if (keycode == -7) {
                            screen = this.menuReturnScreen;
                            if (screen == 1000) {
                                menuIndex = 2;
                                return;
                            }
                            menuIndex = 1;
                        }
                        return;
                    }
                    Batting.requiredShotName = textTable[5][menuIndex];
                    try {
                        loadState = 0;
                        if (this.match == null) {
                            this.match = new Batting(this);
                        }
                    } catch (Exception e) {
                    }
                    this.match.loadResources();
                    this.match.sprites.initialized = 0;
                    Batting.frame = 0;
                    screen = 1224;
                    Batting.requiredShot = (byte) (menuIndex + 3);
                    Batting.deliveryType = Batting.requiredShot;
                    Batting.timingMeter = 0;
                    Batting.bowlerPose = 1;
                    Batting.bowlerX = 88;
                    menuIndex = 1;
                    return;
                }
                moveMenuCursor(keycode, 1, 6);
                return;
            // Chase setup confirmed: setupChase runs and team selection opens with teams 0 and 1
            // preselected.
            case 1006:
                if (keycode != -1 && keycode != -2) {
                    if (keycode != -6 && keycode != -5) {
                        if (keycode == -7) {
                            screen = 1002;
                            menuIndex = 1;
                        }
                        return;
                    }
                    Batting.setupChase();
                    screen = 1213;
                    Batting.bowlingTeam = new String("ENG");
                    menuIndex = 1;
                    userTeamIndex = 0;
                    cpuTeamIndex = 1;
                    return;
                }
                moveMenuCursor(keycode, 1, 3);
                return;
            // Match settings, ignored while a load is under way. Left and right change the current
            // row's option within 1 to entry count - 1 of its table, textTable[11 + row]; row 1 is
            // the camera row and forces a scene rebuild. Submit copies the pace, possibly rain,
            // and in two-player the overs (10 per step), then starts the load that
            // drawMatchSettings completes.
            case 1007:
                if (!loading && !loadDone) {
                    if (keycode != -1 && keycode != -2) {
                        if (keycode == -3) {
                            if (this.menuChoices[menuIndex - 1] > 1) {
                                this.menuChoices[menuIndex - 1]--;
                            }
                            if (menuIndex == 1) {
                                this.match.sprites.initialized = 0;
                            }
                        } else if (keycode == -4) {
                            if (this.menuChoices[menuIndex - 1] < stringData[11 + menuIndex].length - 1) {
                                this.menuChoices[menuIndex - 1]++;
                            }
                            if (menuIndex == 1) {
                                this.match.sprites.initialized = 0;
                            }
                        } else if (keycode != -6 && keycode != -5) {
                            if (keycode == -7) {
                                screen = 1213;
                                menuIndex = (byte) (userTeamIndex + 1);
                            }
                        } else {
                            Batting.paceLevel = (byte) this.menuChoices[1];
                            // Rain needs option 2 and nextInt() % 3 == 0; the remainder of a
                            // signed int is 0 for about one value in three.
                            if (this.menuChoices[2] == 2 && random.nextInt() % 3 == 0) {
                                this.match.raining = true;
                            }
                            if (gameMode == 3) {
                                Batting.maxOvers = (byte) (10 * this.menuChoices[3]);
                            }
                            menuIndex = 1;
                            Batting.homeTeam = Batting.battingTeam;
                            loading = true;
                        }
                    } else {
                        moveMenuCursor(keycode, 1, gameMode == 3 ? 4 : 3);
                    }
                    // Camera row follows row 1's choice, converted to 0-based, on every key while
                    // not loading.
                    Batting.cameraRow = (byte) (this.menuChoices[0] - 1);
                    return;
                }
                return;
            // Any key returns from 1100 to the menu that opened it.
            case 1100:
                screen = this.menuReturnScreen;
                return;
            // Exit save prompt: -6 (YES) starts the save handshake, and -7 (NO) goes straight to
            // the exit confirmation.
            case 1200:
                if (saveDone) {
                    return;
                }
                if (keycode == -6 && !saveRequested) {
                    saveRequested = true;
                    return;
                }
                if (keycode == -7 && !saveRequested) {
                    screen = 1800;
                }
                return;
            // New-game save prompt: YES saves first; NO resets match state and opens the mode
            // menu.
            case 1201:
                if (saveDone) {
                    return;
                }
                if (keycode == -6 && !saveRequested) {
                    saveRequested = true;
                    return;
                }
                if (keycode == -7 && !saveRequested) {
                    screen = 1002;
                    resetMatchState();
                }
                return;
            case 1212:
                if (keycode == KEY_NUM5 || keycode == -5) {
                    gameMode = 1;
                    screen = 1005;
                }
                return;
            // Team select, with 1213 for the left team and 1214 for the right. Up and down wrap
            // over rows 1..8 and step past the row the other side holds: with cpuTeamIndex 1,
            // moving down from row 1 lands on row 3. drawTeamSelect commits the row to the team
            // index and team code on each paint.
            case 1213:
            case 1214:
                if (keycode == -1) {
                    if (menuIndex < 2) {
                        menuIndex = 8;
                    } else {
                        menuIndex--;
                    }
                    if (screen == 1213) {
                        if (menuIndex == cpuTeamIndex + 1) {
                            menuIndex--;
                            if (menuIndex < 1) {
                                menuIndex = 8;
                                return;
                            }
                        }
                    } else if (menuIndex == userTeamIndex + 1) {
                        menuIndex--;
                        if (menuIndex < 1) {
                            menuIndex = 8;
                            return;
                        }
                    }
                } else if (keycode == -2) {
                    if (menuIndex > 7) {
                        menuIndex = 1;
                    } else {
                        menuIndex++;
                    }
                    if (screen == 1213) {
                        if (menuIndex == cpuTeamIndex + 1) {
                            menuIndex++;
                            if (menuIndex > 8) {
                                menuIndex = 1;
                                return;
                            }
                        }
                    } else if (menuIndex == userTeamIndex + 1) {
                        menuIndex++;
                        if (menuIndex > 8) {
                            menuIndex = 1;
                            return;
                        }
                    }
                } else if (keycode != -4 && keycode != -3) {
                    // Select: fixes the opponent code, clears the squad picks and opens settings
                    // with every option reset to 1.
                    if (keycode == -6 || keycode == -5) {
                        menuIndex = 1;
                        if (screen == 1213) {
                            Batting.bowlingTeam = new String(teamNames[cpuTeamIndex]);
                        }
                        this.selected = new byte[15];
                        try {
                            if (this.match == null) {
                                this.match = new Batting(this);
                            }
                            teamSide = Batting.battingTeam;
                            this.cursor = 0;
                            this.match.loadResources();
                            screen = 1007;
                            this.match.sprites.initialized = 0;
                            for (int i = 0; i < this.menuChoices.length; i++) {
                                this.menuChoices[i] = 1;
                            }
                            Batting.cameraRow = (byte) (this.menuChoices[0] - 1);
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                    if (keycode == -7) {
                        screen = 1002;
                        menuIndex = 1;
                    }
                } else {
                    // Right on the left team moves to the right team and left moves back, each
                    // restoring that side's row.
                    if (screen == 1213 && keycode == -4) {
                        screen = 1214;
                        menuIndex = (byte) (cpuTeamIndex + 1);
                        return;
                    }
                    if (screen == 1214 && keycode == -3) {
                        screen = 1213;
                        menuIndex = (byte) (userTeamIndex + 1);
                        return;
                    }
                }
                return;
            // Starts play from the target or summary screen, with the batting squad copied into
            // the batsman and bowler lists.
            case 1215:
            case 1216:
                if (keycode == KEY_NUM5 || keycode == -5) {
                    menuIndex = 1;
                    try {
                        if (this.match == null) {
                            this.match = new Batting(this);
                        }
                        Batting.currentBattingTeam = Batting.battingTeam;
                        copySquads();
                    } catch (Exception e) {
                    }
                    this.match.loadResources();
                    this.match.camX = 0;
                    this.match.camY = 400;
                    this.match.sprites.initialized = 0;
                    Batting.frame = 0;
                    screen = 5;
                    Batting.snapshotPending = true;
                    Batting.bowlerPose = 1;
                    Batting.bowlerX = 88;
                }
                return;
            // Squad picker. -6 submits: exactly 11 picks are copied in list order, otherwise the
            // first 11 names; with the profile open it closes the profile instead. -7 opens the
            // profile, up and down move the cursor, and -5 toggles a pick, adding only while fewer
            // than 11 are picked, then recounts.
            case 1217:
                if (keycode == -6) {
                    if (this.popupState != 1) {
                        if (this.selectedCount == 11) {
                            int pickedCount = 0;
                            for (int i = 0; i < this.match.careerNames[0].length; i++) {
                                if (this.selected[i] == 1) {
                                    // teamSide is compared by reference; it was set from these
                                    // same fields.
                                    if (teamSide == Batting.battingTeam) {
                                        Batting.firstTeamPlayers[pickedCount] = this.match.careerNames[0][i];
                                    } else if (teamSide == Batting.bowlingTeam) {
                                        Batting.secondTeamPlayers[pickedCount] = this.match.careerNames[1][i];
                                    }
                                    pickedCount++;
                                }
                            }
                        } else {
                            for (int i = 0; i < 11; i++) {
                                if (teamSide == Batting.battingTeam) {
                                    Batting.firstTeamPlayers[i] = this.match.careerNames[0][i];
                                } else if (teamSide == Batting.bowlingTeam) {
                                    Batting.secondTeamPlayers[i] = this.match.careerNames[1][i];
                                }
                            }
                        }
                        this.selectedCount = 0;
                        this.popupSize = 0;
                        this.popupState = 0;
                        screen = 1218;
                    } else if (this.popupState == 1) {
                        this.popupState = 2;
                    }
                }
                if (keycode == -7) {
                    this.popupState = 1;
                    return;
                }
                if (keycode == -1 && this.popupState == 0) {
                    if (this.cursor > 0) {
                        this.cursor--;
                        return;
                    }
                } else if (keycode == -2 && this.popupState == 0) {
                    if (this.cursor < this.match.careerNames[0].length - 1) {
                        this.cursor++;
                        return;
                    }
                } else if (keycode == -5 && this.popupState == 0) {
                    if (this.selected[this.cursor] == 0) {
                        if (this.selectedCount < 11) {
                            this.selected[this.cursor] = 1;
                        }
                    } else {
                        this.selected[this.cursor] = 0;
                    }
                    // Recounts from scratch so the count stays right after both adds and removals.
                    this.selectedCount = 0;
                    for (int i = 0; i < this.selected.length; i++) {
                        if (this.selected[i] > 0) {
                            this.selectedCount++;
                        }
                    }
                }
                return;
            // Squad shown: after the batting side's pick, the bowling side is picked; then
            // two-player goes to the toss and other modes go to the target screen.
            case 1218:
                if (keycode == -6 || keycode == -5) {
                    for (byte b = 0; b < 15; b++) {
                        this.selected[b] = 0;
                    }
                    if (teamSide == Batting.battingTeam) {
                        teamSide = Batting.bowlingTeam;
                        this.cursor = 0;
                        screen = 1217;
                        return;
                    }
                    if (gameMode == 3) {
                        screen = 1221;
                        return;
                    }
                    screen = 1215;
                }
                return;
            case 1219:
                if (keycode == KEY_NUM5 || keycode == -5) {
                    screen = 1221;
                }
                return;
            // Toss call: menuIndex 1 is heads and 2 is tails. When the random toss differs from
            // the call, the two teams and squads swap, so from here battingTeam names the toss
            // winner.
            case 1221:
                if (keycode != -1 && keycode != -2) {
                    if (keycode != -6 && keycode != -5) {
                        if (keycode == -7) {
                            if (quickPlay == 1) {
                                screen = 1002;
                                menuIndex = 1;
                                return;
                            }
                            screen = 1213;
                            menuIndex = (byte) (userTeamIndex + 1);
                        }
                        return;
                    }
                    // (nextInt() >>> 1) % 2 + 1 gives 1 or 2 with equal chance.
                    this.tossResult = (byte) ((random.nextInt() >>> 1) % 2 + 1);
                    if (this.tossResult != menuIndex) {
                        String temp = new String(Batting.battingTeam);
                        Batting.battingTeam = new String(Batting.bowlingTeam);
                        Batting.bowlingTeam = new String(temp);
                        String[] tempPlayers = new String[11];
                        for (int i = 0; i < 11; i++) {
                            tempPlayers[i] = Batting.firstTeamPlayers[i];
                            Batting.firstTeamPlayers[i] = Batting.secondTeamPlayers[i];
                            Batting.secondTeamPlayers[i] = tempPlayers[i];
                        }
                    }
                    menuIndex = 1;
                    screen = 1223;
                    return;
                }
                moveMenuCursor(keycode, 1, 2);
                return;
            // Winner elects: row 1 (bat) keeps the order, and row 2 (bowl) swaps teams and squads
            // back so that battingTeam is the side that bats first. The first innings then starts
            // at screen 5.
            case 1223:
                if (keycode != -1 && keycode != -2) {
                    if (keycode != -6 && keycode != -5) {
                        if (keycode == -7) {
                            if (quickPlay == 1) {
                                screen = 1002;
                                menuIndex = 1;
                                return;
                            }
                            screen = 1213;
                            menuIndex = (byte) (userTeamIndex + 1);
                        }
                        return;
                    }
                    if (menuIndex == 2) {
                        String temp = new String(Batting.battingTeam);
                        Batting.battingTeam = new String(Batting.bowlingTeam);
                        Batting.bowlingTeam = new String(temp);
                        String[] swapped = new String[11];
                        for (int i = 0; i < 11; i++) {
                            swapped[i] = Batting.firstTeamPlayers[i];
                            Batting.firstTeamPlayers[i] = Batting.secondTeamPlayers[i];
                            Batting.secondTeamPlayers[i] = swapped[i];
                        }
                    }
                    Batting.currentBattingTeam = Batting.battingTeam;
                    copySquads();
                    try {
                        if (this.match == null) {
                            this.match = new Batting(this);
                        }
                    } catch (Exception ex) {
                    }
                    this.match.startFirstInnings();
                    this.match.loadResources();
                    screen = 5;
                    Batting.snapshotPending = true;
                    Batting.bowlerPose = 1;
                    Batting.bowlerX = 88;
                    this.match.sprites.initialized = 0;
                    Batting.frame = 0;
                    menuIndex = 1;
                    return;
                }
                moveMenuCursor(keycode, 1, 2);
                return;
            // Second innings start: openers 0 and 1, striker 0, first bowler 0, replay off.
            case 1225:
                if (keycode == KEY_NUM5 || keycode == -5) {
                    this.match.loadResources();
                    screen = 5;
                    Batting.snapshotPending = true;
                    Batting.bowlerPose = 1;
                    Batting.bowlerX = 88;
                    Batting.batsmanA = 0;
                    Batting.batsmanB = 1;
                    Batting.striker = 0;
                    Batting.bowlerIndex = 0;
                    replaying = false;
                    this.match.sprites.initialized = 0;
                    Batting.frame = 0;
                }
                return;
            // Back from an info page restores the row that opened it. Pause-menu rows are one
            // higher than main-menu rows, so 1300 returns to row 3 or row 2. -7 turns to page 2.
            case 1300:
                if (keycode == -6) {
                    screen = this.menuReturnScreen;
                    if (screen == 1000) {
                        menuIndex = 3;
                        return;
                    }
                    menuIndex = 2;
                    return;
                }
                if (keycode == -7 && this.menuSub < 1) {
                    this.menuSub++;
                }
                return;
            case 1400:
                if (keycode == -6) {
                    screen = this.menuReturnScreen;
                    if (screen == 1000) {
                        menuIndex = 4;
                        return;
                    }
                    menuIndex = 3;
                }
                return;
            case 1500:
                if (keycode == -6) {
                    screen = this.menuReturnScreen;
                    if (screen == 1000) {
                        menuIndex = 5;
                        return;
                    }
                    menuIndex = 4;
                    return;
                }
                if (keycode == -7) {
                    screen = 1600;
                }
                return;
            // Reset confirm: -7 (YES, on the right) zeroes and saves the table, and -6 (NO) keeps
            // it; both return to the stats page.
            case 1600:
                if (keycode == -7) {
                    clearRanking();
                    saveRanking();
                    screen = 1500;
                    return;
                }
                if (keycode == -6) {
                    screen = 1500;
                }
                return;
            case 1700:
                if (keycode == -6) {
                    screen = this.menuReturnScreen;
                    if (screen == 1000) {
                        menuIndex = 7;
                        return;
                    }
                    menuIndex = 6;
                }
                return;
            // Exit confirm: -7 (YES) stops the loop and exits, and -6 returns to the menu.
            case 1800:
                if (keycode == -7) {
                    running = false;
                    midlet.exitGame();
                    return;
                }
                if (keycode == -6) {
                    screen = this.menuReturnScreen;
                    if (screen == 1000) {
                        menuIndex = 8;
                        return;
                    }
                    menuIndex = 7;
                }
                return;
            // Scorecard pages advance on -6: batting, then bowling, then in the second innings the
            // other side's batting and bowling. The last page returns to the saved screen and
            // clears saveMenuState.
            case 1912:
                if (keycode == -6) {
                    screen = 1913;
                    repaintPending = true;
                }
                return;
            case 1913:
                if (keycode == -6) {
                    if (inFirstInnings) {
                        this.saveMenuState = 0;
                        repaintPending = false;
                        screen = this.lastScreen;
                        return;
                    }
                    screen = 1914;
                    repaintPending = true;
                }
                return;
            case 1914:
                if (keycode == -6) {
                    screen = 1915;
                    repaintPending = true;
                }
                return;
            case 1915:
                if (keycode == -6) {
                    this.saveMenuState = 0;
                    repaintPending = false;
                    screen = this.lastScreen;
                }
                return;
            // Skipping commentary: results 5, 7 and 9 go to the dismissal view 55 and result 8 to
            // the over-end screen. Any other result goes to the next ball, through the milestone
            // scene when the striker's runs are 50..55 or 100..105 in either innings.
            case 2000:
                if (keycode == -6 || keycode == -5) {
                    this.stateTick = 0;
                    this.match.sprites.initialized = 0;
                    Batting.frame = 0;
                    if (Batting.shotResult != 5 && Batting.shotResult != 7 && Batting.shotResult != 9) {
                        if (Batting.shotResult == 8) {
                            screen = 10;
                        } else {
                            if ((Batting.battingStats[Batting.striker][0] >= 50 && Batting.battingStats[Batting.striker][0] <= 55
                                    || Batting.battingStats[Batting.striker][0] >= 100 && Batting.battingStats[Batting.striker][0] <= 105
                                    || Batting.secondBattingStats[Batting.striker][0] >= 50 && Batting.secondBattingStats[Batting.striker][0] <= 55
                                    || Batting.secondBattingStats[Batting.striker][0] >= 100 && Batting.secondBattingStats[Batting.striker][0] <= 105)
                                    && !swingPopupShown) {
                                screen = 2107;
                                swingPopupShown = true;
                                return;
                            }
                            screen = 5;
                            Batting.snapshotPending = true;
                        }
                    } else {
                        this.match.runnerToggle = true;
                        this.match.camX = (short) (60 + Batting.cameraShift);
                        this.match.camY = 130;
                        Batting.frame = 0;
                        screen = 55;
                    }
                    this.match.checkResult();
                }
                return;
            // Skipping the replay intro does the same as drawReplay does when its 40 ticks run
            // out.
            case 2001:
                if (keycode == -6 || keycode == -5) {
                    this.stateTick = 0;
                    this.match.sprites.initialized = 0;
                    this.match.camX = 0;
                    this.match.camY = 400;
                    Batting.shotPlayed = false;
                    Batting.actionFrame = 0;
                    Batting.shotTaken = false;
                    Batting.frame = 0;
                    // With replays off, results 5, 7 and 9 go straight to the dismissal scene, and
                    // result 5 also sets dismissal 2. With replays on, every result except 10
                    // replays from screen 8 with the camera at camY 700.
                    if (!replayEnabled && (Batting.shotResult == 5 || Batting.shotResult == 7 || Batting.shotResult == 9)) {
                        screen = 2106;
                        if (Batting.shotResult == 5) {
                            Batting.dismissal = 2;
                        }
                    } else if (replayEnabled && Batting.shotResult != 10) {
                        replaying = true;
                        screen = 8;
                        Batting.frame = 0;
                        Batting.bowlerAnimTick = 0;
                        Batting.runFrame = 0;
                        this.match.replayFrame = 0;
                        this.match.camX = (short) (60 + Batting.cameraShift);
                        this.match.camY = 700;
                    } else {
                        screen = 2000;
                    }
                    this.match.checkResult();
                    // replaying stays on only when the replay was actually entered.
                    if (screen != 8) {
                        replaying = false;
                    }
                    return;
                }
                return;
            // Result scenes return to the main menu.
            case 2101:
                if (keycode == KEY_NUM5 || keycode == -5) {
                    replaying = false;
                    menuIndex = 1;
                    screen = 1001;
                }
                return;
            case 2102:
                if (keycode == KEY_NUM5 || keycode == -5) {
                    replaying = false;
                    menuIndex = 1;
                    screen = 1001;
                }
                return;
            case 2103:
                if (keycode == KEY_NUM5 || keycode == -5) {
                    replaying = false;
                    menuIndex = 1;
                    screen = 1001;
                }
                return;
            case 2105:
                if (keycode == -6 || keycode == -5) {
                    this.stateTick = 0;
                    screen = 5;
                }
                return;
            // 2106 breaks out of the switch to the shared step that follows it, where -6 or -5
            // opens the commentary.
            case 2106:
                break;
            case 2107:
                if (keycode != -6 && keycode != -5) {
                    return;
                }
                this.stateTick = 0;
                screen = 5;
                return;
            default:
                return;
        }
        // Reached only from screen 2106.
        if (keycode == -6 || keycode == -5) {
            Batting.frame = 0;
            this.stateTick = 0;
            screen = 2000;
        }
    }

    /**
     * Held keys on the pace meter keep changing pace and swing within the same limits as
     * keyPressed. On any other screen a repeat only clears the key lock.
     */
    public final void keyRepeated(int keycode) {
        if (screen == 11 && gameMode == 3) {
            if (keycode != -3 && keycode != KEY_NUM4) {
                if (keycode != -4 && keycode != KEY_NUM6) {
                    if (keycode != -1 && keycode != KEY_NUM2) {
                        if ((keycode == -2 || keycode == KEY_NUM8) && Batting.frame < 30) {
                            Batting.pace -= 8;
                            if (Batting.pace < 40) {
                                Batting.pace = 40;
                                return;
                            }
                        }
                    } else if (Batting.frame < 30) {
                        Batting.pace += 8;
                        if (Batting.pace > (byte) (120 - 20 * Batting.paceLevel)) {
                            Batting.pace = (byte) (120 - 20 * Batting.paceLevel);
                            return;
                        }
                    }
                } else if (Batting.frame > 30 && Batting.swing < Batting.paceLevel) {
                    Batting.swing++;
                    return;
                }
            } else if (Batting.frame > 30 && Batting.swing > -Batting.paceLevel) {
                Batting.swing--;
                return;
            }
        } else {
            this.keyLock = 0;
        }
    }

    /**
     * Clearing the lock here lets the next press through.
     */
    public final void keyReleased(int keycode) {
        this.keyLock = 0;
    }

    /**
     * Moves menuIndex by one within first..last and wraps: with 1..3, up at 1 goes to 3 and down
     * at 3 goes to 1. Other keys leave it unchanged.
     */
    public final void moveMenuCursor(int keycode, int first, int last) {
        if (keycode == -1) {
            if (menuIndex < first + 1) {
                menuIndex = (byte) last;
            } else {
                menuIndex--;
            }
        } else if (keycode == -2) {
            if (menuIndex > last - 1) {
                menuIndex = (byte) first;
            } else {
                menuIndex++;
            }
        }
    }

    /**
     * Draws text from the 4 by 6 alternate small font sheet, which has 13 glyphs per row starting
     * at space. Each character is uppercased and its cell is at column (c - 32) % 13 and row (c -
     * 32) / 13, so A (65) is column 7, row 2. Align 1 centres on x 88 by half the length;
     * characters below space keep their slot but draw nothing.
     */
    public static final void drawSmallFontAlt(String text, int x, int y, Graphics g, int align) {
        if (smallFontAlt == null) {
            try {
                smallFontAlt = Image.createImage("/smallfont_1.png");
            } catch (Exception e) {
            }
        }
        int nLen = text.length();
        int n = 0;
        int startX = x;
        if (align == 1) {
            startX = 88 - ((nLen / 2) * 4);
        }
        char[] c = text.toCharArray();
        for (int i = 0; i < nLen; i++) {
            char ch = Character.toUpperCase(c[i]);
            n = ch;
            if (ch >= ' ') {
                // & is the only glyph given a 4-pixel clip; the others use 3, leaving a one-pixel
                // gap.
                if (n == '&') {
                    g.setClip(startX + (i * 4), y, 4, 5);
                } else {
                    g.setClip(startX + (i * 4), y, 3, 5);
                }
                if (smallFontAlt != null) {
                    g.drawImage(smallFontAlt, (startX + (i * 4)) - ((n - 32) % 13) * 4, y - ((n - 32) / 13) * 6, 20);
                }
            }
        }
        // Restores the full-screen clip that every draw helper here assumes.
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Same scheme on the 6 by 7 small font, without uppercasing; centring uses 6 pixels per
     * character.
     */
    public static final void drawSmallFont(String text, int x, int y, Graphics g, int align) {
        if (smallFont == null) {
            try {
                smallFont = Image.createImage("/smallfont.png");
            } catch (Exception e) {
            }
        }
        int nLen = text.length();
        int startX = x;
        int n = 0;
        if (align == 1) {
            startX = 88 - ((nLen / 2) * 6);
        }
        char[] c = text.toCharArray();
        for (int i = 0; i < nLen; i++) {
            n = c[i];
            if (n >= 32) {
                g.setClip(startX + (i * 6), y, 6, 7);
                if (smallFont != null) {
                    g.drawImage(smallFont, (startX + (i * 6)) - ((n - 32) % 13) * 6, y - ((n - 32) / 13) * 7, 20);
                }
            }
        }
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Draws text in the 8 by 6 white font. Spaces only advance the pen. Other characters are
     * uppercased and found in a sheet of 13 glyphs per row starting at space, with a one-pixel top
     * and left margin.
     */
    public static final void drawFontWhite(String str, int x, int y, Graphics g) {
        if (fontWhite == null) {
            try {
                fontWhite = Image.createImage("/font_w_8x6.png");
            } catch (Exception e) {
            }
        }

        int nLen = str.length();
        int n = 0;
        int penX = x;
        // row offset of the glyph in the font image
        int scan = 1;
        for (int i = 0; i < nLen; i++) {
            if (str.charAt(i) == ' ') {
                penX += 8;
            } else {
                n = str.toUpperCase().charAt(i);
                // Sheet rows cover 32..44, 45..57, 58..70, 71..83 and 84..96, six pixels apart. K
                // (75) is in row 3 (scan 19), column 43 % 13 = 4, so the sheet shifts left 33
                // pixels and up 19.
                if (n < 45) {
                    scan = 1;
                } else if (n >= 45 && n < 58) {
                    scan = 7;
                } else if (n >= 58 && n < 71) {
                    scan = 13;
                } else if (n >= 71 && n < 84) {
                    scan = 19;
                } else if (n >= 84 && n < 97) {
                    scan = 25;
                }
                n -= 32;
                g.setClip(penX, y, 8, 6);
                if (fontWhite != null) {
                    g.drawImage(fontWhite, (penX - ((n % 13) * 8)) - 1, y - scan, 20);
                }
                penX += 8;
            }
        }
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Yellow copy of drawFontWhite for highlighted items, with the same layout and metrics.
     */
    public static final void drawFontYellow(String str, int x, int y, Graphics g) {
        if (fontYellow == null) {
            try {
                fontYellow = Image.createImage("/font_w_8x6_Y.png");
            } catch (Exception e) {
            }
        }
        int nLen = str.length();
        int n = 0;
        int penX = x;
        int scan = 1;
        for (int i = 0; i < nLen; i++) {
            if (str.charAt(i) == ' ') {
                penX += 8;
            } else {
                n = str.toUpperCase().charAt(i);
                if (n < 45) {
                    scan = 1;
                } else if (n >= 45 && n < 58) {
                    scan = 7;
                } else if (n >= 58 && n < 71) {
                    scan = 13;
                } else if (n >= 71 && n < 84) {
                    scan = 19;
                } else if (n >= 84 && n < 97) {
                    scan = 25;
                }
                n -= 32;
                g.setClip(penX, y, 8, 6);
                if (fontYellow != null) {
                    g.drawImage(fontYellow, (penX - ((n % 13) * 8)) - 1, y - scan, 20);
                }
                penX += 8;
            }
        }
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Reset-stats question with NO on the left and YES on the right, matching the 1600 handler.
     */
    public final void drawResetStatsConfirm(Graphics g) {
        drawBackground(g, 0, 0, 0);
        String line1 = "Do you want to";
        String line2 = "reset Team";
        String line3 = "Statistics?";
        drawFontWhite(line1, (176 - (line1.length() * 8)) / 2, 80, g);
        drawFontWhite(line2, (176 - (line2.length() * 8)) / 2, 92, g);
        drawFontWhite(line3, (176 - (line3.length() * 8)) / 2, 104, g);
        String no = "NO";
        drawFontWhite(no, 7, 198, g);
        String yes = "YES";
        drawFontWhite(yes, 176 - (yes.length() * 8) - 7, 198, g);
    }

    /**
     * Save prompt, which also runs the save handshake one stage per paint. The stages are tested
     * newest first, so a stage set during this paint is handled on the next one: the request draws
     * Saving.... and sets in-progress, in-progress saves and sets done, and done leaves the
     * prompt.
     */
    public final void drawSavePrompt(Graphics g) {
        drawBackground(g, 0, 0, 0);
        String line1 = "Do you want to";
        String line2 = "Save Previous Game?";
        drawFontWhite(line1, (176 - (line1.length() * 8)) / 2, 92, g);
        drawFontWhite(line2, (176 - (line2.length() * 8)) / 2, 104, g);
        String yes = "YES";
        drawFontWhite(yes, 7, 198, g);
        String no = "NO";
        drawFontWhite(no, 176 - (no.length() * 8) - 7, 198, g);
        // From the exit prompt, a finished save leads to the exit confirmation; from the new-game
        // prompt, it leads to the mode menu after a reset.
        if (saveDone) {
            if (screen == 1200) {
                skipPending = false;
                screen = 1800;
            } else {
                screen = 1002;
                resetMatchState();
            }
            saveDone = false;
        }
        if (saveInProgress) {
            if (gameMode == 2) {
                saveTournament();
            } else {
                saveTwoPlayer();
            }
            saveInProgress = false;
            saveRequested = false;
            saveDone = true;
        }
        if (saveRequested) {
            String saving = "Saving....";
            drawFontWhite(saving, (176 - (saving.length() * 8)) / 2, 144, g);
            // Short pause before the next paint, which performs the save.
            sleepMs(50);
            saveInProgress = true;
        }
    }

    public final void drawExitConfirm(Graphics g) {
        drawBackground(g, 0, 0, 0);
        String line1 = "Do you want to";
        String line2 = "Exit the Game?";
        drawFontWhite(line1, (176 - (line1.length() * 8)) / 2, 92, g);
        drawFontWhite(line2, (176 - (line2.length() * 8)) / 2, 104, g);
        String no = "NO";
        drawFontWhite(no, 7, 198, g);
        String yes = "YES";
        drawFontWhite(yes, 176 - (yes.length() * 8) - 7, 198, g);
    }

    /**
     * Info page from table 9: a title, then two wrapped paragraphs with the second starting 60
     * pixels lower (fontH * 6 + 24), and the second-to-last entry as the left label.
     */
    public final void drawInfoText(Graphics g) {
        drawBackground(g, 1, 0, 0);
        String title = textTable[9][0];
        drawFontWhite(title, 88 - title.length() * 8 / 2, 15, g);
        int nMaxLines = stringData[9].length;
        drawWrappedText(textTable[9][1], 7, 43, g);
        drawWrappedText(textTable[9][2], 7, 43 + ((fontH * 6) + 24), g);
        String backLabel = textTable[9][nMaxLines - 2];
        drawFontWhite(backLabel, 7, 198, g);
    }

    /**
     * Two-page info from table 8. Page 0 shows paragraphs 1 and 2 with the last entry as the
     * right-hand label; page 1 shows paragraphs 3 and 4 with an 80-pixel gap. The second-to-last
     * entry is the left label on both pages.
     */
    public final void drawPagedInfo(Graphics g) {
        drawBackground(g, 1, 0, 0);
        String title = textTable[8][0];
        drawFontWhite(title, 88 - title.length() * 8 / 2, 15, g);
        int nMaxLines = stringData[8].length;
        if (this.menuSub < 1) {
            drawWrappedText(textTable[8][1], 7, 45, g);
            drawWrappedText(textTable[8][2], 7, 45 + ((fontH * 6) + 24), g);
            String moreLabel = textTable[8][nMaxLines - 1];
            drawFontWhite(moreLabel, 176 - ((moreLabel.length() + 1) * 8), 198, g);
        } else {
            drawWrappedText(textTable[8][3], 7, 45, g);
            drawWrappedText(textTable[8][4], 7, 45 + ((fontH * 8) + 32), g);
        }
        String backLabel = textTable[8][nMaxLines - 2];
        drawFontWhite(backLabel, 7, 198, g);
    }

    /**
     * List page from table 10: entries 1 to n - 2 at 12-pixel steps from y 47, with the last entry
     * as the label.
     */
    public final void drawInfoList(Graphics g) {
        drawBackground(g, 1, 0, 0);
        String title = textTable[10][0];
        drawFontWhite(title, 88 - title.length() * 8 / 2, 15, g);
        int nMaxLines = stringData[10].length;
        for (int i = 1; i < nMaxLines - 1; i++) {
            drawFontWhite(textTable[10][i], 7, 35 + (i * 12), g);
        }
        drawFontWhite(textTable[10][nMaxLines - 1], 7, 198, g);
    }

    /**
     * Team stats table, re-read from the record store on every paint; wins, losses and ties sit at
     * x 60, 105 and 150.
     */
    public final void drawTeamStats(Graphics g) {
        drawBackground(g, 1, 0, 0);
        String title = "Team Statistics";
        drawFontWhite(title, 88 - title.length() * 8 / 2, 15, g);
        drawFontWhite("     Wins Losses Ties", 5, 50, g);
        loadRanking();
        for (int i = 0; i < 8; i++) {
            drawFontWhite(teamNames[i], 10, 64 + (i * 12), g);
            for (int k = 0; k < 3; k++) {
                String figure = "" + ratings[i][k];
                drawFontWhite(figure, 5 + 45 * k + 55, 64 + (i * 12), g);
            }
        }
        String backLabel = "Back";
        drawFontWhite(backLabel, 7, 198, g);
        String resetLabel = "Reset";
        drawFontWhite(resetLabel, 176 - (resetLabel.length() * 8) - 7, 198, g);
    }

    /**
     * Chase summary: runs still needed = target - runs, and balls left = maxOvers * 6 - overs * 6
     * - balls, so 50 overs at 12.3 leaves 300 - 72 - 3 = 225. Lines are centred on the width of
     * fixed sample strings.
     */
    public final void drawTargetScreen(Graphics g) {
        drawBackground(g, 1, 0, 0);
        drawFontWhite("ScoreBoard", 88 - "ScoreBoard".length() * 8 / 2, 6, g);
        drawFontWhite("Score  : " + Batting.runs + "/" + Batting.wickets, 10, 20, g);
        drawFontWhite("Overs  : " + Batting.overs + "." + Batting.balls, 10, 30, g);
        drawFontWhite("Target : " + Batting.target, 10, 40, g);
        drawFontWhite((Batting.target - Batting.runs) + " Runs",
                88 - "33 Runs".length() * 8 / 2, 55, g);
        drawFontWhite("Required In", 88 - "Required in".length() * 8 / 2, 65, g);
        drawFontWhite((Batting.maxOvers * 6 - Batting.overs * 6 - Batting.balls) + " Balls,",
                88 - "30 balls,".length() * 8 / 2, 75, g);
        drawFontWhite((10 - Batting.wickets) + " Wickets",
                88 - "7 Wickets".length() * 8 / 2, 85, g);
        drawFontWhite("In hand.", 88 - "in hand".length() * 8 / 2, 95, g);
        drawFontWhite("Press Key 5", 88 - "Press Key 5".length() * 8 / 2, 198, g);
    }

    /**
     * Loading screen for quick and resumed matches. The flags are tested in reverse order, so each
     * stage runs one paint after the one before: loading draws the text and arms loadTrigger, the
     * trigger does the work and sets loadDone, and loadDone picks the next screen from
     * pendingAction.
     */
    public final void drawLoadingScreen(Graphics g) {
        if (loadDone) {
            // A quick tournament goes to the summary 1216, a quick two-player match to 1219, and
            // resumed games straight to play.
            switch (pendingAction) {
                case 1:
                    screen = 1216;
                    break;
                case 2:
                    screen = 1219;
                    break;
                case 3:
                case 4:
                    screen = 5;
                    break;
                default:
                    break;
            }
            loadDone = false;
            pendingAction = 0;
            return;
        }
        if (loadTrigger) {
            switch (pendingAction) {
                case 1:
                    setupQuickPlay((byte) 2);
                    break;
                case 2:
                    setupQuickPlay((byte) 3);
                    break;
                case 3:
                    // Resumed tournaments use 50 overs. cameraShift is cameraRow * 248, so row 2
                    // shifts the view by 496 pixels.
                    Batting.maxOvers = 50;
                    loadTournament();
                    gameMode = 2;
                    Batting.cameraShift = (short) (Batting.cameraRow * 248);
                    try {
                        if (this.match == null) {
                            this.match = new Batting(this);
                        }
                    } catch (Exception e) {
                    }
                    this.match.loadResources();
                    this.match.camX = 0;
                    this.match.camY = 400;
                    this.match.sprites.initialized = 0;
                    Batting.frame = 0;
                    Batting.snapshotPending = true;
                    Batting.bowlerPose = 1;
                    Batting.bowlerX = 88;
                    break;
                case 4:
                    // A two-player resume also restores aiming speed 4.
                    loadTwoPlayer();
                    gameMode = 3;
                    Batting.cameraShift = (short) (Batting.cameraRow * 248);
                    try {
                        if (this.match == null) {
                            this.match = new Batting(this);
                        }
                    } catch (Exception e) {
                    }
                    this.match.loadResources();
                    this.match.camX = 0;
                    this.match.camY = 400;
                    this.match.sprites.initialized = 0;
                    Batting.frame = 0;
                    Batting.snapshotPending = true;
                    Batting.bowlerPose = 1;
                    Batting.bowlerX = 88;
                    Batting.difficulty = 4;
                    Batting.currentDifficulty = Batting.difficulty;
                    Batting.ballState = 0;
                    break;
                default:
                    break;
            }
            loadTrigger = false;
            loading = false;
            loadDone = true;
        }
        if (loading) {
            String loadingText = "Loading....";
            drawFontWhite(loadingText, (176 - (loadingText.length() * 8)) / 2, 168, g);
            loadTrigger = true;
        }
    }

    /**
     * Pre-match summary. Flags are found by matching team codes, and the settings rows show the
     * camera (textTable[12], 1-based row) and the pace (textTable[13]). Two-player adds an overs
     * row and tournament a scoreboard, so the rows start at y 88 or y 102.
     */
    public final void drawMatchSummary(Graphics g) {
        drawBackground(g, 1, 0, 0);
        if (gameMode == 3) {
            drawFontWhite("Player 1", 10, 27, g);
            drawFontWhite("Player 2", 100, 27, g);
        } else {
            drawFontWhite("My Team", 17, 27, g);
            drawFontWhite("Opponent", 100, 27, g);
        }
        g.setColor(146, 146, 146);
        g.drawLine(0, 71, 30, 71);
        g.drawLine(144, 71, 176, 71);
        for (int i = 0; i < teamNames.length; i++) {
            if (Batting.battingTeam.equals(teamNames[i])) {
                drawImageClip(g, flagImage, 44 - (flagSprites[i][0] / 2), 43, flagSprites[i][0], flagSprites[i][1], flagSprites[i][2], flagSprites[i][3]);
            }
            if (Batting.bowlingTeam.equals(teamNames[i])) {
                drawImageClip(g, flagImage, 132 - (flagSprites[i][0] / 2), 43, flagSprites[i][0], flagSprites[i][1], flagSprites[i][2], flagSprites[i][3]);
            }
        }
        drawFontWhite(Batting.battingTeam, 32, 71, g);
        drawFontWhite(Batting.bowlingTeam, 120, 71, g);
        drawImageClip(g, flagImage, 70, 47, 36, 34, 0, 108);
        int startY;
        if (gameMode == 2) {
            startY = 88;
        } else {
            startY = 102;
        }
        int lineIndex = 0;
        for (int i = 12; i <= 13; i++) {
            drawFontWhite(textTable[i][0], 68 - (textTable[i][0].length() * 8), startY + (lineIndex * 14), g);
            if (i == 12) {
                drawFontWhite(textTable[i][Batting.cameraRow + 1], 95, startY + (lineIndex * 14), g);
            } else {
                drawFontWhite(textTable[i][Batting.paceLevel], 95, startY + (lineIndex * 14), g);
            }
            lineIndex++;
        }
        if (gameMode == 3) {
            drawFontWhite("Overs", 68 - ("Overs".length() * 8), startY + (lineIndex * 14), g);
            drawFontWhite("" + Batting.maxOvers, 95, startY + (lineIndex * 14), g);
        }
        g.setColor(146, 146, 146);
        if (gameMode == 2) {
            g.drawLine(0, startY + 24, 176, startY + 24);
        } else {
            g.drawLine(0, startY + 38, 176, startY + 38);
        }
        if (gameMode == 2) {
            drawFontWhite("ScoreBoard", 88 - (("ScoreBoard".length() * 8) / 2), 118, g);
            drawFontWhite("Score  : " + Batting.runs + "/" + Batting.wickets, 10, 138, g);
            drawFontWhite("Overs  : " + Batting.overs + "." + Batting.balls, 10, 148, g);
            drawFontWhite("Target : " + Batting.target, 10, 158, g);
        }
        String pressKey = "Press Key 5";
        drawFontWhite(pressKey, 88 - ((pressKey.length() * 8) / 2), 198, g);
    }

    /**
     * Innings break: the same chase figures as drawTargetScreen, centred the same way.
     */
    public final void drawInningsEnd(Graphics g) {
        drawBackground(g, 1, 0, 0);
        drawFontWhite("Inning End", 88 - "Inning End".length() * 8 / 2, 6, g);
        drawFontWhite("Target : " + Batting.target,
                88 - ("Target : " + Batting.target).length() * 8 / 2, 20, g);
        drawFontWhite((Batting.target - Batting.runs) + " Runs",
                88 - "33 Runs".length() * 8 / 2, 40, g);
        drawFontWhite("Required In", 88 - "Required in".length() * 8 / 2, 50, g);
        drawFontWhite((Batting.maxOvers * 6 - Batting.overs * 6 - Batting.balls) + " Balls,",
                88 - "30 balls,".length() * 8 / 2, 60, g);
        drawFontWhite((10 - Batting.wickets) + " Wickets",
                88 - "7 Wickets".length() * 8 / 2, 70, g);
        drawFontWhite("In hand.", 88 - "in hand".length() * 8 / 2, 80, g);
        drawFontWhite("Press Key 5", 88 - "Press Key 5".length() * 8 / 2, 198, g);
    }

    /**
     * Maps the three result screens to scenes: 2101 is a batting-side win (10), 2102 a tie (11)
     * and 2103 a bowling-side win (12).
     */
    public final void drawResultScene(Graphics g) {
        if (screen == 2101) {
            drawCutScene(g, 10);
            return;
        }
        if (screen == 2102) {
            drawCutScene(g, 11);
            return;
        }
        drawCutScene(g, 12);
    }

    /**
     * Milestone scene: a striker on 50..55 runs in either innings gets the half-century scene, and
     * 100..105 the century scene. If neither holds, nothing is drawn.
     */
    public final void drawMilestoneScene(Graphics g) {
        if ((Batting.battingStats[Batting.striker][0] >= 50 && Batting.battingStats[Batting.striker][0] <= 55)
                || (Batting.secondBattingStats[Batting.striker][0] >= 50 && Batting.secondBattingStats[Batting.striker][0] <= 55)) {
            drawCutScene(g, 1);
            return;
        }
        if ((Batting.battingStats[Batting.striker][0] >= 100 && Batting.battingStats[Batting.striker][0] <= 105)
                || (Batting.secondBattingStats[Batting.striker][0] >= 100 && Batting.secondBattingStats[Batting.striker][0] <= 105)) {
            drawCutScene(g, 2);
        }
    }

    /**
     * Rain interruption. Play resumes once rainTimer passes 100. Below 60, two runners cross the
     * screen, moving 23 pixels every second frame, and reaching x 176 sets the timer to 61, which
     * stops them.
     */
    public final void drawRainScene(Graphics g) {
        if (Batting.rainTimer > 100) {
            this.match.raining = false;
            this.match.sprites.initialized = 0;
            Batting.frame = 0;
            screen = 5;
            return;
        }
        if (cutSceneBg == null) {
            try {
                cutSceneBg = Image.createImage("/cutSceneBg.png");
                cutSceneBgTrans = Image.createImage("/cutSceneBgTrans.png");
                if (cutSceneElements == null) {
                    cutSceneElements = Image.createImage("/cutSceneElements.png");
                }
            } catch (Exception e) {
            }
        }

        this.match.sprites.render(this.match.camX, this.match.camY);
        if (Batting.rainTimer < 60) {
            this.match.runnerToggle = !this.match.runnerToggle;
            if (!this.match.runnerToggle) {
                this.match.runnerX += 23;
            }
            int pos = 0;
            // Frames 28 and 30 of the running cycle are drawn 13 pixels further right.
            if (Batting.batsmanFrames[6][Batting.frame] == 28 || Batting.batsmanFrames[6][Batting.frame] == 30) {
                pos = 13;
            }
            this.match.sprites.drawSprite((short) (this.match.camX + 40 + this.match.runnerX + pos), (short) (this.match.camY + 80), Batting.batsmanFrames[6][Batting.frame], (byte) 0, (byte) 4);
            this.match.sprites.drawSprite((short) (this.match.camX + this.match.runnerX + pos), (short) (this.match.camY + 90), Batting.batsmanFrames[6][Batting.frame], (byte) 0, (byte) 4);
            if (this.match.runnerX > 176) {
                Batting.rainTimer = 61;
                this.match.runnerX = 0;
                this.match.runnerToggle = false;
            }
            // The running cycle uses frames 0 to 3.
            Batting.frame++;
            if (Batting.frame == 4) {
                Batting.frame = 0;
            }
        }
        if (this.match.raining) {
            this.match.drawRain();
        }
        sleepMs(25);
        g.drawImage(cutSceneBg, 88 - (cutSceneBg.getWidth() / 2), 104 - (cutSceneBg.getHeight() / 2), 0);
        g.drawImage(cutSceneBgTrans, 88 - (cutSceneBgTrans.getWidth() / 2), 104 - (cutSceneBgTrans.getHeight() / 2), 0);
        drawImageClip(g, cutSceneElements, (88 - (cutSceneBgTrans.getWidth() / 2)) + 10, (104 - (cutSceneBgTrans.getHeight() / 2)) - 8, 123, 21, 4, 56);
        drawImageClip(g, cutSceneElements, (88 - (cutSceneBgTrans.getWidth() / 2)) - 10, (104 - (cutSceneBgTrans.getHeight() / 2)) - 13, 32, 31, 82, 22);
        drawFontWhite("Match Adjourned", 88 - ("Match Adjourned".length() * 8 / 2), 104, g);
        drawFontWhite("due to heavy rain", 88 - ("due to heavy rain".length() * 8 / 2), 114, g);
    }

    /**
     * Common cut-scene frame. On tick 1 the camera is placed and the scene rebuilt; the
     * background, banner and flag are then drawn, and the switch adds the scene's own art and
     * text. Scenes below 10 end by themselves after 40 ticks, while scenes 10 and above wait for
     * key 5.
     */
    public final void drawCutScene(Graphics g, int sceneType) {
        if (cutSceneBg == null) {
            try {
                cutSceneBg = Image.createImage("/cutSceneBg.png");
                cutSceneBgTrans = Image.createImage("/cutSceneBgTrans.png");
                if (cutSceneElements == null) {
                    cutSceneElements = Image.createImage("/cutSceneElements.png");
                }
            } catch (Exception e) {
            }
        }
        this.stateTick++;
        if (this.stateTick == 1) {
            this.match.camX = (short) (60 + Batting.cameraShift);
            this.match.camY = 190;
            this.match.sprites.initialized = 0;
        }
        this.match.sprites.render(this.match.camX, this.match.camY);
        if (sceneType == 13 && this.match.raining) {
            this.match.drawRain();
        }
        g.drawImage(cutSceneBg, 88 - (cutSceneBg.getWidth() / 2), 104 - (cutSceneBg.getHeight() / 2), 0);
        g.drawImage(cutSceneBgTrans, 88 - (cutSceneBgTrans.getWidth() / 2), 104 - (cutSceneBgTrans.getHeight() / 2), 0);
        drawImageClip(g, cutSceneElements, (88 - (cutSceneBgTrans.getWidth() / 2)) + 10, (104 - (cutSceneBgTrans.getHeight() / 2)) - 8, 123, 21, 4, 56);
        drawImageClip(g, flagImage, (88 - (cutSceneBgTrans.getWidth() / 2)) - 10, (104 - (cutSceneBgTrans.getHeight() / 2)) - 13, 32, 21, 1, 30);
        switch (sceneType) {
            case 1:
                drawImageClip(g, cutSceneElements, 69, 93, 38, 22, 90, 264);
                drawFontWhite("Congrats", 88 - ("Congrats".length() * 8 / 2), 74, g);
                drawFontWhite("Runs", 88 - ("Runs".length() * 8 / 2), 124, g);
                drawFontWhite("Half Century", 88 - ("Half Century".length() * 8 / 2), 144, g);
                break;
            case 2:
                drawImageClip(g, cutSceneElements, 60, 93, 56, 22, 57, 78);
                drawFontWhite("Congrats", 88 - ("Congrats".length() * 8 / 2), 74, g);
                drawFontWhite("Runs", 88 - ("Runs".length() * 8 / 2), 124, g);
                drawFontWhite("Century", 88 - ("Century".length() * 8 / 2), 144, g);
                break;
            case 3:
                drawImageClip(g, cutSceneElements, 45, 57, 87, 94, 0, 227);
                drawFontWhite("Duck", 88 - ("Duck".length() * 8 / 2), 154, g);
                break;
            case 4:
                drawImageClip(g, cutSceneElements, 58, 41, 60, 97, 68, 144);
                drawImageClip(g, cutSceneElements, 88, 63, 32, 31, 96, 288);
                drawFontWhite("Wicket", 88 - ("Wicket".length() * 8 / 2), 154, g);
                break;
            case 5:
                drawImageClip(g, cutSceneElements, 48, 80, 80, 49, 0, 5);
                drawFontWhite("Drink Break", 88 - ("Drink Break".length() * 8 / 2), 154, g);
                break;
            case 10:
                drawImageClip(g, cutSceneElements, 54, 51, 68, 107, 0, 120);
                drawFontWhite(Batting.battingTeam + " Wins by",
                        88 - (Batting.battingTeam + " Wins by").length() * 8 / 2, 164, g);
                // The batting side's margin in wickets is 10 - wickets; with 9 down it reads "1
                // Wicket".
                if (Batting.wickets == 9) {
                    drawFontWhite("1 Wicket", 88 - "2 wicket".length() * 8 / 2, 174, g);
                    break;
                }
                drawFontWhite((10 - Batting.wickets) + " Wickets",
                        88 - "2 wickets".length() * 8 / 2, 174, g);
                break;
            case 11:
                drawFontWhite("TIE GAME", 88 - "TIE GAME".length() * 8 / 2, 94, g);
                drawFontWhite("BETWEEN", 88 - "BETWEEN".length() * 8 / 2, 104, g);
                drawFontWhite(Batting.battingTeam + " AND " + Batting.bowlingTeam,
                        88 - (Batting.battingTeam + " AND " + Batting.bowlingTeam).length() * 8 / 2,
                        114, g);
                break;
            case 12:
                drawImageClip(g, cutSceneElements, 54, 51, 68, 107, 0, 120);
                drawFontWhite(Batting.bowlingTeam + " Wins by",
                        88 - (Batting.bowlingTeam + " Wins by").length() * 8 / 2, 164, g);
                // target is the first-innings total plus one (the scorecards show target - 1 as
                // that total), so the margin is target - runs - 1. Target 201 with 180 scored
                // gives 20 runs, and a gap of 2 reads "1 Run".
                if (Batting.target - Batting.runs == 2) {
                    drawFontWhite("1 Run", 88 - "1 Run".length() * 8 / 2, 174, g);
                    break;
                }
                drawFontWhite((Batting.target - Batting.runs - 1) + " Runs",
                        88 - ((Batting.target - Batting.runs - 1) + " Runs").length()
                        * 8 / 2, 174, g);
                break;
            case 13:
                drawFontWhite("Match Adjourned", 88 - "Match Adjourned".length() * 8 / 2, 104, g);
                drawFontWhite("due to heavy rain", 88 - "due to heavy rain".length() * 8 / 2, 114, g);
                break;
            default:
                break;
        }
        if (sceneType != 13) {
            if (sceneType >= 10) {
                drawFontWhite("Press Key 5", 88 - "Press Key 5".length() * 8 / 2, 198, g);
            } else {
                drawFontWhite("Continue", 2, 198, g);
            }
        }
        // Duck and wicket scenes continue to the commentary; the other short scenes resume play.
        if (this.stateTick >= 40 && sceneType < 10) {
            this.stateTick = 0;
            if (sceneType == 3 || sceneType == 4) {
                screen = 2000;
                return;
            }
            screen = 5;
        }
    }

    /**
     * Clears per-match flags before a new game. The Batting fields inside the null check are reset
     * only when an engine exists.
     */
    public final void resetMatchState() {
        if (this.match != null) {
            this.match.raining = false;
            this.match.wideCalled = 0;
            Batting.wideBall = false;
            Batting.fielderSide = 0;
            Batting.arrowX = 60;
            Batting.tutorialStep = 0;
            Batting.matchOver = false;
            Batting.replayBlink = 0;
            Batting.deliveryCount = 0;
        }
        Batting.overComplete = false;
        replaying = false;
        Batting.rainTimer = 0;
        this.stateTick = 0;
        skipPending = false;
    }

    /**
     * Timing guide beside the run-up. Bands are drawn from the last index upward, each starting 50
     * + 2 * (sum of the later bands) pixels down, at two pixels per unit. Types 4, 6 and 8 use the
     * full table and labels; the others use the short table, with a 36-pixel dotted box under the
     * 80-pixel bar.
     */
    public final void drawTimingBar(Graphics g) {
        if (Batting.deliveryType != 4 && Batting.deliveryType != 6 && Batting.deliveryType != 8) {
            for (int i = Batting.timingBandsShort.length - 1; i >= 0; i--) {
                int top = 0;
                // The last band has no later bands, so it starts at the top, y 50.
                if (i != Batting.timingBandsShort.length - 1) {
                    for (int k = i + 1; k < Batting.timingBandsShort.length; k++) {
                        top += Batting.timingBandsShort[k];
                    }
                }
                g.setColor(Batting.timingColorsShort[i][0], Batting.timingColorsShort[i][1], Batting.timingColorsShort[i][2]);
                g.fillRect(12, 50 + top * 2, 5, Batting.timingBandsShort[i] * 2);
            }
            g.setColor(0, 0, 0);
            g.drawRect(12, 50, 5, 80);
            g.setStrokeStyle(1);
            g.drawRect(12, 130, 5, 36);
            g.setStrokeStyle(0);
            drawSmallFont("Too Late shot", 30, 52, g, 0);
            drawSmallFont("Good shot", 30, 74, g, 0);
            drawSmallFont("Perfectly Timed shot", 30, 100, g, 0);
            drawSmallFont("Well Timed shot", 30, 118, g, 0);
            return;
        }

        for (int i = Batting.timingBandsFull.length - 1; i >= 0; i--) {
            int top = 0;
            if (i != Batting.timingBandsFull.length - 1) {
                for (int k = i + 1; k < Batting.timingBandsFull.length; k++) {
                    top += Batting.timingBandsFull[k];
                }
            }
            g.setColor(Batting.timingColorsFull[i][0], Batting.timingColorsFull[i][1], Batting.timingColorsFull[i][2]);
            g.fillRect(12, 50 + top * 2, 5, Batting.timingBandsFull[i] * 2);
        }
        g.setColor(0, 0, 0);
        g.drawRect(12, 50, 5, 116);
        drawSmallFont("Too Late shot", 30, 50, g, 0);
        drawSmallFont("Good shot", 30, 61, g, 0);
        drawSmallFont("Perfectly Timed shot", 30, 74, g, 0);
        drawSmallFont("Well Timed shot", 30, 95, g, 0);
        drawSmallFont("Good shot", 30, 127, g, 0);
        drawSmallFont("Too Early Shot", 30, 158, g, 0);
    }

    /**
     * Quick match setup. It picks a team index 0..6 and the next one, so the two teams differ and
     * sit next to each other in teamNames, plus a camera row 0..2 and a pace level 1..2. Career
     * stats are loaded for both sides, and each squad is the first 11 listed names. Any exception
     * is printed, and the match starts with whatever had been set.
     */
    public final void setupQuickPlay(byte game) {
        try {
            gameMode = game;
            // A quick tournament runs setupChase first.
            if (gameMode == 2) {
                Batting.setupChase();
            }
            int test = Math.abs(random.nextInt() % 7);
            Batting.battingTeam = new String(teamNames[test]);
            Batting.bowlingTeam = new String(teamNames[test + 1]);
            Batting.cameraRow = (byte) Math.abs(random.nextInt() % 3);
            Batting.cameraShift = (short) (Batting.cameraRow * 248);
            this.match.camX = (short) (60 + Batting.cameraShift);
            Batting.paceLevel = (byte) (Math.abs(random.nextInt() % 2) + 1);
            if (gameMode == 3) {
                Batting.maxOvers = 10;
            }
            Batting.currentBattingTeam = Batting.battingTeam;
            Batting.homeTeam = Batting.battingTeam;
            for (int i = 0; i < teamNames.length; i++) {
                if (Batting.battingTeam.equals(teamNames[i])) {
                    this.match.loadCareerStats(i, 0);
                }
            }
            for (int i = 0; i < 11; i++) {
                Batting.firstTeamPlayers[i] = this.match.careerNames[0][i];
            }
            for (int i = 0; i < teamNames.length; i++) {
                if (Batting.bowlingTeam.equals(teamNames[i])) {
                    this.match.loadCareerStats(i, 1);
                }
            }
            for (int i = 0; i < 11; i++) {
                Batting.secondTeamPlayers[i] = this.match.careerNames[1][i];
            }
            return;
        } catch (Exception e) {
            System.out.println("Err in setQuicklay() " + e);
            return;
        }
    }

    /**
     * Team select screen. Besides drawing, each paint writes the highlighted team into
     * Batting.battingTeam or bowlingTeam and into userTeamIndex or cpuTeamIndex; this is how the
     * choice reaches the select handler.
     */
    public final void drawTeamSelect(Graphics g) {
        drawBackground(g, 1, 0, 0);
        g.setStrokeStyle(0);
        if (flagImage == null) {
            try {
                flagImage = Image.createImage("/elements_flag.png");
            } catch (Exception e) {
            }
        }

        g.drawImage(cricketLogo, 10, 10, 0);
        if (gameMode == 3) {
            drawFontWhite("Player 1", 10, 45, g);
            drawFontWhite("Player 2", 100, 45, g);
        } else {
            drawFontWhite("My Team", 17, 45, g);
            drawFontWhite("Opponent", 100, 45, g);
        }
        g.setColor(146, 146, 146);
        g.drawArc(2, 52, 67, 57, 90, 180);
        g.drawArc(106, 52, 67, 57, 270, 180);
        g.drawLine(0, 52, 30, 52);
        g.drawLine(144, 52, 176, 52);
        g.drawLine(0, 109, 30, 109);
        g.drawLine(144, 109, 176, 109);
        if (screen == 1213) {
            // Side arrows come from fixed clips, and the flags are centred on x 44 and x 132.
            drawImageClip(g, flagImage, 9, 73, 7, 15, 65, 0);
            drawImageClip(g, flagImage, 44 - (flagSprites[menuIndex - 1][0] / 2), 69, flagSprites[menuIndex - 1][0], flagSprites[menuIndex - 1][1], flagSprites[menuIndex - 1][2], flagSprites[menuIndex - 1][3]);
            drawImageClip(g, flagImage, 132 - (flagSprites[cpuTeamIndex][0] / 2), 69, flagSprites[cpuTeamIndex][0], flagSprites[cpuTeamIndex][1], flagSprites[cpuTeamIndex][2], flagSprites[cpuTeamIndex][3]);
            drawImageClip(g, flagImage, 159, 73, 7, 15, 73, 0);
            this.flashTick++;
            if (this.flashTick <= 3) {
                drawImageClip(g, flagImage, 26, 62, 5, 5, 1, 52);
                drawImageClip(g, flagImage, 56, 62, 5, 5, 7, 52);
                drawImageClip(g, flagImage, 26, 90, 5, 5, 1, 58);
                drawImageClip(g, flagImage, 56, 90, 5, 5, 7, 58);
            } else {
                drawImageClip(g, flagImage, 27, 63, 5, 5, 13, 52);
                drawImageClip(g, flagImage, 55, 63, 5, 5, 19, 52);
                drawImageClip(g, flagImage, 28, 89, 5, 5, 13, 58);
                drawImageClip(g, flagImage, 55, 89, 5, 5, 19, 58);
                if (this.flashTick >= 6) {
                    this.flashTick = 0;
                }
            }
            drawTeamSkills(g, menuIndex - 1, cpuTeamIndex);
            try {
                Batting.battingTeam = new String(teamNames[menuIndex - 1]);
                drawFontWhite(Batting.battingTeam, 32, 99, g);
                drawFontWhite(Batting.bowlingTeam, 120, 99, g);
            } catch (Exception e) {
            }
            userTeamIndex = menuIndex - 1;
        } else {
            drawImageClip(g, flagImage, 159, 73, 7, 15, 65, 0);
            drawImageClip(g, flagImage, 44 - (flagSprites[userTeamIndex][0] / 2), 69, flagSprites[userTeamIndex][0], flagSprites[userTeamIndex][1], flagSprites[userTeamIndex][2], flagSprites[userTeamIndex][3]);
            drawImageClip(g, flagImage, 132 - (flagSprites[menuIndex - 1][0] / 2), 69, flagSprites[menuIndex - 1][0], flagSprites[menuIndex - 1][1], flagSprites[menuIndex - 1][2], flagSprites[menuIndex - 1][3]);
            drawImageClip(g, flagImage, 9, 73, 7, 15, 73, 0);
            drawTeamSkills(g, userTeamIndex, menuIndex - 1);
            try {
                Batting.bowlingTeam = new String(teamNames[menuIndex - 1]);
                drawFontWhite(Batting.battingTeam, 32, 99, g);
                drawFontWhite(Batting.bowlingTeam, 120, 99, g);
            } catch (Exception e) {
            }
            this.flashTick++;
            if (this.flashTick <= 3) {
                drawImageClip(g, flagImage, 114, 62, 5, 5, 1, 52);
                drawImageClip(g, flagImage, 144, 62, 5, 5, 7, 52);
                drawImageClip(g, flagImage, 114, 90, 5, 5, 1, 58);
                drawImageClip(g, flagImage, 144, 90, 5, 5, 7, 58);
            } else {
                drawImageClip(g, flagImage, 115, 63, 5, 5, 13, 52);
                drawImageClip(g, flagImage, 143, 63, 5, 5, 19, 52);
                drawImageClip(g, flagImage, 116, 89, 5, 5, 13, 58);
                drawImageClip(g, flagImage, 143, 89, 5, 5, 19, 58);
                if (this.flashTick >= 6) {
                    this.flashTick = 0;
                }
            }
            cpuTeamIndex = menuIndex - 1;
        }
        drawImageClip(g, flagImage, 70, 67, 36, 34, 0, 108);
        // Overwritten by the toss handler before it is shown.
        this.tossResult = menuIndex;
        String str = "Select";
        drawFontWhite(str, 7, 198, g);
        str = "Back";
        drawFontWhite(str, 176 - (str.length() * 8) - 7, 198, g);
    }

    /**
     * Draws three bars per team, the left team's at x 48 and the right team's at x 102, each 18 +
     * its skillBars value wide over a 33-pixel frame clip.
     */
    public final void drawTeamSkills(Graphics g, int team1, int team2) {
        g.setColor(110, 21, 21);
        String str;
        str = "BATTING";
        drawSmallFontAlt(str, 16, 129, g, 0);
        drawImageClip(g, flagImage, 46, 129, 33, 9, 2, 20);
        g.fillRect(48, 130, skillBars[team1][0] + 18, 7);
        str = "BOWLING";
        drawSmallFontAlt(str, 16, 141, g, 0);
        drawImageClip(g, flagImage, 46, 140, 33, 9, 2, 20);
        g.fillRect(48, 141, skillBars[team1][1] + 18, 7);
        str = "FIELDING";
        drawSmallFontAlt(str, 12, 153, g, 0);
        drawImageClip(g, flagImage, 46, 151, 33, 9, 2, 20);
        g.fillRect(48, 152, skillBars[team1][2] + 18, 7);
        str = "BATTING";
        drawSmallFontAlt(str, 135, 129, g, 0);
        drawImageClip(g, flagImage, 100, 129, 33, 9, 2, 20);
        g.fillRect(102, 130, skillBars[team2][0] + 18, 7);
        str = "BOWLING";
        drawSmallFontAlt(str, 135, 141, g, 0);
        drawImageClip(g, flagImage, 100, 140, 33, 9, 2, 20);
        g.fillRect(102, 141, skillBars[team2][1] + 18, 7);
        str = "FIELDING";
        drawSmallFontAlt(str, 135, 153, g, 0);
        drawImageClip(g, flagImage, 100, 151, 33, 9, 2, 20);
        g.fillRect(102, 152, skillBars[team2][2] + 18, 7);
    }

    /**
     * Toss call, with the selected side in yellow and a double marker beside it; menuIndex 1 is
     * HEADS.
     */
    public final void drawTossCall(Graphics g) {
        drawBackground(g, 0, 0, 0);
        String team = Batting.battingTeam;
        drawFontWhite(team, (176 - (team.length() * 8)) / 2, 55, g);
        String calls = "Calls";
        drawFontWhite(calls, (176 - (calls.length() * 8)) / 2, 65, g);
        if (menuIndex == 1) {
            drawFontYellow("HEADS", 70, 95, g);
            drawFontWhite("TAILS", 70, 115, g);
            drawImageClip(g, flagImage, 60, 94, 4, 5, 75, 16);
            drawImageClip(g, flagImage, 55, 94, 4, 5, 75, 16);
        } else {
            drawFontWhite("HEADS", 70, 95, g);
            drawFontYellow("TAILS", 70, 115, g);
            drawImageClip(g, flagImage, 60, 114, 4, 5, 75, 16);
            drawImageClip(g, flagImage, 55, 114, 4, 5, 75, 16);
        }
        String select = "Select";
        drawFontWhite(select, 7, 198, g);
        select = "Back";
        drawFontWhite(select, 176 - (select.length() * 8) - 7, 198, g);
    }

    /**
     * Draws the width by height region at (srcX, srcY) of img at (x, y) by clipping to the target
     * area and shifting the whole image; anchor 20 is TOP | LEFT. The clip is then reset to the
     * full 176 by 208 screen, which the callers rely on.
     */
    public final void drawImageClip(Graphics g, Image img, int x, int y, int width, int height, int srcX, int srcY) {
        g.setClip(x, y, width, height);
        g.drawImage(img, x - srcX, y - srcY, 20);
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Over end. The two-player first innings shows the score and the next bowler. Otherwise it
     * shows a chase summary, with singular wording when one run, ball or wicket remains.
     */
    public final void drawOverEnd(Graphics g) {
        drawBackground(g, 1, 0, 0);
        if (gameMode == 3 && inFirstInnings) {
            drawFontWhite("END OF OVER", (176 - "END OF OVER".length() * 8) / 2, 4, g);
            drawFontWhite("Score  : " + Batting.runs + "/" + Batting.wickets, 10, 20, g);
            drawFontWhite("Overs  : " + Batting.overs + "." + Batting.balls, 10, 30, g);
            drawFontWhite("New Bowler : ", 10, 55, g);
            drawFontWhite("" + Batting.bowlerNames[Batting.bowlerIndex], 15, 65, g);
        } else {
            drawFontWhite("END OF OVER", (176 - "END OF OVER".length() * 8) / 2, 4, g);
            drawFontWhite("Score  : " + Batting.runs + "/" + Batting.wickets, 10, 20, g);
            drawFontWhite("Overs  : " + Batting.overs + "." + Batting.balls, 10, 30, g);
            drawFontWhite("Target : " + Batting.target, 10, 40, g);
            drawFontWhite("Bowler : ", 10, 55, g);
            drawFontWhite("" + Batting.bowlerNames[Batting.bowlerIndex], 15, 65, g);
            if (Batting.target - Batting.runs == 1) {
                drawFontWhite("1 Run Required", 88 - "1 Run Required".length() * 8 / 2, 100, g);
            } else {
                drawFontWhite((Batting.target - Batting.runs) + " Runs Required",
                        88 - "33 Runs Required".length() * 8 / 2, 100, g);
            }
            // Balls left: 10 overs at 9.5 leaves 60 - 54 - 5 = 1, so it reads "in 1 Ball,".
            if (Batting.maxOvers * 6 - Batting.overs * 6 - Batting.balls == 1) {
                drawFontWhite("in 1 Ball,", 88 - "in 1 ball".length() * 8 / 2, 110, g);
            } else {
                drawFontWhite("in " + (Batting.maxOvers * 6 - Batting.overs * 6 - Batting.balls) + " Balls,",
                        88 - "in 30 balls".length() * 8 / 2, 110, g);
            }
            if (10 - Batting.wickets == 1) {
                drawFontWhite("with 1 Wicket", 88 - "with 1 Wicket".length() * 8 / 2, 120, g);
                drawFontWhite("in hand.", 88 - "in hand".length() * 8 / 2, 130, g);
            } else {
                drawFontWhite("with " + (10 - Batting.wickets) + " Wickets",
                        88 - "with 7 Wickets".length() * 8 / 2, 120, g);
                drawFontWhite("in hand.", 88 - "in hand".length() * 8 / 2, 130, g);
            }
        }
        drawFontWhite("Press Key 5", 88 - "Press Key 5".length() * 8 / 2, 198, g);
    }

    /**
     * Coin result and the winner's choice. battingTeam names the winner because the toss handler
     * swapped the teams when the call lost.
     */
    public final void drawTossResult(Graphics g) {
        try {
            if (cutSceneElements == null) {
                cutSceneElements = Image.createImage("/cutSceneElements.png");
            }
        } catch (Exception e) {
        }

        drawBackground(g, 0, 0, 0);
        if (this.tossResult == 1) {
            drawFontWhite("HEAD", (176 - ("HEAD".length() * 8)) / 2, 40, g);
            drawImageClip(g, cutSceneElements, 67, 56, 42, 42, 12, 78);
        } else {
            drawFontWhite("TAIL", (176 - ("TAIL".length() * 8)) / 2, 40, g);
            drawImageClip(g, cutSceneElements, 67, 56, 42, 42, 80, 102);
        }
        String winnerText = Batting.battingTeam + " Wins";
        drawFontWhite(winnerText, (176 - (winnerText.length() * 8)) / 2, 106, g);
        String label = "Elects to";
        drawFontWhite(label, (176 - (label.length() * 8)) / 2, 116, g);
        if (menuIndex == 1) {
            label = "Bat";
            drawFontYellow(label, 65, 136, g);
            label = "Bowl";
            drawFontWhite(label, 65, 156, g);
            drawImageClip(g, flagImage, 55, 135, 4, 5, 75, 16);
            drawImageClip(g, flagImage, 50, 135, 4, 5, 75, 16);
        } else {
            label = "Bat";
            drawFontWhite(label, 65, 136, g);
            label = "Bowl";
            drawFontYellow(label, 65, 156, g);
            drawImageClip(g, flagImage, 55, 155, 4, 5, 75, 16);
            drawImageClip(g, flagImage, 50, 155, 4, 5, 75, 16);
        }
        label = "Select";
        drawFontWhite(label, 7, 198, g);
        label = "Back";
        drawFontWhite(label, 176 - (label.length() * 8) - 7, 198, g);
    }

    /**
     * First batting card, drawn once per repaintPending. Rows sit at y 32 + 12 * index. The
     * current pair is outlined in the first innings and the not-out pair afterwards, only one of
     * them if all ten fell. Figures show only for players whose battedFlags entry is set, and
     * after the first innings the total shown is target - 1.
     */
    public final void drawBattingCard(Graphics g) {
        if (repaintPending) {
            repaintPending = false;
            try {
                if (scorecardBands == null) {
                    scorecardBands = Image.createImage("/scorecard_bands.png");
                }
            } catch (Exception e) {
            }
            drawBackground(g, 1, 0, 0);
            drawImageClip(g, scorecardBands, 3, 8, 170, 9, 0, 0);
            if (Batting.teamsSwapped) {
                drawSmallFont(Batting.bowlingTeam, 88 - (Batting.bowlingTeam.length() * 4), 10, g, 1);
            } else {
                drawSmallFont(Batting.battingTeam, 88 - (Batting.battingTeam.length() * 4), 10, g, 1);
            }
            drawImageClip(g, scorecardBands, 3, 20, 170, 9, 0, 10);
            drawSmallFontAlt("Batsman        (R)  (b)  (4)  (6)", 6, 22, g, 0);
            for (int i = 2; i < 14; i++) {
                drawImageClip(g, scorecardBands, 3, 8 + (i * 12), 170, 9, 0, 21);
            }
            g.setStrokeStyle(0);
            if (inFirstInnings) {
                g.setColor(255, 204, 0);
                g.drawRect(3, (Batting.batsmanA * 12) + 32, 170, 9);
                g.drawRect(3, (Batting.batsmanB * 12) + 32, 170, 9);
            } else {
                g.setColor(255, 204, 0);
                g.drawRect(3, (Batting.notOutA * 12) + 32, 170, 9);
                if (Batting.firstInningsWickets < 10) {
                    g.drawRect(3, (Batting.notOutB * 12) + 32, 170, 9);
                }
            }
            try {
                for (int i = 0; i < Batting.firstTeamPlayers.length; i++) {
                    drawSmallFontAlt("" + Batting.firstTeamPlayers[i], 5, (i * 12) + 32 + 2, g, 0);
                }
            } catch (Exception e) {
            }
            for (int i = 0; i < 11; i++) {
                if (Batting.battedFlags[i] != 0) {
                    for (int k = 0; k < 4; k++) {
                        drawSmallFontAlt("" + Batting.battingStats[i][k], 69 + (k * 20),
                                (i * 12) + 32 + 2, g, 0);
                    }
                }
            }
            if (inFirstInnings) {
                drawSmallFontAlt("Total : " + Batting.runs + "/" + Batting.wickets, 8, 166, g, 0);
                drawSmallFontAlt("Overs : " + Batting.overs + "." + Batting.balls, 70, 166, g, 0);
            } else {
                drawSmallFontAlt("Total : " + (Batting.target - 1) + "/" + Batting.firstInningsWickets, 8, 166, g, 0);
                drawSmallFontAlt("Overs : " + Batting.firstInningsOvers + "." + Batting.firstInningsBalls, 70, 166, g, 0);
            }
            drawFontWhite("Next", 4, 199, g);
        }
    }

    /**
     * Bowling card of the first innings. The five bowlers are squad slots 6 to 10 (copySquads
     * takes bowlerNames from there), drawn as rows 0 to 4. Overs print as stats[0].stats[1], and
     * columns 2 to 4 sit at x 88, 108 and 128.
     */
    public final void drawBowlingCard(Graphics g) {
        if (repaintPending) {
            repaintPending = false;
            try {
                if (scorecardBands == null) {
                    scorecardBands = Image.createImage("/scorecard_bands.png");
                }
            } catch (Exception e) {
            }
            drawBackground(g, 1, 0, 0);
            drawImageClip(g, scorecardBands, 3, 8, 170, 9, 0, 0);
            if (Batting.teamsSwapped) {
                drawSmallFont(Batting.battingTeam, 88 - (Batting.battingTeam.length() * 4), 10, g, 1);
            } else {
                drawSmallFont(Batting.bowlingTeam, 88 - (Batting.bowlingTeam.length() * 4), 10, g, 1);
            }
            drawImageClip(g, scorecardBands, 3, 20, 170, 9, 0, 10);
            drawSmallFontAlt("Bowling        (O)  (M)  (R)  (W)", 6, 22, g, 0);
            for (int i = 2; i < 7; i++) {
                drawImageClip(g, scorecardBands, 3, 8 + (i * 12), 170, 9, 0, 21);
            }
            for (int i = 6; i < Batting.secondTeamPlayers.length; i++) {
                drawSmallFontAlt("" + Batting.secondTeamPlayers[i], 5, ((i - 6) * 12) + 32 + 2, g, 0);
            }
            for (int i = 0; i < 5; i++) {
                if (Batting.bowlingStats[i][0] != 0 || Batting.bowlingStats[i][1] != 0) {
                    drawSmallFontAlt(Batting.bowlingStats[i][0] + "." + Batting.bowlingStats[i][1],
                            66, (i * 12) + 32 + 2, g, 0);
                    for (int k = 2; k < 5; k++) {
                        drawSmallFontAlt("" + Batting.bowlingStats[i][k], 48 + (k * 20),
                                (i * 12) + 32 + 2, g, 0);
                    }
                }
            }
            drawImageClip(g, scorecardBands, 3, 116, 170, 9, 0, 10);
            if (inFirstInnings) {
                drawSmallFontAlt("Total : " + Batting.runs + "/" + Batting.wickets, 8, 118, g, 0);
                drawSmallFontAlt("Overs : " + Batting.overs + "." + Batting.balls, 70, 118, g, 0);
            } else {
                drawSmallFontAlt("Total : " + (Batting.target - 1) + "/" + Batting.firstInningsWickets, 8, 118, g, 0);
                drawSmallFontAlt("Overs : " + Batting.firstInningsOvers + "." + Batting.firstInningsBalls, 70, 118, g, 0);
            }
            drawFontWhite("Next", 4, 199, g);
        }
    }

    /**
     * Second-innings batting card. Drawing it also settles a pending dismissal 2: the striker's
     * batted flag is cleared and his slot set to 15, whose outline at y 212 falls below the
     * screen. With all ten out, only the other batsman is outlined.
     */
    public final void drawSecondBattingCard(Graphics g) {
        if (repaintPending) {
            repaintPending = false;
            try {
                if (scorecardBands == null) {
                    scorecardBands = Image.createImage("/scorecard_bands.png");
                }
            } catch (Exception e) {
            }
            drawBackground(g, 1, 0, 0);
            drawImageClip(g, scorecardBands, 3, 8, 170, 9, 0, 0);
            if (Batting.teamsSwapped) {
                drawSmallFont(Batting.battingTeam, 88 - (Batting.battingTeam.length() * 4), 10, g, 1);
            } else {
                drawSmallFont(Batting.bowlingTeam, 88 - (Batting.bowlingTeam.length() * 4), 10, g, 1);
            }
            drawImageClip(g, scorecardBands, 3, 20, 170, 9, 0, 10);
            drawSmallFontAlt("Batsman        (R)  (b)  (4)  (6)", 6, 22, g, 0);
            for (int i = 2; i < 14; i++) {
                drawImageClip(g, scorecardBands, 3, 8 + (i * 12), 170, 9, 0, 21);
            }
            g.setColor(255, 204, 0);
            g.setStrokeStyle(0);
            if (Batting.wickets < 10) {
                if (Batting.dismissal == 2) {
                    Batting.secondBattedFlags[Batting.striker] = 0;
                    if (Batting.striker == Batting.batsmanA) {
                        Batting.batsmanA = 15;
                    } else {
                        Batting.batsmanB = 15;
                    }
                    Batting.dismissal = 0;
                }
                g.drawRect(3, (Batting.batsmanA * 12) + 32, 170, 9);
                g.drawRect(3, (Batting.batsmanB * 12) + 32, 170, 9);
            } else if (Batting.striker == Batting.batsmanA) {
                g.drawRect(3, (Batting.batsmanB * 12) + 32, 170, 9);
            } else {
                g.drawRect(3, (Batting.batsmanA * 12) + 32, 170, 9);
            }
            for (int i = 0; i < Batting.secondTeamPlayers.length; i++) {
                drawSmallFontAlt("" + Batting.secondTeamPlayers[i], 5, (i * 12) + 32 + 2, g, 0);
            }
            for (int i = 0; i < 11; i++) {
                if (Batting.secondBattedFlags[i] != 0) {
                    for (int k = 0; k < 4; k++) {
                        drawSmallFontAlt("" + Batting.secondBattingStats[i][k], 69 + (k * 20),
                                (i * 12) + 32 + 2, g, 0);
                    }
                }
            }
            drawSmallFontAlt("Total : " + Batting.runs + "/" + Batting.wickets, 8, 166, g, 0);
            drawSmallFontAlt("Overs : " + Batting.overs + "." + Batting.balls, 70, 166, g, 0);
            drawFontWhite("Next", 4, 199, g);
        }
    }

    /**
     * Second-innings bowling card, showing the target and the live total.
     */
    public final void drawSecondBowlingCard(Graphics g) {
        if (repaintPending) {
            repaintPending = false;
            try {
                if (scorecardBands == null) {
                    scorecardBands = Image.createImage("/scorecard_bands.png");
                }
            } catch (Exception e) {
            }
            drawBackground(g, 1, 0, 0);
            drawImageClip(g, scorecardBands, 3, 8, 170, 9, 0, 0);
            if (Batting.teamsSwapped) {
                drawSmallFont(Batting.bowlingTeam, 88 - (Batting.bowlingTeam.length() * 4), 10, g, 1);
            } else {
                drawSmallFont(Batting.battingTeam, 88 - (Batting.battingTeam.length() * 4), 10, g, 1);
            }
            drawImageClip(g, scorecardBands, 3, 20, 170, 9, 0, 10);
            drawSmallFontAlt("Bowling        (O)  (M)  (R)  (W)", 6, 22, g, 0);
            for (int i = 2; i < 7; i++) {
                drawImageClip(g, scorecardBands, 3, 8 + (i * 12), 170, 9, 0, 21);
            }
            for (int i = 6; i < Batting.firstTeamPlayers.length; i++) {
                drawSmallFontAlt("" + Batting.firstTeamPlayers[i], 5, ((i - 6) * 12) + 32 + 2, g, 0);
            }
            for (int i = 0; i < 5; i++) {
                if (Batting.secondBowlingStats[i][0] != 0 || Batting.secondBowlingStats[i][1] != 0) {
                    drawSmallFontAlt(Batting.secondBowlingStats[i][0] + "." + Batting.secondBowlingStats[i][1],
                            66, (i * 12) + 32 + 2, g, 0);
                    for (int k = 2; k < 5; k++) {
                        drawSmallFontAlt("" + Batting.secondBowlingStats[i][k], 48 + (k * 20),
                                (i * 12) + 32 + 2, g, 0);
                    }
                }
            }
            drawImageClip(g, scorecardBands, 3, 116, 170, 9, 0, 10);
            drawSmallFontAlt("Target : " + Batting.target, 8, 118, g, 1);
            drawImageClip(g, scorecardBands, 3, 128, 170, 9, 0, 10);
            drawSmallFontAlt("Total : " + Batting.runs + "/" + Batting.wickets, 8, 130, g, 0);
            drawSmallFontAlt("Overs : " + Batting.overs + "." + Batting.balls, 70, 130, g, 0);
            drawFontWhite("Next", 4, 199, g);
        }
    }

    /**
     * When the canvas is hidden, the music stops and a running match moves to the pause menu, as
     * the -7 key does.
     */
    public final void hideNotify() {
        this.musicPlayer.stopTrack();
        if (screen < 1000 && screen > 4 && screen != 10) {
            this.lastScreen = screen;
            screen = 1000;
            menuIndex = 1;
            if (gameMode != 1) {
                skipPending = true;
            }
        }
        repaint();
        serviceRepaints();
    }

    /**
     * Intro page from table 11, with two paragraphs 70 pixels apart (fontH * 7 + 28) and the last
     * entry centred as a footer.
     */
    public final void drawIntroText(Graphics g) {
        drawBackground(g, 0, 0, 0);
        String title = textTable[11][0];
        drawFontWhite(title, 88 - title.length() * 8 / 2, 15, g);
        int nMaxLines = stringData[11].length;
        drawWrappedText(textTable[11][1], 7, 40, g);
        drawWrappedText(textTable[11][2], 7, 40 + ((fontH * 7) + 28), g);
        String footer = textTable[11][nMaxLines - 1];
        drawFontWhite(footer, 88 - footer.length() * 8 / 2, 196, g);
    }

    /**
     * Builds the innings lists: the batsmen are the first squad in order, and the bowlers are
     * slots 6 to 10 of the second squad. Tournament mode also zeroes the batting and bowling
     * stats.
     */
    public final void copySquads() {
        Batting.batsmanNames = new String[11];
        for (int i = 0; i < Batting.firstTeamPlayers.length; i++) {
            Batting.batsmanNames[i] = Batting.firstTeamPlayers[i];
        }
        for (int i = 0; i < 5; i++) {
            Batting.bowlerNames[i] = Batting.secondTeamPlayers[i + 6];
        }
        if (gameMode == 2) {
            for (int i = 0; i < Batting.battingStats.length; i++) {
                for (int k = 0; k < Batting.battingStats[i].length; k++) {
                    Batting.battingStats[i][k] = 0;
                }
            }
            for (int i = 0; i < Batting.bowlingStats.length; i++) {
                for (int k = 0; k < Batting.bowlingStats[i].length; k++) {
                    Batting.bowlingStats[i][k] = 0;
                }
            }
        }
    }

    /**
     * Loads ranking record 1, first writing the in-memory table if the store is empty. The record
     * is 24 numbers, each ended by ';' (win, loss and tie for each team), such as '3;1;0;...'. A
     * malformed record stops parsing at the bad field and keeps the values of earlier teams.
     */
    public final void loadRanking() {
        try {
            RecordStore ranking;
            if ((ranking = RecordStore.openRecordStore("ranking", true)).getNumRecords() == 0) {
                StringBuffer rankingBuffer = new StringBuffer(0);
                for (byte team = 0; team < 8; team++) {
                    for (byte column = 0; column < 3; column++) {
                        rankingBuffer.append(ratings[team][column] + ";");
                    }
                }
                String ranks = new String(rankingBuffer);
                byte[] rank = ranks.getBytes();
                ranking.addRecord(rank, 0, rank.length);
            }

            // Reads record 1, whether it was just written or already there.
            byte[] ranking2 = ranking.getRecord(1);
            String ranks2 = new String(ranking2);
            for (int team = 0; team < 8; team++) {
                int index = ranks2.indexOf(";");
                int win = Integer.parseInt(ranks2.substring(0, index));
                ranks2 = ranks2.substring(index + 1, ranks2.length());
                index = ranks2.indexOf(";");
                int loss = Integer.parseInt(ranks2.substring(0, index));
                ranks2 = ranks2.substring(index + 1, ranks2.length());
                index = ranks2.indexOf(";");
                int tie = Integer.parseInt(ranks2.substring(0, index));
                ranks2 = ranks2.substring(index + 1, ranks2.length());
                ratings[team][0] = (byte) win;
                ratings[team][1] = (byte) loss;
                ratings[team][2] = (byte) tie;
            }

            ranking.closeRecordStore();
        } catch (Exception ex) {
        }
    }

    /**
     * Clears only the in-memory table; the caller saves it.
     */
    public final void clearRanking() {
        for (byte team = 0; team < 8; team++) {
            for (byte column = 0; column < 3; column++) {
                ratings[team][column] = 0;
            }
        }
    }

    /**
     * Writes the table back as the same 24-field text, adding record 1 if the store is empty and
     * replacing it otherwise.
     */
    public static final void saveRanking() {
        StringBuffer rankingBuffer = new StringBuffer(0);
        for (byte team = 0; team < 8; team++) {
            for (byte column = 0; column < 3; column++) {
                rankingBuffer.append(ratings[team][column] + ";");
            }
        }
        String ranks = new String(rankingBuffer);
        try {
            try {
                RecordStore ranking;
                int numRecords = (ranking = RecordStore.openRecordStore("ranking", true)).getNumRecords();
                try {
                    byte[] rank = ranks.getBytes();
                    if (numRecords == 0) {
                        ranking.addRecord(rank, 0, rank.length);
                    } else {
                        ranking.setRecord(1, rank, 0, rank.length);
                    }
                    ranking.closeRecordStore();
                } catch (Exception ex) {
                }
            } catch (RecordStoreNotFoundException ex) {
            }
        } catch (RecordStoreException ex) {
        }
    }

    /**
     * Saves a tournament. It deletes and recreates the store, adds 17 records so that ids 1 to 17
     * exist, then overwrites each one. Records 1-5 hold savedState[0..4], 6 the camera row, 7 the
     * pace level, 8-11 savedState[5..8], 12-13 the team codes, 14-15 the saved batting and bowling
     * stats, and 16-17 the batsman and bowler names, with lists ';'-terminated.
     */
    public static final void saveTournament() {
        StringBuffer battingBuffer = new StringBuffer(0);
        String placeholder = new String("Cin");

        try {
            // Deleting first removes any records left from an earlier save.
            RecordStore.deleteRecordStore("tournament");
            RecordStore store;
            int numRecords = (store = RecordStore.openRecordStore("tournament", true)).getNumRecords();
            byte[] placeholderBytes = placeholder.getBytes();
            if (numRecords == 0) {
                for (int i = 1; i <= 17; i++) {
                    store.addRecord(placeholderBytes, 0, placeholderBytes.length);
                }
            }
            String value = String.valueOf(Batting.savedState[0]);
            store.setRecord(1, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[1]);
            store.setRecord(2, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[2]);
            store.setRecord(3, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[3]);
            store.setRecord(4, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[4]);
            store.setRecord(5, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.cameraRow);
            store.setRecord(6, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.paceLevel);
            store.setRecord(7, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[5]);
            store.setRecord(8, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[6]);
            store.setRecord(9, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[7]);
            store.setRecord(10, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[8]);
            store.setRecord(11, value.getBytes(), 0, value.getBytes().length);
            value = new String(Batting.battingTeam);
            store.setRecord(12, value.getBytes(), 0, value.getBytes().length);
            value = new String(Batting.bowlingTeam);
            store.setRecord(13, value.getBytes(), 0, value.getBytes().length);

            // Dimensions come from the live arrays and values from the saved copies, so the two
            // must have the same shape.
            for (int j = 0; j < Batting.battingStats.length; j++) {
                for (int k = 0; k < Batting.battingStats[j].length; k++) {
                    battingBuffer.append(String.valueOf(Batting.savedBattingStats[j][k]) + ";");
                }
            }
            value = new String(battingBuffer);
            store.setRecord(14, value.getBytes(), 0, value.getBytes().length);
            StringBuffer bowlingBuffer = new StringBuffer(0);
            for (int j = 0; j < Batting.bowlingStats.length; j++) {
                for (int k = 0; k < Batting.bowlingStats[j].length; k++) {
                    bowlingBuffer.append(String.valueOf(Batting.savedBowlingStats[j][k]) + ";");
                }
            }
            value = new String(bowlingBuffer);
            store.setRecord(15, value.getBytes(), 0, value.getBytes().length);

            StringBuffer batsmenBuffer = new StringBuffer(0);
            for (int j = 0; j < Batting.batsmanNames.length; j++) {
                batsmenBuffer.append(String.valueOf(Batting.batsmanNames[j]) + ";");
            }
            value = new String(batsmenBuffer);
            store.setRecord(16, value.getBytes(), 0, value.getBytes().length);
            StringBuffer bowlersBuffer = new StringBuffer(0);
            for (int j = 0; j < Batting.bowlerNames.length; j++) {
                bowlersBuffer.append(String.valueOf(Batting.bowlerNames[j]) + ";");
            }
            value = new String(bowlersBuffer);
            store.setRecord(17, value.getBytes(), 0, value.getBytes().length);
            store.closeRecordStore();
            return;
        } catch (Exception ex) {
            System.out.println("Err in saveTorn : " + ex);
        }
    }

    /**
     * Restores a tournament from the ids that saveTournament writes: records 1-5 as target, runs,
     * wickets, overs and balls, and 8-11 as striker, both batsmen and the bowler. Career stats are
     * loaded for both teams, so match must exist. Any failure is printed, and the fields read so
     * far stay in place.
     */
    public final void loadTournament() {
        try {
            RecordStore tor = RecordStore.openRecordStore("tournament", true);
            byte[] rec = tor.getRecord(1);
            Batting.target = Integer.parseInt(new String(rec));
            rec = tor.getRecord(2);
            Batting.runs = Integer.parseInt(new String(rec));
            rec = tor.getRecord(3);
            Batting.wickets = Byte.parseByte(new String(rec));
            rec = tor.getRecord(4);
            Batting.overs = Byte.parseByte(new String(rec));
            rec = tor.getRecord(5);
            Batting.balls = Byte.parseByte(new String(rec));
            rec = tor.getRecord(6);
            Batting.cameraRow = Byte.parseByte(new String(rec));
            rec = tor.getRecord(7);
            Batting.paceLevel = Byte.parseByte(new String(rec));
            rec = tor.getRecord(8);
            Batting.striker = Byte.parseByte(new String(rec));
            rec = tor.getRecord(9);
            Batting.batsmanA = Byte.parseByte(new String(rec));
            rec = tor.getRecord(10);
            Batting.batsmanB = Byte.parseByte(new String(rec));
            rec = tor.getRecord(11);
            Batting.bowlerIndex = Byte.parseByte(new String(rec));
            rec = tor.getRecord(12);
            Batting.battingTeam = new String(rec);
            rec = tor.getRecord(13);
            Batting.bowlingTeam = new String(rec);
            Batting.currentBattingTeam = Batting.battingTeam;
            Batting.homeTeam = Batting.battingTeam;
            for (int i = 0; i < teamNames.length; i++) {
                if (Batting.battingTeam.equals(teamNames[i])) {
                    this.match.loadCareerStats(i, 0);
                }
                if (Batting.bowlingTeam.equals(teamNames[i])) {
                    this.match.loadCareerStats(i, 1);
                }
            }
            rec = tor.getRecord(14);
            String savedStats = new String(rec);
            for (int i = 0; i < Batting.battingStats.length; i++) {
                for (int k = 0; k < Batting.battingStats[i].length; k++) {
                    int index = savedStats.indexOf(";");
                    Batting.battingStats[i][k] = Integer.parseInt(savedStats.substring(0, index));
                    savedStats = savedStats.substring(index + 1, savedStats.length());
                }
            }
            rec = tor.getRecord(15);
            savedStats = new String(rec);
            for (int i = 0; i < Batting.bowlingStats.length; i++) {
                for (int k = 0; k < Batting.bowlingStats[i].length; k++) {
                    int index = savedStats.indexOf(";");
                    Batting.bowlingStats[i][k] = Integer.parseInt(savedStats.substring(0, index));
                    savedStats = savedStats.substring(index + 1, savedStats.length());
                }
            }
            rec = tor.getRecord(16);
            savedStats = new String(rec);
            for (int i = 0; i < Batting.batsmanNames.length; i++) {
                int index = savedStats.indexOf(";");
                Batting.batsmanNames[i] = new String(savedStats.substring(0, index));
                savedStats = savedStats.substring(index + 1, savedStats.length());
            }
            rec = tor.getRecord(17);
            savedStats = new String(rec);
            for (int i = 0; i < Batting.bowlerNames.length; i++) {
                int index = savedStats.indexOf(";");
                Batting.bowlerNames[i] = new String(savedStats.substring(0, index));
                savedStats = savedStats.substring(index + 1, savedStats.length());
            }
            tor.closeRecordStore();
            return;
        } catch (Exception ex) {
            System.out.println("Err in getTorn : " + ex);
        }
    }

    /**
     * Two-player save: the tournament layout plus record 18 for the innings flag ('true' or
     * 'false'), 19 for overs, 20-21 for the batted flags of both innings and 22-23 for both
     * squads, 23 records in all.
     */
    public static final void saveTwoPlayer() {
        StringBuffer battingBuffer = new StringBuffer(0);
        String placeholder = new String("Cin");

        try {
            // Deleting first removes any records left from an earlier save.
            RecordStore.deleteRecordStore("twoplayer");
            RecordStore store;
            int numRecords = (store = RecordStore.openRecordStore("twoplayer", true)).getNumRecords();
            byte[] placeholderBytes = placeholder.getBytes();
            if (numRecords == 0) {
                for (int i = 1; i <= 23; i++) {
                    store.addRecord(placeholderBytes, 0, placeholderBytes.length);
                }
            }

            String value = String.valueOf(Batting.savedState[0]);
            store.setRecord(1, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[1]);
            store.setRecord(2, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[2]);
            store.setRecord(3, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[3]);
            store.setRecord(4, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[4]);
            store.setRecord(5, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.cameraRow);
            store.setRecord(6, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.paceLevel);
            store.setRecord(7, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[5]);
            store.setRecord(8, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[6]);
            store.setRecord(9, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[7]);
            store.setRecord(10, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.savedState[8]);
            store.setRecord(11, value.getBytes(), 0, value.getBytes().length);
            value = new String(Batting.battingTeam);
            store.setRecord(12, value.getBytes(), 0, value.getBytes().length);
            value = new String(Batting.bowlingTeam);
            store.setRecord(13, value.getBytes(), 0, value.getBytes().length);

            for (int j = 0; j < Batting.battingStats.length; j++) {
                for (int k = 0; k < Batting.battingStats[j].length; k++) {
                    battingBuffer.append(String.valueOf(Batting.savedBattingStats[j][k]) + ";");
                }
            }
            value = new String(battingBuffer);
            store.setRecord(14, value.getBytes(), 0, value.getBytes().length);
            StringBuffer bowlingBuffer = new StringBuffer(0);
            for (int j = 0; j < Batting.bowlingStats.length; j++) {
                for (int k = 0; k < Batting.bowlingStats[j].length; k++) {
                    bowlingBuffer.append(String.valueOf(Batting.savedBowlingStats[j][k]) + ";");
                }
            }
            value = new String(bowlingBuffer);
            store.setRecord(15, value.getBytes(), 0, value.getBytes().length);
            StringBuffer batsmenBuffer = new StringBuffer(0);
            for (int j = 0; j < Batting.batsmanNames.length; j++) {
                batsmenBuffer.append(String.valueOf(Batting.batsmanNames[j]) + ";");
            }
            value = new String(batsmenBuffer);
            store.setRecord(16, value.getBytes(), 0, value.getBytes().length);
            StringBuffer bowlersBuffer = new StringBuffer(0);
            for (int j = 0; j < Batting.bowlerNames.length; j++) {
                bowlersBuffer.append(String.valueOf(Batting.bowlerNames[j]) + ";");
            }
            value = new String(bowlersBuffer);
            store.setRecord(17, value.getBytes(), 0, value.getBytes().length);
            if (inFirstInnings) {
                value = new String("true");
            } else {
                value = new String("false");
            }
            store.setRecord(18, value.getBytes(), 0, value.getBytes().length);
            value = String.valueOf(Batting.maxOvers);
            store.setRecord(19, value.getBytes(), 0, value.getBytes().length);
            StringBuffer bats = new StringBuffer(0);
            for (int j = 0; j < Batting.battedFlags.length; j++) {
                bats.append(String.valueOf(Batting.savedBattedFlags[j]) + ";");
            }
            value = new String(bats);
            store.setRecord(20, value.getBytes(), 0, value.getBytes().length);
            StringBuffer batsAlt = new StringBuffer(0);
            for (int j = 0; j < Batting.secondBattedFlags.length; j++) {
                batsAlt.append(String.valueOf(Batting.savedSecondBattedFlags[j]) + ";");
            }
            value = new String(batsAlt);
            store.setRecord(21, value.getBytes(), 0, value.getBytes().length);
            bats = new StringBuffer(0);
            for (int j = 0; j < Batting.firstTeamPlayers.length; j++) {
                bats.append(String.valueOf(Batting.firstTeamPlayers[j]) + ";");
            }
            value = new String(bats);
            store.setRecord(22, value.getBytes(), 0, value.getBytes().length);
            bats = new StringBuffer(0);
            for (int j = 0; j < Batting.secondTeamPlayers.length; j++) {
                bats.append(String.valueOf(Batting.secondTeamPlayers[j]) + ";");
            }
            value = new String(bats);
            store.setRecord(23, value.getBytes(), 0, value.getBytes().length);
            store.closeRecordStore();
            return;
        } catch (Exception ex) {
            System.out.println("Err in saveTwoP : " + ex);
        }
    }

    /**
     * Restores a two-player save. Record 18 decides which team is batting now, and records are
     * read in the order that this needs, not by id.
     */
    public final void loadTwoPlayer() {
        try {
            RecordStore two = RecordStore.openRecordStore("twoplayer", true);
            byte[] rec = two.getRecord(1);
            Batting.target = Integer.parseInt(new String(rec));
            rec = two.getRecord(2);
            Batting.runs = Integer.parseInt(new String(rec));
            rec = two.getRecord(3);
            Batting.wickets = Byte.parseByte(new String(rec));
            rec = two.getRecord(4);
            Batting.overs = Byte.parseByte(new String(rec));
            rec = two.getRecord(5);
            Batting.balls = Byte.parseByte(new String(rec));
            rec = two.getRecord(6);
            Batting.cameraRow = Byte.parseByte(new String(rec));
            rec = two.getRecord(7);
            Batting.paceLevel = Byte.parseByte(new String(rec));
            rec = two.getRecord(8);
            Batting.striker = Byte.parseByte(new String(rec));
            rec = two.getRecord(9);
            Batting.batsmanA = Byte.parseByte(new String(rec));
            rec = two.getRecord(10);
            Batting.batsmanB = Byte.parseByte(new String(rec));
            rec = two.getRecord(11);
            Batting.bowlerIndex = Byte.parseByte(new String(rec));
            rec = two.getRecord(12);
            Batting.battingTeam = new String(rec);
            rec = two.getRecord(13);
            Batting.bowlingTeam = new String(rec);
            rec = two.getRecord(18);
            String firstInnings = new String(rec);
            if (firstInnings.equals("true")) {
                inFirstInnings = true;
            } else {
                inFirstInnings = false;
            }
            // In the second innings, the side batting now is bowlingTeam.
            if (inFirstInnings) {
                Batting.currentBattingTeam = Batting.battingTeam;
            } else {
                Batting.currentBattingTeam = Batting.bowlingTeam;
            }
            Batting.homeTeam = Batting.battingTeam;
            for (int i = 0; i < teamNames.length; i++) {
                if (Batting.battingTeam.equals(teamNames[i])) {
                    this.match.loadCareerStats(i, 0);
                }
                if (Batting.bowlingTeam.equals(teamNames[i])) {
                    this.match.loadCareerStats(i, 1);
                }
            }
            rec = two.getRecord(14);
            String savedStats = new String(rec);
            for (int i = 0; i < Batting.battingStats.length; i++) {
                for (int k = 0; k < Batting.battingStats[i].length; k++) {
                    int index = savedStats.indexOf(";");
                    Batting.battingStats[i][k] = Integer.parseInt(savedStats.substring(0, index));
                    savedStats = savedStats.substring(index + 1, savedStats.length());
                }
            }
            rec = two.getRecord(15);
            savedStats = new String(rec);
            for (int i = 0; i < Batting.bowlingStats.length; i++) {
                for (int k = 0; k < Batting.bowlingStats[i].length; k++) {
                    int index = savedStats.indexOf(";");
                    Batting.bowlingStats[i][k] = Integer.parseInt(savedStats.substring(0, index));
                    savedStats = savedStats.substring(index + 1, savedStats.length());
                }
            }
            rec = two.getRecord(16);
            savedStats = new String(rec);
            for (int i = 0; i < Batting.batsmanNames.length; i++) {
                int index = savedStats.indexOf(";");
                Batting.batsmanNames[i] = new String(savedStats.substring(0, index));
                savedStats = savedStats.substring(index + 1, savedStats.length());
            }
            rec = two.getRecord(17);
            savedStats = new String(rec);
            for (int i = 0; i < Batting.bowlerNames.length; i++) {
                int index = savedStats.indexOf(";");
                Batting.bowlerNames[i] = new String(savedStats.substring(0, index));
                savedStats = savedStats.substring(index + 1, savedStats.length());
            }
            rec = two.getRecord(19);
            Batting.maxOvers = Byte.parseByte(new String(rec));
            rec = two.getRecord(20);
            String flags = new String(rec);
            for (int i = 0; i < Batting.battedFlags.length; i++) {
                int index = flags.indexOf(";");
                Batting.battedFlags[i] = Byte.parseByte(flags.substring(0, index));
                flags = flags.substring(index + 1, flags.length());
            }
            rec = two.getRecord(21);
            String flags2 = new String(rec);
            for (int i = 0; i < Batting.secondBattedFlags.length; i++) {
                int index = flags2.indexOf(";");
                Batting.secondBattedFlags[i] = Byte.parseByte(flags2.substring(0, index));
                flags2 = flags2.substring(index + 1, flags2.length());
            }
            rec = two.getRecord(22);
            flags2 = new String(rec);
            for (int i = 0; i < Batting.firstTeamPlayers.length; i++) {
                int index = flags2.indexOf(";");
                Batting.firstTeamPlayers[i] = new String(flags2.substring(0, index));
                flags2 = flags2.substring(index + 1, flags2.length());
            }
            rec = two.getRecord(23);
            flags2 = new String(rec);
            for (int i = 0; i < Batting.secondTeamPlayers.length; i++) {
                int index = flags2.indexOf(";");
                Batting.secondTeamPlayers[i] = new String(flags2.substring(0, index));
                flags2 = flags2.substring(index + 1, flags2.length());
            }
            two.closeRecordStore();
            return;
        } catch (Exception ex) {
            System.out.println("Err in getTwoP : " + ex);
        }
    }

    /**
     * Background helper in which a flag value of 0 means draw, so (g, 0, 0, 0) draws the menu
     * background and the logo, and logoFlag 1 leaves the logo out. The third argument is not read.
     * The first call also loads flagImage, replacing any earlier copy.
     */
    public final void drawBackground(Graphics g, int logoFlag, int backgroundFlag, int unusedFlag) {
        if (menuBg == null) {
            try {
                flagImage = Image.createImage("/elements_flag.png");
                menuBg = Image.createImage("/menuBg.png");
                cricketLogo = Image.createImage("/cricketLogo.png");
            } catch (Exception e) {
            }
        }

        if (backgroundFlag == 0) {
            drawImageClip(g, menuBg, 0, 0, 176, 208, 0, 16);
        }
        if (logoFlag == 0) {
            g.drawImage(cricketLogo, 10, 10, 0);
        }
    }

    /**
     * Commentary screen. On tick 0 it picks quote (mode - 4) * 2 + variant, with mode 0 using 9 or
     * 10, so result 6 gives quote 4 or 5. After 60 ticks it routes by result: 0, 5, 7 and 9 go to
     * the dismissal view, 4 and 6 to the next ball or the milestone scene, 8 to the over end and
     * 10 to the next ball.
     */
    public final void drawCommentary(byte mode, Graphics g) {
        if (this.stateTick == 0) {
            this.quoteVariant = Math.abs(random.nextInt() % 2);
            if (mode != 0) {
                // Shift binds more loosely than minus, so this is (mode - 4) << 1.
                this.quoteIndex = (mode - 4 << 1) + this.quoteVariant;
            } else {
                this.quoteIndex = 9 + this.quoteVariant;
            }
            this.quoteCount = this.quoteLineCounts[this.quoteIndex];
            this.girlText = null;
        }
        this.stateTick++;
        if (this.stateTick >= 60) {
            this.stateTick = 0;
            switch (Batting.shotResult) {
                case 0:
                case 5:
                case 7:
                case 9:
                    this.match.runnerToggle = true;
                    this.match.runnerX = 0;
                    this.match.duckFrame = 0;
                    Batting.frame = 0;
                    this.match.camX = (short) (60 + Batting.cameraShift);
                    this.match.camY = 130;
                    screen = 55;
                    break;
                case 4:
                case 6:
                    this.match.sprites.initialized = 0;
                    this.match.camX = 0;
                    this.match.camY = 400;
                    Batting.frame = 0;
                    if ((Batting.battingStats[Batting.striker][0] >= 50 && Batting.battingStats[Batting.striker][0] <= 55
                            || Batting.battingStats[Batting.striker][0] >= 100 && Batting.battingStats[Batting.striker][0] <= 105
                            || Batting.secondBattingStats[Batting.striker][0] >= 50 && Batting.secondBattingStats[Batting.striker][0] <= 55
                            || Batting.secondBattingStats[Batting.striker][0] >= 100 && Batting.secondBattingStats[Batting.striker][0] <= 105)
                            && !swingPopupShown) {
                        screen = 2107;
                        swingPopupShown = true;
                        break;
                    }
                    screen = 5;
                    Batting.snapshotPending = true;
                    break;
                case 8:
                    screen = 10;
                    break;
                case 10:
                    this.match.sprites.initialized = 0;
                    this.match.camX = 0;
                    this.match.camY = 400;
                    screen = 5;
                    Batting.snapshotPending = true;
                    break;
                default:
                    break;
            }
            this.match.checkResult();
            return;
        }
        if (girlBgImage == null) {
            try {
                girlBgImage = Image.createImage("/girl_bg.png");
                girlCutImage = Image.createImage("/girl_tukda.png");
            } catch (Exception e) {
            }
        }

        g.setColor(0);
        g.fillRect(0, 0, 176, 208);
        g.drawImage(girlBgImage, 0, 0, 0);
        // Presenter overlay: frame values 2 and 3 draw different clips at x 37 and x 42.
        if (girlFrames[this.girlFrame] > 1) {
            drawImageClip(g, girlCutImage, girlFrames[this.girlFrame] == 2 ? 37 : 42, girlFrames[this.girlFrame] == 2 ? 67 : 67,
                    girlFrames[this.girlFrame] == 2 ? 32 : 24, girlFrames[this.girlFrame] == 2 ? 26 : 22,
                    girlFrames[this.girlFrame] == 2 ? 0 : 33, girlFrames[this.girlFrame] == 2 ? 0 : 2);
        }
        // The frame advances every second paint and wraps after the seventh entry.
        if (this.girlTick < 1) {
            this.girlTick++;
        } else {
            this.girlTick = 0;
            if (this.girlFrame < girlFrames.length - 1) {
                this.girlFrame++;
            } else {
                this.girlFrame = 0;
            }
        }
        // Text panel: a white strip, then six 10-pixel bands of increasingly bright red from y 134
        // to 193.
        g.setColor(255, 255, 255);
        g.fillRect(0, 124, 176, 10);
        g.setColor(3342336);
        for (int i = 0; i < 10; i++) {
            g.drawLine(0, 134 + i, 176, 134 + i);
        }
        g.setColor(4456448);
        for (int i = 0; i < 10; i++) {
            g.drawLine(0, 144 + i, 176, 144 + i);
        }
        g.setColor(5570560);
        for (int i = 0; i < 10; i++) {
            g.drawLine(0, 154 + i, 176, 154 + i);
        }
        g.setColor(6684672);
        for (int i = 0; i < 10; i++) {
            g.drawLine(0, 164 + i, 176, 164 + i);
        }
        g.setColor(7798784);
        for (int i = 0; i < 10; i++) {
            g.drawLine(0, 174 + i, 176, 174 + i);
        }
        g.setColor(8912896);
        for (int i = 0; i < 10; i++) {
            g.drawLine(0, 184 + i, 176, 184 + i);
        }
        drawFontWhite("Skip", 7, 198, g);
        // each quote has four lines; show them one after another over the 60 ticks
        if (this.stateTick < 60 / this.quoteCount) {
            this.girlText = this.commentaryLines[this.quoteIndex << 2];
            // Within the first line's slot, passing tick 30 ends the screen. This is reachable
            // only for one-line quotes, whose slot is 60 ticks, so those show for about 31 ticks.
            if (this.stateTick > 30) {
                this.stateTick = 60;
            }
        }
        // Later lines switch in at multiples of the slot, so a two-line quote shows its second
        // line from tick 30.
        if (this.stateTick % (60 / this.quoteCount) == 0 && this.stateTick / (60 / this.quoteCount) < this.quoteCount) {
            this.girlText = this.commentaryLines[(this.quoteIndex << 2) + this.stateTick / (60 / this.quoteCount)];
        }
        drawWrappedText(this.girlText, 8, 138, g);
    }

    /**
     * Squad screen. On 1217 it draws the picker: chosen rows in blue, the cursor row with a yellow
     * outline if it is chosen, names from the career lists, and the profile popup while it is
     * open. On 1218 it lists the final eleven of the side named by str.
     */
    public final void drawSquad(Graphics g, String str) {
        drawBackground(g, 1, 0, 1);
        g.setStrokeStyle(0);
        if (screen == 1217) {
            for (int i = 0; i < this.selected.length; i++) {
                if (this.selected[i] > 0) {
                    g.setColor(0, 0, 255);
                    g.fillRoundRect(6, 21 + i * 11 - 2, 164, 10, 10, 10);
                    g.setColor(255, 255, 255);
                    g.drawRoundRect(6, 21 + i * 11 - 2, 164, 10, 10, 10);
                }
            }
            g.setColor(9110789);
            g.fillRoundRect(6, 21 + this.cursor * 11 - 2, 164, 10, 10, 10);
            if (this.selected[this.cursor] == 1) {
                g.setColor(255, 255, 0);
            } else {
                g.setColor(255, 255, 255);
            }
            g.drawRoundRect(6, 21 + this.cursor * 11 - 2, 164, 10, 10, 10);
            if (str == Batting.battingTeam) {
                for (int i = 0; i < this.match.careerNames[0].length; i++) {
                    drawFontWhite(this.match.careerNames[0][i], 88 - this.match.careerNames[0][i].length() * 8 / 2, 22 + i * 11, g);
                }
            } else {
                for (int i = 0; i < this.match.careerNames[1].length; i++) {
                    drawFontWhite(this.match.careerNames[1][i], 88 - this.match.careerNames[1][i].length() * 8 / 2, 22 + i * 11, g);
                }
            }
            if (this.popupState != 1 && this.popupState != 2) {
                drawFontWhite("Submit", 7, 198, g);
                drawFontWhite("Profile", 176 - "Profile".length() * 8 - 7, 198, g);
            } else {
                if (str == Batting.battingTeam) {
                    drawPlayerProfile(g, 0);
                } else {
                    drawPlayerProfile(g, 1);
                }
                drawFontWhite("Ok", 7, 197, g);
            }
            drawFontWhite(str, 88 - str.length() * 8 / 2, 6, g);
            return;
        }
        if (str == Batting.battingTeam) {
            for (int i = 0; i < Batting.firstTeamPlayers.length; i++) {
                g.setColor(0, 0, 255);
                g.fillRoundRect(6, 27 + i * 14, 164, 12, 10, 10);
                g.setColor(255, 255, 255);
                g.drawRoundRect(6, 27 + i * 14, 164, 12, 10, 10);
                drawFontWhite(Batting.firstTeamPlayers[i], 88 - Batting.firstTeamPlayers[i].length() * 8 / 2, 30 + i * 14, g);
            }
            drawFontWhite("Next", 7, 197, g);
        } else {
            for (int i = 0; i < Batting.secondTeamPlayers.length; i++) {
                g.setColor(0, 0, 255);
                g.fillRoundRect(6, 27 + i * 14, 164, 12, 10, 10);
                g.setColor(255, 255, 255);
                g.drawRoundRect(6, 27 + i * 14, 164, 12, 10, 10);
                drawFontWhite(Batting.secondTeamPlayers[i], 88 - Batting.secondTeamPlayers[i].length() * 8 / 2, 30 + i * 14, g);
            }
            drawFontWhite("Ok", 7, 198, g);
        }
        drawFontWhite(str, 88 - str.length() * 8 / 2, 12, g);
    }

    /**
     * Profile popup centred on (88, 104). While opening, the half-size grows by 6 per frame, and
     * the player's career figures show once it is at least 61, which from 0 is the frame after it
     * reaches 66. While closing, it shrinks by 6 and resets to closed at 6 or less.
     */
    public final void drawPlayerProfile(Graphics g, int index) {
        DirectUtils.getDirectGraphics(g).setARGBColor(-1433729787);
        g.fillRect(88 - this.popupSize, 104 - this.popupSize, 2 * this.popupSize, 2 * this.popupSize);
        g.setColor(255, 255, 255);
        g.drawRect((88 - this.popupSize) - 1, (104 - this.popupSize) - 1, 1 + (2 * this.popupSize), 1 + (2 * this.popupSize));
        g.drawRect(88 - this.popupSize, 104 - this.popupSize, (2 * this.popupSize) - 1, (2 * this.popupSize) - 1);
        if (this.popupState == 1) {
            if (this.popupSize >= 61) {
                drawFontWhite("" + this.match.careerNames[index][this.cursor], 28, 60, g);
                drawFontWhite("Matches: " + this.match.careerMatches[index][this.cursor], 28, 72, g);
                drawFontWhite("Runs: " + this.match.careerRuns[index][this.cursor], 28, 84, g);
                drawFontWhite("100's: " + Batting.careerHundreds[index][this.cursor], 28, 96, g);
                drawFontWhite("50's: " + Batting.careerFifties[index][this.cursor], 28, 108, g);
                drawFontWhite("Avg: " + this.match.careerAverage[index][this.cursor], 28, 120, g);
                drawFontWhite("Wkts: " + this.match.careerWickets[index][this.cursor], 28, 132, g);
            }
            if (this.popupSize < 61) {
                this.popupSize += 6;
                return;
            }
        } else if (this.popupState == 2) {
            this.popupSize -= 6;
            if (this.popupSize <= 6) {
                this.popupSize = 0;
                this.popupState = 0;
            }
        }
    }

    /**
     * Short fielding clip before a replay: 40 ticks, then the same routing as the 2001 key
     * handler. For result type 4 the fielder steps through frame index stateTick / 3 up to 6, with
     * an extra 10 ms per frame; other types step stateTick / 5 up to 3. Both reach their last
     * index at tick 18 and hold it from tick 19.
     */
    public final void drawReplay(byte shotType, Graphics g) {
        this.match.camX = 0;
        this.match.camY = 400;
        this.stateTick++;
        if (this.stateTick >= 40) {
            this.stateTick = 0;
            this.match.sprites.initialized = 0;
            this.match.camX = 0;
            this.match.camY = 400;
            Batting.shotPlayed = false;
            Batting.actionFrame = 0;
            Batting.shotTaken = false;
            Batting.frame = 0;
            if (!replayEnabled && (Batting.shotResult == 5 || Batting.shotResult == 7 || Batting.shotResult == 9)) {
                screen = 2106;
                if (Batting.shotResult == 5) {
                    Batting.dismissal = 2;
                }
            } else if (replayEnabled && Batting.shotResult != 10) {
                replaying = true;
                screen = 8;
                Batting.frame = 0;
                Batting.bowlerAnimTick = 0;
                Batting.runFrame = 0;
                this.match.replayFrame = 0;
                this.match.camX = (short) (60 + Batting.cameraShift);
                this.match.camY = 700;
            } else {
                screen = 2000;
            }
            this.match.checkResult();
            return;
        }
        // Renders with the camera shifted by the chosen row, then overlays the pitch image.
        this.match.sprites.render((short) (this.match.camX + Batting.cameraShift), this.match.camY);
        this.match.sprites.graphics.drawImage(Batting.pitchImage, 12, -79, 20);
        drawImageClip(g, flagImage, 75, 28, 18, 34, 35, 21);
        if (shotType - 3 == 1) {
            sleepMs(10);
            if (this.stateTick < 19) {
                this.match.sprites.drawSprite((short) (Batting.cameraShift + 80 + fieldingOffsets[Batting.fieldingFrames[shotType - 3][this.stateTick / 3] - 104][0]),
                        (short) (this.match.camY + 150 - 30 - 50 - fieldingOffsets[Batting.fieldingFrames[shotType - 3][this.stateTick / 3] - 104][1]),
                        Batting.fieldingFrames[shotType - 3][this.stateTick / 3], (byte) 9, (byte) 0);
            } else {
                this.match.sprites.drawSprite((short) (Batting.cameraShift + 80 + fieldingOffsets[Batting.fieldingFrames[shotType - 3][6] - 104][0]),
                        (short) (this.match.camY + 150 - 30 - 50 - fieldingOffsets[Batting.fieldingFrames[shotType - 3][6] - 104][1]),
                        Batting.fieldingFrames[shotType - 3][6], (byte) 9, (byte) 0);
            }
        } else if (this.stateTick < 19) {
            this.match.sprites.drawSprite((short) (Batting.cameraShift + 80 + fieldingOffsets[Batting.fieldingFrames[shotType - 3][this.stateTick / 5] - 104][0]),
                    (short) (this.match.camY + 150 - 30 - 50 - fieldingOffsets[Batting.fieldingFrames[shotType - 3][this.stateTick / 5] - 104][1]),
                    Batting.fieldingFrames[shotType - 3][this.stateTick / 5], (byte) 9, (byte) 0);
        } else {
            this.match.sprites.drawSprite((short) (Batting.cameraShift + 80 + fieldingOffsets[Batting.fieldingFrames[shotType - 3][3] - 104][0]),
                    (short) (this.match.camY + 150 - 30 - 50 - fieldingOffsets[Batting.fieldingFrames[shotType - 3][3] - 104][1]),
                    Batting.fieldingFrames[shotType - 3][3], (byte) 9, (byte) 0);
        }
        g.setColor(16777215);
        drawFontWhite("Skip", 7, 198, g);
        g.setColor(0);
    }

    /**
     * Re-applies the shot recorded by the shot keys so the replay plays the same stroke.
     */
    public final void applyPendingShot() {
        Batting.shotAnim = this.pendingShot;
        Batting.batsmanFrame = 0;
        Batting.shotPlayed = true;
    }

    /**
     * Blocks the calling thread; called from paint, it delays the frame and the repaint thread
     * with it.
     */
    public static final void sleepMs(int delay) {
        try {
            Thread.sleep(delay);
        } catch (Exception e) {
        }
    }

    // word-wraps text with the white font; stops when the last word has been drawn
    private final void drawWrappedText(String text, int x, int y, Graphics g) {
        int mwidth = 176 - this.fontCharW;
        int lineX = x;
        int charY = y;
        boolean flag = true;
        String str = text;
        this.lineCount = 1;
        while (flag) {
            String out;
            int pos = str.indexOf(' ');
            if (pos != -1) {
                if (lineX + ((pos + 1) * this.fontCharW) <= mwidth) {
                    out = str.substring(0, pos + 1);
                    drawFontWhite(out, lineX, charY, g);
                    lineX += (pos + 1) * this.fontCharW;
                    str = str.substring(pos + 1);
                } else {
                    lineX = x;
                    charY = charY + this.fontH + 4;
                    mwidth = 176 - this.fontCharW;
                    this.lineCount++;
                }
            } else {
                // The last word has no space after it. It wraps if it would pass the limit, then
                // ends the loop.
                if (lineX + (str.length() * this.fontCharW) > mwidth) {
                    lineX = x;
                    charY = charY + this.fontH + 4;
                    this.lineCount++;
                }
                out = str;
                drawFontWhite(out, lineX, charY, g);
                flag = false;
            }
        }
    }

    /**
     * Settings screen, drawn over a live scene from the chosen camera row. It shows the options
     * panel, a highlight box sized to the current option (8 pixels per character + 25) and arrows
     * when lower or higher options exist. Two-player adds the overs row (tables 12 to 15 instead
     * of 12 to 14). The load handshake at the end loads both teams' career stats, then opens squad
     * picking.
     */
    public final void drawMatchSettings(Graphics g) {
        Batting.cameraShift = (short) (Batting.cameraRow * 248);
        this.match.camX = (short) (60 + Batting.cameraShift);
        this.match.camY = 190;
        this.match.sprites.render(this.match.camX, this.match.camY);
        drawImageClip(g, menuBg, 0, 99, 176, 110, 0, 0);
        int col = 0;
        g.setColor(255, 255, 255);
        g.fillRoundRect(82, 124 + ((menuIndex - 1) * 14) - 4, (textTable[12 + (menuIndex - 1)][this.menuChoices[menuIndex - 1]].length() * 8) + 25 + 2, 13, 8, 10);
        g.setColor(139, 5, 5);
        g.fillRoundRect(83, 124 + ((menuIndex - 1) * 14) - 3, (textTable[12 + (menuIndex - 1)][this.menuChoices[menuIndex - 1]].length() * 8) + 25, 11, 8, 10);
        if (this.menuChoices[menuIndex - 1] > 1) {
            drawImageClip(g, flagImage, 85, 124 + ((menuIndex - 1) * 14), 6, 6, 46, 1);
        }
        if (this.menuChoices[menuIndex - 1] < stringData[11 + menuIndex].length - 1) {
            drawImageClip(g, flagImage, 83 + (textTable[12 + (menuIndex - 1)][this.menuChoices[menuIndex - 1]].length() * 8) + 15, 124 + ((menuIndex - 1) * 14), 6, 6, 55, 1);
        }
        int loopEnd;
        if (gameMode == 3) {
            loopEnd = 15;
        } else {
            loopEnd = 14;
        }
        for (int n = 12; n <= loopEnd; n++) {
            String text = textTable[n][0];
            drawFontWhite(text, 68 - (text.length() * 8), 124 + (col * 14), g);
            this.choice = this.menuChoices[n - 12];
            text = textTable[n][this.choice];
            drawFontWhite(text, 95, 124 + (col * 14), g);
            col++;
        }
        String select = "SUBMIT";
        drawFontWhite(select, 7, 198, g);
        select = "Back";
        drawFontWhite(select, 176 - (select.length() * 8) - 7, 198, g);
        if (loadDone) {
            screen = 1217;
            loadDone = false;
            return;
        }
        if (loadTrigger) {
            for (int i = 0; i < teamNames.length; i++) {
                if (Batting.battingTeam.equals(teamNames[i])) {
                    this.match.loadCareerStats(i, 0);
                }
                if (Batting.bowlingTeam.equals(teamNames[i])) {
                    this.match.loadCareerStats(i, 1);
                }
            }
            loadTrigger = false;
            loading = false;
            loadDone = true;
        }
        if (loading) {
            String loadingText = "Loading....";
            drawFontWhite(loadingText, (176 - (loadingText.length() * 8)) / 2, 183, g);
            loadTrigger = true;
        }
    }

    /**
     * Menu screens 1000 to 1006 share this method. The table is screen - 1000; rows 1 to count - 3
     * are items, and the last two entries are the left and right labels. Without a save, 1003 and
     * 1004 drop one more row. The cursor row is drawn in yellow with a double marker, and drawing
     * errors are swallowed.
     */
    public final void drawMenu(Graphics g) {
        int nIndex = screen - 1000;
        int nMaxTextLines = stringData[nIndex].length;
        drawBackground(g, 0, 0, 0);
        try {
            byte rowStart = menuLayout[nIndex][0];
            byte rowStep = menuLayout[nIndex][1];
            int lastIndex = nMaxTextLines - 2;
            if (noSaveRecord && (screen == 1003 || screen == 1004)) {
                lastIndex = nMaxTextLines - 3;
            }

            for (int row = 1; row < lastIndex; row++) {
                if (row == menuIndex) {
                    drawFontYellow(textTable[nIndex][row], 30, rowStart + (row * rowStep), g);
                    drawImageClip(g, flagImage, 20, (rowStart + (row * rowStep)) - 1, 4, 5, 75, 16);
                    drawImageClip(g, flagImage, 15, (rowStart + (row * rowStep)) - 1, 4, 5, 75, 16);
                } else {
                    drawFontWhite(textTable[nIndex][row], 30, rowStart + (row * rowStep), g);
                }
                // The sound row is 5 on the main menu and 6 on the pause menu, matching their
                // toggle handlers.
                if ((screen == 1001 && row == 5) || (screen == 1000 && row == 6)) {
                    String soundStr = midlet.soundEnabled == 1 ? "ON" : "OFF";
                    if (row == menuIndex) {
                        drawFontYellow(soundStr, 80, rowStart + (row * rowStep), g);
                    } else {
                        drawFontWhite(soundStr, 80, rowStart + (row * rowStep), g);
                    }
                }
            }
            drawFontWhite(textTable[nIndex][nMaxTextLines - 2], 7, 198, g);
            String select = textTable[nIndex][nMaxTextLines - 1];
            drawFontWhite(select, 176 - (select.length() * 8) - 7, 198, g);
        } catch (Exception e) {
        }
    }
}
