/*
 * Compound title view that inflates its own layout and exposes the four child views as public
 * fields for direct use. Setters return this so calls can be chained.
 */
package com.talnelor.cloundintercome.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnelor.cloundintercome.R;

/**
 * The screens' title: a back arrow (finishes the activity), a centred title and a right image.
 */
public class TitleBar extends LinearLayout {
    public View rl_left_head;
    public ImageView title_left_image;
    public TextView title_center_text;
    public ImageView title_right_image;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this bar, which the findViewById
        // calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        rl_left_head = findViewById(R.id.rl_left_head);
        title_left_image = findViewById(R.id.title_left_image);
        title_center_text = findViewById(R.id.title_center_text);
        title_right_image = findViewById(R.id.title_right_image);
        // Sets the default colour at construction; a later setBackgroundColors call replaces it.
        setBackgroundColors(R.color.c_4894d0);
        rl_left_head.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when the view's context is an Activity itself; with any other
                // context, such as a wrapper, the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public TitleBar setTitleCenterText(String text) {
        title_center_text.setText(text);
        return this;
    }

    /**
     * Takes a colour resource id, not a colour value; passing an ARGB int fails in
     * ContextCompat.getColor.
     */
    public TitleBar setBackgroundColors(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public void hideTitleLeftImage(boolean hide) {
        // GONE also frees the arrow's space in the layout, unlike INVISIBLE.
        rl_left_head.setVisibility(hide ? GONE : VISIBLE);
    }
}
