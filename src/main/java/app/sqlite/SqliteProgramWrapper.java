package app.sqlite;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Bind indices are 1-based, as in SQLite. On Android, bindString and bindBlob reject null, so null
 * values go through bindNull.
 */
class SqliteProgramWrapper implements SupportSQLiteProgram {
	private final SQLiteProgram program;

	SqliteProgramWrapper(SQLiteProgram program) {
		this.program = program;
	}

	@Override
	public void bindNull(int index) {
		program.bindNull(index);
	}

	@Override
	public void bindDouble(int index, double value) {
		program.bindDouble(index, value);
	}

	@Override
	public void bindLong(int index, long value) {
		program.bindLong(index, value);
	}

	@Override
	public void clearBindings() {
		program.clearBindings();
	}

	@Override
	public void close() {
		program.close();
	}

	@Override
	public void bindBlob(int index, byte[] value) {
		program.bindBlob(index, value);
	}

	@Override
	public void bindString(int index, String value) {
		program.bindString(index, value);
	}

}
