/*
 * Builds a two-photo collage screen: two user photos, given as file paths with an OneFrame layout
 * description, fill masked slots over a frame artwork, and a blurred copy of the first photo forms
 * the backdrop. onCreate reads the arguments, onCreateView inflates and binds the views, and all
 * sizing and photo decoding wait for a single global layout callback that supplies the container
 * height. Stickers picked in a StickerPanel become draggable views, and Save captures the
 * container bitmap for ThreadSave before offering to share the saved file.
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
import android.util.Log;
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

/**
 * Handles its own Back and Save clicks, sticker picks from StickerPanel, and sticker removal
 * requests from MultiTouchListener.
 */
public class FragTwoFrame extends Fragment implements View.OnClickListener, MultiTouchListener.RemoveView, StickerPanel.OnStickerListener {

    /**
     * Photo paths from the arguments; the first also supplies the blurred backdrop.
     */
    private String imgPath1, imgPath2;
    private ImageViewTouch imgPipOne1, imgPipOne2;
    private ImageView imgCollageOne, imgBgOne, imgSticker;
    private MaskableFrameLayout frMaskOne1, frMaskOne2;
    private RelativeLayout relContain, relTwoFrame, relTop;
    /**
     * Layout description holding the frame and mask resource ids and the mask offsets, all read
     * inside the layout callback.
     */
    private OneFrame twoFrame;
    private Button btnBack, btnSave;
    private TextView tvTitle;
    /**
     * A single instance shared by every sticker; it is created before findViews runs.
     */
    private MultiTouchListener multiTouchListener;
    /**
     * Zero until the layout callback reads the container height; all sizes and margins there are
     * scaled with it.
     */
    private int height;
    private ProgressLoading prLoading;

    /**
     * The keys must match those read in onCreate, and storing the inputs as arguments lets the
     * system recreate the fragment with them.
     */
    public static FragTwoFrame newInstance(String path1, String path2, OneFrame twoFrame) {
        FragTwoFrame f = new FragTwoFrame();
        Bundle b = new Bundle();
        b.putString("imgPath1", path1);
        b.putString("imgPath2", path2);
        b.putParcelable("frame", twoFrame);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; with no arguments, getArguments() returns null
        // and these calls throw.
        imgPath1 = getArguments().getString("imgPath1");
        imgPath2 = getArguments().getString("imgPath2");
        twoFrame = getArguments().getParcelable("frame");
        Log.e("path", "path1:" + imgPath1 + "--path2:" + imgPath2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_two_frame, container, false);
        multiTouchListener = new MultiTouchListener(getActivity(), 1);
        // Lets the listener call onRemoveView for a sticker that should go.
        multiTouchListener.setRemoveView(this);
        findViews(v);
        return v;
    }

    /**
     * Binds the views and defers sizing, since relTwoFrame has no height while onCreateView is
     * still running.
     */
    private void findViews(View v) {
        relTop = (RelativeLayout) v.findViewById(R.id.relTop);
        relTwoFrame = (RelativeLayout) v.findViewById(R.id.relTwoFrame);
        btnBack = (Button) v.findViewById(R.id.btnBack);
        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        btnSave = (Button) v.findViewById(R.id.btnSave);
        relContain = (RelativeLayout) v.findViewById(R.id.relContain);
        imgBgOne = (ImageView) v.findViewById(R.id.imgBgOne);
        frMaskOne1 = (MaskableFrameLayout) v.findViewById(R.id.frMaskOne1);
        imgPipOne1 = (ImageViewTouch) v.findViewById(R.id.imgPipOne1);
        frMaskOne2 = (MaskableFrameLayout) v.findViewById(R.id.frMaskOne2);
        imgPipOne2 = (ImageViewTouch) v.findViewById(R.id.imgPipOne2);
        imgCollageOne = (ImageView) v.findViewById(R.id.imgCollageOne);
        prLoading = (ProgressLoading) v.findViewById(R.id.prLoading);
        // Size the collage and its masks once the container's height is known
        relTwoFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistered at once so the decoding runs a single time; the setLayoutParams
                // calls below trigger further layout passes.
                relTwoFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = relTwoFrame.getHeight();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoding at the default 160 dpi target keeps the measured sizes independent of
                // screen density.
                options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
                options.inSampleSize = 1;
                // Decoded only to measure the frame artwork; imgCollageOne loads the resource
                // again for display.
                Bitmap bm1 = BitmapFactory.decodeResource(getResources(), twoFrame.getBgPhoto(), options);
                Log.e("bm1", "" + bm1);
                // relContain's size comes from the artwork's dimensions scaled against the
                // container height, and the box is centred both ways.
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(Var.setSize(bm1.getWidth() * 2, height), Var.setSize(bm1.getHeight(), height) * 2);
                params1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                relContain.setLayoutParams(params1);
                imgCollageOne.setImageResource(twoFrame.getBgPhoto());

                Bitmap bm2 = BitmapFactory.decodeResource(getResources(), twoFrame.getFrMask1(), options);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(Var.setSize(bm2.getWidth(), height) * 2, Var.setSize(bm2.getHeight(), height) * 2);
                // Offsets from the description are scaled with the same height and set as left and
                // top margins.
                params2.setMargins(Var.setSize(twoFrame.getLeftMask1(), height), Var.setSize(twoFrame.getTopMask1(), height), 0, 0);
                frMaskOne1.setLayoutParams(params2);
                frMaskOne1.setMask(twoFrame.getFrMask1());


                // The second slot repeats the measure, scale and offset steps with the second
                // mask's values.
                Bitmap bm3 = BitmapFactory.decodeResource(getResources(), twoFrame.getFrMask2(), options);
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(Var.setSize(bm3.getWidth(), height) * 2, Var.setSize(bm3.getHeight(), height) * 2);
                params3.setMargins(Var.setSize(twoFrame.getLeftMask2(), height), Var.setSize(twoFrame.getTopMask2(), height), 0, 0);
                frMaskOne2.setLayoutParams(params3);
                frMaskOne2.setMask(twoFrame.getFrMask2());

                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                imgBgOne.setLayoutParams(params4);
                // Each path has its own decode task, and each callback fills only its own slot.
                AsynTaskOrienttation orienttation = new AsynTaskOrienttation(getActivity(), imgPath1, new AsynTaskOrienttation.ImageOrientation() {
                    @Override
                    public void onImageOrientation(Bitmap b) {
                        // The user may have left the screen while the photo was decoded.
                        if (!isAdded()) {
                            return;
                        }
                        Bitmap bmp = null;
                        try {
                            // Blur radius 15. If it throws, an error toast appears and bmp stays
                            // null, so the backdrop is cleared while slot one still gets the sharp
                            // photo.
                            bmp = Blur.fastblur(getActivity(), b, 15);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), getResources().getString(R.string.choose_photo_error), Toast.LENGTH_LONG).show();
                        }
                        imgBgOne.setImageBitmap(bmp);
                        imgPipOne1.setImageBitmap(b);
                    }
                });
                orienttation.execute();

                AsynTaskOrienttation orienttation1 = new AsynTaskOrienttation(getActivity(), imgPath2, new AsynTaskOrienttation.ImageOrientation() {
                    @Override
                    public void onImageOrientation(Bitmap b) {
                        imgPipOne2.setImageBitmap(b);
                    }
                });
                orienttation1.execute();
            }
        });
        // Keeps the Back and Save bar above the collage layers inflated with it.
        relTop.bringToFront();
        btnBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        // The panel delivers each chosen sticker to onAddSticker.
        new StickerPanel(v, this).handleButtons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Back finishes the hosting activity, not only this fragment.
                getActivity().finish();
                break;
            case R.id.btnSave:
                // Hidden before the capture below so the bar stays out of the saved image; the
                // save callback shows it again.
                relTop.setVisibility(View.GONE);
                GATracker.trackEvent(getActivity(), "Collage Screen", "Save Photo", "Two Frame Save", getActivity().getPackageName());
                // Captures the container, stickers included, at click time; ThreadSave gets the
                // bitmap and progress view and reports the saved path.
                ThreadSave threadSave = new ThreadSave(getActivity(), Var.getBitmapFromView(relTwoFrame), prLoading, new ThreadSave.SaveComplete() {
                    @Override
                    public void onSaveComplete(String s) {
                        relTop.setVisibility(View.VISIBLE);
                        // An empty path means the save produced no file, so no share chooser is
                        // offered, nor once the user has left; the top bar returns in both cases.
                        if (!s.equals("") && isAdded()) {

                            // Shares the saved file as an image stream through a file URI, via a
                            // chooser.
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
        }
    }

    /**
     * Each pick adds a new centred view on top of the earlier children, draggable through the
     * shared listener; imgSticker keeps only the latest one.
     */
    public void onAddSticker(int sticker) {
        imgSticker = new ImageView(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imgSticker.setImageResource(sticker);
        imgSticker.setOnTouchListener(multiTouchListener);
        relTwoFrame.addView(imgSticker, params);
    }

    @Override
    public void onRemoveView(View v) {
        // The cast holds for stickers made by onAddSticker, which are the views the shared
        // listener is attached to.
        imgSticker = (ImageView) v;
        relTwoFrame.removeView(imgSticker);
    }
}
