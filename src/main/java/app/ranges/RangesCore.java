package app.ranges;

class RangesCore extends RangesBase {
  public static int coerceAtLeast(int $receiver, int minimumValue) {
    return ($receiver < minimumValue) ? minimumValue : $receiver;
  }
  
  public static long coerceAtLeast(long $receiver, long minimumValue) {
    return ($receiver < minimumValue) ? minimumValue : $receiver;
  }
  
  public static int coerceAtMost(int $receiver, int maximumValue) {
    return ($receiver > maximumValue) ? maximumValue : $receiver;
  }
  
  public static long coerceAtMost(long $receiver, long maximumValue) {
    return ($receiver > maximumValue) ? maximumValue : $receiver;
  }
  
  public static int coerceIn(int $receiver, int minimumValue, int maximumValue) {
    // An inverted bound pair has no valid result, so it throws. Equal bounds return that single
    // value.
    if (minimumValue > maximumValue) {
      StringBuilder stringBuilder2 = new StringBuilder();
      stringBuilder2.append("Cannot coerce value to an empty range: maximum ");
      stringBuilder2.append(maximumValue);
      stringBuilder2.append(" is less than minimum ");
      stringBuilder2.append(minimumValue);
      stringBuilder2.append('.');
      StringBuilder stringBuilder1 = stringBuilder2;
      throw new IllegalArgumentException(stringBuilder1.toString());
    } 
    // For example, coerceIn(15, 0, 10) gives 10, coerceIn(-3, 0, 10) gives 0, and coerceIn(4, 0,
    // 10) gives 4.
    return ($receiver < minimumValue) ? minimumValue : (($receiver > maximumValue) ? maximumValue : $receiver);
  }
  
  public static IntProgression downTo(int $receiver, int to) {
    // Descending progression from the receiver towards to, with step -1.
    return IntProgression.Companion.fromClosedRange($receiver, to, -1);
  }
}
