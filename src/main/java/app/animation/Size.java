/*
 * Mutable width-by-height pair of floats that defaults to 1x1. It can be changed in place with
 * setSize and printed as "1.0x1.0".
 */
package app.animation;

public class Size {

    private float width, height;


    public Size() {
        this(1f, 1f);
    }

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }


    /**
     * Uses exact float equality, so 1.0 and 0.99999 do not match.
     */
    public boolean matches(float width, float height) {
        return this.width == width && this.height == height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return getWidth() + "x" + getHeight();
    }

}
