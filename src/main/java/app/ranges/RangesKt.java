/*
 * Public entry point that forwards each clamping and downTo call unchanged to the package-private
 * RangesCore.
 */
package app.ranges;

public final class RangesKt extends RangesCore {
  public static int coerceAtLeast(int value, int minimumValue) {
    // The class-qualified call is needed because an unqualified call with the same signature here
    // would resolve to this method and recurse without end.
    return RangesCore.coerceAtLeast(value, minimumValue);
  }
  
  public static long coerceAtLeast(long value, long minimumValue) {
    return RangesCore.coerceAtLeast(value, minimumValue);
  }
  
  public static int coerceAtMost(int value, int maximumValue) {
    return RangesCore.coerceAtMost(value, maximumValue);
  }
  
  public static long coerceAtMost(long value, long maximumValue) {
    return RangesCore.coerceAtMost(value, maximumValue);
  }
  
  public static int coerceIn(int value, int minimumValue, int maximumValue) {
    return RangesCore.coerceIn(value, minimumValue, maximumValue);
  }
  
  public static IntProgression downTo(int value, int to) {
    return RangesCore.downTo(value, to);
  }
}
