package Framework;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Runs a scene stack. Only the top scene updates, and every scene renders bottom to top, at most
 * about 30 frames per second.
 */
public final class GameLoop implements Runnable {

    public CGame midlet;
    public Vector scenes;
    public GameScreen canvas;
    private Graphics graphics;
    public boolean paused;
    public boolean stopped;

    public GameLoop(CGame midlet) {
        this.midlet = midlet;
        this.canvas = new GameScreen(true, this);
        this.graphics = canvas.getGraphics();
        stopped = true;
        this.scenes = new Vector();
    }

    public final void run() {
        stopped = false;
        while (!stopped) {
            try {
                synchronized (this) {
                    if (paused) {
                        // Blocks until showNotify calls notify, then restarts the frame baseline so
                        // the time hidden is not handed to the next update.
                        wait();
                        FrameTimer.tick();
                    }
                }
                long lCurrentTimeMillis = System.currentTimeMillis();
                canvas.getKeyStates();
                synchronized (scenes) {
                    if (scenes.size() != 0) {
                        State m = (State) scenes.lastElement();
                        if (m != null) {
                            m.update(FrameTimer.tick());
                        }
                    }
                }
                Graphics g = graphics;
                synchronized (scenes) {
                    for (Enumeration e = scenes.elements(); e.hasMoreElements();) {
                        ((State) e.nextElement()).draw(g);
                    }
                }
                // Flushed outside the lock: the flush waits for the event thread, which takes the
                // same lock to dispatch touches.
                canvas.flushGraphics();
                // Each frame has a 33 ms budget; a frame that took 40 ms sleeps 0.
                long sleepMillis = 33L - (System.currentTimeMillis() - lCurrentTimeMillis);
                Thread.sleep(sleepMillis > 0 ? sleepMillis : 0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        stopped = true;
    }

    public final void addState(State scene) {
        synchronized (scenes) {
            // Duplicates are ignored, so a scene is never rendered twice.
            if (!scenes.contains(scene)) {
                scenes.addElement(scene);
            }
        }
    }

    public final void removeState(State scene) {
        synchronized (scenes) {
            // unload runs before removal and under the lock, so the loop never renders an unloaded
            // scene.
            scene.unload();
            scenes.removeElement(scene);
        }
    }
}
