// Replacement for MaterialChipView's Chip (no registry serves the library): a text chip that a tap
// selects and deselects.
package com.robertlevonyan.views.chip;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Chip extends AppCompatTextView {
    private boolean selectableWithoutIcon;

    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (selectableWithoutIcon) setSelected(!isSelected());
        });
    }

    public void setChipSelectableWithoutIcon(boolean selectable) {
        selectableWithoutIcon = selectable;
    }

    public boolean getChipSelected() {
        return isSelected();
    }
}
