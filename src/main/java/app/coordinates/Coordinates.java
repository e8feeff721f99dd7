package app.coordinates;

/** One point of a day's path: local hour, position, and event (-1 a sample; 0 rise, 1 transit, 2 set, 3 now). */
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
