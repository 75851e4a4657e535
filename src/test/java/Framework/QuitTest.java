/*
 * Checks that Back on the main menu ends the shared MIDlet, and that a second destroyApp then
 * keeps CGame's configuration table.
 */
package Framework;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Hashtable;

import org.junit.Test;

import org.microemu.MIDletBridge;

public class QuitTest {

	@Test(timeout = 20000)
	public void backOnTheMainMenuEndsTheMidletOnce() throws Exception {
		Phone.start();
		Phone.pause();
		Phone.back();
		Phone.frames(1);
		// The bridge no longer reports the game once it has ended.
		assertNotSame(Phone.game, MIDletBridge.getCurrentMIDlet());
		// A second end sequence would build a new ad configuration.
		Hashtable endConfig = CGame.configHashTable;
		Phone.game.destroyApp(true);
		assertSame(endConfig, CGame.configHashTable);
	}
}
