package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import h1.f_2;

class SqliteStatementWrapper extends SqliteProgramWrapper implements f_2 {
	private final SQLiteStatement statement;

	SqliteStatementWrapper(SQLiteStatement statement) {
		super(statement);
		this.statement = statement;
	}

	@Override
	public long p0() {
		// Returns the new row id, or -1 if no row was inserted.
		return statement.executeInsert();
	}

	@Override
	public int v() {
		// Returns the number of rows changed.
		return statement.executeUpdateDelete();
	}

}
