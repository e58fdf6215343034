/*
 * Uploads a local game-state file over FTP as an AsyncTask. doInBackground sends the file if it
 * exists, and onPostExecute, on the UI thread, updates GUISettings and shows a toast. While the
 * upload runs, s_fileUploadable is false, and afterwards it becomes true again only if the upload
 * failed. A successful upload also increments s_uploadAmount.
 */
package com.fenvonor.android.utils;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.fenvonor.android.GUISettings;
import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.utils.networking.UploadCallbackToast;
import com.fenvonor.utils.networking.FTPService;
import com.loopgame.android.R;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class GameStateUploader extends AsyncTask<String, Void, Boolean> {
    private final String DOMAIN = "ftp.example";
    private final int PORT = 4040;

    private final String TAG = "FTPUploader";
    private FTPService server;
    private File uploadFile;
    private String remoteFileName;
    private String remoteDir;
    private boolean success = false;
    private UploadCallbackToast callbackToast;
    public static String s_dataSetDirectory = "/uploads/GameState/v";
    /**
     * Captured once at class load, so the remote file name below stays fixed for the life of the
     * process. The name is built from the day, month (plus 1, since Date months start at 0), year
     * (plus 1900), and then the seconds, minutes and hours.
     */
    private static Date currentTime = Calendar.getInstance().getTime();
    // generate unique name to avoid confusion
    public static String s_GameStateRemoteFileName = "state_V" + MenuActivity.appVersionCode + "_" + currentTime.getDate() + "_" +
            (currentTime.getMonth() + 1) + "_" + (currentTime.getYear() + 1900) + "_" + currentTime.getSeconds() + "_" + currentTime.getMinutes() + "_" + currentTime.getHours() + "_.ser";

    public GameStateUploader(File uploadFile, String remoteDir, String remoteFileName,
                             UploadCallbackToast callbackToast) {
        this.server = new FTPService(DOMAIN, PORT);
        this.callbackToast = callbackToast;
        this.uploadFile = uploadFile;
        this.remoteFileName = remoteFileName;
        this.remoteDir = remoteDir;
    }

    @Override
    protected Boolean doInBackground(String... url) {
        Log.d(TAG, "upload GameState");

        // Cleared before the attempt, so the flag reads false for the whole upload.
        GUISettings.s_fileUploadable = false;

        // A missing file leaves success false, which later produces the failure toast.
        if (uploadFile.exists()) {
            success = server.uploadFile(uploadFile, remoteDir, remoteFileName);
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        Log.d(TAG, "success: " + this.success);

        if (this.success) {
            GUISettings.s_uploadAmount++;
        }
        GUISettings.s_fileUploadable = !this.success;
        if (callbackToast != null) {
            // Picks the success or connection-failure string resource according to the stored
            // result.
            int message = this.success ? R.string.gamestate_upload_success : R.string.connectionFailed;
            callbackToast.showToast(message, Toast.LENGTH_LONG);
        }
    }

}
