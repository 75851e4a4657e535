/*
 * Provides the full-screen canvas the game draws on and passes platform events to GameLoop.
 * Pointer releases go to the top scene, visibility changes pause and resume the loop thread, and
 * the Back command raises a global flag.
 */
package Framework;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas implements CommandListener {

	private Command backCommand = new Command("Back", Command.BACK, 1);
	private GameLoop gameLoop;
	protected GameScreen(boolean isSuppressKeyEvent, GameLoop gameLoop) {

		super(true);
		this.addCommand(backCommand);
		this.setCommandListener(this);
		this.gameLoop = gameLoop;
		// Full-screen mode is set before the size is read, so Globals receives the whole drawable
		// area.
		this.setFullScreenMode(true);
		Globals.screenWidth = getWidth();
		Globals.screenHeight = getHeight();
        System.out.println(new StringBuffer().append("Screen Width : ").append(Globals.screenWidth).toString());
        System.out.println(new StringBuffer().append("Screen Height : ").append(Globals.screenHeight).toString());
	}

	public final Graphics getGraphics() {
		return super.getGraphics();
	}

	public final void pointerPressed(int x, int y) {

	    GameLoop m = gameLoop;
	    synchronized (m.scenes) {
	        if (!m.scenes.isEmpty()) {
	            m.scenes.lastElement();
	        }
	    }
	}

	public final void pointerDragged(int x, int y) {
	    GameLoop m = gameLoop;
	    synchronized (m.scenes) {
	        if (!m.scenes.isEmpty()) {
	            m.scenes.lastElement();
	        }
	    }
	}

	// forwards the release to the top scene
	public final void pointerReleased(int x, int y) {
	    GameLoop m = gameLoop;
	    // Holding the scenes lock keeps onTouch from running during the loop's update or draw,
	    // which take the same lock.
	    synchronized (m.scenes) {
	        if (!m.scenes.isEmpty()) {
	            State scene = (State) m.scenes.lastElement();
	            scene.onTouch(x, y);
	        }
	    }
	}

	protected final void hideNotify() {
	    GameLoop m = gameLoop;
	    // The loop thread checks paused at the start of each frame and waits on this monitor while
	    // it is set.
	    synchronized (m) {
	        if (!m.paused) {
	            m.paused = true;
	        }
	    }
	}

	protected final void showNotify() {
	    GameLoop m = gameLoop;
	    synchronized (m) {
	        if (m.paused) {
	            m.paused = false;
	        }
	        // Wakes the loop thread if it is blocked in wait.
	        m.notify();
	    }
	    
	}

	public final void commandAction(Command c, Displayable d) {
	    if (c == backCommand && !Globals.backRequested) {
	        Globals.backRequested = true;
	    }
	}
}
