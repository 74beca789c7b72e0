package app.sqlite;

import android.database.sqlite.SQLiteProgram;

/**
 * Bind indices are 1-based, as in SQLite. On Android, bindString and bindBlob reject null, so null
 * values go through A.
 */
class SqliteProgramWrapper implements h1.d_2 {
	private final SQLiteProgram program;

	SqliteProgramWrapper(SQLiteProgram program) {
		this.program = program;
	}

	@Override
	public void A(int index) {
		program.bindNull(index);
	}

	@Override
	public void C(int index, double value) {
		program.bindDouble(index, value);
	}

	@Override
	public void W(int index, long value) {
		program.bindLong(index, value);
	}

	@Override
	public void close() {
		program.close();
	}

	@Override
	public void d0(int index, byte[] value) {
		program.bindBlob(index, value);
	}

	@Override
	public void s(int index, String value) {
		program.bindString(index, value);
	}

}
