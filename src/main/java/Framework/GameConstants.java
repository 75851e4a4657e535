package Framework;

import java.util.Random;

public final class GameConstants {

	/**
	 * These are only defaults; GameScreen replaces screenWidth and screenHeight with the real
	 * canvas size.
	 */
	public static int screenWidth = 240; // full width screen
	public static int screenHeight = 320; // full hight screen
	public static float gravity = 0.0004f; //gravity force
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
	public static boolean exitRequested = false;
	public static float birdMaxSpeed = 1.5f;

}
