/*
 * Shows a one-frame collage: a user photo, blurred as the full background and unblurred inside a
 * masked frame, together with the frame's image and stickers driven by a shared
 * MultiTouchListener. Arguments from newInstance are read in onCreate, and onCreateView builds the
 * touch listener and then calls findViews. findViews registers a one-shot layout callback that
 * sizes the container and the mask from the frame resources and the measured height, and then
 * starts loading the photo with AsynTaskOrienttation. Saving captures the container as a bitmap,
 * writes it with ThreadSave and then offers a share chooser. Stickers come in through StickerPanel
 * and leave through the MultiTouchListener callback.
 */
package com.obvatra.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvatra.asyntask.AsynTaskOrienttation;
import com.obvatra.asyntask.ThreadSave;
import com.obvatra.blur.Blur;
import com.obvatra.custom.StickerPanel;
import com.obvatra.mask.MaskableFrameLayout;
import com.obvatra.model.OneFrame;
import com.obvatra.pipbottlecamera.R;
import com.obvatra.touch.ImageViewTouch;
import com.obvatra.touchscreen.MultiTouchListener;
import com.obvatra.ultils.Var;
import com.obvatra.view.ProgressLoading;
import com.master.sdknew.helper.GATracker;

import java.io.File;

public class FragOneFrame extends Fragment implements View.OnClickListener, MultiTouchListener.RemoveView, StickerPanel.OnStickerListener {

	// RootLayout
	private RelativeLayout relOneFrame;
	private RelativeLayout relTop;
	private Button btnBack;
	private TextView tvTitle;
	private Button btnSave;
	private RelativeLayout relImg;
	private RelativeLayout llMore;
	private RelativeLayout relBottom;
	private ProgressLoading prLoading;

	// Child img Photo
	private ImageView imgBgOne;
	private MaskableFrameLayout frMaskOne;
	private ImageViewTouch imgPipOne;
	private ImageView imgCollageOne;
	/**
	 * Holds only the sticker most recently added or removed; earlier stickers are reachable only
	 * as children of relImg.
	 */
	private ImageView imgSticker;
	
	
	/**
	 * Path of the user photo, read from the "imgPath1" argument in onCreate.
	 */
	private String imgPath;
	private OneFrame oneFrame;
	private MultiTouchListener multiTouchListener;
	/**
	 * Measured height of relOneFrame, set in the first global-layout callback and 0 before it;
	 * every Var.setSize call there scales against it.
	 */
	private int height;

	/**
	 * The keys "imgPath1" and "frame" must match the ones onCreate reads, so renaming one means
	 * renaming both.
	 */
	public static FragOneFrame newInstance(String imgPath, OneFrame oneFrame) {
		FragOneFrame f = new FragOneFrame();
		Bundle b = new Bundle();
		b.putString("imgPath1", imgPath);
		b.putParcelable("frame", oneFrame);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imgPath = getArguments().getString("imgPath1");
		oneFrame = getArguments().getParcelable("frame");

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_one_frame, container, false);
		// One listener is shared by every sticker added in onAddSticker, and this fragment
		// receives its remove callbacks.
		multiTouchListener = new MultiTouchListener(getActivity(),1);
		multiTouchListener.setRemoveView(this);
		// Besides binding views, findViews registers the layout callback that decodes the frame
		// resources and starts loading the photo.
		findViews(v);
		return v;
	}

	private void findViews(View v) {
		relOneFrame = (RelativeLayout) v.findViewById(R.id.relOneFrame);
		relTop = (RelativeLayout) v.findViewById(R.id.relTop);
		btnBack = (Button) v.findViewById(R.id.btnBack);
		tvTitle = (TextView) v.findViewById(R.id.tvTitle);
		btnSave = (Button) v.findViewById(R.id.btnSave);
		relImg = (RelativeLayout) v.findViewById(R.id.relContain);
		llMore = (RelativeLayout) v.findViewById(R.id.llMore);
		relBottom = (RelativeLayout) v.findViewById(R.id.relBottom);
		imgBgOne = (ImageView) v.findViewById(R.id.imgBgOne);
		imgCollageOne = (ImageView) v.findViewById(R.id.imgCollageOne);
		frMaskOne = (MaskableFrameLayout) v.findViewById(R.id.frMaskOne);
		imgPipOne = (ImageViewTouch) v.findViewById(R.id.imgPipOne);
		prLoading = (ProgressLoading) v.findViewById(R.id.prLoading);
		
		
		// Work that depends on size waits for the first layout pass, since relOneFrame's height is
		// 0 until it has been measured.
		relOneFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Unregistering first makes this body run once; otherwise every later layout pass
				// would decode the resources again and start another photo task.
				relOneFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				height = relOneFrame.getHeight();
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
				options.inSampleSize = 1;
				// The frame background is decoded only to read its pixel size; the container's
				// width and height below come from that size, the measured height and Var.setSize,
				// with a factor of 2 on each side.
				Bitmap bm1 = BitmapFactory.decodeResource(getResources(), oneFrame.getBgPhoto(), options);
				// Set size Contain
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(Var.setSize(bm1.getWidth()*2, height), Var.setSize(bm1.getHeight(),
						height)*2);
				// Centers the sized container in its parent both horizontally and vertically.
				params1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				relImg.setLayoutParams(params1);
				
				//Set imgCollage
				imgCollageOne.setImageResource(oneFrame.getBgPhoto());
				
				// Set frMaskOne
				Bitmap bm2 = BitmapFactory.decodeResource(getResources(), oneFrame.getFrMask1(), options);
				// The mask layout takes the mask resource's pixel size and oneFrame's offsets,
				// each scaled by Var.setSize against the same height; the size is doubled, the
				// margins are not.
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(Var.setSize(bm2.getWidth(),height)*2, Var.setSize(bm2.getHeight(),
						height)*2);
				params2.setMargins(Var.setSize(oneFrame.getLeftMask1(),height), Var.setSize(oneFrame.getTopMask1(), height) , 0, 0);
				frMaskOne.setLayoutParams(params2);
				// setMask gets the resource id itself, while bm2 was decoded only for its
				// dimensions.
				frMaskOne.setMask(oneFrame.getFrMask1());
				
				//Set imgBgOne
				RelativeLayout.LayoutParams params3 =	new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				imgBgOne.setLayoutParams(params3);
				// set Image 
				AsynTaskOrienttation orienttation	= new AsynTaskOrienttation(getActivity(), imgPath, new	AsynTaskOrienttation.ImageOrientation() {
					@Override
					public void onImageOrientation(Bitmap b) {
						// The user may have left the screen while the photo was decoded.
						if (!isAdded()) {
							return;
						}
						// If blurring throws, bmp stays null, so the background image is cleared
						// and a toast is shown, while the unblurred photo is still set on
						// imgPipOne.
						Bitmap bmp = null;
						try {
							// A radius-15 blur of the decoded photo fills the background behind
							// the framed copy.
							bmp =  Blur.fastblur(getActivity(), b, 15);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getActivity(), getResources().getString(R.string.choose_photo_error), Toast.LENGTH_LONG).show();
						}
						imgBgOne.setImageBitmap(bmp);
						imgPipOne.setImageBitmap(b);
					}
				});
				orienttation.execute();
			}
		});

		// Moves the top bar to the front of its parent's drawing order.
		relTop.bringToFront();
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		v.findViewById(R.id.btnMore).setOnClickListener(this);
		v.findViewById(R.id.btnCancel).setOnClickListener(this);
		// The panel is not kept in a field; it reports picks back through this fragment as its
		// OnStickerListener.
		new StickerPanel(v, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Back finishes the hosting activity.
			getActivity().finish();
			break;
		case R.id.btnSave:
			// The top bar stays hidden until the save callback runs and makes it visible again.
			relTop.setVisibility(View.GONE);
			GATracker.trackEvent(getActivity(), "Collage Screen", "Save Photo", "One Frame Save",
					getActivity().getPackageName());
			
			// relImg, stickers included, is captured into a bitmap here on the main thread;
			// ThreadSave writes it in the background and then recycles it.
			ThreadSave threadSave	= new ThreadSave(getActivity(),Var.getBitmapFromView(relImg), prLoading, new ThreadSave.SaveComplete() {
				@Override
				public void onSaveComplete(String s) {
					relTop.setVisibility(View.VISIBLE);
					// An empty path, or a screen the user has left meanwhile, skips the share chooser.
					if (!s.equals("") && isAdded()) {
						// Shares the saved JPEG as a file Uri through the system chooser.
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/*");
						shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
						shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(s)));
						startActivity(Intent.createChooser(shareIntent, "Save complete! Do you want share photo"));
					}
				}
			});
			threadSave.execute();
			break;
		case R.id.btnMore:
			// The visibility checks make a repeated tap on More, or on Cancel, do nothing.
			if (llMore.getVisibility() == View.GONE) {
				llMore.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btnCancel:
			if (llMore.getVisibility() == View.VISIBLE) {
				llMore.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	/**
	 * Each call adds a new centered, wrap-content ImageView to relImg with the shared touch
	 * listener, so every sticker is part of the saved capture.
	 */
	public void onAddSticker(int sticker){
		imgSticker  = new ImageView(getActivity());
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		imgSticker.setImageResource(sticker);
		imgSticker.setOnTouchListener(multiTouchListener);
		relImg.addView(imgSticker,rl);
	}

	@Override
	public void onRemoveView(View v) {
		// Called back by the MultiTouchListener registered in onCreateView; the view it passes
		// must be an ImageView, or this cast throws.
		imgSticker = (ImageView)v;
		relImg.removeView(imgSticker);
	}
	
}
