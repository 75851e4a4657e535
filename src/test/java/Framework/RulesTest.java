/*
 * Checks small rules of the framework pieces against the shared MIDlet, with its loop paused
 * before each test. The loop thread therefore never runs a frame in between, and each test calls
 * update directly with chosen deltas.
 */
package Framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import unnamed.Bird;
import unnamed.MenuState;
import unnamed.Pipe;
import unnamed.PlayState;

public class RulesTest {

	@Before
	public void pauseTheGame() throws Exception {
		Phone.start();
		Phone.pause();
	}

	@Test
	public void rectEdgesAreInclusive() {
		Rect box = new Rect(0, 0, 10, 10);
		assertTrue(box.contains(10, 10));
		assertFalse(box.contains(10.5f, 5));
		assertTrue(box.intersects(new Rect(10, 0, 5, 5)));
		assertFalse(box.intersects(new Rect(10.5f, 0, 5, 5)));
	}

	@Test
	public void saveStoreOverwritesTheOnlyRecordAndReadsOneFromAnEmptyStore() throws Exception {
		SaveStore.save("FlappyBird", 0, "7".getBytes());
		SaveStore.save("FlappyBird", 0, "8".getBytes());
		assertEquals("8", SaveStore.load(0));
		RecordStore store = RecordStore.openRecordStore("FlappyBird", false);
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();
		RecordStore.deleteRecordStore("FlappyBird");
		assertEquals("1", SaveStore.load(0));
	}

	@Test
	public void imageLoaderCachesAndGivesNullForAMissingFile() {
		assertSame(ImageLoader.load("/land.jpg"), ImageLoader.load("/land.jpg"));
		assertNull(ImageLoader.load("/missing.png"));
	}

	@Test
	public void frameTimerGivesTheTimeSinceTheLastTick() throws Exception {
		FrameTimer.tick();
		Thread.sleep(20);
		assertTrue(FrameTimer.tick() >= 20);
	}

	@Test
	public void spriteWrapsAfterThreeFramesAndDrawsTheCurrentOne() throws Exception {
		Image sheet = Image.createImage(96, 22);
		Graphics g = sheet.getGraphics();
		g.setColor(0xff0000);
		g.fillRect(32, 0, 32, 22);
		AnimatedSprite sprite = new AnimatedSprite(sheet, 40L, 0, 0, 32, 22, 1, 3, -1);
		sprite.update(39);
		assertEquals(0, ((Integer) Phone.field(sprite, "frameIndex")).intValue());
		sprite.update(1);
		assertEquals(1, ((Integer) Phone.field(sprite, "frameIndex")).intValue());
		Image screen = Image.createImage(240, 320);
		sprite.x = 86;
		sprite.y = 40;
		// Transform 5 is MIDP's 90-degree rotation, so the drawn frame is 22 wide and 32 tall. The
		// offset (10, 25) then falls inside the red frame.
		sprite.transform = 5;
		sprite.paint(screen.getGraphics());
		assertEquals(0xff0000, Phone.rgb(screen, 86 + 10, 40 + 25) & 0xffffff);
		// Two more 40 ms steps go from frame 1 to 2 and then wrap to 0.
		sprite.update(40);
		sprite.update(40);
		assertEquals(0, ((Integer) Phone.field(sprite, "frameIndex")).intValue());
	}

	@Test
	public void loopIgnoresDuplicatesAndUnloadsWhatItRemoves() {
		State menu = Phone.only(() -> new MenuState(Phone.loop));
		Phone.loop.addState(menu);
		assertEquals(1, Phone.loop.scenes.size());
		Phone.loop.removeState(menu);
		assertTrue(Phone.loop.scenes.isEmpty());
		assertNull(GameImages.getInstance().menuBackground);
	}

	@Test
	public void birdFallsCappedDiesOnTheGroundAndIgnoresTapsDead() throws Exception {
		PlayState play = (PlayState) Phone.only(() -> new PlayState(Phone.loop));
		Bird bird = (Bird) Phone.field(play, "bird");
		// Just below maxFallSpeed, a 33 ms update would pass the limit, so velocity is capped to
		// exactly maxFallSpeed.
		bird.velocity = Globals.maxFallSpeed - 0.001f;
		play.update(33);
		assertEquals(Globals.maxFallSpeed, bird.velocity, 0f);
		// A bird placed at 302 * scale dies even on a zero-length update. A touch afterwards is
		// checked to leave velocity at 0.5f.
		bird.posY = (int) (302 * Globals.scale);
		play.update(0);
		assertEquals("died", bird.state);
		play.onTouch(100, 100);
		assertEquals(0.5f, bird.velocity, 0f);
	}

	@Test
	public void onlyOnePipeScoresPerFrame() throws Exception {
		PlayState play = (PlayState) Phone.only(() -> new PlayState(Phone.loop));
		Pipe[] pipes = (Pipe[]) Phone.field(play, "pipes");
		pipes[0].setX(-Globals.pipeWidth + 10);
		pipes[1].setX(-Globals.pipeWidth + 20);
		play.update(0);
		assertEquals(1, play.score);
		play.update(0);
		assertEquals(2, play.score);
	}
}
