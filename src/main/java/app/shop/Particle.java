package app.shop;

/** One dot of the burst drawn by OrderDropView when a new order lands. */
public final class Particle {

    /** Direction of travel, in radians. */
    public final float angle;
    /** How far the dot travels by the end of the burst, in pixels. */
    public final float distance;
    /** Starting radius, in pixels. */
    public final float radius;
    public final int color;

    public Particle(float angle, float distance, float radius, int color) {
        this.angle = angle;
        this.distance = distance;
        this.radius = radius;
        this.color = color;
    }
}
