/*
 * Plays one round. Each update scrolls three recycled pipes and two ground tiles left by
 * scrollSpeed times delta, applies gravity to the bird, counts pipes passed and tests collisions.
 * A touch gives the bird upward velocity. Reaching the ground line or a pipe marks the bird died.
 * Once dead at ground level, a ScoreState is added that holds this state, so it can read score and
 * call reset. Globals.lastPipeX is shared state that tracks the rightmost pipe.
 */
package unnamed;

import Framework.Globals;
import Framework.Rect;
import Framework.GameImages;
import Framework.State;
import Framework.GameLoop;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayState implements State
{
    private GameLoop manager;
    public int score;
    private Bird bird;
    private int groundX1;
    private int groundX2;
    private Image groundImage;
    private Pipe[] pipes;
    private int backgroundIndex;
    
    public PlayState(final GameLoop manager) {
        this.manager = manager;
        this.groundX1 = 0;
        this.groundX2 = Globals.screenWidth;
        GameImages.getInstance().loadGameImages();
        this.groundImage = GameImages.getInstance().land;
        this.bird = new Bird(Globals.birdStartX, Globals.birdStartY, "idle");
        this.pipes = new Pipe[3];
        this.reset();
    }
    
    public final void reset() {
        // Gives 1 or 2; draw uses background for 1 and background2 otherwise.
        this.backgroundIndex = (Globals.random.nextInt(2) + 1);
        this.score = 0;
        this.pipes[0] = new Pipe();
        // The first pipe starts more than two screens to the right, which gives the player time
        // before the first gap arrives.
        this.pipes[0].setX(2 * Globals.screenWidth + Globals.pipeWidth);
        this.pipes[1] = new Pipe();
        this.pipes[1].setX(this.pipes[0].x + Globals.pipeSpacing);
        this.pipes[2] = new Pipe();
        this.pipes[2].setX(this.pipes[1].x + Globals.pipeSpacing);
        final Bird bird = this.bird;
        bird.state = "idle";
        bird.velocity = 0.0f;
        bird.posX = Globals.birdStartX;
        bird.posY = Globals.birdStartY;
        // Must be set here because update places each recycled pipe pipeSpacing after this value.
        Globals.lastPipeX = this.pipes[2].x;
    }
    
    public final void onTouch(final int x, final int y) {
        // Negative velocity moves the bird up, since posY grows downward.
        if (!this.bird.state.equals("died") && this.bird.posY >= 0) {
            this.bird.velocity = -0.165f;
        }
    }
    
    public final void update(final long delta) {
        if (Globals.backRequested) {
            this.manager.removeState(this);
            this.manager.addState(new MenuState(this.manager));
            Globals.backRequested = false;
        }
        // Both checks use the same ground line, so touching it kills the bird and, on that frame
        // or later, shows the score screen.
        if (this.bird.posY >= (int)(302.0f * Globals.scale) && !this.bird.state.equals("died")) {
            this.bird.state = "died";
        }
        if (this.bird.state.equals("died") && this.bird.posY >= (int)(302.0f * Globals.scale)) {
            this.manager.addState(new ScoreState(this.manager, this));
        }
        if (!this.bird.state.equals("died")) {
            // bird.scrollSpeed is in pixels per millisecond; with 0.115 and delta 16
            // this is (int)1.84 = 1 pixel.
            final int scroll = (int)(this.bird.scrollSpeed * delta);
            for (int i = 0; i < 3; ++i) {
                this.pipes[i].setX(this.pipes[i].x - scroll);
            }
            // Scrolled with the pipes so it keeps matching the rightmost pipe's x.
            Globals.lastPipeX -= scroll;
            // A pipe fully off the left edge moves pipeSpacing behind the current last pipe and
            // becomes the new last. Clearing passed lets it score again; its gap height stays as
            // built.
            if (this.pipes[0].x <= -Globals.pipeWidth) {
                this.pipes[0].passed = false;
                this.pipes[0].setX(Globals.lastPipeX + Globals.pipeSpacing);
                Globals.lastPipeX = this.pipes[0].x;
            }
            if (this.pipes[1].x <= -Globals.pipeWidth) {
                this.pipes[1].passed = false;
                this.pipes[1].setX(Globals.lastPipeX + Globals.pipeSpacing);
                Globals.lastPipeX = this.pipes[1].x;
            }
            if (this.pipes[2].x <= -Globals.pipeWidth) {
                this.pipes[2].passed = false;
                this.pipes[2].setX(Globals.lastPipeX + Globals.pipeSpacing);
                Globals.lastPipeX = this.pipes[2].x;
            }
        }
        if (!this.bird.state.equals("died")) {
            // Uses the same scroll as the pipes so ground and pipes move together, and both stop
            // once the bird is dead.
            final int groundScroll = (int)(this.bird.scrollSpeed * delta);
            this.groundX1 -= groundScroll;
            this.groundX2 -= groundScroll;
            if (this.groundX1 <= -Globals.screenWidth) {
                this.groundX1 = this.groundX2 + Globals.screenWidth;
            }
            if (this.groundX2 <= -Globals.screenWidth) {
                this.groundX2 = this.groundX1 + Globals.screenWidth;
            }
        }
        final Bird bird = this.bird;
        if (bird.state.equals("died")) {
            // A dead bird drops at a fixed 0.5 pixels per millisecond.
            bird.velocity = 0.5f;
        }
        else {
            // Gravity adds fallAcceleration per millisecond, capped at maxFallSpeed.
            bird.velocity += Globals.fallAcceleration * delta;
            if (bird.velocity >= Globals.maxFallSpeed) {
                bird.velocity = Globals.maxFallSpeed;
            }
        }
        // Truncates after adding: posY 100 with velocity -0.165 and delta 16 gives (int)97.36 =
        // 97.
        bird.posY = (int)(bird.posY + bird.velocity * delta);
        // Holds posY at no more than 242.
        if (bird.posY + 18 >= 260) {
            bird.posY = 242;
        }
        bird.sprite.update(delta);
        // The sprite follows the bird's logical position.
        bird.sprite.x = bird.posX;
        bird.sprite.y = bird.posY;
        if (this.bird.posY <= 0) {
            this.bird.posY = 0;
        }
        for (int j = 0; j < 3; ++j) {
            // A pipe scores once the bird's x passes its right edge; the break allows at most one
            // point per frame.
            if (this.bird.posX >= this.pipes[j].x + Globals.pipeWidth && !this.pipes[j].passed) {
                ++this.score;
                this.pipes[j].passed = true;
                break;
            }
        }
        // The bird's box is tested against a bottom rectangle at gapBottom and a top one at
        // gapTop, each pipeWidth by pipeHeight. The first hit on a live bird kills it and ends
        // this update; a hit on a dead bird only stops the loop.
        for (int k = 0; k < 3; ++k) {
            final Pipe pipe = this.pipes[k];
            final Rect bounds = this.bird.getBounds();
            boolean hit;
            // The bottom rectangle uses x and the top uses topX; setX keeps both equal.
            if (!bounds.intersects(new Rect(pipe.x, pipe.gapBottom, Globals.pipeWidth, Globals.pipeHeight)) && !bounds.intersects(new Rect(pipe.topX, pipe.gapTop, Globals.pipeWidth, Globals.pipeHeight))) {
                hit = false;
            }
            else {
                hit = true;
            }
            if (hit) {
                if (!this.bird.state.equals("died")) {
                    this.bird.state = "died";
                    return;
                }
                break;
            }
        }
    }
    
    public final void draw(final Graphics graphics) {
        if (this.backgroundIndex == 1) {
            graphics.drawImage(GameImages.getInstance().background, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        else {
            graphics.drawImage(GameImages.getInstance().background2, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        // Pipes are drawn before the bird, and the ground last, so the ground covers the lower
        // ends of the pipes.
        for (int i = 0; i < 3; ++i) {
            final Pipe pipe = this.pipes[i];
            graphics.drawImage(pipe.topImage, pipe.topX, pipe.gapTop, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(pipe.bottomImage, pipe.x, pipe.gapBottom, Graphics.TOP | Graphics.LEFT);
        }
        final Bird bird = this.bird;
        // a dead bird is drawn rotated
        if (bird.state.equals("died")) {
            bird.sprite.transform = Sprite.TRANS_ROT90;
            bird.sprite.paint(graphics);
        }
        else {
            // Reset here because reset reuses the same sprite that was rotated on death.
            bird.sprite.transform = Sprite.TRANS_NONE;
            bird.sprite.paint(graphics);
        }
        graphics.drawImage(GameImages.getInstance().land, this.groundX1, (int)(325.0f * Globals.scale), Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.groundImage, this.groundX2, (int)(325.0f * Globals.scale), Graphics.TOP | Graphics.LEFT);
        // The score is hidden once the bird is dead, since ScoreState shows it.
        if (!this.bird.state.equals("died")) {
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
            graphics.drawString(this.score + "", 120, (int)(20.0f * Globals.scale), Graphics.TOP | Graphics.LEFT);
        }
    }
    
    public final void unload() {
        GameImages.getInstance().releaseGameImages();
        Runtime.getRuntime().gc();
    }
}
