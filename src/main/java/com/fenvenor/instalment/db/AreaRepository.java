/*
 * Answers area queries from a local SQLite table that the open helper creates and fills from the
 * bundled CSV the first time the database is opened. Every query goes one level down: it reads the
 * rows whose pcode equals the given code, ordered by code, into AreaBean objects. Each call opens
 * the database through the helper and closes it again, so no connection is held between calls.
 */
package com.fenvenor.instalment.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvenor.instalment.bean.AreaBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Provinces, cities and districts from the local area table. The table is filled once, when the
 * database is created, from the asset areas.csv ("code,pcode,name" per line after a header line;
 * a province has pcode "0").
 */
public class AreaRepository {

    private static final String ROOT_PCODE = "0";

    private final AreaDbHelper dbHelper;

    public AreaRepository(Context context) {
        // Uses the application context, so the helper holds on to no activity.
        dbHelper = new AreaDbHelper(context.getApplicationContext());
    }

    /**
     * Provinces have no parent, so their beans carry a null pcode.
     */
    public List<AreaBean> getProvinces() {
        // Asks for the rows under ROOT_PCODE and drops their pcode, since it is always that root
        // value.
        return queryChildren(ROOT_PCODE, false);
    }

    public List<AreaBean> getCities(String provinceCode) {
        return queryChildren(provinceCode, true);
    }

    /**
     * The areas one level below the given city (or any area); an empty list at the last level.
     */
    public List<AreaBean> getSubAreas(String code) {
        return queryChildren(code, true);
    }

    private List<AreaBean> queryChildren(String pcode, boolean keepPcode) {
        List<AreaBean> areas = new ArrayList<>();
        // On the first open this runs onCreate, so the first call also pays for loading the whole
        // CSV.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // ORDER BY code sorts as text, so "110000" comes before "120000", and "10" comes before
        // "9".
        Cursor cursor = db.rawQuery("SELECT code, pcode, name FROM area WHERE pcode = ? ORDER BY code",
                new String[]{pcode});
        try {
            while (cursor.moveToNext()) {
                // Columns 0, 1 and 2 follow the SELECT order: code, pcode, name.
                areas.add(new AreaBean(cursor.getString(0), keepPcode ? cursor.getString(1) : null,
                        cursor.getString(2)));
            }
        } finally {
            cursor.close();
            // The database is closed after every query, and a later call reopens it.
            dbHelper.close();
        }
        return areas;
    }

    private static class AreaDbHelper extends SQLiteOpenHelper {

        private static final String DB_NAME = "area.db";
        private static final int DB_VERSION = 1;
        private static final String AREA_FILE = "areas.csv";

        private final Context context;

        AreaDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE area (code TEXT PRIMARY KEY, pcode TEXT NOT NULL, name TEXT NOT NULL)");
            // The index serves the pcode lookup that every query makes.
            db.execSQL("CREATE INDEX area_pcode ON area (pcode)");
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(context.getAssets().open(AREA_FILE), "UTF-8"));
                try {
                    // The first line is the header.
                    String line = reader.readLine();
                    while ((line = reader.readLine()) != null) {
                        // A plain split: a name containing a comma is cut, a quoted field keeps
                        // its quotes, and fields after the third are ignored.
                        String[] fields = line.trim().split(",");
                        // Skips blank or short lines, such as a trailing empty line.
                        if (fields.length < 3) {
                            continue;
                        }
                        db.execSQL("INSERT INTO area (code, pcode, name) VALUES (?, ?, ?)",
                                new Object[]{fields[0], fields[1], fields[2]});
                    }
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                // Turns the read error into an unchecked one, since onCreate cannot throw
                // IOException.
                throw new IllegalStateException("cannot read " + AREA_FILE, e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops and rebuilds the table from the CSV, so any upgrade reloads all areas.
            db.execSQL("DROP TABLE IF EXISTS area");
            onCreate(db);
        }
    }
}
