/*
 * Rounds doubles to a number of decimal places, six by default, where the count can be set
 * directly or derived from a grid resolution.
 */
package neo.aoi;

import java.math.BigDecimal;

public class RoundUtils {

  protected int ROUND_PLACES = 6;

  public double round(double num) {
    return round(num, ROUND_PLACES);
  }

  public static double round(double num, int places) {
    BigDecimal dec = new BigDecimal(num);
    // Half-down rounding applies to the exact binary value of the double, which can sit slightly
    // below or above the decimal written in source.
    dec = dec.setScale(places, BigDecimal.ROUND_HALF_DOWN);
    return dec.doubleValue();
  }

  public void matchRoundingPlaces(double res) {
    ROUND_PLACES = getRoundingPlaces(res);
  }

  public static int getRoundingPlaces(double res) {
    // Example: 0.03 gives |log10| ≈ 1.52, so 2 places; a resolution of 1 gives 0 places.
    return (int) Math.ceil(Math.abs(Math.log10(res)));
  }

  public void setRoundingPlaces(int places) {
    ROUND_PLACES = places;
  }

  public int getRoundingPlaces() {
    return ROUND_PLACES;
  }
}
