/*
 * Lists prayer kinds, each with a value equal to its position, from 0 to 7.
 */
package app.model;

public enum Prayer {
    AllPrayers(0),
    Fajr(1),
    Sunrise(2),
    Dhuhr(3),
    Asr(4),
    Maghrib(5),
    Ishaa(6), Jumuah(7);

    public final int value;

    Prayer(int value) {
        this.value = value;
    }
}
