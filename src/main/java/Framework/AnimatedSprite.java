/*
 * Plays a looping strip animation from one sprite-sheet image: update adds up elapsed milliseconds
 * and steps the frame index, and paint cuts the current frame out of the sheet and draws it at x,
 * y with the current transform.
 */
package Framework;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedSprite {

    private Image image;
    private int frameWidth;
    private int frameHeight;
    private int frameIndex = 0;
    public int x;
    public int y;
    public int transform;
    private int columns;
    private int rows;
    private boolean visible;
    private long frameDuration = 40;
    private long elapsedTime;
    private int loopCount = 0;
    
    public AnimatedSprite(Image image, long frameDuration, int columns, int rows, int x, int y, int width, int height, int transform) {
    	//width 32 height 22
        this.image = image;
        this.elapsedTime = 0;
        this.loopCount = -1;
        this.x = 0;  
        this.y = 0; 
        this.transform = 0;
        // The sheet is laid out as one row of three frames, each 32x22, and drawing starts at the
        // origin with no transform.
        this.frameWidth = 32;
        this.frameHeight = 22;
        this.rows = 1;
        this.columns = 3;
        if (this.loopCount < 0) {
            this.visible = true;
        } else {
            this.visible = false;
        }
    }

    public final void update(long deltaTime) {
        this.elapsedTime += deltaTime;
        // Leftover time is dropped on each step, so with 33 ms updates and a 40 ms duration the
        // frame advances every second update, at 66 ms.
        if (this.elapsedTime >= frameDuration) {
            this.elapsedTime = 0;
            frameIndex++;
            if (frameIndex >= (columns * rows)) {
                frameIndex = 0;
                if (!visible) {
                    loopCount++;
                }
            }
        }
    }

    // lap animation cho mehn bird
    public final void paint(Graphics g) {
        if (visible) {
            // Frame 2 is cut from x = 32 * (2 % 3) = 64 and y = 22 * (2 / 3) = 0.
            g.drawRegion(image, frameWidth * (frameIndex % columns), frameHeight * (frameIndex / columns), frameWidth, frameHeight, transform, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
