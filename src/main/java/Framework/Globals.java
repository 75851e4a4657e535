package Framework;

import java.util.Random;

public final class Globals {

	/**
	 * These are only defaults; GameScreen replaces screenWidth and screenHeight with the real
	 * canvas size.
	 */
	public static int screenWidth = 240; // full width screen
	public static int screenHeight = 320; // full hight screen
	public static float fallAcceleration = 0.0004f; //gravity force
	public static int birdStartX = 86;
	public static int birdStartY = 40;
	public static int birdSize = 68;
	public static int pipeMinY = 145;
	public static int pipeGap = 45;
	public static int groundY = 222;
	public static Random random = new Random();
	public static int score = 0;
	public static int pipeSpacing = 60;
	public static int pipeWidth = 108;
	public static int pipeSpeed = 16;
	public static float jumpVelocity = 0.8f; //  jump speed
	/**
	 * Set by the Back command; nothing here resets it.
	 */
	public static boolean backRequested = false;
	/**
	 * Falling velocity stops at this value. RulesTest expects it to land exactly on 1.5.
	 */
	public static float maxFallSpeed = 1.5f;
	public static float scale = 0.8f; // layout scale of the 240x320 screen
	/**
	 * A pipe scrolled to -pipeWidth is moved here, pipeSpacing past pipes[2], as JobsTest checks.
	 */
	public static int lastPipeX; // x of the rightmost pipe
	public static int pipeMaxY = 200;
	public static int pipeHeight = 200;
	public static int menuBirdY = 120;

}
