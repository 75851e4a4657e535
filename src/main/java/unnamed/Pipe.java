/*
 * Holds one pipe pair: a shared x, a random gap height fixed at construction, and a passed flag.
 * PlayState moves pipes with setX and clears passed when it recycles a pipe.
 */
package unnamed;

import Framework.Globals;
import Framework.GameImages;

import javax.microedition.lcdui.Image;

public final class Pipe
{
    public int x;
    public int topX;
    public int gapTop;
    public int gapBottom;
    public Image topImage;
    public Image bottomImage = GameImages.getInstance().pipeDown;
    public boolean passed;
    
    public Pipe() {
        this.topImage = GameImages.getInstance().pipeUp;
        this.passed = false;
        // The random value in [pipeMinY, pipeMaxY) is where the top image ends, so gapTop is its
        // top edge; gapBottom puts the bottom image pipeGap below that edge. nextInt needs
        // pipeMaxY greater than pipeMinY.
        this.gapTop = Globals.random.nextInt(Globals.pipeMaxY - Globals.pipeMinY) + Globals.pipeMinY - Globals.pipeHeight;
        this.gapBottom = this.gapTop + Globals.pipeGap + Globals.pipeHeight;
        System.out.println("Pipe Up :" + this.gapTop);
        System.out.println("Pipe Down :" + this.gapBottom);
    }
    
    /**
     * Keeps topX in step with x, since drawing and collision read the top image at topX.
     */
    public final void setX(final int x) {
        this.x = x;
        this.topX = x;
    }
}
