/*
 * Holds the process-wide handle to the main database, which exposes four DAOs for bookmarks,
 * history, libraries and library details.
 */
package vl.anime.wallpaper.data.room_sqlite;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.BookmarkDao;
import dao.HistoryDao;
import dao.LibraryDao;
import dao.LibraryDetailDao;

import app.support.UrlValidator;

public abstract class MyRoomDatabase extends RoomDatabase {
    private static MyRoomDatabase instance;

    public abstract BookmarkDao getBookmarkDao();

    public abstract HistoryDao getHistoryDao();

    public abstract LibraryDetailDao getDetailLibrariesDao();

    public abstract LibraryDao getLibraryDao();

    // Lazily builds the shared database instance; stays null while no context is given.
    static synchronized MyRoomDatabase getDatabase(final Context context) {
        if (instance == null) {
            synchronized (MyRoomDatabase.class) {
                if (instance == null && context != null) {
                    // Built once from the application context; later calls ignore theirs. The name
                    // is toDbName of the dot-free package string plus _V7_1, so this file differs
                    // from the other database, and a version mismatch drops and recreates every
                    // table.
                    instance = Room.databaseBuilder(context.getApplicationContext(), MyRoomDatabase.class, UrlValidator.getInstance().toDbName("vl.anime.wallpaper".replace(".",""))+"_V7_1").fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }
}
