package com.fenvonor.android.utils.filing;

import android.util.Log;

import com.fenvonor.utils.filing.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * {@link FileHelper} for the app: failures are logged instead of thrown, and a load that fails
 * returns null.
 */
public class AndroidFileHelper {

    private static final String TAG = "AndroidFileHelper";

    /**
     * Writes the object to the file by Java serialization.
     */
    public static void saveObject(File file, Object object) {
        try {
            FileHelper.saveObject(file, object);
        } catch (IOException e) {
            Log.e(TAG, "Cannot write " + file, e);
        }
    }

    /**
     * @return the object serialized in the file, or null if the file can't be read as one
     */
    public static Object loadObject(File file) {
        try {
            return FileHelper.loadObject(file);
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "Cannot read " + file, e);
            return null;
        }
    }

    /**
     * @return the stream's text, or null if it can't be read
     */
    public static String loadRawFile(InputStream in) {
        try {
            return FileHelper.loadRawFile(in);
        } catch (IOException e) {
            Log.e(TAG, "Cannot read stream", e);
            return null;
        }
    }
}
