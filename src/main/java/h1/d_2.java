package h1;

import java.io.Closeable;

/**
 * A compiled program whose arguments are bound by 1-based index.
 */
public interface d_2 extends Closeable {
    void A(int index);

    void C(int index, double value);

    void W(int index, long value);

    void d0(int index, byte[] value);

    void s(int index, String value);

    @Override
    void close();
}
