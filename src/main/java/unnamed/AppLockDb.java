/*
 * Keeps one row per package name with an integer lock flag in a SQLite table. Every public method
 * opens the database, runs a single insert, update, delete or query, and closes the helper in a
 * finally block. No connection stays open between calls, so callers need no setup or call order.
 * addApp only seeds a state, because a conflicting insert is ignored; later changes go through
 * setLockState. The schema is version 1 and onUpgrade does nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app locker's store: one row per package with its lock state (1 locked, 0 not).
 */
public class AppLockDb extends SQLiteOpenHelper {

    private static final String TABLE = "apps";

    public AppLockDb(Context context) {
        super(context, "applock.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key on pkg limits each package to one row, and that is what makes addApp's
        // CONFLICT_IGNORE keep an existing state.
        db.execSQL("CREATE TABLE " + TABLE + " (pkg TEXT PRIMARY KEY, locked INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the package with the given state; a package already stored keeps its state. */
    public long addApp(String pkg, int state) {
        ContentValues values = new ContentValues();
        values.put("pkg", pkg);
        values.put("locked", state);
        try {
            // Returns the new row id, or -1 when the package is already stored and the insert was
            // skipped.
            return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } finally {
            close();
        }
    }

    public int setLockState(String pkg, int state) {
        ContentValues values = new ContentValues();
        values.put("locked", state);
        try {
            // Returns the number of rows changed: 1 for a stored package and 0 for an unknown one,
            // for which no row is created.
            return getWritableDatabase().update(TABLE, values, "pkg = ?", new String[]{pkg});
        } finally {
            close();
        }
    }

    public boolean isLocked(String pkg) {
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"locked"}, "pkg = ?", new String[]{pkg}, null, null, null);
        try {
            // An unknown package gives no first row and so reads false. Only a stored value of
            // exactly 1 counts as locked, so 2 or -1 would read as unlocked.
            return c.moveToFirst() && c.getInt(0) == 1;
        } finally {
            c.close();
            close();
        }
    }

    public int deleteApp(String pkg) {
        try {
            return getWritableDatabase().delete(TABLE, "pkg = ?", new String[]{pkg});
        } finally {
            close();
        }
    }

    /** The packages whose state is locked. */
    public ArrayList<String> getLockedApps() {
        ArrayList<String> apps = new ArrayList<String>();
        // Selects on the same value 1 that isLocked treats as locked, so the two methods agree on
        // which packages are locked.
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"pkg"}, "locked = ?", new String[]{"1"}, null, null, null);
        try {
            while (c.moveToNext()) apps.add(c.getString(0));
        } finally {
            c.close();
            close();
        }
        return apps;
    }
}
