/*
 * Runs the start menu: a banner slider, an ad banner added once the SDK's load listener fires, and
 * three style buttons. Classic and Frame store a route in posButton and open a camera-or-gallery
 * dialog. onActivityResult then sends the picked image's file path as the "path" extra to
 * MainActivity or FrameActivity, while Collage opens CollageStyleActivity directly. The camera
 * writes to a file from getOutputMediaFile whose Uri is kept in fileUri, and getPath turns gallery
 * Uris into paths. Back presses go through a rate-app dialog or a two-second double-press check
 * before exiting.
 */
package com.obvatra.pipbottlecamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvatra.libslide.Animations.DescriptionAnimation;
import com.obvatra.libslide.SliderLayout;
import com.obvatra.libslide.SliderTypes.BaseSliderView;
import com.obvatra.libslide.SliderTypes.TextSliderView;
import com.obvatra.libslide.Tricks.ViewPagerEx;
import com.obvatra.ultils.InternetConnection;
import com.obvatra.ultils.SaveShare;
import com.obvatra.ultils.Var;
import com.master.sdknew.SDKNew;
import com.master.sdknew.StartClass;
import com.master.sdknew.ads.SmartBanner;
import com.master.sdknew.helper.CleanLoadListener;
import com.master.sdknew.helper.GATracker;
import com.master.sdknew.helper.Notif;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class MenuActivity extends Activity implements View.OnClickListener,
		ViewPagerEx.OnPageChangeListener {
	private Button btnClassic, btnCollage, btnFrame;
	private SliderLayout mSlider;
	/**
	 * Request codes let onActivityResult tell gallery results (1) from camera results (100).
	 */
	public static final int REQUEST_CODE_GALLERY = 1;
	/**
	 * 0 routes the picked photo to MainActivity; any other value routes it to FrameActivity. Set
	 * before the camera/gallery dialog opens; static like fileUri, so it outlives the activity being
	 * recreated while the camera or gallery app is open.
	 */
	private static int posButton;
	public static final int MEDIA_TYPE_IMAGE = 1;

	// Camera activity request codes
	public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

	/**
	 * The camera writes to the EXTRA_OUTPUT location, so the result branch reads the photo path
	 * from this field and not from the result Intent; it is null when no output file could be
	 * made.
	 */
	public static Uri fileUri;
	/**
	 * Subfolder of the public Pictures directory that holds captured photos; it is also the log
	 * tag when that folder cannot be created.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
	/**
	 * Time of the last back press that only showed the exit toast; it starts at 0, so the first
	 * press never counts as a double press.
	 */
	private long backPress=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_layout);
		// The listener is registered with StartClass before SDKNew.start is called; the banner
		// view is added only when SmartBanner returns one, and ads load only after it is added.
		CleanLoadListener cleanLoadListener = new CleanLoadListener() {

			@Override
			public void OnFinishedListener() {
				LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
				SmartBanner smartBanner = new SmartBanner(MenuActivity.this);
				View view = smartBanner.getBannerView();
				if (view != null) {
					bannerLayout.addView(view);
					smartBanner.loadAds();
				}
			}

			@Override
			public void OnErrorListener() {

			}

			@Override
			public void OnFinishedExcuteListener() {
				GATracker.trackAppView(MenuActivity.this);
				GATracker.trackScreenView(MenuActivity.this.getBaseContext(), "Menu Screen");
			}
		};
		StartClass.setCleanLoadListener(cleanLoadListener);
		SDKNew.start(this);
		getUI();
		btnClassic.setOnClickListener(this);
		btnCollage.setOnClickListener(this);
		btnFrame.setOnClickListener(this);
	}

	private void getUI() {
		btnClassic = (Button) findViewById(R.id.btnClassic);
		btnCollage = (Button) findViewById(R.id.btnCollage);
		btnFrame = (Button) findViewById(R.id.btnFrame);
		mSlider = (SliderLayout) findViewById(R.id.slider);
		// HashMap keySet order is not insertion order, so the slide order may differ from the put
		// calls; each slide keeps its caption under "extra" in its bundle.
		HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
		file_maps.put("Hannibal", R.drawable.menu);
		file_maps.put("Big Bang Theory", R.drawable.menu1);
		file_maps.put("House of Cards", R.drawable.menu2);

		for (String name : file_maps.keySet()) {
			TextSliderView textSliderView = new TextSliderView(this);
			textSliderView.description(name).image(file_maps.get(name))
					.setScaleType(BaseSliderView.ScaleType.Fit);
			// add your extra information
			textSliderView.bundle(new Bundle());
			textSliderView.getBundle().putString("extra", name);
			mSlider.addSlider(textSliderView);
		}
		mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
		mSlider.setCustomAnimation(new DescriptionAnimation());
		mSlider.setDuration(3000);
		mSlider.addOnPageChangeListener(this);
	}

	/**
	 * Each button logs an event, starts its picker for a result and then dismisses the dialog; the
	 * caller sets posButton beforehand so the result can be routed.
	 */
	public void dialogChoose() {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); // remove
																	// title
																	// from
																	// dialog
		dialog.setContentView(R.layout.dialog_camera);
		Button btnCamera = (Button) dialog.findViewById(R.id.btnCamera);
		Button btnGallery = (Button) dialog.findViewById(R.id.btnGallery);

		btnCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GATracker.trackEvent(getBaseContext(), "Menu Pip", "Choose Photo", "Choose Camera", getPackageName());
				captureImage();
				dialog.dismiss();
			}
		});

		btnGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GATracker.trackEvent(getBaseContext(), "Menu Pip", "Choose Photo", "Choose Gallery", getPackageName());
				openGallery();
				dialog.dismiss();
			}
		});
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // set
																		// background
																		// of
																		// dialog
																		// transparent
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and the base onActivityResult is only called inside
		// this branch.
		if (resultCode == RESULT_OK) {
			if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
				// if the result is capturing Image
				if (resultCode == RESULT_OK) {
					// The camera result's Intent is not read; the photo is the file named in
					// fileUri, and a null fileUri (directory creation failed) shows the capture
					// error toast instead.
					if (fileUri != null) {
						Intent intent;
						// posButton 0 (Classic) opens MainActivity and 1 (Frame) opens
						// FrameActivity; the gallery branch below makes the same choice.
						if (posButton == 0) {
							GATracker.trackEvent(this, "Menu Screen",
									"Screen Flow", "Menu to Classic Screen",
									getPackageName());
							intent = new Intent(MenuActivity.this,
									MainActivity.class);
						} else {
							GATracker.trackEvent(this, "Menu Screen",
									"Screen Flow", "Menu to Frame Screen",
									getPackageName());
							intent = new Intent(MenuActivity.this,
									FrameActivity.class);
						}
						intent.putExtra("path", fileUri.getPath());
						startActivity(intent);
					} else {
						Toast.makeText(
								getApplicationContext(),
								getResources().getString(R.string.error_capture),
								Toast.LENGTH_SHORT).show();
					}
				} else if (resultCode != RESULT_CANCELED) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(R.string.error_capture),
							Toast.LENGTH_SHORT).show();
				}

			}

			if (requestCode == REQUEST_CODE_GALLERY) {
				if (resultCode == RESULT_OK) {
					try {
						// Any exception here, such as from a null data Intent or from getPath on
						// an empty cursor, is caught and shows the gallery error toast.
						Uri imgSelect = data.getData();
						if (imgSelect != null) {
							Intent intent;
							if (posButton == 0) {
								GATracker.trackEvent(this, "Menu Screen",
										"Screen Flow", "Menu to Classic Screen",
										getPackageName());
								intent = new Intent(MenuActivity.this,
										MainActivity.class);
							} else {
								GATracker.trackEvent(this, "Menu Screen",
										"Screen Flow", "Menu to Frame Screen",
										getPackageName());
								intent = new Intent(MenuActivity.this,
										FrameActivity.class);
							}
							intent.putExtra("path", getPath(imgSelect));
							startActivity(intent);
						} else {
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.error_gallery),
									Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(
								getApplicationContext(),
								getResources().getString(R.string.error_gallery),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Resolves a content Uri to a file path through the "_data" column; if the query returns no
	 * cursor, the Uri's own path is used instead.
	 */
	public String getPath(Uri uri) {
		String[] projection = { "_data" };
		Cursor cursor = getContentResolver().query(uri,
				projection, null, null, null);
		String strPath;
		if (cursor != null) {
			// An empty cursor makes moveToFirst return false, and then getString throws; the
			// caller's catch handles that, and the cursor is closed either way.
			try {
				cursor.moveToFirst();
				strPath = cursor.getString(cursor
						.getColumnIndexOrThrow("_data"));
			} finally {
				cursor.close();
			}
		} else {
			strPath = uri.getPath();
		}
		return strPath;
	}

	private void openGallery() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
	}

	/*
	 * Capturing Camera Image will lauch camera app request image capture
	 */
	private void captureImage() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// fileUri must be set before launching, because the result branch reads it back; if no
		// file could be made it is null and EXTRA_OUTPUT is null too.
		fileUri = getOutputMediaFileUri();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
	}

	/**
	 * Returning image file uri, or null if the file could not be created
	 */
	public Uri getOutputMediaFileUri() {
		File mediaFile = getOutputMediaFile();
		// A null file yields a null Uri rather than an exception.
		return mediaFile != null ? Uri.fromFile(mediaFile) : null;
	}

	/**
	 * returning image
	 */
	private static File getOutputMediaFile() {

		// External sdcard location
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// If the directory cannot be created, null is returned and no file name is built.
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
						+ IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		File mediaFile;
		// Names follow IMG_yyyyMMdd_HHmmss.jpg in the default locale, so two captures in the same
		// second get the same name; only the path is built here, and the file is not created.
		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");

		return mediaFile;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClassic:
			// The route is set before the dialog opens, and the Collage case never changes it.
			posButton = 0;
			GATracker.trackEvent(getBaseContext(), "Menu Pip", "Choose Style", "Choose Classic", getPackageName());
			dialogChoose();
			break;
		case R.id.btnCollage:
			GATracker.trackEvent(this, "Menu Screen",
					"Screen Flow", "Menu to Collage Screen", getPackageName());
			Intent intent = new Intent(MenuActivity.this, CollageStyleActivity.class);
			startActivity(intent);
			break;
		case R.id.btnFrame:
			GATracker.trackEvent(getBaseContext(), "Menu Pip", "Choose Style", "Choose Frame", getPackageName());
			posButton = 1;
			dialogChoose();
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
	@Override
	public void onBackPressed() {
			// Not yet rated: online shows the rating dialog, offline exits. Rated: a press within
			// 2000 ms of the last toast exits, through the end notice when online or finish() when
			// offline; any other press shows the toast.
			if (!SaveShare.getRateApp(this)) {
				if (InternetConnection.isCheckConnecting(this)) {
					dialogQuestion();
				} else
					finish();
			} else if (backPress + 2000 > System.currentTimeMillis()) {
				if (InternetConnection.isCheckConnecting(this)) {
					Notif.showEndNotif(this);
				} else
					finish();
			} else {
				Toast.makeText(this, R.string.question_back, Toast.LENGTH_SHORT)
						.show();
				// Example: a press at time t shows the toast and stores t; a press at t+1500
				// passes the 2000 ms check and exits, while one at t+2500 shows the toast again.
				backPress = System.currentTimeMillis();
			}
	}

	public void dialogQuestion() {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); // remove
																	// title
																	// from
																	// dialog
		dialog.setContentView(R.layout.dialog_question);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Button btnDialogOk = (Button) dialog.findViewById(R.id.btnHelpOk);
		Button btnDialogNo = (Button) dialog.findViewById(R.id.btnHelpNo);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvDialog);
		tvTitle.setText(getResources().getString(R.string.msg_dialog_quest));
		// One params object, 120 by 40 dip converted to pixels, is shared by both buttons;
		// setMargins takes raw pixels, so the 10-pixel side margins are not scaled.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				Var.convertDipToPixels(this, 120),
				Var.convertDipToPixels(this, 40));
		params.setMargins(10, 0, 10, 0);
		btnDialogOk.setLayoutParams(params);
		btnDialogNo.setLayoutParams(params);
		btnDialogOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GATracker.trackEvent(getBaseContext(), "Menu Pip", "Menu", "Rate App", getPackageName());
				// Storing the rated flag makes later back presses skip this dialog and use the
				// double-press path.
				SaveShare.addRateApp(MenuActivity.this, true);
				dialog.dismiss();
				Notif.showEndNotif(MenuActivity.this);
				rateApp();
			}
		});
		btnDialogNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining leaves the rated flag unset, so the next back press shows this dialog
				// again when online.
				dialog.dismiss();
				Notif.showEndNotif(MenuActivity.this);
			}
		});
		dialog.show();
	}

	public void rateApp() {
		// The market scheme opens the store app; if no activity handles it, the catch opens the
		// store's web page for the same package id.
		Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ this.getPackageName())));
		}
	}

}
