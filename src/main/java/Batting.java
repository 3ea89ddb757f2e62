/*
 * Runs the batting side of a cricket match on a 176 by 208 screen: it picks where each ball
 * pitches, animates the bowler's run-up and delivery, judges the key pressed against the ball's
 * position, and plays out the result as a block, runs, boundary, catch, bowled ball or run-out.
 * Much of the state is static and shared with CricketCanvas. Each draw method reads and advances
 * the shared frame counter and, when its animation ends, writes a new code into
 * CricketCanvas.screen. Scoring goes through recordBall, which fills the batting and bowling
 * tables and calls countBall to move balls, overs and the bowler on, and through checkResult,
 * which ends an innings or the match. saveSnapshot keeps the score for a replay, and while
 * CricketCanvas.replaying is set the same drawing paths run but skip most score and statistics
 * updates.
 */
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The constructor calls start(), so run() executes once on its own thread straight after
 * construction.
 */
final public class Batting extends Thread {

	public CricketCanvas canvas;            //drawing canvas
	public int width;					//screen width
	public int height;					//screen height
	/**
	 * Besides drawing the scrolling ground and sprites, its tiles, tileFlags and tileIndex arrays
	 * are used by drawRain as x, y and remaining life for 32 rain drops.
	 */
	public ScrollMap sprites;			//sprite grid
	public static Image rainImage;
	public static Image splashImage;
	public static Image netImage;
	public static Image textBoardImage;
	public static Image duckImage;
	/**
	 * When true, run() staggers the first eight drop lifetimes and drawPitch calls drawRain on
	 * every tick.
	 */
	public boolean raining;
	/**
	 * Set in the constructor to 176 >> 3 = 22 and 208 >> 3 = 26; drawRain uses them to bound where
	 * a drop respawns.
	 */
	public static int tilesX;			//horizontal tiles
	public static int tilesY;			//vertical tiles
	/**
	 * Holds one team's career table only while loadCareerStats parses it; it is set back to null
	 * at the end, so every call reads the resource again.
	 */
	public static byte[][][][] batsmanData;
	/**
	 * Set when a ball ends without a result screen; the next drawPitch call outside practice mode
	 * saves the snapshot and clears it.
	 */
	public static boolean snapshotPending = false;

	//log data
	public static int runs;				//runs scored by the batting side
	/**
	 * Runs needed to win; startSecondInnings sets it to the first-innings total plus one and
	 * checkResult compares runs with it.
	 */
	public static int target;
	public static byte wickets;			//wickets fell
	public static byte overs;			//overs bowled
	public static byte balls;			//balls bowled in the current over
	/**
	 * Innings length in overs; setupChase sets it to 50 in game mode 2 and checkResult ends the
	 * innings once overs reaches it.
	 */
	public static byte maxOvers;

	//team data
	public static String battingTeam;
	public static String bowlingTeam;
	public static String homeTeam;
	public static String currentBattingTeam;
	public static byte batsmanA;			//index of the first batsman at the crease
	public static byte batsmanB;			//index of the second batsman at the crease
	/**
	 * Row into bowlingStats and bowlerNames; countBall moves it on after each over, wrapping from
	 * 4 back to 0.
	 */
	public static byte bowlerIndex;
	public static byte striker;			//batsman currently on strike
	/**
	 * Copies of wickets, overs and balls taken by startSecondInnings just before it zeroes them.
	 */
	public static byte firstInningsWickets;
	public static byte firstInningsOvers;
	public static byte firstInningsBalls;
	public static byte outBatsman;		//batsman dismissed last
	/**
	 * Batsmen left not out when the first innings ends; checkResult writes 15 into notOutB when
	 * only one of them remains, a value past the last of the 11 player slots.
	 */
	public static byte notOutA;
	public static byte notOutB;
	/**
	 * True until a ball in the current over concedes runs; in game mode 3 countBall credits a
	 * maiden from it at the over's end and sets it true again.
	 */
	public static boolean maidenOver;
	public static String[] batsmanNames = new String[11]; //current team players
	public static String[] bowlerNames = new String[5]; //current bowling team
	/**
	 * Per batsman, as filled by recordBall and printed by drawDismissal: [0] runs, [1] balls faced
	 * without wides, [2] fours, [3] sixes.
	 */
	public static int[][] battingStats = new int[11][4];		//batsman stats
	/**
	 * Per bowler: [0] overs, [1] balls in the current over, [2] maidens, [3] runs conceded, [4]
	 * wickets.
	 */
	public static int[][] bowlingStats = new int[5][5]; //bowler stats
	public static int[][] secondBattingStats = new int[11][4]; //batsman stats of the second innings
	public static int[][] secondBowlingStats = new int[5][5]; //bowler stats of the second innings
	public static byte[] battedFlags = new byte[11]; //players who came to bat
	public static byte[] secondBattedFlags = new byte[11]; //players who came to bat in the second innings
	public static byte currentDifficulty;
	public static byte ballState;

	//animation variables
	public static int pitchX;			//where the ball pitches
	public static int pitchY;
	public static int ballX;
	public static int ballY;
	/**
	 * Row of bowlerFrames: 1 between balls and after a shot, 2 or 3 while a delivery runs, chosen
	 * by updateBowlerPose from deliveryType.
	 */
	public static byte bowlerPose = 1;
	public static byte shotAnim;
	public static byte actionFrame = 3;	//bowler delivery frame
	/**
	 * playShot sets it to -5, so the result animations open with a short lead-in of negative
	 * frames before their main phase at frame 0.
	 */
	public static int frame;				//animation counter
	public static byte selectedShot;		//shot key pressed
	/**
	 * Code 4 to 9 for where the ball arrives, set by classifyDelivery; playShot treats a shot as
	 * matching when selectedShot equals it.
	 */
	public static byte deliveryType;
	public static byte requiredShot;		//prescribed key in practice
	public static byte batsmanFrame;

	//triggers
	public static boolean shotPlayed;
	public static boolean shotTaken;
	public static boolean overComplete;
	public static boolean matchOver;
	public static boolean runOutViewShown;
	public static boolean teamsSwapped;

	//graphics parameters
	public static int bowlerX;
	public static int netLeft = 60; 		//nets start
	public static int netTop = 50;
	public static int netHeight = 50;
	public static int netWidth = 50;
	public static int arrowX = 60;
	public static int arrowY = 112;
	public static int fielderSide;
	public static byte cameraRow = 2;
	public static byte paceLevel = 3;
	public static short cameraShift;
	public static byte shotResult = 0;
	public static byte difficulty = 3;
	public static byte runFrame;
	public static byte shotCode;
	public static byte ballRuns;			//runs taken off the current ball
	/**
	 * 0 while no wicket has fallen, 1 bowled (set by checkBowled), 2 written by drawCaughtShot, 3
	 * run out (set by drawRunOutView); drawDismissal prints its line from this value.
	 */
	public static byte dismissal;
	public static String requiredShotName;
	/**
	 * Set to 1 once drawPitch calls a ball wide, so the extra run cannot be added twice for the
	 * same ball; aimDelivery resets it.
	 */
	public int wideCalled = 0;
	/**
	 * Stump line from x 59 to 105 and crease row 62, used by the wide test in drawPitch, the block
	 * test in playShot and checkBowled.
	 */
	public int stumpsRight = 105;
	public int stumpsLeft = 59;
	public int creaseY = 62;
	/**
	 * In game mode 2, counts deliveries since the last ball aimed at the middle; from the seventh
	 * on, aimDelivery gives each delivery a one-in-three chance to aim there and reset it.
	 */
	public static short deliveryCount = 0;
	/**
	 * Which pitch marker drawPitch shows on screen 6: 0 and 2 each draw an image, other values
	 * draw none.
	 */
	public int markerType;
	/**
	 * Per-step {x, y} nudges for the chasing fielder in drawHitShot, read at the same index (0 to
	 * 11) as chaseFrames.
	 */
	public static byte[][] chaseOffsets = {{0, 0}, {0, 0}, {0, 0}, {8, 0}, {6, 0}, {0, 2}, {-4, 0}, {34, 5}, {16, 9}, {7, 0},
			{-13, -7}, {-13, -7}};
	/**
	 * Angle in degrees for the ball's arc in drawSixShot and drawCaughtShot, raised by 5 each
	 * frame before sin and cos are taken.
	 */
	public int arcAngle;
	/**
	 * Ten rows of five {x, y, x, y} steps: rows 0 to 4 serve drawLoftedPath and rows 5 to 9
	 * drawGroundPath, in the order of shot keys 4, 6, 7, 8, 9; only practice mode walks the five
	 * steps.
	 */
	public short[][][] ballPaths = {{{59, 20, 59, 60}, {33, 11, 33, 69}, {12, 5, -4, -4}, {25, 29, 25, 55}, {37, 61, -4, -4}},
			{{114, 15, 114, 59}, {134, 12, 134, 65}, {159, 3, -4, -4}, {143, 30, 143, 65}, {127, 65, -4, -4}},
			{{60, 37, 60, 67}, {35, 23, 35, 74}, {11, 10, -4, -4}, {21, 33, 21, 64}, {37, 66, -4, -4}},
			{{88, 34, 88, 82}, {88, 3, 88, 112}, {-4, -4, -4, -4}, {-4, -4, -4, -4}, {-4, -4, -4, -4}},
			{{117, 37, 117, 67}, {142, 23, 142, 74}, {163, 10, -4, -4}, {147, 33, 147, 64}, {133, 66, -4, -4}},
			{{59, 36, 59, 56}, {42, 39, 42, 59}, {8, 42, -4, -4}, {20, 58, 20, 76}, {28, 74, -4, -4}},
			{{114, 30, 114, 60}, {130, 35, 130, 65}, {164, 40, -4, -4}, {150, 51, 150, 67}, {144, 72, -4, -4}},
			{{73, 59, 73, 79}, {51, 67, 51, 77}, {8, 76, -4, -4}, {12, 84, 12, 90}, {23, 92, -4, -4}},
			{{90, 72, 90, 92}, {90, 87, 90, 97}, {90, 125, 90, 131}, {92, 190, -4, -4}, {-4, -4, -4, -4}},
			{{112, 61, 112, 81}, {122, 69, 122, 79}, {171, 87, -4, -4}, {161, 102, 161, 108}, {150, 110, -4, -4}}};
	/**
	 * Extra x offset for the running fielder in drawCaughtShot, growing by 8 every two frames from
	 * 0 up to 48.
	 */
	public int fielderShift = 0;
	/**
	 * Catch animation 0, 1 or 2, drawn at random on the first frame of drawCaughtShot and not
	 * redrawn during a replay, so the replay shows the same catch.
	 */
	public int fieldVariant = 0;
	/**
	 * Counts 0 to 14 in updateBowlerPose; drawPitch divides it by 5 to pick one of the three
	 * frames in a bowlerFrames row.
	 */
	public static int bowlerAnimTick = 0;
	/**
	 * shotResult stored when a shot is judged, so playShot reuses it during a replay instead of
	 * judging again.
	 */
	public byte replayResult;
	/**
	 * Nonzero while drawPitch shows the shot pose in a replay; it counts up to 5 and then falls
	 * back to 0.
	 */
	public byte replayFrame;
	/**
	 * Once playShot sets it, further shot keys on the same ball are ignored.
	 */
	public static boolean shotMissed = false;
	/**
	 * Walking state for drawDismissal: x progress, phase 0 to 2, a toggle that lets x move on
	 * every other call, and the duck animation frame.
	 */
	public int runnerX = 1;
	public byte runnerPhase = 0;
	public boolean runnerToggle = true;
	public byte duckFrame = 0;
	/**
	 * Bowling speed; drawPaceMeter shows pace/5 bars, and drawRunUp and drawPitch pick the run-up
	 * length and delivery stride from it.
	 */
	public static byte pace;
	/**
	 * Sideways movement chosen before delivery; drawPaceMeter copies it into ballDrift, which
	 * drawPitch adds to ballX on every even frame of the ball's flight.
	 */
	public static int swing = 0;
	public static int ballDrift = 0;
	public int runUpFrame;
	public static Image speedBarImage;
	public static Image swingMeterImage;
	/**
	 * Seven rows of drawImageClip arguments indexed by swing plus 3, so swing -3 uses row 0 and
	 * swing 3 uses row 6.
	 */
	public short[][] swingMeterFrames = {{17, 128, 8, 17, 26, 2}, {17, 128, 7, 17, 34, 2}, {18, 128, 8, 17, 41, 2},
			{19, 128, 9, 18, 50, 1}, {20, 128, 8, 17, 59, 2}, {21, 128, 7, 17, 67, 2}, {21, 128, 8, 17, 74, 2}};
	/**
	 * {x, y} shifts used by drawRunUp, read both by runUpTick (stride number) and by runUpFrame
	 * (stride pose).
	 */
	private static byte[][] bowlerRunOffsets = {{0, 0}, {21, -1}, {25, 0}, {26, 0}, {30, 2}, {46, 0}, {46, 0}, {45, -1}, {45, 0},
			{21, -1}, {20, 0}, {14, 0}, {6, 0}, {-7, 0}, {-5, 0}, {-3, 0}, {-4, 0}, {62, 0}, {62, 0}, {68, 0}};
	public int runUpTick = 0;
	public static String[] firstTeamPlayers = new String[11];
	public static String[] secondTeamPlayers = new String[11];

	//career records
	public String[][] careerNames = new String[2][15];
	public int[][] careerMatches = new int[2][15];
	public int[][] careerRuns = new int[2][15];
	public static byte[][] careerHundreds = new byte[2][15];
	public static byte[][] careerFifties = new byte[2][15];
	public String[][] careerAverage = new String[2][15];
	public int[][] careerWickets = new int[2][15];
	private static int mapShift;
	public static Image insetImage;
	/**
	 * Resource stream reused by loadResources; set to null after the sprite table is read.
	 */
	public DataInputStream stream = null;
	/**
	 * Which idle row of batsmanFrames (7 to 10) drawPitch plays between balls.
	 */
	public int idleAnim = 0;
	/**
	 * True for the rest of a ball called wide; recordBall and countBall then leave the ball out of
	 * the counts.
	 */
	public static boolean wideBall;
	/**
	 * Map position passed to sprites.render; drawPitch resets it to (0, 400) and each result
	 * animation moves it around the ground.
	 */
	public short camX = 0;
	public short camY = 400;
	public static Image arrowImage;
	public static Image pitchImage;
	public static Image ballImage;
	/**
	 * Ticks per delivery step in drawPitch: 4, 3 or 2 as pace rises.
	 */
	public static int actionSpeed = 4;
	/**
	 * Counts the practice-mode hold at frame 14 in drawPitch; the ball stays frozen until it
	 * reaches 4, or 20 when a shot message is shown.
	 */
	public static byte tutorialStep = 0;
	public static boolean messageShown = false;
	/**
	 * Height of the practice timing marker, 0 to 116 pixels; drawPitch draws it at y = 166 minus
	 * this value.
	 */
	public static int timingMeter = 0;
	/**
	 * Band heights from top to bottom in units of 2 pixels; the six add to 58, so they fill the
	 * 116-pixel frame drawn around them.
	 */
	public static byte[] timingBandsFull = {6, 20, 15, 8, 4, 5};
	public static short[][] timingColorsFull = {{255, 0, 0}, {153, 204, 255}, {204, 255, 153}, {0, 102, 255}, {153, 204, 255},
			{255, 0, 0}};
	/**
	 * Four bands summing to 40, drawn as 80 pixels for deliveries 5, 7 and 9.
	 */
	public static byte[] timingBandsShort = {10, 7, 17, 6};
	public static short[][] timingColorsShort = {{204, 255, 153}, {0, 102, 255}, {153, 204, 255}, {255, 0, 0}};
	public static byte replayBlink = 0;

	//state kept for the replay
	public static int[] savedState = new int[9];
	public static int[][] savedBattingStats = new int[11][4];
	public static int[][] savedBowlingStats = new int[11][5];
	public static byte[] savedBattedFlags = new byte[11];
	public static byte[] savedSecondBattedFlags = new byte[11];
	/**
	 * Ball position at frame 13 of the delivery, stored on a live ball and written back during a
	 * replay so the ball follows the same line.
	 */
	public int replayBallY;
	public int replayBallX;
	/**
	 * Counts drawRain calls; at 50 it switches to screen 608, and it then holds at 52, since only
	 * values up to 51 or above 60 are increased.
	 */
	public static int rainTimer;

	//sine values for 0..90 degrees, scaled by 10000
	public final short[] sineTable = {0, 175, 349, 523, 698, 872, 1045, 1219, 1392, 1564, 1736, 1908, 2079, 2250, 2419, 2588,
			2756, 2924, 3090, 3256, 3420, 3584, 3746, 3907, 4067, 4226, 4384, 4540, 4695, 4848, 5000, 5150, 5299, 5446,
			5592, 5736, 5878, 6018, 6157, 6293, 6428, 6561, 6691, 6820, 6947, 7071, 7193, 7314, 7431, 7547, 7660, 7771,
			7880, 7986, 8090, 8192, 8290, 8387, 8480, 8572, 8660, 8746, 8829, 8910, 8988, 9063, 9135, 9205, 9272, 9336,
			9397, 9455, 9511, 9563, 9613, 9659, 9703, 9744, 9781, 9816, 9848, 9877, 9903, 9925, 9945, 9962, 9976, 9986,
			9994, 9998, 10000};
	/**
	 * {x, y} offsets per shot animation row and frame, subtracted from the batsman's drawing spot
	 * in drawPitch.
	 */
	public static byte[][][] batsmanOffsets = {{{0, 0}, {4, 3}, {6, 4}, {17, 2}, {-1, 2}, {-1, 2}},
			{{0, 0}, {0, 1}, {0, 3}, {0, -2}, {0, -3}, {0, -3}}, {{0, 0}, {12, 2}, {-8, 2}, {0, 8}, {0, 7}, {0, 7}},
			{{0, 0}, {0, 1}, {0, 3}, {0, -2}, {0, 0}, {0, 0}}, {{0, 0}, {0, 1}, {0, 2}, {0, 0}, {-1, 3}, {-1, 3}},
			{{0, 0}, {0, 1}, {1, 2}, {0, 3}, {-3, -3}, {-3, -3}}};
	/**
	 * Offsets for idle sprite frames 23 to 26, looked up at frame number minus 23.
	 */
	public static byte[][] idleOffsets = {{-6, 3}, {10, 4}, {-1, 3}, {1, 3}};
	/**
	 * Rows 0 to 5 are six-frame shot animations chosen by shotAnim, row 6 the four-frame walk in
	 * drawDismissal, and rows 7 to 10 the 24-frame idle loops read at batsmanFrame / 2.
	 */
	public static byte[][] batsmanFrames = {{1, 2, 3, 4, 5, 5}, {0, 1, 9, 10, 11, 11}, {12, 12, 13, 14, 15, 16},
			{0, 1, 6, 7, 8, 8}, {0, 1, 20, 21, 22, 22}, {0, 1, 17, 18, 19, 19}, {27, 28, 29, 30},
			{38, 38, 38, 38, 38, 38, 23, 26, 23, 25, 24, 25, 23, 23, 23, 38, 38, 32, 33, 34, 35, 36, 37, 34},
			{38, 38, 38, 38, 1, 0, 1, 0, 38, 38, 33, 34, 35, 34, 38, 38, 38, 1, 0, 1, 2, 3, 4, 5},
			{38, 38, 38, 38, 38, 39, 40, 39, 40, 41, 42, 44, 43, 44, 43, 44, 43, 42, 41, 40, 39, 38, 38, 38},
			{38, 38, 38, 38, 38, 32, 33, 34, 35, 36, 37, 34, 33, 45, 46, 45, 47, 45, 46, 45, 1, 0, 1, 0}};
	/**
	 * Rows 0 to 3 follow bowlerPose, each with three frames picked by bowlerAnimTick / 5.
	 */
	public static byte[][] bowlerFrames = {{102, 102, 102}, {103, 103, 103}, {99, 99, 102}, {96, 97, 98},
			{95, 95, 95, 95, 95, 95, 95, 95, 95, 95, 95, 95, 94, 103, 103, 103, 103, 103, 94, 94, 94, 94, 94, 94}};
	public static byte[][] fieldingFrames = {{104, 104, 104, 104}, {112, 114, 113, 114, 112, 114, 113}, {104, 105, 106, 107},
			{104, 105, 108, 109}, {104, 105, 106, 107}, new byte[0], {104, 105, 106, 107}, {104, 105, 110, 111}};
	/**
	 * Rows 0 and 1 are the 19-frame runs for catch variants 0 and 1, read at (frame - 13) >> 1;
	 * row 2 has 10 frames for variant 2.
	 */
	public static byte[][] fielderFrames = {{73, 74, 75, 76, 77, 78, 79, 88, 88, 89, 89, 90, 84, 85, 86, 89, 89, 74, 75},
			{73, 74, 75, 76, 77, 78, 79, 88, 88, 89, 89, 90, 84, 91, 92, 93, 89, 74, 75},
			{115, 116, 116, 116, 117, 117, 117, 118, 118, 118}};
	/**
	 * {x, y} offsets matching fielderFrames rows 0 and 1 step for step.
	 */
	public static byte[][][] fielderPaths = {{{0, 0}, {0, 0}, {0, 0}, {17, 0}, {17, 0}, {17, 0}, {10, 0}, {24, 1}, {24, 1},
			{22, 1}, {22, 1}, {22, 2}, {22, -13}, {27, -20}, {52, -16}, {62, -1}, {62, -1}, {79, -2}, {89, -1}},
			{{0, 0}, {0, 0}, {0, 0}, {17, 0}, {17, 0}, {17, 0}, {10, 0}, {24, 1}, {24, 1}, {22, 1}, {22, 1}, {22, 2},
			{22, -13}, {37, -15}, {42, -22}, {52, -16}, {62, -1}, {79, -2}, {89, -1}}};
	/**
	 * Twelve chase sprites read in step with chaseOffsets; drawHitShot also checks for values 67
	 * and 68 to decide where the ball is drawn.
	 */
	public static byte[] chaseFrames = {73, 74, 75, 76, 77, 78, 79, 65, 66, 67, 68, 68};

	/**
	 * Builds a 208 by 208 ScrollMap with its buffer, gives it 32 slots that drawRain uses for
	 * drops, loads the rain and splash images (a failed load is ignored and leaves them null),
	 * fixes the screen at 176 by 208, and starts the thread.
	 */
	public Batting(CricketCanvas canvasRef) {
		sprites = new ScrollMap((short) 208, (short) 208);
		sprites.createBuffer();
		sprites.spriteOffsetX = 25;
		sprites.spriteOffsetY = 36;
		sprites.tiles = new short[32];
		sprites.tileFlags = new short[32];
		sprites.tileIndex = new short[32];
		try {
			rainImage = Image.createImage("/rain1.png");
			splashImage = Image.createImage("/splash.png");
		} catch (Exception exception) {
		}
		canvas = canvasRef;
		width = 176;
		height = 208;
		// 8-pixel tiles: 22 across and 26 down.
		tilesX = width >> 3;
		tilesY = height >> 3;
		start();
	}

	/**
	 * Updates CricketCanvas.loadState, ending with the value of CricketCanvas.sceneStep, then
	 * primes the first eight rain slots: -1 when not raining, so they respawn on the first
	 * drawRain call, or lifetimes 0, 24, 48 up to 168 so the drops do not fall in step.
	 */
	public final void run() {
		CricketCanvas.loadState++;
		CricketCanvas.loadState++;
		CricketCanvas.loadState = CricketCanvas.sceneStep;
		for (int i = 0; i < 8; i++) {
			if (!raining) {
				sprites.tileIndex[i] = -1;
			} else {
				sprites.tileIndex[i] = (short) (i * (tilesY - 2));
			}
		}
	}

	//picks where the next ball pitches and starts the delivery
	public final void aimDelivery() {
		// Practice mode waits until frame 20, then starts the ball from the pitch spot at a fixed
		// pace of 80 and moves to screen 8; this branch never advances frame itself.
		if (CricketCanvas.gameMode == 1) {
			if (frame >= 20) {
				ballX = pitchX;
				ballY = pitchY;
				actionFrame = 0;
				CricketCanvas.screen = 8;
				frame = 0;
				pace = 80;
				return;
			}
		} else {
			// After frame 28 the other modes settle the spot: mode 2 draws one at random, while
			// any other mode sets markerType 2 on each tick until frame 150.
			if (frame > 28) {
				if (CricketCanvas.gameMode == 2) {
					// deliveryCount stays at 7 or more until a middle ball is chosen, so each
					// later delivery gets another chance; (nextInt() >>> 1) is never negative, so
					// % 30 gives 0 to 29 and only 0 to 9 pick the middle.
					if (++deliveryCount >= 7) {
						if ((CricketCanvas.random.nextInt() >>> 1) % 30 < 10) {
							// With the default net this is x = 60 + 22 + 0..7, that is 82 to 89,
							// at a fixed y of 60.
							pitchX = netLeft + (netWidth - 5) / 2 + (CricketCanvas.random.nextInt() >>> 1) % 8;
							pitchY = 60;
							deliveryCount = 0;
						} else {
							// Anywhere in the net: x from 60 to 109 and y from 60 to 109 with the
							// default bounds.
							pitchX = netLeft + (CricketCanvas.random.nextInt() >>> 1) % netWidth;
							pitchY = netTop + 10 + (CricketCanvas.random.nextInt() >>> 1) % netHeight;
						}
					} else {
						pitchX = netLeft + (CricketCanvas.random.nextInt() >>> 1) % netWidth;
						pitchY = netTop + 10 + (CricketCanvas.random.nextInt() >>> 1) % netHeight;
					}
					// frame is 29 at this point, so frame >> 5 is 0 and markerType becomes 0
					// unless it was already 3 or more.
					if (markerType < 3) {
						markerType = frame >> 5;
					}
					// Jumping to 50 lets the frame++ below pass the release test at once, so in
					// mode 2 the spot is chosen and the ball released in the same call.
					frame = 50;
				} else {
					markerType = 2;
				}
			}
			frame++;
			// Release: the ball starts at the pitch spot, the wide state is cleared,
			// classifyDelivery refines deliveryType, pace becomes 40, swing and drift are cleared,
			// and screen 11 begins at frame 0.
			if (CricketCanvas.gameMode < 3 && frame >= 50 || CricketCanvas.gameMode == 3 && frame >= 150) {
				markerType = 0;
				ballX = pitchX;
				ballY = pitchY;
				wideCalled = 0;
				wideBall = false;
				actionFrame = 0;
				classifyDelivery();
				pace = 40;
				swing = 0;
				ballDrift = 0;
				CricketCanvas.screen = 11;
				frame = 0;
			}
		}
	}

	/**
	 * Plays a ball hit into the field for runs. With shotStart = shotResult * 10 (20 for result
	 * 1), frames before shotStart show the ball travelling, the next 15 a fielder chasing, the
	 * next shotStart / 2 the ball coming back, ten more the run-out view, and then the ball is
	 * settled. For result 2 that is frames 1-19, 20-34, 35-44, 45-54 and settling at 55; for
	 * result 3 it is 1-29, 30-44, 45-59, 60-69 and 70.
	 */
	public final void drawHitShot(Graphics g) {
		try {
			// During a replay, runFrame is set to 1 when frame equals canvas.runKeyFrame, starting
			// the run-inset animation on that frame.
			if (CricketCanvas.replaying && frame == canvas.runKeyFrame) {
				runFrame = 1;
			}
			int drawInset = 1;
			if (CricketCanvas.gameMode == 1) {
				// Holds from frame 1 on; before that only the ground path is drawn. frame is
				// advanced by the drawPitch call inside drawGroundPath, and the message stays
				// until frame passes 10.
				if (frame + 3 >= 4) {
					messageShown = true;
					drawGroundPath(g);
					drawTextBoard(g, 0, 1);
					CricketCanvas.drawSmallFont("Good Shot", 1, height / 2 + 8, g, 1);
					if (frame > 10) {
						CricketCanvas.screen = 5;
						messageShown = false;
					}
					return;
				}
				drawGroundPath(g);
				return;
			}
			if (frame < 0) {
				drawGroundPath(g);
			}
			if (frame > -1) {
				if (frame == 0) {
					// First frame of the main phase: the camera moves to the outfield at the row
					// picked by cameraRow, rows being 288 map units apart.
					frame = 1;
					sprites.initialized = 0;
					camX = 846;
					camY = (short) (70 + cameraRow * 288);
					// Result 10 is drawn as result 1 but jumps straight to frame 20, result 1's
					// shotStart, so the travelling phase is left out.
					if (shotResult == 10) {
						frame = 20;
						shotResult = 1;
					}
				}
				sprites.render(camX, camY);
				// Results 1 and 2 both start the chase at frame 20, result 3 at frame 30.
				int shotStart = shotResult * 10;
				if (shotResult == 1) {
					shotStart = 20;
				}
				int step = (frame - shotStart) / 4;
				if (shotStart + 15 > frame) {
					g.setStrokeStyle(1);
					g.setColor(250, 245, 255);
					// Shot keys 6, 8 and 9 take the mirrored branches throughout the shot
					// animations, with the ball moving from left to right instead of right to
					// left.
					if (selectedShot != 6 && selectedShot != 9 && selectedShot != 8) {
						g.drawArc((frame - 5) * width / 10 + 18, -height / 2, width * 2, height * 2, 0, 360);
					} else {
						g.drawArc(-width - width / 5 - (frame - 5) * width / 10 - 10, -height / 2, width * 2, height * 2, 0, 360);
					}
					if (shotStart < frame && shotStart + 15 > frame && shotResult == 3) {
						g.setStrokeStyle(0);
						if (selectedShot != 6 && selectedShot != 9 && selectedShot != 8) {
							g.setColor(250, 245, 255);
							g.drawArc(2 * width / 10, -height / 2, width, height * 2, 90, 180);
							g.drawArc(2 * width / 10 + 1, -height / 2 + 1, width, height * 2, 90, 180);
							g.drawArc(2 * width / 10 + 2, -height / 2 + 2, width, height * 2, 90, 180);
						} else {
							g.setColor(250, 245, 255);
							g.drawArc(-width - width / 7 - 1 * width / 14, -height / 2, width * 2, height * 2, 0, 360);
							g.drawArc(-width - width / 7 - 1 * width / 14 + 1, -height / 2 + 1, width * 2, height * 2, 0, 360);
							g.drawArc(-width - width / 7 - 1 * width / 14 + 2, -height / 2 + 2, width * 2, height * 2, 0, 360);
						}
					}
					// Travelling phase: x moves linearly across the screen, so with shotStart 20
					// the ball is at 176 - 10 * 176 / 20 = 88, mid-screen, on frame 10.
					if (shotStart > frame) {
						if (selectedShot != 6 && selectedShot != 9 && selectedShot != 8) {
							canvas.drawImageClip(g, ballImage, width - frame * width / shotStart, height / 2, 4, 4, 0, 0);
						} else {
							canvas.drawImageClip(g, ballImage, frame * width / shotStart, height / 2, 4, 4, 0, 0);
						}
					} else if (shotStart + 15 > frame) {
						// Result 1 shows the fielder taking the ball close in: step = (frame - 20)
						// / 4 picks sprites 69 to 71 while the ball climbs the screen, and from
						// frame 31 the sprite counts back down from 72.
						if (shotResult == 1) {
							if (frame < 31) {
								sprites.drawSprite((short) (camX + 24 + sprites.spriteOffsetX * 1 + ((frame > 35 ? 30 : 13) - shotStart)),
										(short) (camY + 107 - 20 + (step < 2 ? 0 : 7)), 69 + step, (byte) 7, (byte) 0);
								canvas.drawImageClip(g, ballImage, (width >> 1) - 5, height - (frame << 2) + 20, 4, 4, 0, 0);
							} else {
								sprites.drawSprite((short) (camX + 24 + sprites.spriteOffsetX * 1 + ((frame > 35 ? 30 : 13) - shotStart)),
										(short) (camY + 107 - 20 + (frame - 31 < 2 ? 7 : 0)), 72 - (frame - 31), (byte) 7,
										(byte) 0);
								CricketCanvas.sleepMs(25);
							}
						} else {
							CricketCanvas.sleepMs(20);
							// Chase: for the first 8 frames the index is frame - shotStart (0 to
							// 7) and the fielder moves 13 pixels a frame; after that the index is
							// ((frame - shotStart) >> 1) + 4, so offsets 8 to 14 give 8 to 11.
							if (selectedShot != 6 && selectedShot != 9 && selectedShot != 8) {
								if (frame - shotStart < 8) {
									if (frame - shotStart < 7) {
										sprites.drawSprite((short) (camX + width - 13 * (frame - shotStart + 1) - chaseOffsets[frame - shotStart][0]),
												(short) (camY + 90 + chaseOffsets[frame - shotStart][1]), chaseFrames[frame - shotStart], (byte) 7,
												(byte) 4);
									} else {
										sprites.drawSprite((short) (camX + width - 13 * (frame - shotStart + 1) - chaseOffsets[frame - shotStart][0]),
												(short) (camY + 90 + chaseOffsets[frame - shotStart][1]), chaseFrames[frame - shotStart], (byte) 7,
												(byte) 0);
									}
									canvas.drawImageClip(g, ballImage, width - 20 - 10 * (frame - shotStart + 1), 115, 4, 4, 0, 0);
								} else {
									sprites.drawSprite((short) (camX + width - 117 - chaseOffsets[(frame - shotStart >> 1) + 4][0]),
											(short) (camY + 90 + chaseOffsets[(frame - shotStart >> 1) + 4][1]),
											chaseFrames[(frame - shotStart >> 1) + 4], (byte) 7, (byte) 0);
									// The ball stays on the ground by the fielder while his sprite
									// is below 67, and is drawn near the top right when it is 68.
									if (chaseFrames[(frame - shotStart >> 1) + 4] < 67) {
										canvas.drawImageClip(g, ballImage, width - 23 - 90, 115, 4, 4, 0, 0);
									}
									if (chaseFrames[(frame - shotStart >> 1) + 4] == 68) {
										canvas.drawImageClip(g, ballImage, width - 15, 40, 4, 4, 0, 0);
									}
								}
							} else if (frame - shotStart < 8) {
								if (frame - shotStart < 7) {
									sprites.drawSprite((short) (camX - 60 + 13 * (frame - shotStart + 1) + chaseOffsets[frame - shotStart][0]),
											(short) (camY + 90 + chaseOffsets[frame - shotStart][1]), chaseFrames[frame - shotStart], (byte) 7, (byte) 0);
								} else {
									sprites.drawSprite((short) (camX - 60 + 13 * (frame - shotStart + 1) + chaseOffsets[frame - shotStart][0]),
											(short) (camY + 90 + chaseOffsets[frame - shotStart][1]), chaseFrames[frame - shotStart], (byte) 7, (byte) 4);
								}
								canvas.drawImageClip(g, ballImage, 20 + 10 * (frame - shotStart + 1), 115, 4, 4, 0, 0);
							} else {
								sprites.drawSprite((short) (camX - 60 + 117 + chaseOffsets[(frame - shotStart >> 1) + 4][0]),
										(short) (camY + 90 + chaseOffsets[(frame - shotStart >> 1) + 4][1]), chaseFrames[(frame - shotStart >> 1) + 4],
										(byte) 7, (byte) 4);
								if (chaseFrames[(frame - shotStart >> 1) + 4] < 67) {
									canvas.drawImageClip(g, ballImage, 113, 115, 4, 4, 0, 0);
								}
								if (chaseFrames[(frame - shotStart >> 1) + 4] == 68) {
									canvas.drawImageClip(g, ballImage, 15, 40, 4, 4, 0, 0);
								}
							}
						}
					}
					// The camera jumps to the pitch area on the last chase frame: 34 for results 1
					// and 2, 44 for result 3.
					if ((shotResult == 1 || shotResult == 2) && frame == 34 || shotResult == 3 && frame == 44) {
						sprites.initialized = 0;
						camX = (short) (50 + cameraShift);
						camY = 141;
					}
				} else if (shotStart + 15 + shotStart / 2 > frame) {
					if (selectedShot != 6 && selectedShot != 9 && selectedShot != 8) {
						if (frame - shotStart - 15 > 5) {
							camY += 5;
						} else if (frame - shotStart - 15 - shotStart / 2 < 5) {
							camY -= 5;
						}
						// The step is width / shotStart * 2: 176 / 20 * 2 = 16 pixels a frame for
						// results 1 and 2, 176 / 30 * 2 = 10 for result 3.
						canvas.drawImageClip(g, ballImage, (frame - shotStart - 15) * (width / shotStart * 2) + 18, height / 3, 4, 4, 0, 0);
					} else {
						if (frame - shotStart - 15 > 5) {
							camY += 5;
						} else if (frame - shotStart - 15 - shotStart / 2 < 5) {
							camY -= 5;
						}
						canvas.drawImageClip(g, ballImage, width - (frame - shotStart - 15) * (width / shotStart * 2) - 18, height / 3, 4, 4, 0, 0);
					}
					// The camera jumps back to the pitch view on the last return frame.
					if ((shotResult == 1 || shotResult == 2) && frame == 44 || shotResult == 3 && frame == 59) {
						sprites.initialized = 0;
						camX = cameraShift;
						camY = 400;
					}
				} else if (shotStart + 25 + shotStart / 2 > frame) {
					drawInset = 0;
					drawRunOutView(g);
					if ((shotResult == 1 || shotResult == 2) && frame == 54 || shotResult == 3 && frame == 68) {
						sprites.initialized = 0;
						camX = cameraShift;
						camY = 400;
					}
				} else {
					// Settling: checkResult may end the innings or match here; the four screen
					// codes tested next are the ones it sets.
					drawInset = 0;
					drawRunOutView(g);
					checkResult();
					if (CricketCanvas.screen != 2101 && CricketCanvas.screen != 2102 && CricketCanvas.screen != 2103 && CricketCanvas.screen != 1225) {
						if (dismissal == 3) {
							if (!CricketCanvas.replaying) {
								wickets++;
								recordBall();
							}
							if (CricketCanvas.screen != 1225) {
								if (!CricketCanvas.replaying) {
									// When ballRuns is even, striker is first switched to the
									// other batsman, so the one marked out is the non-striker;
									// when it is odd, the striker is marked out.
									if (ballRuns % 2 == 0) {
										striker = striker == batsmanA ? batsmanB : batsmanA;
									}
									outBatsman = striker;
									if (batsmanA == striker) {
										// The next batsman is the higher of the two current
										// indexes plus one, so 3 and 4 bring in 5; he takes the
										// out batsman's slot and faces next.
										striker = batsmanA > batsmanB ? (byte) (batsmanA + 1) : (byte) (batsmanB + 1);
										batsmanA = striker;
									} else {
										striker = batsmanA > batsmanB ? (byte) (batsmanA + 1) : (byte) (batsmanB + 1);
										batsmanB = striker;
									}
									// Flags are kept in game mode 3 only, and only with fewer than
									// 10 wickets down: with 10 down the new index would be 11,
									// past the 11-slot arrays.
									if (CricketCanvas.gameMode == 3 && wickets < 10) {
										if (CricketCanvas.inFirstInnings) {
											battedFlags[striker] = 1;
										} else {
											secondBattedFlags[striker] = 1;
										}
									}
								}
								frame = 0;
								shotCode = 0;
							}
							shotResult = 7;
							// Leaves for code 2001, or 2106 when a replay has just finished; the
							// snapshot is saved only on the live pass.
							CricketCanvas.screen = CricketCanvas.replaying ? 2106 : 2001;
							if (CricketCanvas.gameMode != 1 && !CricketCanvas.replaying) {
								saveSnapshot();
								snapshotPending = false;
							}
							CricketCanvas.replaying = false;
							runFrame = 0;
						} else {
							// No wicket: the ball is recorded, checkResult runs again now that the
							// ball has been counted, and the batsmen change ends on an odd number
							// of runs.
							recordBall();
							checkResult();
							if (ballRuns % 2 == 1) {
								striker = striker == batsmanA ? batsmanB : batsmanA;
							}
							if (CricketCanvas.screen != 2101 && CricketCanvas.screen != 2102 && CricketCanvas.screen != 2103 && CricketCanvas.screen != 1225) {
								sprites.initialized = 0;
								camX = 0;
								camY = 400;
								bowlerPose = 1;
								bowlerX = 88;
								// a batsman nearing fifty or hundred gets a one-off notice
								if ((battingStats[striker][0] >= 50 && battingStats[striker][0] <= 55 || battingStats[striker][0] >= 100 && battingStats[striker][0] <= 105
										|| secondBattingStats[striker][0] >= 50 && secondBattingStats[striker][0] <= 55 || secondBattingStats[striker][0] >= 100 && secondBattingStats[striker][0] <= 105)
										&& !CricketCanvas.swingPopupShown) {
									// The notice is armed again by recordBall once the score moves
									// past 55 or 105.
									CricketCanvas.screen = 2107;
									CricketCanvas.swingPopupShown = true;
									return;
								}
								CricketCanvas.screen = 5;
								if (CricketCanvas.gameMode != 1 && !CricketCanvas.replaying) {
									saveSnapshot();
									snapshotPending = false;
								}
							}
						}
					}
				}
			}
			// The run inset appears only in the travelling, chase and return phases; the score is
			// drawn in every mode but practice.
			if (CricketCanvas.gameMode != 1) {
				if (drawInset != 0) {
					drawRunInset(g);
				}
				drawScore(g);
			}
			frame++;
		} catch (Exception e) {
		}
		if (CricketCanvas.replaying) {
			drawReplayFrame(g);
		}
	}

	/**
	 * Plays a lofted shot over the boundary. Outside practice mode the ball rises on an arc for
	 * frames 1 to 31 while the camera climbs 5 units a frame for 19 frames and falls for 12, then
	 * a view of the rope shows the ball landing. At frame 63 six runs replace whatever was run on
	 * the ball, the ball is recorded and the screen moves on.
	 */
	public final void drawSixShot(Graphics g) {
		try {
			int finished = 0;
			if (CricketCanvas.gameMode == 1) {
				if (frame + 3 >= 4) {
					messageShown = true;
					drawLoftedPath(g);
					drawTextBoard(g, 0, 1);
					CricketCanvas.drawSmallFont("Perfectly Timed shot", 1, height / 2 + 8, g, 1);
					if (frame > 10) {
						CricketCanvas.screen = 5;
						messageShown = false;
					}
					return;
				}
				drawLoftedPath(g);
				return;
			}
			if (frame < 0) {
				drawLoftedPath(g);
			}
			if (frame > -1) {
				if (frame == 0) {
					frame = 1;
					sprites.initialized = 0;
					camX = (short) (50 + cameraShift);
					camY = 170;
					arcAngle = 180;
				}
				sprites.render(camX, camY);
				if (frame < 32) {
					if (selectedShot != 6 && selectedShot != 9 && selectedShot != 8) {
						g.setColor(16777215);
						arcAngle += 5;
						// On frame 1 the angle is 185: cos gives -9962, 88 * -9962 / 10000
						// truncates to -87, so x = 178 - (100 - 87) = 165, and sin gives -872, so
						// y = 100 - 6 = 94.
						int ballScreenX = 178 - (100 + width / 2 * cos((short) arcAngle) / 10000);
						int ballScreenY = 100 + 80 * sin((short) arcAngle) / 10000;
						canvas.drawImageClip(g, ballImage, ballScreenX, ballScreenY, 4, 4, 0, 0);
					} else {
						g.setColor(16777215);
						arcAngle += 5;
						int ballScreenX = 100 + 90 * cos((short) arcAngle) / 10000 - 3;
						int ballScreenY = 100 + 80 * sin((short) arcAngle) / 10000;
						canvas.drawImageClip(g, ballImage, ballScreenX, ballScreenY, 4, 4, 0, 0);
					}
					if (frame < 20) {
						camY -= 5;
					} else if (frame < 32) {
						camY += 5;
						if (frame == 31) {
							sprites.initialized = 0;
							camX = 750;
							camY = 400;
							// Keys 6, 8 and 9 skip to frame 38, 39 after the increment below;
							// their landing branch measures from frame 45, so it starts at x = (39
							// - 45) * 6 + 40 = 4.
							if (selectedShot == 6 || selectedShot == 9 || selectedShot == 8) {
								frame = 38;
							}
						}
					}
				} else if (selectedShot != 6 && selectedShot != 9 && selectedShot != 8) {
					g.setStrokeStyle(0);
					g.setColor(250, 245, 255);
					g.drawArc(width / 2 - 20, -height / 2, width, height * 2, 90, 180);
					g.drawArc(width / 2 - 20 - 1, -height / 2, width, height * 2, 90, 180);
					g.drawArc(width / 2 - 20 - 2, -height / 2, width, height * 2, 90, 180);
					g.setColor(16777215);
					if (frame < 57) {
						// The ball descends to y = 141 by frame 56; from frame 57 a second formula
						// puts it at 135 and lifts it to 120 by frame 62.
						canvas.drawImageClip(g, ballImage, width - (frame - 40) * 6 - 40, height - (60 - frame) * 3 - 55, 4, 4, 0, 0);
						canvas.drawImageClip(g, ballImage, width - (frame - 40) * 6 - 40, 143, 4, 4, 4, 0);
					} else {
						canvas.drawImageClip(g, ballImage, width - (frame - 40) * 6 - 40, height - (frame - 60) * 3 - 55 - 27, 4, 4, 0, 0);
						canvas.drawImageClip(g, ballImage, width - (frame - 40) * 6 - 40, 143, 4, 4, 4, 0);
					}
				} else {
					g.setStrokeStyle(0);
					g.setColor(250, 245, 255);
					g.drawArc(-width / 2 + 20, -height / 2, width + 2, height * 2, 270, 180);
					g.drawArc(-width / 2 + 20 + 1, -height / 2, width + 2, height * 2, 270, 180);
					g.drawArc(-width / 2 + 20 + 2, -height / 2, width + 2, height * 2, 270, 180);
					g.setColor(16777215);
					if (frame < 58) {
						canvas.drawImageClip(g, ballImage, (frame - 45) * 6 + 40, height - (60 - frame) * 3 - 50, 4, 4, 0, 0);
						canvas.drawImageClip(g, ballImage, (frame - 45) * 6 + 40, 170, 4, 4, 4, 0);
					} else {
						canvas.drawImageClip(g, ballImage, (frame - 45) * 6 + 40, height - (frame - 60) * 3 - 50, 4, 4, 0, 0);
						canvas.drawImageClip(g, ballImage, (frame - 45) * 6 + 40, 170, 4, 4, 4, 0);
					}
				}
				// runs first loses what was run on this ball so the six replaces it; ballRuns is
				// then 6 for recordBall on both live and replay passes.
				if (frame >= 63) {
					if (!CricketCanvas.replaying) {
						runs -= ballRuns;
						runs += 6;
						ballRuns = 0;
					}
					ballRuns = 6;
					recordBall();
					if (CricketCanvas.screen != 2101 && CricketCanvas.screen != 2102 && CricketCanvas.screen != 2103 && CricketCanvas.screen != 1225) {
						camX = 0;
						camY = 400;
						sprites.initialized = 0;
						bowlerPose = 1;
						bowlerX = 88;
						// 2001 after a live ball, 2000 when a replay has just finished; the track
						// plays only for 2001.
						CricketCanvas.screen = CricketCanvas.replaying ? 2000 : 2001;
						if (CricketCanvas.screen == 2001) {
							canvas.musicPlayer.playTrack(3);
						}
						if (CricketCanvas.gameMode != 1 && !CricketCanvas.replaying) {
							saveSnapshot();
							snapshotPending = false;
						}
						CricketCanvas.replaying = false;
						finished = 1;
					}
				}
			}
			if (CricketCanvas.gameMode != 1) {
				// The run inset shows only while frame is 1 to 44 and the ball has not just been
				// settled.
				if (frame < 45 && frame > 0 && finished == 0) {
					drawRunInset(g);
				}
				drawScore(g);
			}
			frame++;
		} catch (Exception e) {
		}
		if (CricketCanvas.replaying) {
			drawReplayFrame(g);
		}
	}

	//ball flight for lofted shots, picked by the shot key
	public final void drawLoftedPath(Graphics g) {
		drawPitch(g);
		g.setClip(0, 0, width, height);
		g.setColor(16777215);
		// step is frame + 3 capped at 4, so in practice mode frames -3 to 1 walk steps 0 to 4 of
		// the row.
		int step;
		if ((step = frame + 3) > 4) {
			step = 4;
		}
		// Keys 4, 6, 7, 8 and 9 use rows 0 to 4; other modes draw a fixed spot on frame -4 and
		// step 0 of the row on every other frame.
		if (selectedShot == 4) {
			if (CricketCanvas.gameMode == 1) {
				canvas.drawImageClip(g, ballImage, ballPaths[0][step][0], ballPaths[0][step][1], 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, ballPaths[0][step][2], ballPaths[0][step][3], 4, 4, 4, 0);
				return;
			}
			if (frame == -4) {
				canvas.drawImageClip(g, ballImage, 67, 25, 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, 67, 65, 4, 4, 4, 0);
				return;
			}
			canvas.drawImageClip(g, ballImage, ballPaths[0][0][0], ballPaths[0][0][1], 4, 4, 0, 0);
			canvas.drawImageClip(g, ballImage, ballPaths[0][0][2], ballPaths[0][0][3], 4, 4, 4, 0);
			return;
		}
		if (selectedShot == 6) {
			if (CricketCanvas.gameMode == 1) {
				canvas.drawImageClip(g, ballImage, ballPaths[1][step][0], ballPaths[1][step][1], 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, ballPaths[1][step][2], ballPaths[1][step][3], 4, 4, 4, 0);
				return;
			}
			if (frame == -4) {
				canvas.drawImageClip(g, ballImage, 94, 25, 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, 94, 69, 4, 4, 4, 0);
				return;
			}
			canvas.drawImageClip(g, ballImage, ballPaths[1][0][0], ballPaths[1][0][1], 4, 4, 0, 0);
			canvas.drawImageClip(g, ballImage, ballPaths[1][0][2], ballPaths[1][0][3], 4, 4, 4, 0);
			return;
		}
		if (selectedShot == 7) {
			if (CricketCanvas.gameMode == 1) {
				canvas.drawImageClip(g, ballImage, ballPaths[2][step][0], ballPaths[2][step][1], 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, ballPaths[2][step][2], ballPaths[2][step][3], 4, 4, 4, 0);
				return;
			}
			if (frame == -4) {
				canvas.drawImageClip(g, ballImage, 70, 43, 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, 70, 73, 4, 4, 4, 0);
				return;
			}
			canvas.drawImageClip(g, ballImage, ballPaths[2][0][0], ballPaths[2][0][1], 4, 4, 0, 0);
			canvas.drawImageClip(g, ballImage, ballPaths[2][0][2], ballPaths[2][0][3], 4, 4, 4, 0);
			return;
		}
		if (selectedShot == 8) {
			if (CricketCanvas.gameMode == 1) {
				canvas.drawImageClip(g, ballImage, ballPaths[3][step][0], ballPaths[3][step][1], 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, ballPaths[3][step][2], ballPaths[3][step][3], 4, 4, 4, 0);
				return;
			}
			if (frame == -4) {
				canvas.drawImageClip(g, ballImage, 88, 42, 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, 88, 82, 4, 4, 4, 0);
				return;
			}
			canvas.drawImageClip(g, ballImage, ballPaths[3][0][0], ballPaths[3][0][1], 4, 4, 0, 0);
			canvas.drawImageClip(g, ballImage, ballPaths[3][0][2], ballPaths[3][0][3], 4, 4, 4, 0);
			return;
		}
		if (selectedShot == 9) {
			if (CricketCanvas.gameMode == 1) {
				canvas.drawImageClip(g, ballImage, ballPaths[4][step][0], ballPaths[4][step][1], 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, ballPaths[4][step][2], ballPaths[4][step][3], 4, 4, 4, 0);
				return;
			}
			if (frame == -4) {
				canvas.drawImageClip(g, ballImage, 97, 42, 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, 102, 72, 4, 4, 4, 0);
				return;
			}
			canvas.drawImageClip(g, ballImage, ballPaths[4][0][0], ballPaths[4][0][1], 4, 4, 0, 0);
			canvas.drawImageClip(g, ballImage, ballPaths[4][0][2], ballPaths[4][0][3], 4, 4, 4, 0);
		}
	}

	//ball flight for shots along the ground, picked by the shot key
	public final void drawGroundPath(Graphics g) {
		drawPitch(g);
		g.setClip(0, 0, width, height);
		g.setColor(16777215);
		int step;
		if ((step = frame + 3) > 4) {
			step = 4;
		}
		// Keys 4, 6, 7, 8 and 9 use rows 5 to 9 in practice; in other modes frame -3 draws step
		// 0's coordinates and other frames a fixed second spot.
		if (selectedShot == 4) {
			if (CricketCanvas.gameMode == 1) {
				canvas.drawImageClip(g, ballImage, ballPaths[5][step][0], ballPaths[5][step][1], 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, ballPaths[5][step][2], ballPaths[5][step][3], 4, 4, 4, 0);
				return;
			}
			if (frame == -3) {
				canvas.drawImageClip(g, ballImage, 59, 36, 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, 59, 56, 4, 4, 4, 0);
				return;
			}
			canvas.drawImageClip(g, ballImage, 42, 39, 4, 4, 0, 0);
			canvas.drawImageClip(g, ballImage, 42, 59, 4, 4, 4, 0);
			return;
		}
		if (selectedShot == 6) {
			if (CricketCanvas.gameMode == 1) {
				canvas.drawImageClip(g, ballImage, ballPaths[6][step][0], ballPaths[6][step][1], 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, ballPaths[6][step][2], ballPaths[6][step][3], 4, 4, 4, 0);
				return;
			}
			if (frame == -3) {
				canvas.drawImageClip(g, ballImage, 114, 30, 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, 114, 60, 4, 4, 4, 0);
				return;
			}
			canvas.drawImageClip(g, ballImage, 125, 35, 4, 4, 0, 0);
			canvas.drawImageClip(g, ballImage, 125, 65, 4, 4, 4, 0);
			return;
		}
		if (selectedShot == 7) {
			if (CricketCanvas.gameMode == 1) {
				canvas.drawImageClip(g, ballImage, ballPaths[7][step][0], ballPaths[7][step][1], 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, ballPaths[7][step][2], ballPaths[7][step][3], 4, 4, 4, 0);
				return;
			}
			if (frame == -3) {
				canvas.drawImageClip(g, ballImage, 73, 59, 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, 73, 79, 4, 4, 4, 0);
				return;
			}
			canvas.drawImageClip(g, ballImage, 51, 67, 4, 4, 0, 0);
			canvas.drawImageClip(g, ballImage, 51, 77, 4, 4, 4, 0);
			return;
		}
		if (selectedShot == 8) {
			if (CricketCanvas.gameMode == 1) {
				canvas.drawImageClip(g, ballImage, ballPaths[8][step][0], ballPaths[8][step][1], 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, ballPaths[8][step][2], ballPaths[8][step][3], 4, 4, 4, 0);
				return;
			}
			if (frame == -3) {
				canvas.drawImageClip(g, ballImage, 90, 72, 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, 90, 92, 4, 4, 4, 0);
				return;
			}
			canvas.drawImageClip(g, ballImage, 90, 87, 4, 4, 0, 0);
			canvas.drawImageClip(g, ballImage, 90, 97, 4, 4, 4, 0);
			return;
		}
		if (selectedShot == 9) {
			if (CricketCanvas.gameMode == 1) {
				canvas.drawImageClip(g, ballImage, ballPaths[9][step][0], ballPaths[9][step][1], 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, ballPaths[9][step][2], ballPaths[9][step][3], 4, 4, 4, 0);
				return;
			}
			if (frame == -3) {
				canvas.drawImageClip(g, ballImage, 112, 61, 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, 112, 81, 4, 4, 4, 0);
				return;
			}
			canvas.drawImageClip(g, ballImage, 122, 69, 4, 4, 0, 0);
			canvas.drawImageClip(g, ballImage, 122, 79, 4, 4, 4, 0);
		}
	}

	/**
	 * Plays a catch. Practice mode explains the miss instead: wrong key, too late, or, for keys 4,
	 * 6 and 8, too early when timingMeter is 10 or less. Otherwise variants 0 and 1 show a high
	 * arc and a fielder running from frame 13 and end at frame 51, while variant 2 sends the ball
	 * diagonally to a fielder at a fixed spot and ends at frame 24. At the end the ball's runs are
	 * removed, a wicket is added and the next batsman comes in.
	 */
	public final void drawCaughtShot(Graphics g) {
		if (CricketCanvas.gameMode == 1) {
			if (frame + 3 >= 4) {
				messageShown = true;
				drawLoftedPath(g);
				drawTextBoard(g, 0, 1);
				if (selectedShot != requiredShot) {
					CricketCanvas.drawSmallFont("Wrong Shot!!!", 1, height / 2 + 7, g, 1);
					CricketCanvas.drawSmallFont("Press prescribed key.", 1, height / 2 + 16, g, 1);
				} else if (requiredShot != 4 && requiredShot != 6 && requiredShot != 8) {
					CricketCanvas.drawSmallFont("Too Late Shot!!!", 1, height / 2 + 8, g, 1);
				} else if (timingMeter <= 10) {
					CricketCanvas.drawSmallFont("Too Early Shot!!!", 1, height / 2 + 8, g, 1);
				} else {
					CricketCanvas.drawSmallFont("Too Late Shot!!!", 1, height / 2 + 8, g, 1);
				}
				if (frame > 10) {
					CricketCanvas.screen = 5;
					messageShown = false;
				}
				return;
			}
			drawLoftedPath(g);
			return;
		}
		if (frame < 0) {
			drawLoftedPath(g);
		}
		if (frame > -1) {
			try {
				if (frame == 0) {
					if (!CricketCanvas.replaying) {
						// nextInt() % 3 lies in -2..2, so the absolute value is 0, 1 or 2.
						fieldVariant = Math.abs(CricketCanvas.random.nextInt() % 3);
					}
					sprites.initialized = 0;
					frame = 1;
					if (fieldVariant <= 1) {
						camX = (short) (60 + cameraShift);
						camY = 130;
					} else {
						camY = (short) (cameraRow * 288);
						camX = 752;
					}
					// Starting at 210, the first frame already uses 215.
					arcAngle = 210;
				}
				sprites.render(camX, camY);
				if (fieldVariant <= 1 && frame < 30 || fieldVariant == 2 && frame < 13) {
					if (selectedShot != 6 && selectedShot != 9 && selectedShot != 8) {
						g.setColor(16777215);
						arcAngle += 5;
						int ballScreenX;
						int ballScreenY;
						if (fieldVariant <= 1) {
							// On frame 1, cos(215) is -8192 and 50 * -8192 / 10000 truncates to
							// -40, so x = 193 - (35 - 40) = 198; sin(215) is -5736, giving y = 120
							// - 34 - 20 = 66.
							ballScreenX = 193 - (35 + 50 * cos((short) arcAngle) / 10000);
							ballScreenY = 120 + 60 * sin((short) arcAngle) / 10000 - 20;
						} else {
							// Variant 2 moves the ball 8 pixels left and 10 down per frame from
							// the top right corner.
							ballScreenX = 176 - 8 * frame;
							ballScreenY = 10 + 10 * frame;
						}
						canvas.drawImageClip(g, ballImage, ballScreenX, ballScreenY, 4, 4, 0, 0);
					} else {
						g.setColor(16777215);
						arcAngle += 5;
						int ballScreenX;
						int ballScreenY;
						if (fieldVariant <= 1) {
							ballScreenX = 20 + 50 * cos((short) arcAngle) / 10000;
							ballScreenY = 120 + 60 * sin((short) arcAngle) / 10000 - 20;
						} else {
							ballScreenX = 8 * frame;
							ballScreenY = 10 + 10 * frame;
						}
						canvas.drawImageClip(g, ballImage, ballScreenX, ballScreenY, 4, 4, 0, 0);
					}
				}
				if (fieldVariant <= 1 && frame > 12 && frame <= 37 || fieldVariant == 2 && frame >= 0) {
					if (fieldVariant <= 1) {
						// Frames 13, 15 up to 25 set the shift to 0, 8 up to 48; after that it
						// keeps 48.
						if (frame - 13 >> 1 < 7 && (frame - 13) % 2 == 0) {
							fielderShift = frame - 13 << 2;
						}
						if (selectedShot != 7 && selectedShot != 4) {
							// (frame - 13) >> 1 runs 0 to 12 over frames 13 to 37; the fielder is
							// drawn facing by shot side, keys 4 and 7 from the left.
							sprites.drawSprite((short) (50 + width + cameraShift - fielderShift - fielderPaths[0][frame - 13 >> 1][0]),
									(short) (300 + fielderPaths[0][frame - 13 >> 1][1]), fielderFrames[0][frame - 13 >> 1], (byte) 7,
									(byte) 4);
						} else {
							sprites.drawSprite((short) (70 + cameraShift + fielderShift + fielderPaths[0][frame - 13 >> 1][0]),
									(short) (300 + fielderPaths[0][frame - 13 >> 1][1]), fielderFrames[0][frame - 13 >> 1], (byte) 7,
									(byte) 0);
						}
						if (fielderFrames[0][frame - 13 >> 1] == 89) {
							CricketCanvas.sleepMs(30);
						}
					} else if (selectedShot != 7 && selectedShot != 4) {
						sprites.drawSprite((short) (camX + width - 77), (short) (camY + 142), fielderFrames[2][frame < 4 ? 0 : frame - 4 >> 1],
								(byte) 10, (byte) 4);
					} else {
						sprites.drawSprite((short) (camX + 80), (short) (camY + 140), fielderFrames[2][frame < 4 ? 0 : frame - 4 >> 1], (byte) 10,
								(byte) 0);
					}
				}
				// After frame 37 the run continues up to index 18 at frame 50, the last entry of a
				// 19-frame row.
				if (frame > 37) {
					CricketCanvas.sleepMs(35);
					if (fieldVariant == 0) {
						if (selectedShot != 7 && selectedShot != 4) {
							// With sprites 85 or 86 the ball is drawn climbing 15 pixels and
							// moving 4 left per step.
							if (fielderFrames[0][frame - 13 >> 1] == 85 || fielderFrames[0][frame - 13 >> 1] == 86) {
								canvas.drawImageClip(g, ballImage, 42 - (frame - 13 >> 1) % 13 * 4, 30 - (frame - 13 >> 1) % 13 * 15, 4, 4,
										0, 0);
							}
							sprites.drawSprite((short) (50 + width + cameraShift - fielderShift - fielderPaths[0][frame - 13 >> 1][0]),
									(short) (300 + fielderPaths[0][frame - 13 >> 1][1]), fielderFrames[0][frame - 13 >> 1], (byte) 7,
									(byte) 4);
						} else {
							if (fielderFrames[0][frame - 13 >> 1] == 85) {
								canvas.drawImageClip(g, ballImage, 131, 30, 4, 4, 0, 0);
							}
							sprites.drawSprite((short) (70 + cameraShift + fielderShift + fielderPaths[0][frame - 13 >> 1][0]),
									(short) (300 + fielderPaths[0][frame - 13 >> 1][1]), fielderFrames[0][frame - 13 >> 1], (byte) 7,
									(byte) 0);
						}
					} else if (fieldVariant == 1) {
						if (selectedShot != 7 && selectedShot != 4) {
							if (fielderFrames[1][frame - 13 >> 1] == 92 || fielderFrames[1][frame - 13 >> 1] == 93) {
								canvas.drawImageClip(g, ballImage, 50 + (frame - 13 >> 1) % 13 * 5, 40 - (frame - 13 >> 1) % 13 * 15, 4, 4,
										0, 0);
							}
							sprites.drawSprite((short) (50 + width + cameraShift - fielderShift - fielderPaths[1][frame - 13 >> 1][0]),
									(short) (300 + fielderPaths[1][frame - 13 >> 1][1]), fielderFrames[1][frame - 13 >> 1], (byte) 7,
									(byte) 4);
						} else {
							if (fielderFrames[1][frame - 13 >> 1] == 92 || fielderFrames[1][frame - 13 >> 1] == 93) {
								canvas.drawImageClip(g, ballImage, 176 - (55 + (frame - 13 >> 1) % 13 * 5),
										40 - (frame - 13 >> 1) % 13 * 15, 4, 4, 0, 0);
							}
							sprites.drawSprite((short) (70 + cameraShift + fielderShift + fielderPaths[1][frame - 13 >> 1][0]),
									(short) (300 + fielderPaths[1][frame - 13 >> 1][1]), fielderFrames[1][frame - 13 >> 1], (byte) 7,
									(byte) 0);
						}
					}
				}
				// Variants 0 and 1 raise the camera 5 units on frames 1 to 7 and lower it on
				// frames 8 to 27.
				if (fieldVariant <= 1) {
					if (frame < 8) {
						camY -= 5;
					} else if (frame < 28) {
						camY += 5;
					}
				}
				frame++;
				// Any runs taken while the ball was in the air are removed before the wicket is
				// recorded.
				if (fieldVariant <= 1 && frame >= 51 || fieldVariant == 2 && frame >= 24) {
					runs -= ballRuns;
					ballRuns = 0;
					if (CricketCanvas.screen != 2101 && CricketCanvas.screen != 2102 && CricketCanvas.screen != 2103 && CricketCanvas.screen != 1225 && frame > 13) {
						if (!CricketCanvas.replaying) {
							wickets++;
							if (CricketCanvas.gameMode == 3) {
								if (CricketCanvas.inFirstInnings) {
									bowlingStats[bowlerIndex][4]++;
								} else {
									secondBowlingStats[bowlerIndex][4]++;
								}
							}
							recordBall();
						}
						frame = 0;
						if (CricketCanvas.screen != 1225) {
							if (!CricketCanvas.replaying) {
								outBatsman = striker;
								if (batsmanA == striker) {
									// The next batsman is the higher current index plus one and
									// takes the out batsman's slot, as in drawHitShot.
									striker = batsmanA > batsmanB ? (byte) (batsmanA + 1) : (byte) (batsmanB + 1);
									batsmanA = striker;
								} else {
									striker = batsmanA > batsmanB ? (byte) (batsmanA + 1) : (byte) (batsmanB + 1);
									batsmanB = striker;
								}
								if (CricketCanvas.gameMode == 3 && wickets < 10) {
									if (CricketCanvas.inFirstInnings) {
										battedFlags[striker] = 1;
									} else {
										secondBattedFlags[striker] = 1;
									}
								}
							}
							if (CricketCanvas.screen != 2101 && CricketCanvas.screen != 2102 && CricketCanvas.screen != 2103 && CricketCanvas.screen != 1225) {
								runnerX = 0;
								runnerPhase = 0;
								CricketCanvas.screen = CricketCanvas.replaying ? 2106 : 2001;
								// dismissal becomes 2 here only during a replay or when
								// CricketCanvas.replayEnabled is false.
								if (CricketCanvas.replaying || !CricketCanvas.replayEnabled) {
									dismissal = 2;
								}
								if (CricketCanvas.gameMode != 1 && !CricketCanvas.replaying) {
									saveSnapshot();
									snapshotPending = false;
								}
								CricketCanvas.replaying = false;
							}
						}
					}
					shotCode = 0;
				}
			} catch (Exception e) {
			}
		}
		if (CricketCanvas.gameMode != 1) {
			drawScore(g);
		}
		if (CricketCanvas.replaying) {
			drawReplayFrame(g);
		}
	}

	//works out the kind of delivery from where the ball pitches
	public final void classifyDelivery() {
		// On screen 6 the net is split into a 3 by 2 grid. With the default net, x up to 82 gives
		// 7 above y 75 and 4 below, x up to 92 gives 5 or 8, wider x gives 9 or 6; for example
		// ballX 85, ballY 80 gives 8.
		if (CricketCanvas.screen == 6) {
			if (ballX >= netLeft && ballX <= netLeft + (netWidth - 5) / 2) {
				if (ballY < netTop + netHeight / 2) {
					deliveryType = 7;
					return;
				}
				deliveryType = 4;
				return;
			}
			if (ballX >= netLeft + (netWidth - 5) / 2 && ballX <= netLeft + (netWidth + 14) / 2) {
				if (ballY < netTop + netHeight / 2) {
					deliveryType = 5;
					return;
				}
				deliveryType = 8;
				return;
			}
			if (ballY < netTop + netHeight / 2) {
				deliveryType = 9;
				return;
			}
			deliveryType = 6;
			return;
		}
		// Otherwise drift can move deliveries 4, 6 and 8 one column: negative drift turns 8 into
		// 4, and 6 into 8 unless ballX is past 98, where only drift -3 moves it.
		if (deliveryType == 4 || deliveryType == 6 || deliveryType == 8) {
			if (ballDrift < 0) {
				if (deliveryType == 6) {
					if (ballX > netLeft + netHeight - netHeight / 4) {
						if (ballDrift == -3) {
							deliveryType = 8;
							return;
						}
						return;
					}
					deliveryType = 8;
					return;
				}
				if (deliveryType == 8) {
					deliveryType = 4;
					return;
				}
			} else if (ballDrift > 0) {
				if (deliveryType == 4) {
					if (ballX < netLeft + netHeight / 4) {
						if (ballDrift == 3) {
							deliveryType = 8;
							return;
						}
						return;
					}
					deliveryType = 8;
					return;
				}
				if (deliveryType == 8) {
					deliveryType = 6;
				}
			}
		}
	}

	/**
	 * Before a shot, bowlerAnimTick cycles 0 to 14 and the pose and x follow the ball: pose 2 for
	 * deliveries 4, 6, 8 and 3 for 5, 7, 9, with x at ballX - 14 for delivery 6, +20 for 4 and 8,
	 * +5 otherwise. After a shot the bowler stands in pose 1 mid-screen.
	 */
	public final void updateBowlerPose() {
		if (!shotTaken) {
			if (bowlerAnimTick < 14) {
				bowlerAnimTick++;
			} else {
				bowlerAnimTick = 0;
			}
			if (deliveryType != 7 && deliveryType != 5 && deliveryType != 9) {
				bowlerPose = 2;
			} else {
				bowlerPose = 3;
			}
			int x = ballX;
			if (deliveryType == 6) {
				bowlerX = x - 14;
				return;
			}
			if (deliveryType != 7 && deliveryType != 5 && deliveryType != 9) {
				bowlerX = x + 20;
				return;
			}
			bowlerX = x + 5;
			return;
		}
		bowlerPose = 1;
		bowlerX = width / 2;
	}

	//judges the shot against the ball and picks the result animation
	public final void playShot() {
		try {
			// A key counts only on a legal ball, with the batsman in shot frames 1 to 6, no shot
			// yet taken, and no wicket, except a replayed run-out.
			if (!wideBall && batsmanFrame > 0 && batsmanFrame < 7 && !shotTaken && (dismissal == 0 || dismissal == 3 && CricketCanvas.replaying)) {
				if (CricketCanvas.gameMode == 1 && frame >= 14) {
					return;
				}
				if (CricketCanvas.replaying) {
					shotResult = replayResult;
					replayFrame = 1;
				} else {
					// A key other than 5 pressed while the bowler is still before action frame 6
					// wastes the ball.
					if (CricketCanvas.screen == 8 && actionFrame < 6 && selectedShot != 5) {
						shotMissed = true;
						return;
					}
					// The shot must suit the ball's side: keys 6 and 9 miss when ballX is below
					// 72, keys 4 and 7 miss when it is above 98.
					if (!shotMissed && ((selectedShot == 6 || selectedShot == 9) && ballX < netLeft + netHeight / 4
							|| (selectedShot == 4 || selectedShot == 7) && ballX > netLeft + netHeight - netHeight / 4)) {
						shotMissed = true;
						return;
					}
					if (shotMissed) {
						return;
					}
					// A block with key 5 counts only for a pitch between x 79 and 103, exclusive,
					// once the bowler has reached action frame 6.
					if (selectedShot == 5) {
						if (pitchX <= stumpsLeft + 20 || pitchX >= stumpsRight - 2) {
							return;
						}
						if (actionFrame < 6) {
							return;
						}
						shotResult = 0;
						replayResult = shotResult;
						shotTaken = true;
					} else {
						if (deliveryType == selectedShot) {
							// Deliveries 5, 7 and 9 are judged by d = pitchY - ballY: up to 10
							// gives 4, 11 to 17 gives 6, 18 to 34 a random 1 to 3, 35 to 40 gives
							// 5, beyond 40 a miss.
							if (deliveryType != 4 && deliveryType != 8 && deliveryType != 6) {
								if (ballY > 71) {
									shotMissed = true;
									return;
								}
								if (pitchY - ballY <= 10) {
									shotResult = 4;
								} else if (pitchY - ballY <= 17 && pitchY - ballY > 10) {
									shotResult = 6;
								} else if (pitchY - ballY <= 34 && pitchY - ballY > 17) {
									// (nextInt() >>> 1) is never negative, so % 3 plus 1 gives 1,
									// 2 or 3.
									shotResult = (byte) (1 + (CricketCanvas.random.nextInt() >>> 1) % 3);
								} else {
									if (pitchY - ballY > 40 || pitchY - ballY <= 34) {
										shotMissed = true;
										return;
									}
									shotResult = 5;
								}
							} else if (ballY >= 18 && ballY <= 22) {
								shotResult = (byte) (1 + (CricketCanvas.random.nextInt() >>> 1) % 3);
							} else if (ballY > 22 && ballY <= 30) {
								shotResult = 6;
							} else if (ballY > 30 && ballY <= 45) {
								shotResult = 4;
							} else if (ballY > 45 && ballY <= 65) {
								shotResult = (byte) (1 + (CricketCanvas.random.nextInt() >>> 1) % 3);
							} else {
								if (ballY > 71) {
									shotMissed = true;
									return;
								}
								if (ballY <= 65 && (ballY >= 18 || ballY < 13)) {
									shotMissed = true;
									return;
								}
								shotResult = 5;
							}
						} else {
							// Wrong key: a ball at y 71 or more on deliveries 4, 6 and 8 is a
							// miss; otherwise practice gives 5 and other modes give 10 for values
							// 2 to 4 of 0 to 4, three times in five.
							if (ballY >= 71 && (deliveryType == 4 || deliveryType == 8 || deliveryType == 6)) {
								shotMissed = true;
								return;
							}
							if (CricketCanvas.gameMode == 1) {
								shotResult = 5;
							} else if ((CricketCanvas.random.nextInt() >>> 1) % 5 > 1) {
								shotResult = 10;
							} else {
								shotResult = 5;
							}
						}
						shotTaken = true;
						replayResult = shotResult;
					}
				}
				// Frame -5 starts the chosen animation's lead-in; each case sets the next screen
				// code and shotCode.
				frame = -5;
				switch (shotResult) {
					case 0:
						if (CricketCanvas.gameMode != 1) {
							checkResult();
						}
						shotCode = 0;
						CricketCanvas.screen = 601;
						return;
					case 1:
						CricketCanvas.screen = 602;
						shotCode = 1;
						return;
					case 2:
						CricketCanvas.screen = 602;
						shotCode = 2;
						return;
					case 3:
						CricketCanvas.screen = 602;
						shotCode = 3;
						return;
					case 4:
						CricketCanvas.screen = 604;
						shotCode = 4;
						return;
					case 5:
						frame = -5;
						CricketCanvas.screen = 607;
						shotCode = 2;
						return;
					case 6:
						frame = -5;
						CricketCanvas.screen = 606;
						shotCode = 2;
						return;
					case 10:
						CricketCanvas.screen = 602;
						shotCode = 1;
						return;
					default:
						CricketCanvas.screen = 5;
						bowlerPose = 1;
						bowlerX = 100;
						return;
				}
			}
		} catch (Exception e) {
			CricketCanvas.screen = 5;
			bowlerPose = 1;
			bowlerX = 88;
		}
	}

	/**
	 * Plays a boundary along the ground. Outside practice mode, frames 1 to 19 show the ball
	 * leaving with the camera panning 3 units a frame, frames 20 to 39 the rope view, and frame 40
	 * settles the ball: four runs replace whatever was run, the ball is recorded and the screen
	 * moves on.
	 */
	public final void drawFourShot(Graphics g) {
		int finished = 0;
		if (CricketCanvas.gameMode == 1) {
			if (frame + 3 >= 4) {
				messageShown = true;
				drawGroundPath(g);
				drawTextBoard(g, 0, 1);
				CricketCanvas.drawSmallFont("Well Timed shot", 1, height / 2 + 8, g, 1);
				if (frame > 10) {
					CricketCanvas.screen = 5;
					messageShown = false;
				}
				return;
			}
			drawGroundPath(g);
			return;
		}
		if (frame < 0) {
			drawGroundPath(g);
		}
		if (frame > -1) {
			if (frame == 0) {
				frame = 1;
				sprites.initialized = 0;
				camY = (short) (cameraRow * 288);
				if (selectedShot != 6 && selectedShot != 9 && selectedShot != 8) {
					camX = 819;
				} else {
					camX = 752;
				}
			}
			sprites.render(camX, camY);
			if (20 > frame) {
				if (selectedShot != 6 && selectedShot != 9 && selectedShot != 8) {
					g.setStrokeStyle(1);
					g.setColor(250, 245, 255);
					g.drawArc((frame - 5) * width / 10, -height / 2, width * 2, height * 2, 0, 360);
					// The ball crosses at width / 20 = 8.8 pixels a frame, reaching x = 88 on
					// frame 10.
					canvas.drawImageClip(g, ballImage, width - frame * width / 20, height / 2, 4, 4, 0, 0);
					camX -= 3;
					if (frame == 19) {
						sprites.initialized = 0;
						camX = 819;
						camY = (short) (cameraRow * 288);
					}
				} else {
					g.setStrokeStyle(1);
					g.setColor(250, 245, 255);
					g.drawArc(-width - width / 5 - (frame - 5) * width / 10, -height / 2, width * 2, height * 2, 0, 360);
					camX += 3;
					canvas.drawImageClip(g, ballImage, frame * width / 20, height / 2, 4, 4, 0, 0);
					if (frame == 19) {
						sprites.initialized = 0;
						camX = 752;
						camY = (short) (cameraRow * 288);
					}
				}
			} else if (40 > frame) {
				if (selectedShot != 6 && selectedShot != 9 && selectedShot != 8) {
					g.setStrokeStyle(0);
					g.setColor(250, 245, 255);
					g.drawArc(frame - 15, -height / 2, width * 2, height * 2, 90, 180);
					g.drawArc(frame - 15 - 1, -height / 2, width * 2, height * 2, 90, 180);
					g.drawArc(frame - 15 - 2, -height / 2, width * 2, height * 2, 90, 180);
					camX -= 3;
					canvas.drawImageClip(g, ballImage, width - (frame - 17) * width / 20, height / 2, 4, 4, 0, 0);
				} else {
					g.setStrokeStyle(0);
					g.setColor(250, 245, 255);
					g.drawArc(-width - width / 5 - (frame - 27) * width / 10, -height, width * 3, height * 3, 0, 360);
					g.drawArc(-width - width / 5 - (frame - 27) * width / 10 + 1, -height, width * 3, height * 3, 0, 360);
					g.drawArc(-width - width / 5 - (frame - 27) * width / 10 + 2, -height, width * 3, height * 3, 0, 360);
					camX += 3;
					canvas.drawImageClip(g, ballImage, (frame - 20) * width / 20, height / 2, 4, 4, 0, 0);
				}
			} else {
				if (selectedShot != 6 && selectedShot != 9 && selectedShot != 8) {
					g.setColor(250, 245, 255);
					g.drawArc(frame - 15, -height / 2, width * 2, height * 2, 90, 180);
					g.drawArc(frame - 15 - 1, -height / 2, width * 2, height * 2, 90, 180);
					g.drawArc(frame - 15 - 2, -height / 2, width * 2, height * 2, 90, 180);
				} else {
					g.setColor(250, 245, 255);
					g.drawArc(-width - width / 5 - (frame - 27) * width / 10, -height, width * 3, height * 3, 0, 360);
					g.drawArc(-width - width / 5 - (frame - 27) * width / 10 + 1, -height, width * 3, height * 3, 0, 360);
					g.drawArc(-width - width / 5 - (frame - 27) * width / 10 + 2, -height, width * 3, height * 3, 0, 360);
				}
				sprites.initialized = 0;
				camX = 0;
				camY = 400;
				// runs loses what was run on this ball before the four is added, so the four
				// replaces it.
				if (!CricketCanvas.replaying) {
					runs -= ballRuns;
					runs += 4;
					ballRuns = 4;
					recordBall();
				}
				if (CricketCanvas.screen != 2101 && CricketCanvas.screen != 2102 && CricketCanvas.screen != 2103 && CricketCanvas.screen != 1225) {
					bowlerPose = 1;
					bowlerX = 88;
					CricketCanvas.screen = CricketCanvas.replaying ? 2000 : 2001;
					if (CricketCanvas.screen == 2001) {
						canvas.musicPlayer.playTrack(2);
					}
					if (CricketCanvas.gameMode != 1 && !CricketCanvas.replaying) {
						saveSnapshot();
						snapshotPending = false;
					}
					CricketCanvas.replaying = false;
					finished = 1;
				}
			}
		}
		if (CricketCanvas.gameMode != 1) {
			if (finished == 0) {
				drawRunInset(g);
			}
			drawScore(g);
		}
		frame++;
		if (CricketCanvas.replaying) {
			drawReplayFrame(g);
		}
	}

	/**
	 * Draws the view at the batsman's end. If a run is still in progress (runFrame 1 to 31) when
	 * it shows, a live pass sets dismissal to 3 and stops the runner; otherwise the other poses
	 * are drawn.
	 */
	public final void drawRunOutView(Graphics g) {
		runOutViewShown = true;
		g.drawImage(pitchImage, 12, 121, 20);
		if (runFrame != 0 && runFrame < 32) {
			sprites.drawSprite((short) (cameraShift + (width / 3 * 2 - (sprites.spriteOffsetX << 1) + 20) - 10), (short) 496, 99, (byte) 5, (byte) 4);
			canvas.drawImageClip(g, CricketCanvas.flagImage, 79, 96, 14, 29, 53, 26);
			sprites.drawSprite((short) (camX + (width / 3 * 2 - (sprites.spriteOffsetX << 1) + 20) + 20), (short) (camY + 148), 31, (byte) 0, (byte) 0);
			if (!CricketCanvas.replaying) {
				runnerX = 0;
				runnerPhase = 0;
				dismissal = 3;
			}
		} else {
			sprites.drawSprite((short) (cameraShift + (width / 3 * 2 - (sprites.spriteOffsetX << 1) + 20) - 10), (short) 496, 99, (byte) 5, (byte) 4);
			canvas.drawImageClip(g, CricketCanvas.flagImage, 83, 100, 13, 25, 67, 30);
			sprites.drawSprite((short) (camX + 20 + (width / 3 * 2 - (sprites.spriteOffsetX << 1) + 20)), (short) (camY + 100), 31, (byte) 0, (byte) 0);
		}
		if (CricketCanvas.replaying) {
			drawReplayFrame(g);
		}
	}

	/**
	 * Shown between balls; also puts the camera back on the pitch view.
	 */
	public final void drawPassPhone(Graphics g) {
		drawTextBoard(g, 0, 0);
		CricketCanvas.drawSmallFont("Pass phone", 1, height / 2, g, 1);
		CricketCanvas.drawSmallFont("to the batsman", 1, height / 2 + 9, g, 1);
		CricketCanvas.drawSmallFont("Press 5 to continue", 1, height / 2 + 22, g, 1);
		camX = 0;
		camY = 400;
	}

	//ends the innings or the match once its conditions are met
	public final void checkResult() {
		// First innings in game mode 3 ends on 10 wickets or when overs reaches maxOvers, then
		// startSecondInnings runs and the screen becomes 1225.
		if (CricketCanvas.gameMode == 3 && CricketCanvas.inFirstInnings) {
			if (wickets >= 10 || overs >= maxOvers) {
				overComplete = false;
				// Not all out: with no wicket on this ball both batsmen are not out; after a
				// wicket only the partner is, and 15 marks the empty second place.
				if (wickets < 10) {
					if (dismissal == 0) {
						notOutA = batsmanA;
						notOutB = batsmanB;
					} else {
						// The same even-runs switch as drawHitShot, so the run-out batsman is
						// found the same way.
						if (dismissal == 3 && ballRuns % 2 == 0) {
							striker = striker == batsmanA ? batsmanB : batsmanA;
						}
						if (batsmanA == striker) {
							notOutA = batsmanB;
						} else {
							notOutA = batsmanA;
						}
						notOutB = 15;
					}
				} else {
					if (dismissal == 3 && ballRuns % 2 == 0) {
						striker = striker == batsmanA ? batsmanB : batsmanA;
					}
					if (batsmanA == striker) {
						notOutA = batsmanB;
					} else {
						notOutA = batsmanA;
					}
					notOutB = 15;
				}
				startSecondInnings();
				CricketCanvas.screen = 1225;
				return;
			}
		} else if (!matchOver) {
			// Team indexes default to 1 and 2 and are replaced by the first of the 8 teamNames
			// entries equal to each team.
			int battingIndex = 1;
			int bowlingIndex = 2;
			for (int i = 0; i < 8; i++) {
				if (CricketCanvas.teamNames[i].compareTo(battingTeam) == 0) {
					battingIndex = i;
					break;
				}
			}
			for (int i = 0; i < 8; i++) {
				if (CricketCanvas.teamNames[i].compareTo(bowlingTeam) == 0) {
					bowlingIndex = i;
					break;
				}
			}
			teamsSwapped = false;
			// Target reached: in game mode 3 the ratings credit goes to the opposite indexes to
			// other modes, and battingTeam and bowlingTeam are swapped with teamsSwapped set.
			if (runs >= target) {
				matchOver = true;
				CricketCanvas.screen = 2101;
				canvas.musicPlayer.playTrack(5);
				if (CricketCanvas.gameMode == 3) {
					CricketCanvas.ratings[bowlingIndex][0]++;
					CricketCanvas.ratings[battingIndex][1]++;
					String swap = new String(battingTeam);
					battingTeam = new String(bowlingTeam);
					bowlingTeam = new String(swap);
					teamsSwapped = true;
				} else {
					CricketCanvas.ratings[battingIndex][0]++;
					CricketCanvas.ratings[bowlingIndex][1]++;
				}
				CricketCanvas.saveRanking();
				if (dismissal == 3 && ballRuns % 2 == 0) {
					striker = striker == batsmanA ? batsmanB : batsmanA;
				}
				// The out batsman's slot gets 15 so no second batsman shows at that end.
				if (batsmanA == striker) {
					batsmanA = 15;
					return;
				}
				batsmanB = 15;
				return;
			}
			// Ending one run short of the target, by all out here or by overs below, counts in
			// column 2 of both teams' ratings and shows screen 2102.
			if (wickets >= 10 && runs == target - 1) {
				matchOver = true;
				CricketCanvas.screen = 2102;
				CricketCanvas.ratings[battingIndex][2]++;
				CricketCanvas.ratings[bowlingIndex][2]++;
				CricketCanvas.saveRanking();
				canvas.musicPlayer.playTrack(5);
				if (dismissal != 0) {
					if (dismissal == 3 && ballRuns % 2 == 0) {
						striker = striker == batsmanA ? batsmanB : batsmanA;
					}
					if (batsmanA == striker) {
						batsmanA = 15;
						return;
					}
					batsmanB = 15;
					return;
				}
				return;
			}
			// All out short of the target; game mode 3 again credits the opposite indexes and
			// swaps the team names.
			if (wickets >= 10) {
				if (CricketCanvas.gameMode == 3) {
					CricketCanvas.ratings[battingIndex][0]++;
					CricketCanvas.ratings[bowlingIndex][1]++;
					String swap = new String(battingTeam);
					battingTeam = new String(bowlingTeam);
					bowlingTeam = new String(swap);
					teamsSwapped = true;
				} else {
					CricketCanvas.ratings[bowlingIndex][0]++;
					CricketCanvas.ratings[battingIndex][1]++;
				}
				CricketCanvas.screen = 2103;
				CricketCanvas.saveRanking();
				matchOver = true;
				canvas.musicPlayer.playTrack(5);
				if (dismissal != 0) {
					if (dismissal == 3 && ballRuns % 2 == 0) {
						striker = striker == batsmanA ? batsmanB : batsmanA;
					}
					if (batsmanA == striker) {
						batsmanA = 15;
						return;
					}
					batsmanB = 15;
					return;
				}
				return;
			}
			if (overs >= maxOvers && runs == target - 1) {
				matchOver = true;
				CricketCanvas.screen = 2102;
				CricketCanvas.ratings[battingIndex][2]++;
				CricketCanvas.ratings[bowlingIndex][2]++;
				CricketCanvas.saveRanking();
				canvas.musicPlayer.playTrack(5);
				if (dismissal != 0) {
					if (dismissal == 3 && ballRuns % 2 == 0) {
						striker = striker == batsmanA ? batsmanB : batsmanA;
					}
					if (batsmanA == striker) {
						batsmanA = 15;
						return;
					}
					batsmanB = 15;
					return;
				}
				return;
			}
			// Overs used up short of the target; scored like an all-out loss.
			if (overs >= maxOvers) {
				matchOver = true;
				CricketCanvas.screen = 2103;
				canvas.musicPlayer.playTrack(5);
				if (CricketCanvas.gameMode == 3) {
					CricketCanvas.ratings[battingIndex][0]++;
					CricketCanvas.ratings[bowlingIndex][1]++;
					String swap = new String(battingTeam);
					battingTeam = new String(bowlingTeam);
					bowlingTeam = new String(swap);
					teamsSwapped = true;
				} else {
					CricketCanvas.ratings[bowlingIndex][0]++;
					CricketCanvas.ratings[battingIndex][1]++;
				}
				CricketCanvas.saveRanking();
				if (dismissal != 0) {
					if (dismissal == 3 && ballRuns % 2 == 0) {
						striker = striker == batsmanA ? batsmanB : batsmanA;
					}
					if (batsmanA == striker) {
						batsmanA = 15;
						return;
					}
					batsmanB = 15;
				}
			}
		}
	}

	//sets up a chase for the chosen difficulty
	public static final void setupChase() {
		if (CricketCanvas.gameMode == 2) {
			maxOvers = 50;
		}
		// menuIndex 1 to 3 builds a random match state. For 1: runs 100-199, target 8-19 more, 6
		// wickets, overs 40-45; for 2: runs 150-299, target 20-34 more, 8 wickets, overs 41-45;
		// for 3: runs 150-349, target 35-49 more, 9 wickets, overs 44-47. Any other value leaves
		// the score as it was.
		switch (CricketCanvas.menuIndex) {
			case 1:
				balls = 0;
				difficulty = 3;
				// (nextInt() >>> 1) is never negative, so % 100 gives 0 to 99 and runs lands in
				// 100 to 199.
				runs = (CricketCanvas.random.nextInt() >>> 1) % 100 + 100;
				target = runs + 8 + (CricketCanvas.random.nextInt() >>> 1) % 12;
				wickets = 6;
				overs = (byte) (40 + (CricketCanvas.random.nextInt() >>> 1) % 6);
				break;
			case 2:
				balls = 0;
				difficulty = 4;
				runs = (CricketCanvas.random.nextInt() >>> 1) % 150 + 150;
				target = runs + 20 + (CricketCanvas.random.nextInt() >>> 1) % 15;
				wickets = 8;
				overs = (byte) (41 + (CricketCanvas.random.nextInt() >>> 1) % 5);
				break;
			case 3:
				balls = 0;
				difficulty = 5;
				runs = (CricketCanvas.random.nextInt() >>> 1) % 200 + 150;
				target = runs + 35 + (CricketCanvas.random.nextInt() >>> 1) % 15;
				wickets = 9;
				overs = (byte) (44 + (CricketCanvas.random.nextInt() >>> 1) % 4);
				break;
			default:
				break;
		}
		ballRuns = 0;
		currentDifficulty = difficulty;
		ballState = 0;
		shotAnim = 0;
		bowlerPose = 1;
		bowlerX = 88;
		shotPlayed = false;
		frame = 0;
		shotTaken = false;
		selectedShot = 0;
		shotCode = 0;
		runFrame = 0;
		ballRuns = 0;
		dismissal = 0;
		overComplete = false;
		batsmanA = 0;
		batsmanB = 1;
		bowlerIndex = 0;
		striker = batsmanA;
		maidenOver = true;
	}

	/**
	 * Starts a fresh first innings: clears the first-innings tables, marks slots 0 and 1 as having
	 * batted, zeroes the score and puts batsmen 0 and 1 in with bowler 0; difficulty is fixed at
	 * 4.
	 */
	public final void startFirstInnings() {
		CricketCanvas.inFirstInnings = true;
		for (int i = 0; i < battingStats.length; i++) {
			for (int j = 0; j < battingStats[i].length; j++) {
				battingStats[i][j] = 0;
			}
		}
		for (int i = 0; i < bowlingStats.length; i++) {
			for (int j = 0; j < bowlingStats[i].length; j++) {
				bowlingStats[i][j] = 0;
			}
		}
		for (int i = 0; i < battedFlags.length; i++) {
			battedFlags[i] = 0;
		}
		battedFlags[0] = 1;
		battedFlags[1] = 1;
		teamsSwapped = false;
		runs = 0;
		target = 0;
		wickets = 0;
		overs = 0;
		balls = 0;
		batsmanA = 0;
		batsmanB = 1;
		bowlerIndex = 0;
		striker = batsmanA;
		maidenOver = true;
		difficulty = 4;
		ballRuns = 0;
		currentDifficulty = difficulty;
		ballState = 0;
		shotAnim = 0;
		bowlerPose = 1;
		bowlerX = 88;
		shotPlayed = false;
		frame = 0;
		shotTaken = false;
		selectedShot = 0;
		shotCode = 0;
		runFrame = 0;
		dismissal = 0;
		overComplete = false;
	}

	/**
	 * Starts the chase: keeps the first-innings wickets, overs and balls, sets target to runs plus
	 * one, clears the second-innings tables, loads batting names from secondTeamPlayers and bowler
	 * names from firstTeamPlayers slots 6 to 10, then resets the score and ball state.
	 */
	public final void startSecondInnings() {
		CricketCanvas.inFirstInnings = false;
		currentBattingTeam = bowlingTeam;
		firstInningsWickets = wickets;
		firstInningsOvers = overs;
		firstInningsBalls = balls;
		for (int i = 0; i < secondBattingStats.length; i++) {
			for (int j = 0; j < secondBattingStats[i].length; j++) {
				secondBattingStats[i][j] = 0;
			}
		}
		secondBowlingStats = new int[5][5];
		for (int i = 0; i < secondBowlingStats.length; i++) {
			for (int j = 0; j < secondBowlingStats[i].length; j++) {
				secondBowlingStats[i][j] = 0;
			}
		}
		for (int i = 0; i < 11; i++) {
			batsmanNames[i] = secondTeamPlayers[i];
		}
		for (int i = 0; i < 5; i++) {
			bowlerNames[i] = firstTeamPlayers[i + 6];
		}
		for (int i = 0; i < secondBattedFlags.length; i++) {
			secondBattedFlags[i] = 0;
		}
		secondBattedFlags[0] = 1;
		secondBattedFlags[1] = 1;
		target = runs + 1;
		runs = 0;
		wickets = 0;
		overs = 0;
		balls = 0;
		batsmanA = 0;
		batsmanB = 1;
		bowlerIndex = 0;
		striker = batsmanA;
		maidenOver = true;
		ballRuns = 0;
		currentDifficulty = difficulty;
		ballState = 0;
		shotAnim = 0;
		bowlerPose = 1;
		bowlerX = 88;
		shotPlayed = false;
		frame = 0;
		shotTaken = false;
		selectedShot = 0;
		shotCode = 0;
		runFrame = 0;
		dismissal = 0;
		overComplete = false;
		CricketCanvas.replaying = false;
	}

	//small inset with the batsmen running between the wickets
	public final void drawRunInset(Graphics g) {
		if (!CricketCanvas.replaying) {
			g.setColor(0, 0, 0);
			g.drawImage(insetImage, 2, 2, 20);
			// Two dots mark the batsmen; their starting ends swap with the parity of ballRuns, so
			// the picture follows completed runs.
			if (ballRuns % 2 == 0) {
				g.fillArc(20, 42 - runFrame, 4, 4, 0, 360);
				g.fillArc(6, 3 + runFrame, 4, 4, 0, 360);
			} else {
				g.fillArc(6, 42 - runFrame, 4, 4, 0, 360);
				g.fillArc(20, 3 + runFrame, 4, 4, 0, 360);
			}
			// Once a run starts at runFrame 1 it rises by 2 per call; at 35, after 17 calls, it
			// reaches 34 or more, and the run is complete and added to ballRuns and runs.
			if (runFrame > 0) {
				runFrame += 2;
			}
			if (runFrame >= 34) {
				runFrame = 0;
				ballRuns++;
				runs++;
			}
			g.setColor(0, 0, 255);
			g.fillRect(0, height - 11, width, 12);
			// Drawn only on live passes.
			CricketCanvas.drawSmallFont("Press key 1 to run.", 10, height - 10, g, 1);
		}
	}

	//batsman walking off and the next one walking in
	public final void drawDismissal(Graphics g) {
		CricketCanvas.sleepMs(25);
		sprites.render(camX, camY);
		// The toggle lets runnerX grow by 23 on every other call.
		runnerToggle = !runnerToggle;
		if (!runnerToggle) {
			runnerX += 23;
		}
		int frameShift = 0;
		// Sprites 28 and 30 of the walk are drawn 13 pixels further along.
		if (batsmanFrames[6][frame] == 28 || batsmanFrames[6][frame] == 30) {
			frameShift = 13;
		}
		if (runnerPhase == 0) {
			sprites.drawSprite((short) (camX + 40 + runnerX + frameShift), (short) (camY + 140), batsmanFrames[6][frame], (byte) 0, (byte) 4);
			// A batsman out without scoring gets the duck animation, its image loaded on first
			// use; duckFrame cycles 1 to 4.
			if (battingStats[outBatsman][0] <= 0) {
				try {
					if (duckImage == null) {
						duckImage = Image.createImage("/duck.png");
					}
				} catch (Exception e) {
				}
				duckFrame++;
				canvas.drawImageClip(g, duckImage, runnerX - 17, 115, 65, 30, 65 * (duckFrame - 1), 0);
				if (duckFrame >= 4) {
					duckFrame = 0;
				}
			}
			// Phase 0 ends once runnerX passes 176 - 44 = 132, after six steps of 23, that is 12
			// calls.
			if (runnerX > width - width / 4) {
				runnerPhase = 1;
				runnerX = 4;
				runnerToggle = false;
			}
		} else if (runnerPhase == 1) {
			sprites.drawSprite((short) (camX + 40 + width - runnerX - frameShift), (short) (camY + 140), batsmanFrames[6][frame], (byte) 0, (byte) 0);
			CricketCanvas.sleepMs(25);
			// Phase 1 walks the new batsman in until runnerX passes 220, which from 4 takes ten
			// steps, then the camera moves for phase 2.
			if (runnerX > width + width / 4) {
				frame = 0;
				sprites.initialized = 0;
				camX = (short) (60 + cameraShift);
				camY = 706;
				runnerPhase = 2;
				runnerX = 4;
				runnerToggle = false;
			}
		} else if (runnerPhase == 2) {
			sprites.drawSprite((short) (camX + 40 + width - runnerX - frameShift), (short) (camY + 140), batsmanFrames[6][frame], (byte) 0, (byte) 0);
			CricketCanvas.sleepMs(25);
			// After phase 2 the next ball is set up: screen 5, snapshot pending, bowler reset and
			// dismissal cleared.
			if (runnerX > width + width / 4) {
				frame = 0;
				sprites.initialized = 0;
				CricketCanvas.screen = 5;
				snapshotPending = true;
				bowlerPose = 1;
				bowlerX = width / 2;
				dismissal = 0;
				return;
			}
		}
		// The walk cycles through the four frames of batsmanFrames row 6.
		frame++;
		if (frame == 4) {
			frame = 0;
		}
		if (runnerPhase == 0) {
			drawTextBoard(g, 1, 0);
			CricketCanvas.drawSmallFont(batsmanNames[outBatsman], 50, 150, g, 1);
			if (dismissal == 1) {
				CricketCanvas.drawSmallFont("B " + bowlerNames[bowlerIndex], 50, 160, g, 1);
			} else if (dismissal == 2) {
				CricketCanvas.drawSmallFont("B " + bowlerNames[bowlerIndex], 50, 160, g, 1);
			} else if (dismissal == 3) {
				CricketCanvas.drawSmallFont("Runout", 50, 160, g, 1);
			}
			CricketCanvas.drawSmallFont("(R)  (b)  (4)  (6)", 30, 175, g, 0);
			for (int col = 0; col <= 3; col++) {
				CricketCanvas.drawSmallFont("" + battingStats[outBatsman][col], 32 + 31 * col, 187, g, 0);
			}
		} else if (runnerPhase == 1) {
			drawTextBoard(g, 1, 0);
			CricketCanvas.drawSmallFont(batsmanNames[striker], 30, 149, g, 1);
			// Career figures come from row 0 when the batting team is the home team, from row 1
			// otherwise, matched by name.
			if (currentBattingTeam.equals(homeTeam)) {
				for (int p = 0; p < careerNames[0].length; p++) {
					if (batsmanNames[striker].equals(careerNames[0][p])) {
						CricketCanvas.drawSmallFont("M\t\t Runs\t   100s\t  50s", 50, 169, g, 1);
						CricketCanvas.drawSmallFont("" + careerMatches[0][p], 18, 181, g, 0);
						CricketCanvas.drawSmallFont("" + careerRuns[0][p], 47, 181, g, 0);
						CricketCanvas.drawSmallFont("" + careerHundreds[0][p], 100, 181, g, 0);
						CricketCanvas.drawSmallFont("" + careerFifties[0][p], 140, 181, g, 0);
					}
				}
			} else {
				for (int p = 0; p < careerNames[1].length; p++) {
					if (batsmanNames[striker].equals(careerNames[1][p])) {
						CricketCanvas.drawSmallFont("M\t\t Runs\t   100s\t  50s", 50, 169, g, 1);
						CricketCanvas.drawSmallFont("" + careerMatches[1][p], 18, 181, g, 0);
						CricketCanvas.drawSmallFont("" + careerRuns[1][p], 47, 181, g, 0);
						CricketCanvas.drawSmallFont("" + careerHundreds[1][p], 100, 181, g, 0);
						CricketCanvas.drawSmallFont("" + careerFifties[1][p], 140, 181, g, 0);
					}
				}
			}
		}
		CricketCanvas.drawFontWhite("Skip", 2, height - 8, g);
	}

	/**
	 * Score as runs/wickets and overs.balls in the top right corner.
	 */
	public final void drawScore(Graphics g) {
		canvas.drawImageClip(g, CricketCanvas.flagImage, width - 45, 3, 44, 19, 0, 0);
		CricketCanvas.drawSmallFont("" + runs + "/" + wickets, width - 37, 5, g, 0);
		CricketCanvas.drawSmallFont("" + overs + "." + balls, width - 37, 14, g, 0);
	}

	//ball blocked back down the pitch
	public final void drawBlock(Graphics g) {
		drawPitch(g);
		g.setColor(16777215);
		// Frames -5 to -1 place the ball lower down the pitch each tick; frame -5 falls through
		// the later tests without returning.
		if (frame == -5) {
			canvas.drawImageClip(g, ballImage, 90, 48, 4, 4, 0, 0);
		}
		if (frame == -4) {
			canvas.drawImageClip(g, ballImage, 90, 60, 4, 4, 0, 0);
			return;
		}
		if (frame == -3) {
			canvas.drawImageClip(g, ballImage, 90, 71, 4, 4, 0, 0);
			return;
		}
		if (frame == -2) {
			canvas.drawImageClip(g, ballImage, 90, 81, 4, 4, 0, 0);
			return;
		}
		if (frame == -1) {
			canvas.drawImageClip(g, ballImage, 90, 85, 4, 4, 0, 0);
			return;
		}
		// From frame 0 the ball rests at the batsman; outside practice mode the dot ball is
		// recorded and, unless the innings or match ended, the next ball is set up.
		if (frame >= 0) {
			canvas.drawImageClip(g, ballImage, 90, 88, 4, 4, 0, 0);
			if (CricketCanvas.gameMode != 1) {
				recordBall();
				checkResult();
				if (CricketCanvas.screen != 2101 && CricketCanvas.screen != 2102 && CricketCanvas.screen != 2103 && CricketCanvas.screen != 1225) {
					batsmanFrame = 0;
					CricketCanvas.screen = 5;
					snapshotPending = true;
					bowlerPose = 1;
					bowlerX = 88;
					return;
				}
			} else {
				// Practice: the right key moves on at once; a wrong key shows a message until
				// frame passes 10.
				if (selectedShot == requiredShot) {
					CricketCanvas.screen = 5;
					messageShown = false;
					return;
				}
				messageShown = true;
				drawTextBoard(g, 0, 1);
				CricketCanvas.drawSmallFont("Wrong Shot!!!", 1, height / 2 + 7, g, 1);
				CricketCanvas.drawSmallFont("Press prescribed key.", 1, height / 2 + 16, g, 1);
				if (frame > 10) {
					CricketCanvas.screen = 5;
					messageShown = false;
				}
			}
		}
	}

	//ball that reaches the stumps without a shot
	public final void checkBowled() {
		// Bowled when the ball is within 8 pixels of mid-screen (x 81 to 95), pitched above both
		// the crease and the middle of the net, no shot was taken on screen 9, and pitchY - 40 <
		// frame * 2; for pitchY 60 that is from frame 11.
		if (ballX > width / 2 - 8 && ballX < width / 2 + 8 && pitchY < creaseY && pitchY < netTop + netHeight / 2 && !shotTaken && CricketCanvas.screen == 9
				&& pitchY - 40 < frame * 2) {
			dismissal = 1;
			// The wicket is counted only outside practice mode, after frame 13, and when no result
			// screen is up.
			if (CricketCanvas.gameMode != 1 && CricketCanvas.screen != 2101 && CricketCanvas.screen != 2102 && CricketCanvas.screen != 2103 && CricketCanvas.screen != 1225 && frame > 13) {
				if (!CricketCanvas.replaying) {
					wickets++;
				}
				if (CricketCanvas.gameMode == 3 && !CricketCanvas.replaying) {
					if (CricketCanvas.inFirstInnings) {
						bowlingStats[bowlerIndex][4]++;
					} else {
						secondBowlingStats[bowlerIndex][4]++;
					}
				}
				recordBall();
				if (CricketCanvas.screen != 2101 && CricketCanvas.screen != 2102 && CricketCanvas.screen != 2103 && CricketCanvas.screen != 1225) {
					runnerX = 0;
					runnerPhase = 0;
					shotResult = 9;
					frame = 0;
					if (!CricketCanvas.replaying) {
						outBatsman = striker;
						if (batsmanA == striker) {
							// The next batsman is the higher current index plus one and takes the
							// out batsman's slot.
							striker = batsmanA > batsmanB ? (byte) (batsmanA + 1) : (byte) (batsmanB + 1);
							batsmanA = striker;
						} else {
							striker = batsmanA > batsmanB ? (byte) (batsmanA + 1) : (byte) (batsmanB + 1);
							batsmanB = striker;
						}
						if (CricketCanvas.gameMode == 3 && wickets < 10) {
							if (CricketCanvas.inFirstInnings) {
								battedFlags[striker] = 1;
							} else {
								secondBattedFlags[striker] = 1;
							}
						}
					}
					CricketCanvas.screen = CricketCanvas.replaying ? 2106 : 2001;
					if (CricketCanvas.screen == 2001) {
						canvas.musicPlayer.playTrack(4);
					}
					if (CricketCanvas.gameMode != 1 && !CricketCanvas.replaying) {
						saveSnapshot();
						snapshotPending = false;
					}
					CricketCanvas.replaying = false;
				}
			}
			shotCode = 0;
		}
	}

	/**
	 * Counts a legal ball on a live pass. In game mode 3 it also counts the ball for the bowler;
	 * after six balls it adds an over, credits the bowler's over and any maiden, moves to the next
	 * of five bowlers, and sets overComplete.
	 */
	public final void countBall() {
		if (!CricketCanvas.replaying && !wideBall) {
			balls++;
		}
		if (CricketCanvas.gameMode == 3 && !wideBall && !CricketCanvas.replaying) {
			if (CricketCanvas.inFirstInnings) {
				bowlingStats[bowlerIndex][1]++;
			} else {
				secondBowlingStats[bowlerIndex][1]++;
			}
		}
		if (balls == 6) {
			canvas.wicketSeen = false;
			balls = 0;
			overs++;
			if (CricketCanvas.gameMode == 3) {
				if (CricketCanvas.inFirstInnings) {
					bowlingStats[bowlerIndex][0]++;
					bowlingStats[bowlerIndex][1] = 0;
					if (maidenOver) {
						bowlingStats[bowlerIndex][2]++;
					}
				} else {
					secondBowlingStats[bowlerIndex][0]++;
					secondBowlingStats[bowlerIndex][1] = 0;
					if (maidenOver) {
						secondBowlingStats[bowlerIndex][2]++;
					}
				}
				maidenOver = true;
			}
			bowlerIndex++;
			if (bowlerIndex > 4) {
				bowlerIndex = 0;
			}
			overComplete = true;
		}
	}

	/**
	 * Adds the ball to the tables on a live pass in game modes 2 and 3: second-innings tables in
	 * mode 3's chase, first-innings tables otherwise, including all of mode 2. Runs go to the
	 * striker and the bowler, a ball faced unless wide, and a four or six by ballRuns. Then
	 * countBall runs.
	 */
	public final void recordBall() {
		try {
			if ((CricketCanvas.gameMode == 3 || CricketCanvas.gameMode == 2) && !CricketCanvas.replaying) {
				if (!CricketCanvas.inFirstInnings && CricketCanvas.gameMode != 2) {
					secondBattingStats[striker][0] += ballRuns;
					if (!wideBall) {
						secondBattingStats[striker][1]++;
					}
					if (ballRuns == 6) {
						secondBattingStats[striker][3]++;
					} else if (ballRuns == 4) {
						secondBattingStats[striker][2]++;
					}
					secondBowlingStats[bowlerIndex][3] += ballRuns;
				} else {
					battingStats[striker][0] += ballRuns;
					if (!wideBall) {
						battingStats[striker][1]++;
					}
					if (ballRuns == 6) {
						battingStats[striker][3]++;
					} else if (ballRuns == 4) {
						battingStats[striker][2]++;
					}
					bowlingStats[bowlerIndex][3] += ballRuns;
				}
			}
			if (ballRuns > 0) {
				maidenOver = false;
			}
			countBall();
			// Re-arms the milestone notice once the striker is between 56 and 61 or 106 and 111
			// runs.
			if (CricketCanvas.swingPopupShown && (battingStats[striker][0] >= 56 && battingStats[striker][0] <= 61 || battingStats[striker][0] >= 106 && battingStats[striker][0] <= 111
					|| secondBattingStats[striker][0] >= 56 && secondBattingStats[striker][0] <= 61 || secondBattingStats[striker][0] >= 106 && secondBattingStats[striker][0] <= 111)) {
				CricketCanvas.swingPopupShown = false;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Draws the pace bar and, later, the swing meter before a delivery. Between frames the bar
	 * shows pace / 5 ticks; during the swing window it shows the swing meter, and after it the
	 * drift is applied, classifyDelivery runs and the screen moves on.
	 */
	public final void drawPaceMeter(Graphics g) {
		if (speedBarImage == null) {
			try {
				speedBarImage = Image.createImage("/speedbar.png");
			} catch (Exception e) {
			}
		}
		g.drawImage(speedBarImage, 10, height - 40, 20);
		// Two ticks share each 2-pixel row: pace 40 gives 8 ticks at offsets 28, 28, 26, 26, 24,
		// 24, 22, 22.
		for (int bar = 0; bar < pace / 5; bar++) {
			CricketCanvas.drawFontWhite("PACE", 2, height - 7, g);
			g.setColor(255, 255, 0);
			g.fillRect(15, height - 40 + (28 - 2 * (bar / 2)), 6, 1);
		}
		int swingStart = 30;
		int swingEnd = 60;
		if (CricketCanvas.gameMode == 2) {
			swingStart = 20;
			swingEnd = 40;
		}
		if (frame < swingStart) {
			if (CricketCanvas.gameMode == 2 && frame == 14) {
				// Mode 2 picks pace at frame 14: 40 plus 0 to 80 - paceLevel * 20; paceLevel 3
				// gives 40 to 60.
				pace = (byte) (40 + Math.abs(CricketCanvas.random.nextInt() % (80 - paceLevel * 20 + 1)));
				return;
			}
		} else {
			if (frame >= swingStart && frame <= swingEnd) {
				CricketCanvas.drawFontWhite("SPIN/SWING", 2, height - 50, g);
				if (frame == 30 && CricketCanvas.gameMode == 2) {
					if (deliveryCount != 0) {
						// nextInt() % (paceLevel + 1) can be negative, giving -3 to 3 for
						// paceLevel 3; with deliveryCount 0 the range is -1 to 1.
						swing = (byte) (CricketCanvas.random.nextInt() % (paceLevel + 1));
					} else {
						swing = (byte) (CricketCanvas.random.nextInt() % 2);
					}
					// Pitches near the edges limit the swing: left of 74 it stays at -1 or more,
					// right of 90 at 1 or less, right of 94 at 0 or less.
					if (pitchX < 74) {
						swing = (byte) (swing < -1 ? -1 : swing);
					}
					if (pitchX > 90) {
						swing = (byte) (swing > 1 ? 1 : swing);
					}
					if (pitchX > 94) {
						swing = (byte) (swing > 0 ? 0 : swing);
					}
				}
				drawSwingMeter(g);
				return;
			}
			// After the window the swing becomes the drift used in flight; mode 2 moves the camera
			// and goes to screen 12, mode 3 goes to screen 7.
			ballDrift = swing;
			classifyDelivery();
			if (CricketCanvas.gameMode == 2) {
				camX = (short) (60 + cameraShift);
				camY = 700;
				sprites.initialized = 0;
				frame = 0;
				CricketCanvas.screen = 12;
				return;
			}
			if (CricketCanvas.gameMode == 3) {
				CricketCanvas.screen = 7;
			}
		}
	}

	/**
	 * Swing is clamped to -3..3 and used plus 3 as the row of swingMeterFrames; practice mode
	 * draws the meter 40 pixels lower.
	 */
	public final void drawSwingMeter(Graphics g) {
		int offsetY = 0;
		if (CricketCanvas.gameMode == 1) {
			offsetY = 40;
		}
		canvas.drawImageClip(g, swingMeterImage, 10, height - 80 + offsetY, 26, 26, 0, 0);
		int level = 0;
		if (swing < 0) {
			level = swing < -3 ? -3 : swing;
		} else if (swing > 0) {
			level = swing > 3 ? 3 : swing;
		}
		int index = level + 3;
		canvas.drawImageClip(g, swingMeterImage, swingMeterFrames[index][0], swingMeterFrames[index][1] + offsetY, swingMeterFrames[index][2],
				swingMeterFrames[index][3], swingMeterFrames[index][4], swingMeterFrames[index][5]);
	}

	//bowler running in, speed depends on the chosen pace
	public final void drawRunUp(Graphics g) {
		sprites.render(camX, camY);
		int startX;
		int endFrame;
		// Pace 80 or more starts at x 170 and ends at frame 28; 60 or more at 140 and frame 24
		// with a 20 ms pause per tick; slower at 120 and frame 21 with 30 ms.
		if (pace >= 80) {
			startX = 170;
			endFrame = 28;
		} else if (pace >= 60) {
			startX = 140;
			endFrame = 24;
			CricketCanvas.sleepMs(20);
		} else {
			startX = 120;
			endFrame = 21;
			CricketCanvas.sleepMs(30);
		}
		if (frame < 10) {
			sprites.drawSprite((short) (camX + startX - 70), (short) 845, 121, (byte) 10, (byte) 0);
			sprites.drawSprite((short) (camX + startX - 16), (short) 840, 48, (byte) 1, (byte) 0);
			runUpFrame = 0;
			runUpTick = 0;
		} else {
			// The runner sprite moves 3 pixels a frame from frame 10 at pace 70 or more, 2
			// otherwise, and the camera pans the same amount each frame.
			sprites.drawSprite((short) (camX + startX - 70 + (pace >= 70 ? (frame - 10) * 3 : (frame - 10) * 2)), (short) 845, 121, (byte) 10,
					(byte) 0);
			runUpFrame++;
			if (runUpFrame > 8) {
				runUpFrame = 1;
			}
			runUpTick++;
			// frame / 18 is 0 until frame 18, then 1, adding twice the stride offset of runUpFrame
			// from then on.
			sprites.drawSprite((short) (camX + startX - (frame - 11) * 4 - bowlerRunOffsets[runUpTick][0] - frame / 18 * bowlerRunOffsets[runUpFrame][0] * 2),
					(short) (840 - bowlerRunOffsets[runUpFrame][1]), 48 + runUpFrame, (byte) 1, (byte) 0);
			if (pace >= 70) {
				camX -= 3;
			} else {
				camX -= 2;
			}
		}
		frame++;
		// At the end the camera returns to the pitch view and screen 8 starts the delivery at
		// frame 0.
		if (frame >= endFrame) {
			runUpTick = 0;
			camX = 0;
			camY = 400;
			sprites.initialized = 0;
			CricketCanvas.screen = 8;
			frame = 0;
		}
	}

	//reads one team's career records from the batsman resource into the given row
	public final void loadCareerStats(int team, int row) {
		int offset = 0;
		// Byte offset of each team's block past the first byte; team 0 starts right after it.
		switch (team) {
			case 1:
				offset = 483;
				break;
			case 2:
				offset = 957;
				break;
			case 3:
				offset = 1451;
				break;
			case 4:
				offset = 1935;
				break;
			case 5:
				offset = 2472;
				break;
			case 6:
				offset = 2939;
				break;
			case 7:
				offset = 3441;
				break;
			default:
				break;
		}
		if (batsmanData == null) {
			try {
				// The resource holds a team count byte, then per team a column count, per column
				// an entry count, and per entry a length byte followed by that many bytes.
				DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/batsman"));
				batsmanData = new byte[in.readUnsignedByte()][][][];
				in.skipBytes(offset);
				batsmanData[team] = new byte[in.readUnsignedByte()][][];
				for (int col = 0; col < batsmanData[team].length; col++) {
					batsmanData[team][col] = new byte[in.readUnsignedByte()][];
					for (int entry = 0; entry < batsmanData[team][col].length; entry++) {
						in.readFully(batsmanData[team][col][entry] = new byte[in.readUnsignedByte()]);
					}
				}
				in.close();
				stream = null;
			} catch (Exception e) {
			}
		}
		// Expects at least seven columns of 15 entries: name, matches, runs, hundreds, fifties,
		// wickets and average, the numbers stored as text.
		for (byte p = 0; p < 15; p++) {
			careerNames[row][p] = new String(batsmanData[team][0][p]);
			careerMatches[row][p] = Integer.parseInt(new String(batsmanData[team][1][p]));
			careerRuns[row][p] = Integer.parseInt(new String(batsmanData[team][2][p]));
			careerHundreds[row][p] = Byte.parseByte(new String(batsmanData[team][3][p]));
			careerFifties[row][p] = Byte.parseByte(new String(batsmanData[team][4][p]));
			careerWickets[row][p] = Integer.parseInt(new String(batsmanData[team][5][p]));
			careerAverage[row][p] = new String(batsmanData[team][6][p]);
		}
		batsmanData = null;
	}

	/**
	 * Loads what the match screens need. On the listed screen codes it loads sprite sheets for the
	 * batting and bowling sides and, once, the shared images; it reads the ground map once and the
	 * sprite frame table once. Any failure is caught and printed.
	 */
	public final void loadResources() {
		try {
			if (CricketCanvas.screen == 1216 || CricketCanvas.screen == 1215 || CricketCanvas.screen == 1223 || CricketCanvas.screen == 1005 || CricketCanvas.screen == 1004 || CricketCanvas.screen == 1225
					|| CricketCanvas.screen == 1008) {
				if (CricketCanvas.screen == 1005) {
					battingTeam = "PR";
					bowlingTeam = "PR";
				}
				if (sprites.sprites == null) {
					sprites.sprites = new Image[11];
				}
				String batSide = battingTeam;
				String bowlSide = bowlingTeam;
				// In game mode 3's second innings the sides are swapped, so sheets follow the team
				// actually batting.
				if (CricketCanvas.gameMode == 3 && !CricketCanvas.inFirstInnings) {
					batSide = bowlingTeam;
					bowlSide = battingTeam;
				}
				sprites.sprites[0] = sprites.loadFrames("batspr", "bat_" + batSide, 0, 2);
				sprites.sprites[2] = sprites.loadFrames("batspr", "bat_" + batSide, 1, 2);
				sprites.sprites[1] = sprites.loadFrames("bowlspr", "bowl_" + bowlSide, 0, 2);
				sprites.sprites[3] = sprites.loadFrames("bowlspr", "bowl_" + bowlSide, 1, 2);
				// Screen 1005 uses both team names set to "PR", skips the keeper, fielder and
				// catch sheets, and loads a different ball image.
				if (CricketCanvas.screen != 1005) {
					sprites.sprites[5] = sprites.loadFrames("wicspr", "wic_" + bowlSide, 0, 1);
					sprites.sprites[7] = sprites.loadFrames("fiespr", "fie_" + bowlSide, 0, 2);
					sprites.sprites[8] = sprites.loadFrames("fiespr", "fie_" + bowlSide, 1, 2);
					sprites.sprites[10] = sprites.loadFrames("catchspr", "catch_" + bowlSide, 0, 1);
					ballImage = Image.createImage("/ball.png");
				} else {
					ballImage = Image.createImage("/redball.png");
				}
				// pitchImage acts as the flag for the images that are loaded only once.
				if (pitchImage == null) {
					sprites.sprites[9] = Image.createImage("/umpire.png");
					pitchImage = Image.createImage("/pitch.png");
					arrowImage = Image.createImage("/arrow.png");
					insetImage = Image.createImage("/inset.png");
					swingMeterImage = Image.createImage("/swing_meter.png");
					netImage = Image.createImage("/net.png");
				}
			}
			if (ScrollMap.mapData == null) {
				sprites.loadTileset("/til2.png");
				stream = new DataInputStream(getClass().getResourceAsStream("/map2"));
				mapShift = (byte) stream.readUnsignedByte();
				// Map sizes are stored as powers of two: bytes 5 and 6 would give 32 columns by 64
				// rows, then 2048 shorts of map data.
				sprites.mapColumns = (short) (1 << mapShift);
				sprites.mapRows = (short) (1 << stream.readUnsignedByte());
				mapShift = sprites.mapColumns;
				if (ScrollMap.mapData == null) {
					ScrollMap.mapData = new short[sprites.mapColumns * sprites.mapRows];
				}
				for (int i = 0; i < ScrollMap.mapData.length; i++) {
					ScrollMap.mapData[i] = stream.readShort();
				}
				stream.close();
			}
			if ((CricketCanvas.screen == 1216 || CricketCanvas.screen == 1215 || CricketCanvas.screen == 1223 || CricketCanvas.screen == 1005 || CricketCanvas.screen == 1004 || CricketCanvas.screen == 1008)
					&& ScrollMap.spriteFrames == null) {
				// Sprite table of 122 sprites, each a count byte followed by six shorts per frame.
				ScrollMap.spriteIndex = new short[122];
				// first pass only counts the values, the second one stores them
				stream = new DataInputStream(getClass().getResourceAsStream("/spr"));
				int total = 0;
				for (int s = 0; s < 122; s++) {
					byte count = stream.readByte();
					for (byte f = 0; f < count; f++) {
						for (byte v = 0; v < 6; v++) {
							stream.readShort();
							total++;
						}
					}
				}
				stream.close();
				ScrollMap.spriteFrames = new short[total];
				int loaded = 0;
				stream = new DataInputStream(getClass().getResourceAsStream("/spr"));
				int pos = 0;
				for (int s = 0; s < 122; s++) {
					byte count = stream.readByte();
					// spriteIndex holds where each sprite's frames start in spriteFrames: a sprite
					// 0 with 2 frames fills entries 0 to 11 and sprite 1 starts at 12.
					ScrollMap.spriteIndex[s] = (short) (loaded == 0 ? 0 : pos);
					for (byte f = 1; f < count + 1; f++) {
						int end = pos + 6;
						for (; pos < end; pos++) {
							ScrollMap.spriteFrames[pos] = stream.readShort();
						}
						loaded++;
					}
				}
				stream.close();
				stream = null;
			}
		} catch (Exception e) {
			System.out.println(" Problem SPR file " + e);
		}
	}

	//draws the pitch view with bowler, batsman and ball
	public final void drawPitch(Graphics g) {
		// Frame 0 puts the camera on the pitch; in a replay the delivery jumps ahead to frame 24
		// with the bowler at action frame 5.
		if (frame == 0) {
			camX = 0;
			camY = 400;
			if (CricketCanvas.replaying) {
				frame = 24;
				actionFrame = 5;
			}
		}
		// Outside screen 5 the batsman's shot frame climbs one per tick and holds at 5, the last
		// frame of a shot row.
		if (CricketCanvas.screen != 5) {
			batsmanFrame = batsmanFrame < 5 ? (byte) (batsmanFrame + 1) : (byte) 5;
		}
		sprites.render((short) (camX + cameraShift), camY);
		if (snapshotPending && CricketCanvas.gameMode != 1) {
			saveSnapshot();
			snapshotPending = false;
		}
		sprites.graphics.drawImage(pitchImage, 12, 51, 20);
		if (CricketCanvas.gameMode == 1) {
			g.drawImage(netImage, width / 2, 0, 0);
			// Manipulation 8192 is DirectGraphics.FLIP_HORIZONTAL, so the net is drawn mirrored on
			// the left half beside the normal copy at x 88.
			DirectUtils.getDirectGraphics(g).drawImage(netImage, 0, 0, 0, 8192);
		}
		if (CricketCanvas.screen == 5) {
			if (CricketCanvas.gameMode != 1) {
				sprites.drawSprite((short) (cameraShift + bowlerX), (short) 429, 95, (byte) 5, (byte) 0);
			}
			// Between balls the idle frame runs 0 to 47 and is read at half speed into the
			// 24-frame idle rows.
			batsmanFrame++;
			if (batsmanFrame == 48) {
				batsmanFrame = 0;
			}
		} else if (CricketCanvas.gameMode != 1) {
			// The bowler frame comes from bowlerPose and bowlerAnimTick / 5, drawn with a
			// different last argument for delivery 6 on screen 9.
			sprites.drawSprite((short) (cameraShift + bowlerX), (short) 430, bowlerFrames[bowlerPose][bowlerAnimTick / 5], (byte) 5,
					(byte) (deliveryType == 6 && CricketCanvas.screen == 9 ? 4 : 0));
		}
		if (raining) {
			drawRain();
		}
		// Practice mode holds the ball at frame 14 of screen 9: the final frame++ is skipped, and
		// tutorialStep counts calls until the ball is released.
		if (CricketCanvas.screen == 9 && CricketCanvas.gameMode == 1 && frame == 14) {
			timingMeter = 116;
			if (tutorialStep < 2) {
				// The ball is drawn halfway between its y, clamped at 0, and row 50.
				canvas.drawImageClip(g, ballImage, ballX, (ballY < 0 ? 0 : ballY) + (50 - (ballY < 0 ? 0 : ballY)) / 2, 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, ballX, 51, 4, 4, 4, 0);
				tutorialStep++;
			} else {
				canvas.drawImageClip(g, ballImage, ballX, 51, 4, 4, 0, 0);
				if (++tutorialStep >= 4) {
					if (shotPlayed) {
						messageShown = true;
						drawTextBoard(g, 0, 1);
						if (selectedShot != requiredShot) {
							CricketCanvas.drawSmallFont("Wrong Shot!!!", 1, height / 2 + 7, g, 1);
							CricketCanvas.drawSmallFont("Press prescribed key.", 1, height / 2 + 16, g, 1);
						} else {
							CricketCanvas.drawSmallFont("Shot timing is", 1, height / 2 - 7, g, 1);
							CricketCanvas.drawSmallFont("not proper.", 1, height / 2 + 2, g, 1);
							CricketCanvas.drawSmallFont("Try to play well", 1, height / 2 + 16, g, 1);
							CricketCanvas.drawSmallFont("timed shot", 1, height / 2 + 24, g, 1);
						}
						// With a shot played the message stays until tutorialStep reaches 20;
						// without one the ball moves on at 4.
						if (tutorialStep == 20) {
							tutorialStep = 0;
							frame++;
							dismissal = 0;
						}
					} else {
						tutorialStep = 0;
						frame++;
						dismissal = 0;
					}
				}
			}
		}
		// A bowled ball on a live pass draws the stumps with different drawImageClip arguments.
		if (dismissal == 1 && !CricketCanvas.replaying) {
			canvas.drawImageClip(g, CricketCanvas.flagImage, 79, 30, 14, 29, 53, 26);
		} else {
			canvas.drawImageClip(g, CricketCanvas.flagImage, 83, 31, 13, 25, 67, 30);
		}
		g.setColor(0, 0, 255);
		if (CricketCanvas.screen == 6) {
			if (markerType == 0) {
				canvas.drawImageClip(g, CricketCanvas.flagImage, pitchX - 9, pitchY - 2, 20, 10, 44, 8);
			} else if (markerType == 2) {
				canvas.drawImageClip(g, CricketCanvas.flagImage, pitchX - 6, pitchY, 14, 7, 12, 100);
			}
		}
		if (CricketCanvas.screen == 5) {
			if (batsmanFrame == 0) {
				// A new idle row, 7 to 10, is picked at random each time the idle frame wraps to
				// 0.
				idleAnim = (CricketCanvas.random.nextInt() >>> 1) % 4 + 7;
			}
			if (idleAnim == 10) {
				sprites.drawSprite((short) (cameraShift + 94), (short) (435 + (batsmanFrames[10][batsmanFrame / 2] <= 1 ? batsmanFrames[10][batsmanFrame / 2] == 0 ? 7 : 6 : 0)),
						batsmanFrames[10][batsmanFrame / 2], (byte) 0, (byte) 0);
			} else if (idleAnim == 9) {
				sprites.drawSprite((short) (cameraShift + 94), (short) 435, batsmanFrames[9][batsmanFrame / 2], (byte) 0, (byte) 0);
			} else if (idleAnim == 8) {
				// Row 8 frames 1 to 5 borrow batsmanOffsets row 0 at frame minus 1, and frame 0 is
				// drawn 7 pixels lower.
				sprites.drawSprite((short) (cameraShift + 94
						- (batsmanFrames[8][batsmanFrame / 2] <= 5 && batsmanFrames[8][batsmanFrame / 2] > 0 ? batsmanOffsets[0][batsmanFrames[8][batsmanFrame / 2] - 1][0] : (byte) 0)),
						(short) (435 - (batsmanFrames[8][batsmanFrame / 2] <= 5 && batsmanFrames[8][batsmanFrame / 2] > 0 ? batsmanOffsets[0][batsmanFrames[8][batsmanFrame / 2] - 1][1] - 7
						: batsmanFrames[8][batsmanFrame / 2] == 0 ? -7 : 0)), batsmanFrames[8][batsmanFrame / 2], (byte) 0, (byte) 0);
			} else {
				// Row 7 holds frames 23 to 26 and higher ones; only frames up to 26 take an
				// idleOffsets entry, at index frame - 23.
				sprites.drawSprite((short) (cameraShift + 94 + (batsmanFrames[7][batsmanFrame / 2] <= 26 ? idleOffsets[batsmanFrames[7][batsmanFrame / 2] - 23][0] : (byte) 0)),
						(short) (435 + (batsmanFrames[7][batsmanFrame / 2] <= 26 ? idleOffsets[batsmanFrames[7][batsmanFrame / 2] - 23][1] : (byte) 0)), batsmanFrames[7][batsmanFrame / 2],
						(byte) 0, (byte) 0);
			}
		} else if (selectedShot != 0) {
			if (!CricketCanvas.replaying) {
				sprites.drawSprite((short) (cameraShift + 94 - batsmanOffsets[shotAnim][batsmanFrame][0]), (short) (442 - batsmanOffsets[shotAnim][batsmanFrame][1]), batsmanFrames[shotAnim][batsmanFrame], (byte) 0,
						(byte) 0);
			} else if (replayFrame > 0) {
				// In a replay the pose comes from the row in canvas.pendingShot.
				sprites.drawSprite((short) (cameraShift + 94 - batsmanOffsets[shotAnim][batsmanFrame][0]), (short) (442 - batsmanOffsets[shotAnim][batsmanFrame][1]), batsmanFrames[canvas.pendingShot][batsmanFrame], (byte) 0,
						(byte) 0);
				replayFrame++;
				if (replayFrame == 5) {
					replayFrame = 0;
				}
			} else {
				sprites.drawSprite((short) (cameraShift + 94), (short) 442, 0, (byte) 0, (byte) 0);
			}
		} else {
			sprites.drawSprite((short) (cameraShift + 94), (short) 442, 0, (byte) 0, (byte) 0);
		}
		// The pitch spot is marked while the ball is being delivered, unless a message covers the
		// screen.
		if ((CricketCanvas.screen == 8 || CricketCanvas.screen == 9 || CricketCanvas.screen == 11) && !messageShown && !CricketCanvas.replaying) {
			g.fillArc(pitchX - 3, pitchY, 8, 6, 0, 360);
		}
		if (CricketCanvas.gameMode != 1) {
			sprites.drawSprite((short) (cameraShift + 126 - (fielderSide == 1 ? 80 : 0)), (short) 540, 31, (byte) 0, (byte) (fielderSide == 1 ? 4 : 0));
		}
		canvas.drawImageClip(g, CricketCanvas.flagImage, 75, 150, 18, 34, 35, 21);
		if (CricketCanvas.screen != 5 && CricketCanvas.screen != 6 && CricketCanvas.screen != 7 && CricketCanvas.screen != 11 && !messageShown) {
			if (actionFrame >= 7) {
				actionFrame = 7;
			}
			// Bowler sprite 57 + actionFrame, with actionFrame clamped at 7 and small position
			// tweaks for frames below 5 and frame 7.
			sprites.drawSprite((short) (cameraShift + 60 + (fielderSide == 1 ? 50 : 0) - (actionFrame == 7 ? 10 : 0)),
					(short) (492 - (actionFrame - 14) * 4 + 20 - (actionFrame < 5 ? 1 : actionFrame == 7 ? 5 : 0)), 57 + actionFrame, (byte) 1,
					(byte) 0);
		}
		if (CricketCanvas.screen == 8) {
			// pace / 5 bars set the stride: below 12 bars (pace under 60) a step every 4 ticks,
			// below 16 every 3, otherwise every 2, and at 2 frame also jumps ahead 2 per step.
			int bars;
			if ((bars = pace / 5) < 12) {
				actionSpeed = 4;
			} else if (bars < 16) {
				actionSpeed = 3;
			} else {
				actionSpeed = 2;
			}
			if (actionFrame < 8 && frame % actionSpeed == 0 && frame != 0) {
				actionFrame++;
				if (actionSpeed < 3) {
					frame += actionSpeed;
				}
				// Action frame 6 sets frame to 12 so the ball flight below starts three
				// quarter-steps from its end.
				if (actionFrame == 6) {
					frame = 12;
				}
			} else if (actionFrame == 7) {
				actionSpeed = 4;
				CricketCanvas.screen = 9;
				frame = 1;
			}
		}
		if ((CricketCanvas.screen == 9 || actionFrame > 4 && CricketCanvas.screen == 8) && !shotTaken) {
			g.setColor(16777215);
			if (CricketCanvas.screen == 8) {
				if (actionFrame == 6) {
					try {
						if (frame == 13 && !CricketCanvas.replaying) {
							replayBallY = ballY;
							replayBallX = ballX;
						} else if (frame == 13 && CricketCanvas.replaying) {
							ballY = replayBallY;
							ballX = replayBallX;
						}
						// The ball flies in from the arrow in quarter steps: with ballX 84, arrowX
						// 60, ballY 80 and arrowY 112, frame 12 draws it at (84 - 3 * 6, 80 + 3 *
						// 8) = (66, 104) and frame 15 at (84, 80).
						canvas.drawImageClip(g, ballImage, ballX - (15 - frame) * ((ballX - arrowX) / 4), ballY + (15 - frame) * ((arrowY - ballY) / 4), 4, 4, 0, 0);
						canvas.drawImageClip(g, ballImage, ballX - (15 - frame) * ((ballX - arrowX) / 4),
								ballY + (15 - frame) * ((arrowY - ballY) / 4) + (16 - frame) * 4, 4, 4, 4, 0);
					} catch (Exception e) {
					}
				} else if (actionFrame > 6) {
					canvas.drawImageClip(g, ballImage, ballX, ballY, 4, 4, 0, 0);
				}
			} else if (bowlerPose == 0 && frame < 6 && tutorialStep == 0
					|| bowlerPose != 0 && frame < 15 && tutorialStep == 0 && (dismissal != 1 || dismissal == 1 && CricketCanvas.replaying)) {
				if (frame % 2 == 0) {
					ballX += ballDrift;
				}
				// A ball pitched above y 75 climbs 3 pixels a frame, others 6; pitchY 90 gives
				// ballY 60 on frame 5.
				if (pitchY < creaseY + 13) {
					ballY = pitchY - frame * 3;
				} else {
					ballY = pitchY - frame * 6;
				}
				// For 4, 6 and 8 the meter rises as the ball climbs: ballY 40 gives (71 - 40) * 2
				// = 62; for 5, 7 and 9 it starts at 36 and grows 2 per pixel travelled, over the
				// first 40.
				if (ballY >= 13 && ballY < 71 && (deliveryType == 4 || deliveryType == 6 || deliveryType == 8)) {
					timingMeter = (71 - ballY) * 2;
				} else if (pitchY - ballY < 40 && (deliveryType == 7 || deliveryType == 9 || deliveryType == 5)) {
					timingMeter = 36 + (pitchY - ballY) * 2;
				}
				canvas.drawImageClip(g, ballImage, ballX, ballY, 4, 4, 0, 0);
				canvas.drawImageClip(g, ballImage, ballX, ballY + 2 * frame, 4, 4, 4, 0);
				// a ball outside the stumps is called wide
				if (wideCalled == 0 && CricketCanvas.gameMode != 1) {
					// A ball pitched above the crease (pitchY below 62) is judged at once by
					// pitchX; otherwise by ballX once it reaches the crease row.
					if (pitchY < creaseY) {
						if (pitchX > stumpsRight || pitchX < stumpsLeft) {
							runs++;
							wideCalled = 1;
							wideBall = true;
							bowlerPose = 1;
							bowlerX = 88;
							shotResult = 10;
						}
					} else if (ballY <= creaseY && (ballX > stumpsRight || ballX < stumpsLeft)) {
						runs++;
						wideCalled = 1;
						wideBall = true;
						bowlerPose = 1;
						bowlerX = 88;
						shotResult = 10;
					}
				}
			}
			// Frame 15 ends an unplayed ball: practice returns to screen 5, other modes record the
			// ball and either show the wide, finish a replayed bowled ball, or set up the next
			// ball.
			if (frame >= 15 && CricketCanvas.screen == 9) {
				timingMeter = 116;
				if (CricketCanvas.gameMode == 1) {
					CricketCanvas.screen = 5;
					messageShown = false;
				} else {
					recordBall();
					if (wideBall) {
						bowlerPose = 1;
						bowlerX = 88;
						shotResult = 10;
						CricketCanvas.screen = 2001;
					} else if (CricketCanvas.replaying && dismissal == 1) {
						runnerX = 0;
						runnerPhase = 0;
						shotResult = 9;
						CricketCanvas.screen = 2106;
						CricketCanvas.replaying = false;
					} else if (CricketCanvas.screen != 2101 && CricketCanvas.screen != 2102 && CricketCanvas.screen != 2103 && CricketCanvas.screen != 1225) {
						batsmanFrame = 0;
						CricketCanvas.screen = 5;
						snapshotPending = true;
						bowlerPose = 1;
						bowlerX = 88;
					}
				}
			}
		}
		if (CricketCanvas.gameMode != 1) {
			drawScore(g);
		}
		// Prompts between balls while no over has just ended: game mode 3 tells the players to
		// pass the phone and how to bowl, practice names the key to press, and other modes add the
		// equation in the last over.
		if (CricketCanvas.screen == 5 && !overComplete) {
			if (CricketCanvas.gameMode == 3) {
				drawTextBoard(g, 0, 0);
				CricketCanvas.drawSmallFont("Pass phone to the", 1, height / 2 - 9, g, 1);
				CricketCanvas.drawSmallFont("bowler and Press 5", 1, height / 2, g, 1);
				CricketCanvas.drawSmallFont("Press * to change side", 1, height / 2 + 9, g, 1);
				CricketCanvas.drawSmallFont("Press Up to increase pace", 1, height / 2 + 18, g, 1);
				CricketCanvas.drawSmallFont("Press Left/Right to adjust", 1, height / 2 + 27, g, 1);
				CricketCanvas.drawSmallFont("Spin/Swing", 1, height / 2 + 36, g, 1);
			} else if (CricketCanvas.gameMode == 1) {
				drawTextBoard(g, 0, 1);
				CricketCanvas.drawSmallFont("Press " + requiredShot + " to", 1, height / 2 - 9, g, 1);
				CricketCanvas.drawSmallFont("play " + requiredShotName, 1, height / 2, g, 1);
				CricketCanvas.drawSmallFont("Press any key", 1, height / 2 + 18, g, 1);
				CricketCanvas.drawSmallFont("to begin", 1, height / 2 + 27, g, 1);
				CricketCanvas.drawFontWhite("Select Shot      Menu", 5, height - 9, g);
			} else {
				drawTextBoard(g, 0, 0);
				// In the last over of a 50-over chase, with overs 49 and balls 2, balls left are
				// 300 - 294 - 2 = 4.
				if (overs == 49) {
					CricketCanvas.drawSmallFont("Press 5 to", 1, height / 2 - 9, g, 1);
					CricketCanvas.drawSmallFont("continue", 1, height / 2, g, 1);
					if (target - runs == 1) {
						CricketCanvas.drawSmallFont("1 Run Required", 50, height / 2 + 18, g, 1);
					} else {
						CricketCanvas.drawSmallFont("" + (target - runs) + " Runs Required", 50,
								height / 2 + 18, g, 1);
					}
					if (maxOvers * 6 - overs * 6 - balls == 1) {
						CricketCanvas.drawSmallFont("in 1 Ball", 50, height / 2 + 27, g, 1);
					} else {
						CricketCanvas.drawSmallFont("in " + (maxOvers * 6 - overs * 6 - balls) + " Balls,", 50,
								height / 2 + 27, g, 1);
					}
					if (10 - wickets == 1) {
						CricketCanvas.drawSmallFont("1 Wicket in hand.", 50, height / 2 + 36, g, 1);
					} else {
						CricketCanvas.drawSmallFont("" + (10 - wickets) + " Wickets in hand.", 50,
								height / 2 + 36, g, 1);
					}
				} else {
					CricketCanvas.drawSmallFont("Press 5 to", 1, height / 2 + 7, g, 1);
					CricketCanvas.drawSmallFont("continue", 1, height / 2 + 16, g, 1);
				}
			}
		}
		if (CricketCanvas.screen == 6) {
			g.drawImage(arrowImage, arrowX, arrowY + width / 3, 20);
		}
		if (CricketCanvas.gameMode == 1) {
			// timing bar with colored bands, stacked from the bottom
			if (deliveryType != 4 && deliveryType != 6 && deliveryType != 8) {
				// Bands are drawn from the last to the first, each at 50 plus twice the sum of the
				// bands after it, so band 0 sits lowest; in the full bar band 0 has offset 52 and
				// spans y 154 to 166.
				for (int band = timingBandsShort.length - 1; band >= 0; band--) {
					int offset = 0;
					if (band != timingBandsShort.length - 1) {
						for (int k = band + 1; k < timingBandsShort.length; k++) {
							offset += timingBandsShort[k];
						}
					}
					g.setColor(timingColorsShort[band][0], timingColorsShort[band][1], timingColorsShort[band][2]);
					g.fillRect(12, 50 + offset * 2, 5, timingBandsShort[band] * 2);
				}
				g.setColor(0, 0, 0);
				g.drawRect(12, 50, 5, 80);
				g.setStrokeStyle(1);
				g.drawRect(12, 130, 5, 36);
				g.setStrokeStyle(0);
			} else {
				for (int band = timingBandsFull.length - 1; band >= 0; band--) {
					int offset = 0;
					if (band != timingBandsFull.length - 1) {
						for (int k = band + 1; k < timingBandsFull.length; k++) {
							offset += timingBandsFull[k];
						}
					}
					g.setColor(timingColorsFull[band][0], timingColorsFull[band][1], timingColorsFull[band][2]);
					g.fillRect(12, 50 + offset * 2, 5, timingBandsFull[band] * 2);
				}
				g.setColor(0, 0, 0);
				g.drawRect(12, 50, 5, 116);
			}
			// The marker sits at y 166 - timingMeter, from the bottom of the bar at 0 up to y 50
			// at 116.
			g.fillRect(12, 166 - timingMeter, 5, 2);
			drawSwingMeter(g);
		}
		// frame advances every tick except in practice mode on screen 9 once it reaches 14, which
		// is how the hold works.
		if (CricketCanvas.gameMode == 1 && frame < 14 || CricketCanvas.gameMode != 1 || CricketCanvas.screen != 9) {
			frame++;
		}
		if (CricketCanvas.replaying) {
			drawReplayFrame(g);
		}
	}

	/**
	 * Style 0 draws the whole board centred; style 1 draws two pieces side by side, the second 69
	 * pixels to the right. Position 0 puts it at mid-screen minus 12, position 1 at mid-screen
	 * plus 38. The image is loaded on first use.
	 */
	public final void drawTextBoard(Graphics g, int position, int style) {
		try {
			if (textBoardImage == null) {
				textBoardImage = Image.createImage("/textboard.png");
			}
		} catch (Exception e) {
		}
		if (style == 0) {
			g.drawImage(textBoardImage, width / 2 - textBoardImage.getWidth() / 2, position == 0 ? height / 2 - 12 : height / 2 + 38, 0);
			return;
		}
		canvas.drawImageClip(g, textBoardImage, width / 2 - (textBoardImage.getWidth() - 26) / 2, position == 0 ? height / 2 - 12 : height / 2 + 38, 69, 60, 0, 0);
		canvas.drawImageClip(g, textBoardImage, width / 2 - (textBoardImage.getWidth() - 26) / 2 + 69, position == 0 ? height / 2 - 12 : height / 2 + 38, 69, 60, 95, 0);
	}

	//blinking frame shown during a replay
	public final void drawReplayFrame(Graphics g) {
		// The counter runs 1 to 4 and resets, so the yellow border shows on two calls out of every
		// four.
		if (++replayBlink <= 2) {
			g.setColor(255, 255, 0);
			g.setStrokeStyle(0);
			g.drawRect(2, 2, 172, 204);
			g.drawRect(4, 4, 168, 200);
		} else if (replayBlink >= 4) {
			replayBlink = 0;
		}
		g.setColor(255, 255, 255);
		g.drawString("Replay", 10, 5, 0);
		CricketCanvas.drawFontWhite("Skip", 2, height - 10, g);
	}

	//keeps the score state so a replay can restore it
	public final void saveSnapshot() {
		savedState[0] = target;
		savedState[1] = runs;
		savedState[2] = wickets;
		savedState[3] = overs;
		savedState[4] = balls;
		// When an over has just ended on a wicket the other batsman is saved as striker; otherwise
		// the current striker.
		if (overComplete && dismissal != 0) {
			savedState[5] = striker == batsmanA ? (int) batsmanB : (int) batsmanA;
		} else {
			savedState[5] = striker;
		}
		savedState[6] = batsmanA;
		savedState[7] = batsmanB;
		savedState[8] = bowlerIndex;
		for (int i = 0; i < battingStats.length; i++) {
			for (int j = 0; j < battingStats[i].length; j++) {
				savedBattingStats[i][j] = battingStats[i][j];
			}
		}
		for (int i = 0; i < bowlingStats.length; i++) {
			for (int j = 0; j < bowlingStats[i].length; j++) {
				savedBowlingStats[i][j] = bowlingStats[i][j];
			}
		}
		if (CricketCanvas.gameMode == 3) {
			for (int i = 0; i < 11; i++) {
				savedBattedFlags[i] = battedFlags[i];
			}
			for (int i = 0; i < 11; i++) {
				savedSecondBattedFlags[i] = secondBattedFlags[i];
			}
		}
	}

	public final void drawRain() {
		// Counts up to 52 and then holds; at exactly 50 the screen switches to 608 and the walking
		// state is reset.
		if (rainTimer <= 51 || rainTimer > 60) {
			rainTimer++;
		}
		if (rainTimer == 50) {
			CricketCanvas.screen = 608;
			runnerX = 0;
			runnerToggle = false;
			frame = 0;
		}
		// Each call shortens every drop's life by 32; a drop whose life goes negative draws a
		// splash at its old spot and respawns at a random point in the visible 176 by 192 area
		// with life 192.
		for (int drop = 0; drop < 32; drop++) {
			sprites.tileIndex[drop] -= 32;
			if (sprites.tileIndex[drop] < 0) {
				int newX = sprites.scrollX + (CricketCanvas.random.nextInt() & 0x7fffffff) % (tilesX << 3);
				int newY = sprites.scrollY + (CricketCanvas.random.nextInt() & 0x7fffffff) % (tilesY - 2 << 3);
				sprites.graphics.setClip(sprites.tiles[drop] - sprites.scrollX, sprites.tileFlags[drop] - sprites.scrollY, 12, 16);
				sprites.graphics.drawImage(splashImage, sprites.tiles[drop] - sprites.scrollX, sprites.tileFlags[drop] - sprites.scrollY, 20);
				sprites.tiles[drop] = (short) newX;
				sprites.tileFlags[drop] = (short) newY;
				sprites.tileIndex[drop] = (short) (tilesY - 2 << 3);
			}
		}
		for (int drop = 0; drop < 32; drop++) {
			if (sprites.tileIndex[drop] >= 0) {
				// A drop is drawn life pixels right of and above its spot, so it falls 32 pixels
				// left and down per call and reaches the spot after six calls.
				int x = sprites.tiles[drop] + sprites.tileIndex[drop] - sprites.scrollX;
				int y = sprites.tileFlags[drop] - sprites.tileIndex[drop] - sprites.scrollY;
				sprites.graphics.setClip(0, 0, width, height);
				sprites.graphics.drawImage(rainImage, x, y, 20);
			}
		}
	}

	//sine of an angle in degrees, scaled by 10000
	public final short sin(short angle) {
		short a;
		// Any angle folds into 0..359 and then into the table: -30 becomes 330, which gives
		// -sineTable[30] = -5000.
		if ((a = (short) ((360 + angle % 360) % 360)) >= 0 && a <= 90) {
			return sineTable[a];
		}
		if (a > 90 && a <= 180) {
			return sineTable[180 - a];
		}
		if (a > 180 && a <= 270) {
			return (short) (-1 * sineTable[a - 180]);
		}
		return (short) (-1 * sineTable[360 - a]);
	}

	//cosine of an angle in degrees, scaled by 10000
	public final short cos(short angle) {
		// Uses cos(a) = sin(90 - a): for 200 this is sin(-110), folded to 250, giving
		// -sineTable[70] = -9397.
		return sin((short) (90 - angle % 360));
	}
}
