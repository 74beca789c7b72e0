/*
 * Holds the process-wide handle to the database whose single DAO, getMoreAppDao, backs the
 * other-app list.
 */
package vl.anime.wallpaper.data.room_sqlite;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.ItemDao;

import app.support.UrlValidator;

public abstract class MyOtherRoomDatabase extends RoomDatabase {
    private static MyOtherRoomDatabase instance;

    public abstract ItemDao getMoreAppDao();

    // Lazily builds the shared database instance; stays null while no context is given.
    static synchronized MyOtherRoomDatabase getDatabase(final Context context) {
        if (instance == null) {
            synchronized (MyOtherRoomDatabase.class) {
                if (instance == null && context != null) {
                    // Built from the application context, so later calls ignore their context. The
                    // name is toDbName of the dot-free package string plus _OAPP_1_1, and a
                    // version mismatch drops and recreates tables rather than migrating.
                    instance = Room.databaseBuilder(context.getApplicationContext(), MyOtherRoomDatabase.class, UrlValidator.getInstance().toDbName("vl.anime.wallpaper".replace(".",""))+"_OAPP_1_1").fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }
}
