package Framework;

/**
 *
 * @brief Frame timing
 */
public final class FrameTimer {

    /**
     * The time this current update started
     */
    private static long lastTimeMillis;

    static {
    	lastTimeMillis = System.currentTimeMillis();
    }

    /**
     * Static timing function which should be called
     * once per frame. It will return the time in milisecond since last time it was called.
     * @return time in milisecond since the previous call
     */
    public static long tick() {
    	// Shared static state, and every call moves the baseline. With a last time of 1000 and a
    	// current time of 1033, it returns 33.
    	long oldMillis = lastTimeMillis;
        lastTimeMillis = System.currentTimeMillis();
        return (lastTimeMillis - oldMillis);
    }
}
