package Framework;

import java.lang.reflect.Field;
import java.util.function.Supplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once per JVM in MicroEmulator's headless host and drives it as a user
 * does: taps, Back, and frames stepped by hand while the loop is paused.
 */
final class Phone {

	static CGame game;
	static GameLoop loop;

	static void start() {
		// Starts only once, so state left by one test carries into the next.
		if (game == null) {
			// A memory record store keeps the saved scores inside this JVM.
			Headless.main(new String[] {"--usesystemclassloader", "--quiet", "--rms", "memory", "--device", "org/microemu/device/large/device.xml", "Framework.CGame"});
			game = (CGame) MIDletBridge.getCurrentMIDlet();
			loop = game.screenManager;
		}
	}

	/** Stops the loop thread at the start of its next frame and waits until it is there. */
	static void pause() throws InterruptedException {
		// This is the same monitor resume notifies on.
		synchronized (loop) {
			loop.paused = true;
		}
		// 2000 polls of 5 ms give the loop thread 10 s to reach its wait.
		for (int i = 0; !loopWaiting(); i++) {
			if (i == 2000) {
				throw new AssertionError("the loop thread does not run");
			}
			Thread.sleep(5);
		}
	}

	/**
	 * Looks for a thread whose topmost non-java frame is GameLoop.run and tells whether that
	 * thread is WAITING. It gives false if there is no such thread.
	 */
	static boolean loopWaiting() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement s : e.getValue()) {
				if (!s.getClassName().startsWith("java.")) {
					if (s.getClassName().equals(GameLoop.class.getName()) && s.getMethodName().equals("run")) {
						return e.getKey().getState() == Thread.State.WAITING;
					}
					// Only the topmost non-java frame of each thread is looked at.
					break;
				}
			}
		}
		return false;
	}

	/**
	 * Empties the stack through the loop's own remove, then adds the state that it makes, as the
	 * screens do: a new screen loads its images after the old one has released them.
	 */
	static State only(Supplier<State> make) {
		while (!loop.scenes.isEmpty()) {
			loop.removeState((State) loop.scenes.lastElement());
		}
		State state = make.get();
		loop.addState(state);
		return state;
	}

	static State top() {
		return (State) loop.scenes.lastElement();
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			// A fixed 33 ms step keeps the stepped frames repeatable.
			top().update(33);
		}
	}

	/** Delivers a tap on the platform's event thread, as the phone does, and waits for it. */
	static void tap(final int x, final int y) throws InterruptedException {
		final boolean[] done = new boolean[1];
		game.display.callSerially(() -> {
			loop.canvas.pointerReleased(x, y);
			// The flag covers a notify that comes before the wait below starts.
			synchronized (done) {
				done[0] = true;
				done.notify();
			}
		});
		synchronized (done) {
			while (!done[0]) {
				done.wait();
			}
		}
	}

	static void resume() {
		synchronized (loop) {
			loop.paused = false;
			loop.notify();
		}
	}

	static void back() throws Exception {
		loop.canvas.commandAction((Command) field(loop.canvas, "backCommand"), loop.canvas);
	}

	static int rgb(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
