/*
 * Single shared source of random ints, backed by one java.util.Random.
 */
package app.support;

import java.util.Random;

public class RandomUtil {
    private static RandomUtil instance;

    private final Random random = new Random();

    private RandomUtil() {
    }

    public static RandomUtil getInstance() {
        synchronized (RandomUtil.class) {
            if (instance == null) {
                instance = new RandomUtil();
            }
            return instance;
        }
    }

    /**
     * Both ends are included.
     */
    public int randomInRange(int min, int max) {
        // nextInt(max - min + 1) gives 0 up to max - min, so min 3 and max 5 gives 3, 4 or 5; when
        // max < min the bound is not positive and Random.nextInt throws IllegalArgumentException.
        return min + random.nextInt(max - min + 1);
    }
}
