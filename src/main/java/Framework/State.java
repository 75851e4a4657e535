package Framework;

import javax.microedition.lcdui.Graphics;

/**
 *
 * @brief Base game scene
 */
public interface State {

    /**
     * Called from the event thread while the scene list is locked; x and y are canvas pixels.
     */
    public abstract void onTouch(int x, int y);

    /**
     * Update game logic
     *
     * @param delta Time in milliseconds since the last frame
     */
    public abstract void update(long delta);

    /**
     * Show graphics
     *
     * @param g Game graphics
     */
    public abstract void draw(Graphics g);

    /**
     * Release resources
     */
    public abstract void unload();
}
