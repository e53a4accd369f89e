/*
 * SQLiteOpenHelper at version 1 that fills a new database from a SQL script file. onCreate reads
 * the script line by line and executes the collected text each time a line ends with a semicolon.
 * An existing version-1 database runs nothing on open, since onUpgrade is empty.
 */
package com.miterix.swsdk.resource;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ScriptDbHelper extends SQLiteOpenHelper {
    /**
     * Read only in onCreate, so it must name a readable file when the database is first created.
     */
    private String scriptPath;


    public ScriptDbHelper(Context context, String name, String scriptPath) {
        super(context, name, null, 1);
        this.scriptPath = scriptPath;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        BufferedReader br = null;
        String line;

        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(scriptPath)));
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                // the line break stays, so words on two lines are not joined
                stringBuilder.append(line).append('\n');
                // A statement ends where a trimmed line ends with ';'. Every semicolon in the
                // collected text is removed before execSQL, including any inside string literals,
                // and text after the last such line is never executed.
                if (line.trim().endsWith(";")) {
                    db.execSQL(stringBuilder.toString().replace(";", ""));
                    stringBuilder = new StringBuilder();
                }
            }
        } catch (IOException e) {
            // a script that cannot be read leaves the database at version 0, so the next open runs it again
            throw new SQLiteException(e.toString());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.toString();
                }
            }
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ;
    }
}
