package com.obvatra.libslide.SliderTypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.pipbottlecamera.R;

/**
 * A slide with its description on a strip along the bottom of the image.
 */
public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Inflated with no parent, so the layout_ attributes on the root of the XML are ignored.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text, null);
        bindImage((ImageView) v.findViewById(R.id.daimajia_slider_image));
        ((TextView) v.findViewById(R.id.description)).setText(getDescription());
        return v;
    }
}
