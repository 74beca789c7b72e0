package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * Forwards each call it implements to the single SQLiteDatabase passed in at construction.
 */
abstract class SqliteDatabaseWrapper implements SupportSQLiteDatabase {
	private static final String [] EMPTY_ARGS = new String[0];
	private final SQLiteDatabase database;

	SqliteDatabaseWrapper(SQLiteDatabase database) {
		this.database = database;
	}

	@Override
	public String getPath() {
		return database.getPath();
	}

	@Override
	public boolean inTransaction() {
		return database.inTransaction();
	}

	@Override
	public boolean isWriteAheadLoggingEnabled() {
		return database.isWriteAheadLoggingEnabled();
	}

	@Override
	public void setTransactionSuccessful() {
		database.setTransactionSuccessful();
	}

	/**
	 * Begins an IMMEDIATE transaction, whereas beginTransaction() begins an EXCLUSIVE one.
	 */
	@Override
	public void beginTransactionNonExclusive() {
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
	public Cursor query(final SupportSQLiteQuery query, CancellationSignal signal) {
		// No bind arguments are passed. Instead, before the cursor is built, the SQLiteQuery is
		// handed to query.bindTo wrapped in SqliteProgramWrapper.
		return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery sqliteQuery) {
				query.bindTo(new SqliteProgramWrapper(sqliteQuery));
				return new SQLiteCursor(masterQuery, editTable, sqliteQuery);
			}
		}, query.getSql(), EMPTY_ARGS, null, signal);
	}

	@Override
	public void endTransaction() {
		database.endTransaction();
	}

	@Override
	public boolean isOpen() {
		return database.isOpen();
	}

	@Override
	public void beginTransaction() {
		database.beginTransaction();
	}

	@Override
	public List<Pair<String, String>> getAttachedDbs() {
		return database.getAttachedDbs();
	}

	@Override
	public Cursor query(String query) {
		// Wraps the raw SQL in a SimpleSQLiteQuery and runs it through query(SupportSQLiteQuery), so
		// no cancellation signal applies.
		return query(new SimpleSQLiteQuery(query));
	}

	@Override
	public void execSQL(String sql) {
		database.execSQL(sql);
	}

	@Override
	public SupportSQLiteStatement compileStatement(String sqlStatement) {
		// Each call compiles a new statement; closing the returned wrapper closes that statement.
		return new SqliteStatementWrapper(database.compileStatement(sqlStatement));
	}

	@Override
	public Cursor query(final SupportSQLiteQuery query) {
		// As in the query with a signal, the SQLiteQuery reaches query.bindTo before the cursor
		// exists, and no bind arguments are passed.
		return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery sqliteQuery) {
				query.bindTo(new SqliteProgramWrapper(sqliteQuery));
				return new SQLiteCursor(masterQuery, editTable, sqliteQuery);
			}
		} , query.getSql(), EMPTY_ARGS, null);
	}

}
