package h1;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

/**
 * A database: path, transactions, queries and statements.
 */
public interface b_2 extends Closeable {
    String H();

    boolean K();

    boolean T();

    void Y();

    void Z();

    @Override
    void close();

    Cursor h0(e_2 query, CancellationSignal signal);

    void i();

    boolean isOpen();

    void k();

    List<Pair<String, String>> p();

    Cursor q0(String query);

    void r(String sql);

    f_2 w(String sql);

    Cursor y(e_2 query);
}
