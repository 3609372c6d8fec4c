/*
 * Shows a picked photo sharp in imgPip and blurred in imgBg, lets the user choose a Classic style
 * that sets frMask's mask, size and offset plus the imgClassic overlay, and saves relImg as an
 * image. The photo path arrives as the "path" extra, AsynTaskOrienttation loads it and the
 * callback fills both image views. A one-shot layout listener records relMain's height, and every
 * size passed through Var.setSize here is computed against that height. On Save, relImg is
 * captured and ThreadSave stores it, then a share chooser opens when it reports a non-empty path.
 */
package com.obvatra.pipbottlecamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import com.obvatra.blur.Blur;
import com.obvatra.custom.ClassicAdapter;
import com.obvatra.mask.MaskableFrameLayout;
import com.obvatra.model.Classic;
import com.obvatra.touch.ImageViewTouch;
import com.obvatra.ultils.Var;
import com.obvatra.view.ProgressLoading;
import com.master.sdknew.helper.GATracker;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends Activity implements View.OnClickListener{
	private ImageView imgBg, imgClassic;
	private Button btnBack, btnSave;
	private MaskableFrameLayout frMask;
	private RelativeLayout relMain,relImg;
	private ImageViewTouch imgPip;
	/**
	 * relMain's measured height in pixels; it is 0 until the first global layout pass and is the
	 * base for every Var.setSize call in this class.
	 */
	private int height;
	private ProgressLoading prLoading;
	private HorizontalListView lvClassic;
	private ArrayList<Classic> arrClassic;
	private ClassicAdapter classicAdapter;
	/**
	 * Blurred copy shown in imgBg; it stays null if the blur throws on the first load.
	 */
	private Bitmap bmp;
	private String imagePath;
	private MaskableFrameLayout mMaskableFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		GATracker.trackScreenView(getBaseContext(), "Classic Screen");
		imagePath=getIntent().getStringExtra("path");
		getUI();
		
		AsynTaskOrienttation orienttation=new AsynTaskOrienttation(this, imagePath, new AsynTaskOrienttation.ImageOrientation() {
			
			@Override
			public void onImageOrientation(Bitmap b) {
				try {
					// If fastblur throws, bmp keeps its previous value and a toast reports the
					// error; imgBg is still set, to null on the first load.
					bmp = Blur.fastblur(MainActivity.this, b, 15);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getBaseContext(), getResources().getString(R.string.choose_photo_error), Toast.LENGTH_LONG).show();
				}
				imgBg.setImageBitmap(bmp);
				imgPip.setImageBitmap(b);
			}
		});
		orienttation.execute();
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		
		// Each Classic supplies a mask, an overlay drawable and a width, height, left and top,
		// which are scaled by Var.setSize against height when the item is clicked.
		arrClassic= Var.initClassic();
		classicAdapter=new ClassicAdapter(this, arrClassic);
		lvClassic.setAdapter(classicAdapter);
		
		lvClassic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				frMask.setMask(arrClassic.get(position).getImgMask());
				// Width, height and the left and top margins all come from the chosen Classic;
				// these params replace the default frMask box set in getUI's layout callback.
				RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(Var.setSize(arrClassic.get(position).getWidth(), height),Var.setSize(arrClassic.get(position).getHeight(), height));
				params2.setMargins(Var.setSize(arrClassic.get(position).getLeft(), height), Var.setSize(arrClassic.get(position).getTop(), height), 0, 0);
				frMask.setLayoutParams(params2);
				imgClassic.setImageResource(arrClassic.get(position).getImgPhoto());
			}
		});
	}
	private void getUI() {
		btnBack=(Button) findViewById(R.id.btnBack);
		imgBg=(ImageView) findViewById(R.id.imgBg);
		imgClassic=(ImageView) findViewById(R.id.imgClassic);

		lvClassic=(HorizontalListView) findViewById(R.id.lvClassic);
		frMask=(MaskableFrameLayout) findViewById(R.id.frMask);
		
		relMain=(RelativeLayout) findViewById(R.id.relMain);
		relImg=(RelativeLayout) findViewById(R.id.relImg);
		imgPip=(ImageViewTouch) findViewById(R.id.imgPip);
		prLoading=(ProgressLoading) findViewById(R.id.prLoading);
		btnSave=(Button) findViewById(R.id.btnSave);
		// Sizes depend on relMain's real height, which is only known after layout, so they are
		// applied from a global layout callback.
		relMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// The listener is removed first so the sizing runs once; if it stayed, each later
				// layout pass would reset frMask to the default box and undo a chosen style's
				// size.
				relMain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				height=relMain.getHeight();
				// relImg is a square of Var.setSize(612, height) on each side, centered below
				// relTop with a top margin of Var.setSize(100, height).
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(Var.setSize(612, height), Var.setSize(612, height));
				params.setMargins(0, Var.setSize(100, height), 0, 0);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.BELOW, R.id.relTop);
				relImg.setLayoutParams(params);
				
				// Default mask box used until a style is picked from the list.
				RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(Var.setSize(253, height), Var.setSize(537, height));
				params2.setMargins(Var.setSize(70, height), Var.setSize(45, height), 0, 0);
				frMask.setLayoutParams(params2);
				
				RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(Var.setSize(612, height), Var.setSize(612, height));
				imgBg.setLayoutParams(params3);
			}
		});
	}
	
	/**
	 * Restarts the mask's frame animation from its first frame: selectDrawable(0), then stop() and
	 * start(), so it replays even if it was already running; any other drawable type is left
	 * alone.
	 */
	private void animate() {
	      Drawable drawable = frMask.getDrawableMask();
	      if (drawable instanceof AnimationDrawable) {
	          AnimationDrawable animDrawable = (AnimationDrawable) drawable;
	          animDrawable.selectDrawable(0);
	          animDrawable.stop();
	          animDrawable.start();
	      }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnSave:
			GATracker.trackEvent(getBaseContext(), "Classic Screen", "Save Photo", "Classic Save", getPackageName());
			// relImg is captured by Var.getBitmapFromView when Save is tapped, before ThreadSave
			// runs; ThreadSave also gets prLoading and reports back through onSaveComplete.
			ThreadSave threadSave=new ThreadSave(this, Var.getBitmapFromView(relImg), prLoading, new ThreadSave.SaveComplete() {
				
				@Override
				public void onSaveComplete(String path) {
					// An empty path skips the chooser; otherwise the saved file goes out as a file
					// Uri in EXTRA_STREAM of an ACTION_SEND intent.
					if(!path.equals("")){
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
			            sendIntent.setType("image/*");
			            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
			            sendIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
			            Uri screenshotUri = Uri.fromFile(new File(path));
			            sendIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
			            startActivity(Intent.createChooser(sendIntent, "Save complete! Do you want share photo"));
					}
				}
			});
			threadSave.execute();
			break;
		}
	}
}
