package app.ranges;

/**
 * Public entry points that delegate to the package-private RangesCore. Any change in behaviour
 * belongs there.
 */
public final class RangesKt extends RangesCore {
  public static int coerceAtLeast(int $receiver, int minimumValue) {
    return RangesCore.coerceAtLeast($receiver, minimumValue);
  }
  
  public static long coerceAtLeast(long $receiver, long minimumValue) {
    return RangesCore.coerceAtLeast($receiver, minimumValue);
  }
  
  public static int coerceAtMost(int $receiver, int maximumValue) {
    return RangesCore.coerceAtMost($receiver, maximumValue);
  }
  
  public static long coerceAtMost(long $receiver, long maximumValue) {
    return RangesCore.coerceAtMost($receiver, maximumValue);
  }
  
  public static int coerceIn(int $receiver, int minimumValue, int maximumValue) {
    return RangesCore.coerceIn($receiver, minimumValue, maximumValue);
  }
  
  public static IntProgression downTo(int $receiver, int to) {
    return RangesCore.downTo($receiver, to);
  }
}
