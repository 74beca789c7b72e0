/*
 * Checks the bundled range, messaging and AES helpers directly, with fixed inputs and expected
 * outputs, in one test. It extends AppHost only for the Robolectric runner, which supplies
 * android.util.Base64, and never launches the app.
 */
package vl.anime.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import app.messaging.Attribution;
import app.messaging.MessageType;
import app.ranges.IntProgression;
import app.ranges.IntRange;
import app.ranges.RangesKt;
import app.support.AesDecryptor;
import app.support.AesEncryptor;
import collections.IntIterator;

/** The bundled helpers behave as their comments say (Robolectric for android.util.Base64). */
public class BundledHelpersTest extends AppHost {

    @Test
    public void bundledHelpersFollowTheirRules() {
        // app.ranges
        assertEquals(10, RangesKt.coerceIn(15, 0, 10));
        // Values inside [0, 10] pass unchanged; values below or above clamp to the nearest end.
        assertEquals(0, RangesKt.coerceIn(-3, 0, 10));
        assertEquals(4, RangesKt.coerceIn(4, 0, 10));
        // A range whose maximum is below its minimum is rejected with this message instead of
        // clamping.
        assertEquals("Cannot coerce value to an empty range: maximum 3 is less than minimum 5.",
                assertThrows(IllegalArgumentException.class, () -> RangesKt.coerceIn(4, 5, 3)).getMessage());
        assertEquals(5, RangesKt.coerceAtLeast(2, 5));
        assertEquals(5L, RangesKt.coerceAtMost(7L, 5L));
        // Step 2 from 1 reaches 7 exactly, so the last value is included.
        assertEquals(Arrays.asList(1, 3, 5, 7), ints(new IntProgression(1, 7, 2)));
        // downTo counts backward with both ends included.
        assertEquals(Arrays.asList(5, 4, 3), ints(RangesKt.downTo(5, 3)));
        // Iterating up to Integer.MAX_VALUE yields it as the last element; ints would not return
        // if the counter wrapped around.
        assertEquals(Integer.MAX_VALUE, (int) ints(new IntRange(Integer.MAX_VALUE - 1, Integer.MAX_VALUE)).get(1));
        // First above last with a positive step makes an empty progression whose iterator throws
        // at once.
        IntIterator none = new IntProgression(3, 1, 1).iterator();
        assertFalse(none.hasNext());
        assertThrows(NoSuchElementException.class, none::nextInt);
        // All empty ranges are equal, whatever their ends.
        assertEquals(new IntRange(5, 3), new IntRange(9, 0));
        assertNotEquals(new IntRange(2, 4), new IntRange(2, 5));
        // The hash is 31 * first + last: 31 * 2 + 4 = 66, while every empty range hashes to -1.
        assertEquals(66, new IntRange(2, 4).hashCode());
        assertEquals(-1, new IntRange(5, 3).hashCode());
        // toString keeps the given ends even for an empty range.
        assertEquals("5..3", new IntRange(5, 3).toString());

        // app.messaging
        assertEquals(Attribution.INDIRECT, Attribution.factory.parse("Indirect"));
        // Attribution parsing ignores case ("Indirect" gives INDIRECT); unknown text or null gives
        // UNATTRIBUTED.
        assertEquals(Attribution.UNATTRIBUTED, Attribution.factory.parse("other"));
        assertEquals(Attribution.UNATTRIBUTED, Attribution.factory.parse(null));
        assertTrue(Attribution.DIRECT.isAttributed());
        assertFalse(Attribution.DISABLED.isAttributed());
        // MessageType parsing is case-sensitive: "iam" gives IAM, but "IAM", like null, falls back
        // to NOTIFICATION.
        assertEquals(MessageType.IAM, MessageType.factory.parse("iam"));
        assertEquals(MessageType.NOTIFICATION, MessageType.factory.parse("IAM"));
        assertEquals(MessageType.NOTIFICATION, MessageType.factory.parse(null));
        assertEquals("iam", MessageType.IAM.toString());

        // app.support AES: a round trip; empty input or key gives ""
        String key = "0123456789abcdef";
        // The ciphertext differs from the text, and decrypting with the same key restores it.
        String secret = AesEncryptor.getInstance().encrypt("wallpaper", key);
        assertNotEquals("wallpaper", secret);
        assertEquals("wallpaper", AesDecryptor.getInstance().decrypt(secret, key));
        // Empty input or a null key yields "" rather than an exception.
        assertEquals("", AesEncryptor.getInstance().encrypt("", key));
        assertEquals("", AesDecryptor.getInstance().decrypt(secret, null));
    }

    /**
     * Unboxes each value through for-each; the list ends only when the iterator does.
     */
    private static List<Integer> ints(Iterable<Integer> progression) {
        List<Integer> out = new ArrayList<>();
        for (int value : progression) out.add(value);
        return out;
    }
}
