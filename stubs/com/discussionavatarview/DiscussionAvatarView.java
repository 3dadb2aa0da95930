// Replacement for DiscussionAvatarView (no registry serves the library): a row of small round
// pictures that overlap, one per face added.
package com.discussionavatarview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DiscussionAvatarView extends LinearLayout {
    public DiscussionAvatarView(Context context) {
        this(context, null);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addFace(String path) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        ImageView face = new ImageView(getContext());
        face.setScaleType(ImageView.ScaleType.CENTER_CROP);
        face.setImageBitmap(BitmapFactory.decodeFile(path));
        face.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        face.setClipToOutline(true);
        LayoutParams params = new LayoutParams(size, size);
        if (getChildCount() > 0) params.leftMargin = -size / 3;
        addView(face, params);
    }
}
