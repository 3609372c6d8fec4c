/*
 * Writes a bitmap to external storage as a JPEG on a background thread and reports where it went.
 * The optional ProgressLoading view is shown in onPreExecute and hidden in onPostExecute, around
 * savePhoto running in doInBackground. The SaveComplete callback then gets either the absolute
 * file path or an empty string when writing failed.
 */
package com.obvatra.asyntask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.obvatra.view.ProgressLoading;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class ThreadSave extends AsyncTask<Void, Void, String> {
	
	
	public interface SaveComplete {
		public void onSaveComplete(String s);
	}
	
	private Context mContext;
	private ProgressLoading prLoading;
	private SaveComplete saveComplete;
	private Bitmap bitmap;
	
	
	public ThreadSave(Context mContext, Bitmap bitmap, ProgressLoading prLoading, SaveComplete saveComplete) {
		super();
		this.mContext = mContext;
		this.bitmap = bitmap;
		this.prLoading = prLoading;
		this.saveComplete = saveComplete;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (prLoading != null) {
			prLoading.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return savePhoto(bitmap);
	}

	@Override
	protected void onPostExecute(String result) {
		if (prLoading != null) {
			prLoading.setVisibility(View.GONE);
		}
		saveComplete.onSaveComplete(result);
	}
	
	
	
	public String savePhoto(Bitmap bm) {
		File folder = new File( Environment.getExternalStorageDirectory().getAbsolutePath() + "/PipBottleCamera");

		if (!folder.exists()) {
			folder.mkdirs();
		}
		// The name is pip followed by the current time in milliseconds, so two saves in the same
		// millisecond get one name and the delete below lets the later one replace the earlier.
		String fname = "pip" + Calendar.getInstance().getTime().getTime() + ".jpg";
		File file = new File(folder, fname);
		if (file.exists()) {
			file.delete();
		}
		// The stream is closed on the error path too.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			// The bitmap is recycled after writing, so the caller must not draw or reuse it
			// afterwards.
			bm.recycle();
		} catch (Exception e) {
			e.printStackTrace();
			// Failure returns an empty string and skips the gallery scan; a folder that could not
			// be created also ends here, because opening the stream throws.
			return "";
		}
		refreshGallery(file);
		return file.getAbsolutePath();
	}

	private void refreshGallery(File file) {
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(file));
		// Broadcasts a media-scanner request for the new file so that gallery apps pick it up.
		mContext.sendBroadcast(scanIntent);
	}

}
