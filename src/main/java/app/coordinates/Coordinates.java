package app.coordinates;

/** TEMP until calc lands its value type. */
public final class Coordinates {
    public final double hour;
    public final HorizontalPosition position;
    public final int event;

    public Coordinates(double hour, HorizontalPosition position, int event) {
        this.hour = hour;
        this.position = position;
        this.event = event;
    }
}
