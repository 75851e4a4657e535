/*
 * Holds the game's images in one lazily created instance whose public fields the scenes read. Each
 * load method fills a group of fields through ImageLoader, and the matching release method nulls
 * them.
 */
package Framework;

import javax.microedition.lcdui.Image;

public final class GameImages {

	public Image background;
	public Image background2;
	public Image land;
	public Image birdAnimation; // bird animation
	public Image pipeDown;
	public Image pipeUp;
	public Image menuBackground;
	public Image helpBanner;
	public Image aboutBanner;
	public Image newLabel;
	public Image winBackground;
	public Image medal;
	private static GameImages instance = null;

	private GameImages() {
	}

	public final void loadGameImages() {

		background = ImageLoader.load("/background.jpg");
		background2 = ImageLoader.load("/background2.png");
		land = ImageLoader.load("/land.jpg");
		birdAnimation = ImageLoader.load("/aniBird.png");
		pipeUp = ImageLoader.load("/PipeUp.png");
		pipeDown = ImageLoader.load("/PipeDown.png");
	}

	public static GameImages getInstance() {
		if (instance == null) {
			instance = new GameImages();
		}
		return instance;
	}

	public final void loadMenuImages() {

		background = ImageLoader.load("/background.jpg");
		menuBackground = ImageLoader.load("/bgMenu.png");
		land = ImageLoader.load("/land.jpg");
		birdAnimation = ImageLoader.load("/aniBird.png");
		aboutBanner = ImageLoader.load("/barnerAbout.png");
		helpBanner = ImageLoader.load("/barnerHelp.png");
		// This only fills ImageLoader's cache; the local variable is dropped.
		Image btnBack = ImageLoader.load("/btnBack.png");

	}

	/**
	 * background, land and birdAnimation are shared with the game set and are nulled here too, so
	 * this must run before loadGameImages, not after it.
	 */
	public final void releaseMenuImages() {
		birdAnimation = null;
		menuBackground = null;
		land = null;
		background = null;
		aboutBanner = null;
		helpBanner = null;
	}

	public final void loadWinImages() {
		winBackground = ImageLoader.load("/bgWin.png");
		medal = ImageLoader.load("/imgMedal.png");
		newLabel = ImageLoader.load("/lblNew.png");
	}

	public final void releaseWinImages() {
		newLabel = null;
		medal = null;
		winBackground = null;
	}

	/**
	 * Nulling drops only these references. ImageLoader's cache still holds each image, so a later
	 * load returns the same object.
	 */
	public final void releaseGameImages() {
		background = null;
		land = null;
		birdAnimation = null;
		pipeUp = null;
		pipeDown = null;
	}
}
