/*
 * Wraps one SQLite table of chosen apps, keyed by package and activity names, with a stored label
 * and position. Callers must call open before getApps, because the database field is only set
 * there, and close clears it again. getApps turns each row back into an AppInfo, taking the label
 * from the row but the icon from the phone.
 */
package com.alvaria.classylauncher2.database;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvaria.classylauncher2.apps.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's database. Its apps table keeps a chosen list of apps in their order.
 */
public class AppDatabase extends SQLiteOpenHelper {
    private static final String NAME = "launcher.db";
    private static final int VERSION = 1;
    private SQLiteDatabase database;

    public AppDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE apps (package TEXT NOT NULL, activity TEXT NOT NULL, label TEXT, position INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only the first version.
    }

    public void open() {
        database = getWritableDatabase();
    }

    @Override
    public void close() {
        super.close();
        database = null;
    }

    /**
     * The stored apps in stored order, leaving out any that the phone no longer has.
     */
    public List<AppInfo> getApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        // Rows come back by ascending position, and the cursor closes when the block ends, even on
        // an exception.
        try (Cursor cursor = database.rawQuery("SELECT package, activity, label FROM apps ORDER BY position", null)) {
            while (cursor.moveToNext()) {
                Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(cursor.getString(0), cursor.getString(1));
                // A null result means the stored activity is gone. The row is skipped but stays in
                // the table.
                ResolveInfo info = packageManager.resolveActivity(intent, 0);
                if (info != null) {
                    apps.add(new AppInfo(cursor.getString(2), cursor.getString(0), cursor.getString(1),
                            info.loadIcon(packageManager)));
                }
            }
        }
        return apps;
    }
}
