/*
 * Static helpers that clamp int and long values to a lower bound, an upper bound or both, and
 * build a descending progression.
 */
package app.ranges;

class RangesCore extends RangesBase {
  public static int coerceAtLeast(int value, int minimumValue) {
    return (value < minimumValue) ? minimumValue : value;
  }
  
  public static long coerceAtLeast(long value, long minimumValue) {
    return (value < minimumValue) ? minimumValue : value;
  }
  
  public static int coerceAtMost(int value, int maximumValue) {
    return (value > maximumValue) ? maximumValue : value;
  }
  
  public static long coerceAtMost(long value, long maximumValue) {
    return (value > maximumValue) ? maximumValue : value;
  }
  
  public static int coerceIn(int value, int minimumValue, int maximumValue) {
    // Equal bounds are allowed; only a minimum above the maximum throws, e.g. coerceIn(5, 10, 0).
    if (minimumValue > maximumValue) {
      StringBuilder message = new StringBuilder();
      message.append("Cannot coerce value to an empty range: maximum ");
      message.append(maximumValue);
      message.append(" is less than minimum ");
      message.append(minimumValue);
      message.append('.');
      throw new IllegalArgumentException(message.toString());
    } 
    // The lower bound is checked first; coerceIn(15, 0, 10) gives 10 and coerceIn(-3, 0, 10) gives
    // 0.
    return (value < minimumValue) ? minimumValue : ((value > maximumValue) ? maximumValue : value);
  }
  
  public static IntProgression downTo(int value, int to) {
    // Passes step -1, so the progression runs from value down toward to.
    return IntProgression.Companion.fromClosedRange(value, to, -1);
  }
}
