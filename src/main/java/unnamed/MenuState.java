/*
 * Runs the title menu with an animated bird and two ground tiles that loop across the screen. On
 * the main menu, touches start a PlayState, open the options (help) or about panel, or ask for a
 * rating. Three flags pick which screen is shown. The back request returns from a panel, or quits
 * from the main menu. Menu images are loaded in the constructor and released in unload.
 */
package unnamed;

import Framework.AnimatedSprite;
import Framework.Globals;
import Framework.Rect;
import Framework.GameImages;
import Framework.State;
import Framework.GameLoop;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuState implements State
{
    private GameLoop manager;
    private int groundX1;
    private int groundX2;
    private Rect playButton;
    private Rect optionsButton;
    private Rect aboutButton;
    private Rect rateButton;
    private Image groundImage;
    private AnimatedSprite birdSprite;
    /**
     * Every transition sets exactly one of these three flags true and the other two false, so
     * exactly one screen is active.
     */
    private boolean showingAbout;
    private boolean showingOptions;
    private boolean onMainMenu;
    
    public MenuState(final GameLoop manager) {
        this.manager = manager;
        this.showingAbout = false;
        this.showingOptions = false;
        this.onMainMenu = true;
        this.groundX1 = 0;
        // The second ground copy starts one screen to the right so the two tiles cover the width
        // without a gap.
        this.groundX2 = Globals.screenWidth;
        GameImages.getInstance().loadMenuImages();
        this.groundImage = GameImages.getInstance().land;
        this.birdSprite = new AnimatedSprite(GameImages.getInstance().birdAnimation, 40L, 0, 0, 32, 22, 1, 3, -1);
        this.birdSprite.x = Globals.birdStartX;
        this.birdSprite.y = Globals.menuBirdY;
        this.playButton = new Rect(71.0f, 165.0f, 240.0f, 50.0f);
        this.optionsButton = new Rect(3.0f, 223.0f, 72.0f, 40.0f);
        // Unlike the play and options buttons, the about and rate buttons scale their y by
        // Globals.scale.
        this.aboutButton = new Rect(166.0f, 279.0f * Globals.scale, 72.0f, 40.0f);
        this.rateButton = new Rect(85.0f, 279.0f * Globals.scale, 72.0f, 40.0f);
    }
    
    public final void onTouch(final int x, final int y) {
        // Touches are ignored while a panel is open; only the back request leaves it.
        if (this.onMainMenu) {
            if (this.playButton.contains(x, y)) {
                // Swaps this state for a new PlayState, whose constructor loads the game images.
                this.manager.removeState(this);
                this.manager.addState(new PlayState(this.manager));
            }
            else if (this.optionsButton.contains(x, y)) {
                this.showingOptions = true;
                this.showingAbout = false;
                this.onMainMenu = false;
            }
            else if (this.aboutButton.contains(x, y)) {
                this.showingOptions = false;
                this.showingAbout = true;
                this.onMainMenu = false;
            }
            else if (this.rateButton.contains(x, y)) {
                this.manager.midlet.showAlertPleaseRating();
            }
        }
    }
    
    public final void update(final long delta) {
        if (this.onMainMenu) {
            if (Globals.backRequested) {
                // The flag is cleared before quitting so the same back press is not handled again.
                Globals.backRequested = false;
                this.manager.midlet.Quit(true);
            }
            this.birdSprite.update(delta);
        }
        else if (this.showingAbout) {
            if (Globals.backRequested) {
                this.showingOptions = false;
                this.showingAbout = false;
                this.onMainMenu = true;
                Globals.backRequested = false;
            }
        }
        else if (this.showingOptions && Globals.backRequested) {
            this.showingOptions = false;
            this.showingAbout = false;
            this.onMainMenu = true;
            Globals.backRequested = false;
        }
        // At 0.1 pixels per millisecond, a delta of 16 gives (int)1.6 = 1 pixel, and any delta
        // under 10 gives 0, so the ground pauses on very short frames.
        final int scroll = (int)(0.1f * delta);
        this.groundX1 -= scroll;
        this.groundX2 -= scroll;
        // A tile fully off the left edge jumps to the right of the other one: with screenWidth
        // 240, groundX1 at -240 and groundX2 at 0 sets groundX1 to 240.
        if (this.groundX1 <= -Globals.screenWidth) {
            this.groundX1 = this.groundX2 + Globals.screenWidth;
        }
        if (this.groundX2 <= -Globals.screenWidth) {
            this.groundX2 = this.groundX1 + Globals.screenWidth;
        }
    }
    
    public final void draw(final Graphics graphics) {
        // Draw order matters: background, then ground, then the menu overlay or panel on top.
        graphics.drawImage(GameImages.getInstance().background, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(GameImages.getInstance().land, this.groundX1, (int)(325.0f * Globals.scale), Graphics.TOP | Graphics.LEFT);
        // groundImage is the same land image cached in the constructor.
        graphics.drawImage(this.groundImage, this.groundX2, (int)(325.0f * Globals.scale), Graphics.TOP | Graphics.LEFT);
        if (this.onMainMenu) {
            graphics.drawImage(GameImages.getInstance().menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            this.birdSprite.paint(graphics);
        }
        else if (this.showingAbout) {
            graphics.drawImage(GameImages.getInstance().aboutBanner, 26, (int)(113.0f * Globals.scale), Graphics.TOP | Graphics.LEFT);
        }
        else if (this.showingOptions) {
            graphics.drawImage(GameImages.getInstance().helpBanner, 0, (int)(100.0f * Globals.scale), Graphics.TOP | Graphics.LEFT);
        }
    }
    
    public final void unload() {
        // Releases the images loaded by loadMenuImages in the constructor.
        GameImages.getInstance().releaseMenuImages();
        Runtime.getRuntime().gc();
    }
}
