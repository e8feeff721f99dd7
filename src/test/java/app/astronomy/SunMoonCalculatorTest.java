/*
 * Checks getSunEventTimes and moonPhase against almanac values. getSunEventTimes returns rise,
 * transit and set as decimal hours, with -1 where the sun never rises or sets. moonPhase gives
 * values near 1 at full moon and near 0 at new moon.
 */
package app.astronomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Sun events and moon phase of the sun/moon screen's calculator, against published values. */
public class SunMoonCalculatorTest {
    /**
     * A Julian day ending in .5, which is 0h UT on that date.
     */
    private static final double JUNE_21_2024 = 2460482.5;

    @Test
    public void londonSolsticeSunriseTransitSunset() {
        // London, BST: sunrise 04:43, sunset 21:21 (published almanac values)
        double[] events = new SunMoonCalculator(51.5074, -0.1278, 0.0, 1.0f).getSunEventTimes(JUNE_21_2024);
        // The tolerance 2/60 is two minutes of an hour, and 04:43 is 4 + 43/60 = 4.7167 hours.
        assertEquals(4 + 43 / 60.0, events[0], 2 / 60.0);
        assertEquals(13.04, events[1], 2 / 60.0);
        assertEquals(21 + 21 / 60.0, events[2], 2 / 60.0);
    }

    @Test
    public void midnightSunHasNoRiseOrSet() {
        // At 69.65 degrees north on the solstice the sun stays up all day, so only the transit has
        // a time.
        double[] events = new SunMoonCalculator(69.65, 18.96, 0.0, 2.0f).getSunEventTimes(JUNE_21_2024);
        assertEquals(-1.0, events[0], 0.0);
        assertEquals(-1.0, events[2], 0.0);
        assertTrue(events[1] > 0);
    }

    @Test
    public void moonNearlyFullBeforeJune22FullMoonAndNewOnJuly5() {
        SunMoonCalculator calculator = new SunMoonCalculator(0, 0, 0, 0f);
        // Adding 0.5 gives noon UT on June 21, and adding 14.5 gives noon UT on July 5.
        assertTrue(calculator.moonPhase(JUNE_21_2024 + 0.5) > 0.98);
        assertTrue(calculator.moonPhase(JUNE_21_2024 + 14.5) < 0.02);
    }
}
