/*
 * Shows the result of a round over the still-present PlayState. The constructor reads the stored
 * best score and saves the new score when it is higher. OK resets the same PlayState, while the
 * menu button or back swaps both states for a new MenuState. Win images are loaded in the
 * constructor and released in unload.
 */
package unnamed;

import Framework.Globals;
import Framework.Rect;
import Framework.SaveStore;
import Framework.GameImages;
import Framework.State;
import Framework.GameLoop;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStoreException;

public final class ScoreState implements State
{
    private GameLoop manager;
    private PlayState gameState;
    private Rect okButton;
    private Rect menuButton;
    private Rect nextButton;
    private int bestScore;
    
    public ScoreState(final GameLoop manager, final PlayState gameState) {
        this.gameState = gameState;
        this.manager = manager;
        GameImages.getInstance().loadWinImages();
        this.okButton = new Rect(43.0f, 211.0f * Globals.scale, 240.0f, 50.0f);
        this.menuButton = new Rect(0.0f, 278.0f * Globals.scale, 72.0f, 40.0f);
        this.nextButton = new Rect(169.0f, 278.0f * Globals.scale, 72.0f, 40.0f);
        try {
        	// Any failure, such as a missing record or a non-number, leaves bestScore at 0.
        	this.bestScore = Integer.parseInt(SaveStore.load(0));
        } catch (Exception e) {
			System.out.println("Error level packs");
		}
        // Only a strictly higher score is saved. bestScore is updated before the save, so the new
        // best is shown even if saving throws.
        if (this.gameState.score > this.bestScore) {
            try {
                this.bestScore = this.gameState.score;
                SaveStore.save("FlappyBird", 0, String.valueOf(this.gameState.score).getBytes());
            }
            catch (RecordStoreException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    public final void onTouch(final int x, final int y) {
        if (this.okButton.contains(x, y)) {
            // Removes only this state; the PlayState is still in the manager, so reset starts a
            // fresh round with score 0.
            this.manager.removeState(this);
            this.gameState.reset();
        }
        else if (this.nextButton.contains(x, y)) {
            System.out.println("rect next level");
            this.manager.midlet.showAlertPleaseRating();
        }
        else if (this.menuButton.contains(x, y)) {
            // Both states are removed so the old round cannot run under the new menu.
            this.manager.removeState(this.gameState);
            this.manager.removeState(this);
            this.manager.addState(new MenuState(this.manager));
        }
    }
    
    public final void update(final long delta) {
        if (Globals.backRequested) {
            this.manager.removeState(this.gameState);
            this.manager.removeState(this);
            this.manager.addState(new MenuState(this.manager));
            Globals.backRequested = false;
        }
    }
    
    public final void draw(final Graphics graphics) {
        graphics.drawImage(GameImages.getInstance().winBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        graphics.drawString(this.bestScore + "", 183, (int)(167.0f * Globals.scale), Graphics.TOP | Graphics.LEFT);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        graphics.drawString(this.gameState.score + "", 183, (int)(123.0f * Globals.scale), Graphics.TOP | Graphics.LEFT);
        // Also true when the score ties the stored best: a stored 5 and a score of 5 show the
        // medal without saving.
        if (this.gameState.score >= this.bestScore) {
            graphics.drawImage(GameImages.getInstance().medal, 36, (int)(135.0f * Globals.scale), Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(GameImages.getInstance().newLabel, 142, (int)(151.0f * Globals.scale), Graphics.TOP | Graphics.LEFT);
        }
    }
    
    public final void unload() {
        // Releases the images loaded by loadWinImages in the constructor.
        GameImages.getInstance().releaseWinImages();
        Runtime.getRuntime().gc();
    }
}
