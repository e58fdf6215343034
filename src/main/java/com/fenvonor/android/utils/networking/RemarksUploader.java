/*
 * Uploads one remarks file to a fixed FTP host as a background AsyncTask, then reports the outcome
 * as a toast through the UploadCallbackToast passed in. doInBackground does the upload off the UI
 * thread, and onPostExecute turns the stored success flag into a string resource id.
 */
package com.fenvonor.android.utils.networking;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.utils.networking.FTPService;
import com.loopgame.android.R;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class RemarksUploader extends AsyncTask<String, Void, Boolean>{

	public static String s_dataSetDirectory = "/uploads/Remarks/v" + MenuActivity.appVersionCode;
	private static Date currentTime = Calendar.getInstance().getTime();
	/**
	 * Built once, when the class loads, so every uploader in the process reuses this name. Date
	 * counts months from 0 and years from 1900, hence the +1 and +1900. The parts run
	 * day_month_year_seconds_minutes_hours.
	 */
	public static String s_RemarksRemoteFileName = "remark_V" + MenuActivity.appVersionCode + "_" + currentTime.getDate() + "_" + (currentTime.getMonth() + 1) + "_" + (currentTime.getYear() + 1900) + "_" + currentTime.getSeconds() + "_" + currentTime.getMinutes() + "_" + currentTime.getHours() + ".ser";
	private final String DOMAIN = "remarks-server.example";
	private final int PORT = 4040;
	private final String TAG = "FTPUploader";

	private File uploadFile;
	private String remoteFileName;
	private String remoteDir;
	private boolean success = false;
	/**
	 * Created with each uploader; the connection is only used inside doInBackground.
	 */
	private FTPService server = new FTPService(DOMAIN, PORT);

	private UploadCallbackToast callbackToast;

	public RemarksUploader(File file, UploadCallbackToast callbackToast){
		this.callbackToast = callbackToast;
		this.uploadFile = file;

		this.remoteFileName = s_RemarksRemoteFileName;
		this.remoteDir = s_dataSetDirectory;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// If the file is missing, nothing is sent and success stays false, so the failure toast is
		// shown.
		if(uploadFile.exists()){
			Log.d(TAG, "upload Remarks");
			success = server.uploadFile(uploadFile, remoteDir, remoteFileName);
		}

		return success;
	}

	@Override
	protected void onPostExecute(Boolean result){
		Log.d(TAG, "success: " + success);
		// Reads the field rather than result; both hold the same value set in doInBackground.
		int id = success ? R.string.remarks_uplaod_success : R.string.connectionFailed;
		this.callbackToast.showToast(id, Toast.LENGTH_LONG);
	}
}
