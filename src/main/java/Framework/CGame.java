/*
 * Serves as the MIDlet entry point. startApp first hands control to a start-up manager along with
 * a configuration table. Once that manager's startMainApp flag is set, startMainApp prepares the
 * score record store, shows the game canvas and starts the GameLoop thread with a MenuState on
 * top. constructorMainApp must run before startMainApp, because it creates the display and the
 * loop that startMainApp uses. Static flags let the start and end sequences run only once.
 */
package Framework;

import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.MenuState;

public class CGame extends MIDlet {

	// Global thuộc về class này
	public Display display;
	public GameLoop screenManager;
	/**
	 * Shared by startApp, destroyApp and Quit, and each of them fills a fresh table before passing
	 * it to the manager.
	 */
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	/**
	 * Set before the start sequence and never cleared here, so any later startApp calls made
	 * before the manager sets its flag do nothing.
	 */
	static boolean isStartInstanceRunning = false;
	static boolean isEndInstanceRunning = false;

	public void startMainApp() {

		try {
			String mModel = "FlappyBird";
			SaveStore.recordStore = RecordStore.openRecordStore(mModel, true);

			try {
				// A new store gets one record holding the score "0". save reopens and closes the
				// store itself and reassigns SaveStore.recordStore, so the finally block closes
				// that handle.
				if (SaveStore.recordStore.getNumRecords() == 0) {
					SaveStore.save(mModel, 0, String.valueOf(0).getBytes());

				}
			} finally {
				SaveStore.recordStore.closeRecordStore();
			}

		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
		display.setCurrent(screenManager.canvas);
		GameLoop manager = screenManager;
		// stopped stays true from construction until the loop thread runs, so a resume after
		// start-up only shows the canvas again.
		if (manager.stopped) {
			// Resets the frame-time baseline so the first update is not handed the time spent
			// starting up.
			FrameTimer.tick();
			Thread thread = new Thread(manager);
			thread.start();
			GameImages.getInstance();
			manager.addState(new MenuState(manager));
		}
	}

	public void pauseMainApp() {

	}

	public void destroyApp(boolean unconditional) {
		vservMidlet = this;
		// Guards the end sequence so that it runs only once.
		if (isEndInstanceRunning) {
			return;
		}
		isEndInstanceRunning = true;
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("zoneId", "V17956203");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdTemplate", "staticAd_end.txt");
		configHashTable.put("showAds", "true");
		new VservManager(vservMidlet, configHashTable).showAtEnd();
	}

	public void Quit(boolean unconditional) {
		destroyApp(unconditional);
		vservMidlet = this;
		// destroyApp has just set this flag, so Quit returns here.
		if (isEndInstanceRunning) {
			return;
		}
		isEndInstanceRunning = true;
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("zoneId", "V17956203");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdTemplate", "staticAd_end.txt");
		configHashTable.put("showAds", "true");
		new VservManager(vservMidlet, configHashTable).showAtEnd();
	}

	public void showAlertPleaseRating() {
		Alert alert = new Alert("I need 2500 rate 5*", "LET'S GO TO STORE->RATE 5 STAR AND WRITE REVIEW TO HELP ME . THANKS YOU .", null, AlertType.CONFIRMATION);
		// Alert.FOREVER keeps the alert on screen until the user dismisses it.
		alert.setTimeout(Alert.FOREVER);
		display.setCurrent(alert);
	}

	public void showRate() {
		try {
			platformRequest("http://store.ovi.mobi/content/354872/comments/add");
		} catch (Exception e) {
			Alert alert = new Alert("Failure", "Can't post your comment.", null, null);
			alert.setTimeout(Alert.FOREVER);
			display.setCurrent(alert);
		}

	}

	public void pauseApp() {

		// Pauses that arrive before the main app has started are ignored.
		if (!VservManager.startMainApp) {
			return;
		}
		pauseMainApp();
	}

	public void constructorMainApp() {

		// GameLoop builds the GameScreen, which overwrites the Globals screen size, so this
		// must run before anything reads it.
		display = Display.getDisplay(this);
		screenManager = new GameLoop(this);
	}

	protected void startApp() {

		if (VservManager.startMainApp) {
			startMainApp();
			return;
		}
		if (isStartInstanceRunning) {
			return;
		}
		isStartInstanceRunning = true;
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("staticAdTemplate", "staticAd_start.txt");
		configHashTable.put("zoneId", "V17956203");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("showAds", "true");
		new VservManager(this, configHashTable).showAtStart();
	}
}
