/*
 * Holds a horizontal coordinate pair, with altitude in h and azimuth in Az; the two-argument
 * constructor takes azimuth first, and only elevation has a setter.
 */
package com.ixranix.khaledhabbachi.myqiblah.algo;

public class Horizontal {
    public double h;
    public double Az;

    public Horizontal() {
    }

    public Horizontal(double Azimuth, double Altitude) {
        h = Altitude;
        Az = Azimuth;
    }

    public double getElevation() {
        return h;
    }

    public double getAzimuth() {
        return Az;
    }

    public void setElevation(double elevation) {
        h = elevation;
    }
}
