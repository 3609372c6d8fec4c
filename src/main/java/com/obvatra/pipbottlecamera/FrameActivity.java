/*
 * Loads the image named by the "path" intent extra through AsynTaskOrienttation into the pannable,
 * zoomable imgPip and lays a frame picture from a horizontal list over it in imgImage's place,
 * imgFrame. getUI binds the views and, once relMain has a height, sizes relFrame as a square
 * scaled from the 1280-high design. A tap on a list item swaps the resource in imgFrame. Save
 * draws relFrame as it is on screen into a bitmap, hands it to ThreadSave with the progress view,
 * and opens a share chooser when the callback gets a non-empty path.
 */
package com.obvatra.pipbottlecamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvatra.asyntask.AsynTaskOrienttation;
import com.obvatra.asyntask.ThreadSave;
import com.obvatra.custom.StickerPanel;
import com.obvatra.touch.ImageViewTouch;
import com.obvatra.ultils.Data;
import com.obvatra.ultils.Var;
import com.obvatra.view.ProgressLoading;
import com.master.sdknew.helper.GATracker;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.io.File;
import java.util.ArrayList;

/**
 * Frame screen: the picked photo sits under a frame overlay chosen from the list below it.
 */
public class FrameActivity extends Activity implements View.OnClickListener {
	private ImageView imgFrame;
	private Button btnBack, btnSave;
	private RelativeLayout relMain, relFrame;
	private ImageViewTouch imgPip;
	private ProgressLoading prLoading;
	private HorizontalListView lvFrame;
	private ArrayList<Integer> arrFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_layout);
		GATracker.trackScreenView(getBaseContext(), "Frame Screen");
		getUI();
		new AsynTaskOrienttation(this, getIntent().getStringExtra("path"), new AsynTaskOrienttation.ImageOrientation() {

			@Override
			public void onImageOrientation(Bitmap b) {
				if (b == null) {
					Toast.makeText(getBaseContext(), getResources().getString(R.string.choose_photo_error), Toast.LENGTH_LONG).show();
				}
				imgPip.setImageBitmap(b);
			}
		}).execute();
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);

		// arrFrame holds drawable resource ids and feeds both the adapter and the click handler,
		// so a list position indexes straight into it.
		arrFrame = Data.getImageOverlay(this, 50, "item");
		lvFrame.setAdapter(new StickerPanel.StickerAdapter(this, arrFrame));
		lvFrame.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the overlay changes; the photo in imgPip keeps whatever pan and zoom the
				// user gave it.
				imgFrame.setImageResource(arrFrame.get(position));
			}
		});
	}

	private void getUI() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnSave);
		imgFrame = (ImageView) findViewById(R.id.imgFrame);
		lvFrame = (HorizontalListView) findViewById(R.id.lvFrame);
		relMain = (RelativeLayout) findViewById(R.id.relMain);
		relFrame = (RelativeLayout) findViewById(R.id.relFrame);
		imgPip = (ImageViewTouch) findViewById(R.id.imgPip);
		prLoading = (ProgressLoading) findViewById(R.id.prLoading);
		// The picture area is the same 612 x 612 design square as the classic screen.
		relMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Removing the listener on its first call makes the sizing run once; setting
				// layout params causes another layout pass, which would otherwise call back here
				// again.
				relMain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int height = relMain.getHeight();
				// For a root 1920 px high, Var.setSize(612, 1920) = 612 * 1920 / 1280 = 918, so
				// relFrame becomes a 918 x 918 square, and the top margin is 100 * 1920 / 1280 =
				// 150 px.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Var.setSize(612, height), Var.setSize(612, height));
				params.setMargins(0, Var.setSize(100, height), 0, 0);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.BELOW, R.id.relTop);
				relFrame.setLayoutParams(params);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnSave:
			GATracker.trackEvent(getBaseContext(), "Frame Screen", "Save Photo", "Frame Save", getPackageName());
			// The bitmap is drawn on the UI thread before ThreadSave starts, so it holds the
			// photo, its current pan and zoom, and the chosen frame, at relFrame's laid-out size.
			new ThreadSave(this, Var.getBitmapFromView(relFrame), prLoading, new ThreadSave.SaveComplete() {

				@Override
				public void onSaveComplete(String path) {
					// Only a non-empty path is turned into a file Uri for the ACTION_SEND chooser;
					// an empty one leaves the screen as it is with no message.
					if (!path.equals("")) {
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("image/*");
						sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
						startActivity(Intent.createChooser(sendIntent, "Save complete! Do you want share photo"));
					}
				}
			}).execute();
			break;
		}
	}
}
