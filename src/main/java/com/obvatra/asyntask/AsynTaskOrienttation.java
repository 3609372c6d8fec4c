/*
 * Loads a photo from a file path on a background thread at reduced resolution, passes the decoded
 * bitmap and the path to FileUtil.adjustImageOrientation, and hands that method's result to the
 * ImageOrientation callback on the main thread.
 */
package com.obvatra.asyntask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.obvatra.ultils.FileUtil;

public class AsynTaskOrienttation extends AsyncTask<Void, Void, Bitmap> {
	

	private Context mContext;
	private String imgPath;
	private ImageOrientation mImageOrientation;
	
	
	
	
	
	public interface ImageOrientation {
		public void onImageOrientation(Bitmap b);
	}
	

	public AsynTaskOrienttation(Context mContext, String imgPath, ImageOrientation mImageOrientation) {
		super();
		this.mContext = mContext;
		this.imgPath = imgPath;
		this.mImageOrientation = mImageOrientation;
	}




	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
		// A sample size of 2 halves each dimension, so a 4000x3000 photo decodes as 2000x1500, a
		// quarter of the pixels.
		options.inSampleSize = 2;
		
		Bitmap bmp = BitmapFactory.decodeFile(imgPath, options);
		
		return FileUtil.adjustImageOrientation(bmp, imgPath);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// Runs on the main thread once doInBackground returns, with whatever
		// adjustImageOrientation produced.
		mImageOrientation.onImageOrientation(result);
		
	}
}
