// Replacement for MaterialChipView's Chip (no registry serves the library): a text chip that a tap
// selects and deselects, telling its listeners.
package com.robertlevonyan.views.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class Chip extends AppCompatTextView {
    public interface OnSelectClickListener {
        void onSelectClick(View v, boolean selected);
    }

    public interface OnCloseClickListener {
        void onCloseClick(View v);
    }

    private boolean selectableWithoutIcon;
    private OnSelectClickListener onSelectClickListener;
    private OnCloseClickListener onCloseClickListener;

    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (!selectableWithoutIcon) return;
            setSelected(!isSelected());
            if (onSelectClickListener != null) onSelectClickListener.onSelectClick(v, isSelected());
            // In this stub a tap that deselects the chip also reports a close, and no icon is
            // drawn; the library's Chip reports a close only from its own close icon.
            if (!isSelected() && onCloseClickListener != null) onCloseClickListener.onCloseClick(v);
        });
    }

    public void setChipSelectableWithoutIcon(boolean selectable) {
        selectableWithoutIcon = selectable;
    }

    public boolean getChipSelected() {
        return isSelected();
    }

    public void setOnSelectClickListener(OnSelectClickListener listener) {
        onSelectClickListener = listener;
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        onCloseClickListener = listener;
    }
}
