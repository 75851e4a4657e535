/*
 * An axis-aligned rectangle in float coordinates, used for point and overlap tests.
 */
package Framework;

public final class Rect {

    private float x;
    private float y;
    private float width;
    private float height;

    public Rect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final boolean contains(float targetX, float targetY) {

        // Edges are inclusive, so a 10x10 rect at 0,0 contains the point 10,10.
        if ((targetX >= this.x && targetX <= this.x + this.width) && (targetY >= this.y && targetY <= this.y + this.height)) {
            return true;
        }
        return false;
    }

    public final boolean intersects(Rect rect) {

        // Touching edges count as overlap: rects at x 0 with width 10 and at x 10 with width 5
        // intersect because 10 <= 10.
        if (x <= rect.x + rect.width && rect.x <= x + width && y <= rect.y + rect.height && rect.y <= y + height) {
            return true;
        }
        return false;
    }
}
