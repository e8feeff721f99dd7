/*
 * Holds ecliptic longitude λ, latitude β and distance Δ as public fields; any value not passed in
 * stays 0.0.
 */
package com.ixranix.khaledhabbachi.myqiblah.algo;

public class Ecliptic {
    public double λ, β, Δ;

    Ecliptic() {
    }

    Ecliptic(double longitude, double latitude) {
        λ = longitude;
        β = latitude;
    }
    Ecliptic(double longitude, double latitude,double Distance) {
        λ = longitude;
        β = latitude;
        Δ = Distance;
    }
}
