/*
 * Lets the uploader ask its host to show a toast.
 */
package com.fenvonor.android.utils.networking;

public interface UploadCallbackToast {
	void showToast(int id, int duration);
}
