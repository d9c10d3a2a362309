/*
 * Prints the rounding-place calculation for a 0.03 resolution step by step, using the same formula
 * as RoundUtils; the last line shows 2.0.
 */
package neo.aoi;

public class Tester {

  public static void main(String[] args) {
    double res = 0.03;
    System.out.println("Rounding places: " + res);
    System.out.println("Rounding places: " + -Math.log10(res));
    System.out.println("Rounding places: " + Math.ceil(Math.abs(Math.log10(res))));
  }

}
