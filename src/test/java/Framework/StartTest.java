package Framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.MenuState;

public class StartTest {

	@Test(timeout = 20000)
	public void startSeedsTheStoreAndShowsTheAnimatedMenu() throws Exception {
		Phone.start();
		// The store is seeded with "0" at startup.
		assertEquals("0", SaveStore.load(0));
		// The host makes the canvas current on its own event thread.
		while (Phone.game.display.getCurrent() != Phone.loop.canvas) {
			Thread.sleep(10);
		}
		// The wait below ends only if the running loop keeps moving the ground and the bird's
		// frames.
		assertFalse(Phone.loop.stopped);
		assertEquals(1, Phone.loop.scenes.size());
		State menu = Phone.top();
		assertTrue(menu instanceof MenuState);
		// The running loop scrolls the ground and flaps the bird on its own.
		while (((Integer) Phone.field(menu, "groundX1")).intValue() == 0
				|| ((Integer) Phone.field(Phone.field(menu, "birdSprite"), "frameIndex")).intValue() == 0) {
			Thread.sleep(10);
		}
	}
}
