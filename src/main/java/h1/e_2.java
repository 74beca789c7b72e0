package h1;

/**
 * A query: its SQL and the binding of its arguments.
 */
public interface e_2 {
    String d();

    void f(d_2 program);
}
