package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.CancellationSignal;
import android.util.Pair;

import h1.f_2;

import java.util.List;

/**
 * Forwards every call to the single SQLiteDatabase passed in at construction.
 */
class SqliteDatabaseWrapper implements h1.b_2 {
	private static final String [] EMPTY_ARGS = new String[0];
	private final SQLiteDatabase database;

	SqliteDatabaseWrapper(SQLiteDatabase database) {
		this.database = database;
	}

	@Override
	public String H() {
		return database.getPath();
	}

	@Override
	public boolean K() {
		return database.inTransaction();
	}

	@Override
	public boolean T() {
		return database.isWriteAheadLoggingEnabled();
	}

	@Override
	public void Y() {
		database.setTransactionSuccessful();
	}

	/**
	 * Begins an IMMEDIATE transaction, whereas k() begins an EXCLUSIVE one.
	 */
	@Override
	public void Z() {
		database.beginTransactionNonExclusive();
	}

	@Override
	public void close() {
		database.close();
	}

	/**
	 * Compares by identity, so it is true only for this exact database instance.
	 */
	boolean wraps(SQLiteDatabase other) {
		return database == other;
	}

	@Override
	public Cursor h0(final h1.e_2 query, CancellationSignal signal) {
		// No bind arguments are passed. Instead, before the cursor is built, the SQLiteQuery is
		// handed to query.f wrapped in SqliteProgramWrapper.
		return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery sqliteQuery) {
				query.f(new SqliteProgramWrapper(sqliteQuery));
				return new SQLiteCursor(masterQuery, editTable, sqliteQuery);
			}
		}, query.d(), EMPTY_ARGS, null, signal);
	}

	@Override
	public void i() {
		database.endTransaction();
	}

	@Override
	public boolean isOpen() {
		return database.isOpen();
	}

	@Override
	public void k() {
		database.beginTransaction();
	}

	@Override
	public List<Pair<String, String>> p() {
		return database.getAttachedDbs();
	}

	@Override
	public Cursor q0(String query) {
		// Wraps the raw SQL in h1.a_2 and runs it through y, so no cancellation signal applies.
		return y(new h1.a_2(query));
	}

	@Override
	public void r(String sql) {
		database.execSQL(sql);
	}

	@Override
	public f_2 w(String sqlStatement) {
		// Each call compiles a new statement; closing the returned wrapper closes that statement.
		return new SqliteStatementWrapper(database.compileStatement(sqlStatement));
	}

	@Override
	public Cursor y(final h1.e_2 query) {
		// As in h0, the SQLiteQuery reaches query.f before the cursor exists, and no bind
		// arguments are passed.
		return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery sqliteQuery) {
				query.f(new SqliteProgramWrapper(sqliteQuery));
				return new SQLiteCursor(masterQuery, editTable, sqliteQuery);
			}
		} , query.d(), EMPTY_ARGS, null);
	}

}
