package app.coordinates;

/** A body's place in the sky: azimuth (from north, eastwards) and altitude, with the right ascension and declination it was computed from, in degrees. */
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
