/*
 * A mutable 2D float vector. set, copyFrom and add change it in place and return it for chaining.
 * difference, normalize and angleBetween return new vectors or values and leave their inputs
 * unchanged.
 */
package app.calroren.photoframe.bannerphotoframe;

public class Vector2D {
    private float x;
    private float y;

    public Vector2D() {
    }

    public float length() {
        return (float) Math.sqrt((double) ((this.x * this.x) + (this.y * this.y)));
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public String toString() {
        // String.format uses the default locale here, so the decimal separator can differ between
        // devices.
        return String.format("(%.4f, %.4f)", Float.valueOf(this.x), Float.valueOf(this.y));
    }

    public Vector2D(float f, float f2) {
        this.x = f;
        this.y = f2;
    }

    public Vector2D(Vector2D vector2D) {
        this.x = vector2D.x;
        this.y = vector2D.y;
    }

    public static Vector2D difference(Vector2D vector2D, Vector2D vector2D2) {
        // The result is the first vector minus the second.
        return new Vector2D(vector2D.x - vector2D2.x, vector2D.y - vector2D2.y);
    }

    public Vector2D set(float f, float f2) {
        this.x = f;
        this.y = f2;
        return this;
    }

    public Vector2D copyFrom(Vector2D vector2D) {
        this.x = vector2D.getX();
        this.y = vector2D.getY();
        return this;
    }

    public static Vector2D normalize(Vector2D v) {
        float length = v.length();
        // A zero-length vector normalizes to (0,0) instead of dividing by zero.
        if (length == 0.0f) {
            return new Vector2D();
        }
        return new Vector2D(v.x / length, v.y / length);
    }

    public static float angleBetween(Vector2D one, Vector2D two) {
        Vector2D one2 = normalize(one);
        Vector2D two2 = normalize(two);
        // The result is in radians, from the first vector to the second, and is not wrapped, so it
        // can lie anywhere from -2π to 2π. Example: from (1,0) to (0,1) gives π/2.
        return (float) (Math.atan2((double) two2.y, (double) two2.x) - Math.atan2((double) one2.y, (double) one2.x));
    }

    public Vector2D add(Vector2D vector2D) {
        this.x += vector2D.getX();
        this.y += vector2D.getY();
        return this;
    }
}
