package app.coordinates;

/** TEMP until calc lands its value type. */
public final class HorizontalPosition {
    public final double azimuth;
    public final double altitude;
    public final double rightAscension;
    public final double declination;

    public HorizontalPosition(double azimuth, double altitude, double rightAscension, double declination) {
        this.azimuth = azimuth;
        this.altitude = altitude;
        this.rightAscension = rightAscension;
        this.declination = declination;
    }
}
