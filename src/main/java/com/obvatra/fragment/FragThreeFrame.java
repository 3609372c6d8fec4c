/*
 * Builds a three-photo collage screen: three user photos, given as file paths with an OneFrame
 * layout description, fill masked slots over a frame artwork, and a blurred copy of the first
 * photo forms the backdrop. onCreate reads the arguments, and onCreateView inflates the layout and
 * calls findViews. All sizing waits for a one-shot global layout callback, because it needs the
 * container height before it can size the frame and masks and start decoding the photos. Stickers
 * picked in a StickerPanel become draggable views, and Save captures the container as a bitmap for
 * ThreadSave, then offers to share the saved file.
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
 * Handles its own Back and Save clicks, sticker picks from StickerPanel, and requests from
 * MultiTouchListener to remove a sticker view.
 */
public class FragThreeFrame extends Fragment implements View.OnClickListener, MultiTouchListener.RemoveView, StickerPanel.OnStickerListener {

    /**
     * File paths of the three user photos, read from the arguments in onCreate; the first one also
     * feeds the blurred background.
     */
    private String imgPath1, imgPath2, imgPath3;
    private ImageViewTouch imgPipOne1, imgPipOne2, imgPipOne3;
    private ImageView imgCollageOne, imgBgOne, imgSticker;
    private MaskableFrameLayout frMaskOne1, frMaskOne2, frMaskOne3;
    private RelativeLayout relContain, relThreeFrame, relTop;
    /**
     * Layout description read from the arguments; it supplies the frame and mask resource ids and
     * each mask's left and top offset, and the layout callback is the only place these are used.
     */
    private OneFrame threeFrame;
    private Button btnBack, btnSave;
    private TextView tvTitle;
    /**
     * A single instance, created in onCreateView before findViews, is shared by every sticker
     * added and reports back through onRemoveView.
     */
    private MultiTouchListener multiTouchListener;
    /**
     * Container height in pixels, zero until the layout callback sets it; every size and margin
     * worked out there passes through Var.setSize with it.
     */
    private int height;
    private ProgressLoading prLoading;

    /**
     * Binds every view, then defers all sizing to a layout listener because relThreeFrame has no
     * height yet while the view is being created.
     */
    private void findViews(View v) {
        relThreeFrame = (RelativeLayout) v.findViewById(R.id.relThreeFrame);
        relTop = (RelativeLayout) v.findViewById(R.id.relTop);
        btnBack = (Button) v.findViewById(R.id.btnBack);
        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        btnSave = (Button) v.findViewById(R.id.btnSave);
        relContain = (RelativeLayout) v.findViewById(R.id.relContain);
        imgBgOne = (ImageView) v.findViewById(R.id.imgBgOne);
        frMaskOne1 = (MaskableFrameLayout) v.findViewById(R.id.frMaskOne1);
        imgPipOne1 = (ImageViewTouch) v.findViewById(R.id.imgPipOne1);
        frMaskOne2 = (MaskableFrameLayout) v.findViewById(R.id.frMaskOne2);
        imgPipOne2 = (ImageViewTouch) v.findViewById(R.id.imgPipOne2);
        frMaskOne3 = (MaskableFrameLayout) v.findViewById(R.id.frMaskOne3);
        imgPipOne3 = (ImageViewTouch) v.findViewById(R.id.imgPipOne3);
        imgCollageOne = (ImageView) v.findViewById(R.id.imgCollageOne);
        prLoading = (ProgressLoading) v.findViewById(R.id.prLoading);
        // Size the collage and its masks once the container's height is known
        relThreeFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the work runs once: the setLayoutParams calls below request
                // another layout, which would otherwise call back here and decode everything
                // again.
                relThreeFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = relThreeFrame.getHeight();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Resources are decoded to the default 160 dpi target, so the measured bitmap
                // sizes are the same on every screen and only the container height changes the
                // scaled result.
                options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
                options.inSampleSize = 1;
                // This bitmap is decoded only to read its width and height; imgCollageOne loads
                // the same resource separately.
                Bitmap bm1 = BitmapFactory.decodeResource(getResources(), threeFrame.getBgPhoto(), options);
                // Each dimension is scaled against the container height and then doubled, and the
                // box is centred both ways.
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(Var.setSize(bm1.getWidth(), height) * 2, Var.setSize(bm1.getHeight(), height) * 2);
                params1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                relContain.setLayoutParams(params1);
                imgCollageOne.setImageResource(threeFrame.getBgPhoto());

                Bitmap bm2 = BitmapFactory.decodeResource(getResources(), threeFrame.getFrMask1(), options);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(Var.setSize(bm2.getWidth(), height) * 2, Var.setSize(bm2.getHeight(), height) * 2);
                // The mask's offsets from the frame description go through the same height scaling
                // and place the slot from the top-left of its parent.
                params2.setMargins(Var.setSize(threeFrame.getLeftMask1(), height), Var.setSize(threeFrame.getTopMask1(), height), 0, 0);
                frMaskOne1.setLayoutParams(params2);
                frMaskOne1.setMask(threeFrame.getFrMask1());

                Bitmap bm3 = BitmapFactory.decodeResource(getResources(), threeFrame.getFrMask2(), options);
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(Var.setSize(bm3.getWidth(), height) * 2, Var.setSize(bm3.getHeight(), height) * 2);
                params3.setMargins(Var.setSize(threeFrame.getLeftMask2(), height), Var.setSize(threeFrame.getTopMask2(), height), 0, 0);
                frMaskOne2.setLayoutParams(params3);
                frMaskOne2.setMask(threeFrame.getFrMask2());

                Bitmap bm4 = BitmapFactory.decodeResource(getResources(), threeFrame.getFrMask3(), options);
                RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(Var.setSize(bm4.getWidth(), height) * 2, Var.setSize(bm4.getHeight(), height) * 2);
                params5.setMargins(Var.setSize(threeFrame.getLeftMask3(), height), Var.setSize(threeFrame.getTopMask3(), height), 0, 0);
                frMaskOne3.setLayoutParams(params5);
                frMaskOne3.setMask(threeFrame.getFrMask3());

                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                imgBgOne.setLayoutParams(params4);
                // Each photo path gets its own decode task, and each callback fills only its own
                // slot, so the slots do not depend on one another.
                AsynTaskOrienttation orienttation = new AsynTaskOrienttation(getActivity(), imgPath1, new AsynTaskOrienttation.ImageOrientation() {
                    @Override
                    public void onImageOrientation(Bitmap b) {
                        // The user may have left the screen while the photo was decoded.
                        if (!isAdded()) {
                            return;
                        }
                        Bitmap bmp = null;
                        try {
                            // Blur radius 15. If blurring throws, bmp stays null and an error
                            // toast is shown; the backdrop is then set to null while the sharp
                            // photo still goes into slot one.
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

                // Slots two and three only show their photo; neither of them feeds the backdrop.
                AsynTaskOrienttation orienttation1 = new AsynTaskOrienttation(getActivity(), imgPath2, new AsynTaskOrienttation.ImageOrientation() {
                    @Override
                    public void onImageOrientation(Bitmap b) {
                        imgPipOne2.setImageBitmap(b);
                    }
                });
                orienttation1.execute();
                AsynTaskOrienttation orienttation2 = new AsynTaskOrienttation(getActivity(), imgPath3, new AsynTaskOrienttation.ImageOrientation() {
                    @Override
                    public void onImageOrientation(Bitmap b) {
                        imgPipOne3.setImageBitmap(b);
                    }
                });
                orienttation2.execute();
            }
        });
        // Raised above the collage layers so the bar with Back and Save stays on top of the views
        // inflated with it.
        relTop.bringToFront();
        btnBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        new StickerPanel(v, this).handleButtons();
    }

    /**
     * The keys written here must match those read in onCreate; keeping the inputs in the arguments
     * bundle lets the system rebuild the fragment with the same photos and frame.
     */
    public static FragThreeFrame newInstance(String path1, String path2, String path3, OneFrame threeFrame) {

        FragThreeFrame f = new FragThreeFrame();
        Bundle b = new Bundle();
        b.putString("imgPath1", path1);
        b.putString("imgPath2", path2);
        b.putString("imgPath3", path3);
        b.putParcelable("frame", threeFrame);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes creation through newInstance: without arguments, getArguments() returns null and
        // these reads throw.
        imgPath1 = getArguments().getString("imgPath1");
        imgPath2 = getArguments().getString("imgPath2");
        imgPath3 = getArguments().getString("imgPath3");
        threeFrame = getArguments().getParcelable("frame");
        Log.e("path", "path1:" + imgPath1 + "--path2:" + imgPath2 + "-- path3:" + imgPath3);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_three_frame, container, false);
        multiTouchListener = new MultiTouchListener(getActivity(), 1);
        // Registering this fragment makes the listener call onRemoveView when a sticker is to be
        // removed.
        multiTouchListener.setRemoveView(this);
        findViews(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.btnSave:

                // The bar is hidden before the capture below so its buttons are left out of the
                // saved image; onSaveComplete shows it again.
                relTop.setVisibility(View.GONE);
                GATracker.trackEvent(getActivity(), "Collage Screen", "Save Photo", "Three Frame Save", getActivity().getPackageName());

                // The bitmap is captured at click time from the whole container, stickers
                // included; ThreadSave gets it along with the progress view and calls back with
                // the saved file path.
                ThreadSave threadSave = new ThreadSave(getActivity(), Var.getBitmapFromView(relThreeFrame), prLoading, new ThreadSave.SaveComplete() {
                    @Override
                    public void onSaveComplete(String s) {
                        relTop.setVisibility(View.VISIBLE);
                        // An empty path means the save produced no file, so no share chooser is
                        // offered, nor once the user has left; the top bar is shown again either way.
                        if (!s.equals("") && isAdded()) {

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                            // The saved file is attached as a file URI, and the chooser lets the
                            // user pick the app to share with.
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
     * Each pick creates a new view, centred in the container, drawn above earlier children and
     * draggable through the shared listener; imgSticker only keeps the latest one.
     */
    public void onAddSticker(int sticker) {
        imgSticker = new ImageView(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imgSticker.setImageResource(sticker);
        imgSticker.setOnTouchListener(multiTouchListener);
        relThreeFrame.addView(imgSticker, params);


    }

    @Override
    public void onRemoveView(View v) {
        // The listener hands back the sticker to remove; the cast to ImageView holds for views
        // added by onAddSticker.
        imgSticker = (ImageView) v;
        relThreeFrame.removeView(imgSticker);
    }
}
