/*
 * Adapts an Android SQLiteStatement to SupportSQLiteStatement. Binding and closing come from
 * SqliteProgramWrapper, which receives the same statement through super, and each execute or
 * simple-query call forwards to that statement and returns its result unchanged.
 * SqliteDatabaseWrapper.compileStatement creates it for each compiled SQL string.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

class SqliteStatementWrapper extends SqliteProgramWrapper implements SupportSQLiteStatement {
	private final SQLiteStatement statement;

	SqliteStatementWrapper(SQLiteStatement statement) {
		super(statement);
		this.statement = statement;
	}

	@Override
	public void execute() {
		statement.execute();
	}

	@Override
	public long executeInsert() {
		return statement.executeInsert();
	}

	@Override
	public int executeUpdateDelete() {
		return statement.executeUpdateDelete();
	}

	@Override
	public long simpleQueryForLong() {
		return statement.simpleQueryForLong();
	}

	@Override
	public String simpleQueryForString() {
		return statement.simpleQueryForString();
	}

}
