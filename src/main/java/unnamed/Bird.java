/*
 * Holds the bird's position, fall velocity, scroll speed and state string, plus an animated sprite
 * placed at the start position; getBounds gives a 32 by 21 collision box at posX, posY.
 */
package unnamed;

import Framework.AnimatedSprite;
import Framework.Rect;
import Framework.GameImages;

public final class Bird
{
    public int posX;
    public int posY;
    /**
     * Pixels per millisecond; PlayState multiplies it by frame delta to scroll pipes and ground.
     */
    public float scrollSpeed;
    public float velocity;
    public String state;
    public AnimatedSprite sprite;
    
    public Bird(final int posX, final int posY, final String state) {
        this.posX = posX;
        this.posY = posY;
        this.state = state;
        this.scrollSpeed = 0.115f;
        this.velocity = 0.0f;
        this.sprite = new AnimatedSprite(GameImages.getInstance().birdAnimation, 40L, 0, 0, 32, 22, 1, 3, -1);
        this.sprite.x = this.posX;
        this.sprite.y = this.posY;
    }
    
    public final Rect getBounds() {
        return new Rect(this.posX, this.posY, 32.0f, 21.0f);
    }
}
