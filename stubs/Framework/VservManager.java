package Framework;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK that CGame calls: it shows no ad. The start step hands over to the
 * MIDlet's main app and the end step ends the MIDlet.
 */
public final class VservManager {

	public static boolean startMainApp = false;
	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		((CGame) midlet).constructorMainApp();
		((CGame) midlet).startMainApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
