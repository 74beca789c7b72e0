package h1;

/**
 * A query of plain SQL without arguments.
 */
public final class a_2 implements e_2 {
    private final String sql;

    public a_2(String sql) {
        this.sql = sql;
    }

    @Override
    public String d() {
        return sql;
    }

    @Override
    public void f(d_2 program) {
    }
}
