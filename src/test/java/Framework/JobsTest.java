/*
 * Drives the shared running MIDlet through Phone as a user would, then checks which State is on
 * the loop's stack and what its private fields hold. Before each test the loop thread is paused
 * and the stack holds only a MenuState, so most steps are frames stepped by hand. A few tests
 * resume the loop so alerts and taps are handled while it runs, and pause it again before stepping
 * frames. Private state is read through Phone.field by reflection.
 */
package Framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

import unnamed.Bird;
import unnamed.MenuState;
import unnamed.Pipe;
import unnamed.PlayState;
import unnamed.ScoreState;

public class JobsTest {

	/**
	 * Phone.start launches the MIDlet only once per JVM, so every test shares one game. Pausing
	 * first keeps a loop frame from racing with the stack swap in Phone.only. Clearing
	 * backRequested drops any Back still pending from an earlier test.
	 */
	@Before
	public void toTheMenu() throws Exception {
		Phone.start();
		Phone.pause();
		Globals.backRequested = false;
		Phone.only(() -> new MenuState(Phone.loop));
	}

	/**
	 * Field.get boxes a primitive boolean, so the cast to Boolean works for a plain boolean field
	 * on the top state.
	 */
	private static boolean is(String flag) throws Exception {
		return ((Boolean) Phone.field(Phone.top(), flag)).booleanValue();
	}

	/**
	 * Polls every 5 ms with no limit of its own. The test's 20-second timeout is what ends a wait
	 * for an alert that never appears.
	 */
	private static Alert alertShown() throws InterruptedException {
		while (!(Phone.game.display.getCurrent() instanceof Alert)) {
			Thread.sleep(5);
		}
		return (Alert) Phone.game.display.getCurrent();
	}

	/** Puts the canvas back and waits until the loop runs again. */
	private static void dismiss() throws InterruptedException {
		Phone.game.display.setCurrent(Phone.loop.canvas);
		while (Phone.loop.paused) {
			Thread.sleep(5);
		}
	}

	/**
	 * Checks both the count and the type, so a menu pushed over a leftover state fails.
	 */
	private static void assertOnlyTheMenu() {
		assertEquals(1, Phone.loop.scenes.size());
		assertTrue(Phone.top() instanceof MenuState);
	}

	/**
	 * Paints the state onto a fresh 240x320 off-screen image and returns the packed ARGB value at
	 * (x, y).
	 */
	private static int pixel(State state, int x, int y) {
		Image screen = Image.createImage(240, 320);
		state.draw(screen.getGraphics());
		return Phone.rgb(screen, x, y);
	}

	/**
	 * Uses the top-left pixel as the image's colour. This only makes sense where that image covers
	 * the probed point.
	 */
	private static int colour(Image image) {
		return Phone.rgb(image, 0, 0);
	}

	@Test(timeout = 20000)
	public void playStartsTheGame() throws Exception {
		// A tap returns only once the event thread has handled it. A single scene left afterwards
		// means Play replaced the menu rather than pushing over it.
		Phone.tap(150, 190);
		assertEquals(1, Phone.loop.scenes.size());
		assertTrue(Phone.top() instanceof PlayState);
	}

	@Test(timeout = 20000)
	public void optionsPageIgnoresTouchesAndBackReturns() throws Exception {
		Phone.tap(30, 240);
		assertTrue(is("showingOptions"));
		// A second tap at Play's position leaves the menu on top, so the options page swallows
		// touches.
		Phone.tap(150, 190);
		assertTrue(Phone.top() instanceof MenuState);
		assertTrue(is("showingOptions"));
		Phone.back();
		// Back only sets a request, which the next update acts on, hence one stepped frame.
		Phone.frames(1);
		assertTrue(is("onMainMenu"));
		assertFalse(is("showingOptions"));
	}

	@Test(timeout = 20000)
	public void aboutPageAndBack() throws Exception {
		Phone.tap(200, 240);
		assertTrue(is("showingAbout"));
		Phone.back();
		Phone.frames(1);
		assertTrue(is("onMainMenu"));
	}

	@Test(timeout = 20000)
	public void ratePromptPausesTheLoopUntilTheCanvasIsBack() throws Exception {
		Phone.resume();
		Phone.tap(120, 240);
		assertEquals("I need 2500 rate 5*", alertShown().getTitle());
		// The prompt must leave the loop thread parked in WAITING inside GameLoop.run before the
		// canvas is restored.
		while (!Phone.loopWaiting()) {
			Thread.sleep(5);
		}
		dismiss();
		Phone.pause();
		// Hidden for a while during play, as by a call: the time away is not one update's delta.
		PlayState play = (PlayState) Phone.only(() -> new PlayState(Phone.loop));
		Phone.game.showAlertPleaseRating();
		Thread.sleep(1000);
		dismiss();
		Phone.pause();
		// A bird still above y 100 means the second spent hidden was not fed into one large fall.
		assertTrue(((Bird) Phone.field(play, "bird")).posY < 100);
		Phone.loop.addState(new ScoreState(Phone.loop, play));
		// A tap at (200, 240) on the score board opens the same rating prompt.
		Phone.tap(200, 240);
		assertEquals("I need 2500 rate 5*", alertShown().getTitle());
		dismiss();
	}

	@Test(timeout = 20000)
	public void playFliesScoresDiesAndShowsTheBoard() throws Exception {
		PlayState play = (PlayState) Phone.only(() -> new PlayState(Phone.loop));
		Bird bird = (Bird) Phone.field(play, "bird");
		Pipe[] pipes = (Pipe[]) Phone.field(play, "pipes");
		// Taps while the loop runs must not freeze it.
		Phone.resume();
		for (int i = 0; i < 30; i++) {
			Phone.tap(100, 100);
		}
		Phone.pause();
		// Resets after the random taps, so the bird and pipes start from known positions.
		play.reset();
		int pipeX = pipes[0].x;
		// Three 33 ms frames let gravity pull the bird below its start and move pipe 0 left.
		Phone.frames(3);
		assertTrue(bird.posY > Globals.birdStartY);
		assertTrue(pipes[0].x < pipeX);
		int y = bird.posY;
		Phone.tap(100, 100);
		Phone.frames(1);
		assertTrue(bird.posY < y);

		// Pipe 0's right edge ends up at posX - 1, just behind the bird, so the next frame scores
		// it once.
		pipes[0].setX(bird.posX - Globals.pipeWidth - 1);
		Phone.frames(1);
		assertEquals(1, play.score);
		// At -pipeWidth the pipe is fully off screen. The next frame recycles it one pipeSpacing
		// behind pipe 2 and clears passed, so it can score again.
		pipes[0].setX(-Globals.pipeWidth);
		Phone.frames(1);
		assertEquals(Globals.lastPipeX, pipes[0].x);
		assertEquals(pipes[2].x + Globals.pipeSpacing, pipes[0].x);
		assertFalse(pipes[0].passed);

		// Placing pipe 1 at the bird's x makes them collide on the next frame.
		pipes[1].setX(bird.posX);
		Phone.frames(1);
		assertEquals("died", bird.state);
		// Allows up to 1000 frames for the death sequence to finish, stopping as soon as another
		// state is on top.
		for (int i = 0; i < 1000 && Phone.top() == play; i++) {
			Phone.frames(1);
		}
		assertTrue(Phone.top() instanceof ScoreState);
		// The board is pushed over the play state, which stays at the bottom of the stack.
		assertSame(play, Phone.loop.scenes.firstElement());
	}

	@Test(timeout = 20000)
	public void aHigherScoreIsSavedAndShownAsTheBest() throws Exception {
		// Seeds the best score as "3". A score of 5 beats it, so the board shows 5 with the medal
		// at (40, 112) and the new label at (145, 123).
		SaveStore.save("FlappyBird", 0, "3".getBytes());
		PlayState play = (PlayState) Phone.only(() -> new PlayState(Phone.loop));
		play.score = 5;
		ScoreState board = new ScoreState(Phone.loop, play);
		assertEquals(5, ((Integer) Phone.field(board, "bestScore")).intValue());
		assertEquals(colour(GameImages.getInstance().medal), pixel(board, 40, 112));
		assertEquals(colour(GameImages.getInstance().newLabel), pixel(board, 145, 123));

		// A lower score keeps best at 5, and background shows where the medal was. Calling
		// startMainApp again leaves record 0 at "5".
		play.score = 2;
		board = new ScoreState(Phone.loop, play);
		assertEquals(5, ((Integer) Phone.field(board, "bestScore")).intValue());
		assertEquals(colour(GameImages.getInstance().winBackground), pixel(board, 40, 112));
		Phone.game.startMainApp();
		assertEquals("5", SaveStore.load(0));
	}

	@Test(timeout = 20000)
	public void scoreBoardOkRestartsAndMenuOrBackLeaves() throws Exception {
		PlayState play = (PlayState) Phone.only(() -> new PlayState(Phone.loop));
		play.score = 4;
		Phone.loop.addState(new ScoreState(Phone.loop, play));
		// OK at (100, 190) removes the board and resets the same play state: score 0, bird back at
		// birdStartY.
		Phone.tap(100, 190);
		assertEquals(1, Phone.loop.scenes.size());
		assertSame(play, Phone.top());
		assertEquals(0, play.score);
		assertEquals(Globals.birdStartY, ((Bird) Phone.field(play, "bird")).posY);

		Phone.loop.addState(new ScoreState(Phone.loop, play));
		// The menu button at (30, 240) leaves only a new menu.
		Phone.tap(30, 240);
		assertOnlyTheMenu();

		play = (PlayState) Phone.only(() -> new PlayState(Phone.loop));
		Phone.loop.addState(new ScoreState(Phone.loop, play));
		// Back with the board on top also leaves only the menu, after one frame.
		Phone.back();
		Phone.frames(1);
		assertOnlyTheMenu();
	}

	@Test(timeout = 20000)
	public void backWhilePlayingGoesToTheMenu() throws Exception {
		Phone.only(() -> new PlayState(Phone.loop));
		Phone.back();
		Phone.frames(1);
		assertOnlyTheMenu();
	}

	@Test(timeout = 20000)
	public void ratePageAsksThePlatformAndSaysWhenItCannot() throws Exception {
		final MicroEmulator host = MIDletBridge.getMicroEmulator();
		final StringBuffer asked = new StringBuffer();
		// The proxy records the platformRequest argument and throws ConnectionNotFoundException,
		// forwarding every other call to the real host.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {MicroEmulator.class}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("platformRequest")) {
					asked.append(args[0]);
					throw new javax.microedition.io.ConnectionNotFoundException();
				}
				return method.invoke(host, args);
			}
		}));
		try {
			Phone.game.showRate();
		} finally {
			// Restores the real host even if showRate throws, so later tests are not affected by
			// the proxy.
			MIDletBridge.setMicroEmulator(host);
		}
		assertTrue(asked.toString().endsWith("/comments/add"));
		assertEquals("Can't post your comment.", alertShown().getString());
		dismiss();
	}
}
