/*
 * Builds an SQLite database by running a SQL script through ScriptDbHelper, and copies one file
 * over another with a channel transfer. ResUpdateTask uses both to create a new database and then
 * copy it to the root path.
 */
package com.miterix.swsdk.resource;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public final class DbFileUtils {

    /**
     * Opening a writable database makes SQLiteOpenHelper run onCreate, which executes the script.
     * Any failure, including a bad script, gives null instead of a path.
     */
    public static String createDatabase(Context context, String dbFileName, String scrip_full_path) {
        try {
            ScriptDbHelper dhelper = new ScriptDbHelper(context, dbFileName, scrip_full_path);
            SQLiteDatabase db = dhelper.getWritableDatabase();
            db.close();
            return db.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns false if opening either file or the transfer throws. The destination is overwritten
     * with src's full size, and a failure to close does not change the result.
     */
    static boolean copyFile(File src, File dst) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            } catch (Exception e) {
                // close failures do not change the result
            }
        }
        return true;
    }
}
