/*
 * Wraps an already inflated bottom-sheet layout whose root is a FrameLayout, giving typed access
 * to its container, a button and three image views. There are no inflate methods, so a caller must
 * inflate the layout itself and pass the root to bind. bind looks up the five children by id in
 * order and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class BottomSheetBinding implements ViewBinding {
    /**
     * Named rootView here rather than root; getRoot returns it, and bind sets it by casting the
     * argument to FrameLayout.
     */
    public final FrameLayout rootView;

    public final LinearLayoutCompat bottomSheet;

    public final AppCompatImageView more;

    public final AppCompatButton save;

    public final AppCompatImageView tiktok;

    public final AppCompatImageView weChat;

    public BottomSheetBinding(FrameLayout rootView, LinearLayoutCompat bottomSheet,
            AppCompatImageView more, AppCompatButton save, AppCompatImageView tiktok,
            AppCompatImageView weChat) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.more = more;
        this.save = save;
        this.tiktok = tiktok;
        this.weChat = weChat;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static BottomSheetBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ll_bottom_sheet;
            LinearLayoutCompat bottomSheet = rootView.findViewById(id);
            if (bottomSheet == null) {
                break missingId;
            }

            // The ids carry a tv_ prefix but are read as image views and a button; findViewById
            // casts to the declared type, so a view of another type fails with ClassCastException
            // at the assignment.
            id = R.id.tv_more;
            AppCompatImageView more = rootView.findViewById(id);
            if (more == null) {
                break missingId;
            }

            id = R.id.tv_save;
            AppCompatButton save = rootView.findViewById(id);
            if (save == null) {
                break missingId;
            }

            id = R.id.tv_tiktok;
            AppCompatImageView tiktok = rootView.findViewById(id);
            if (tiktok == null) {
                break missingId;
            }

            id = R.id.tv_we_chat;
            AppCompatImageView weChat = rootView.findViewById(id);
            if (weChat == null) {
                break missingId;
            }

            // The cast to FrameLayout is the final step, so it runs only after all five lookups
            // have succeeded.
            return new BottomSheetBinding((FrameLayout) rootView, bottomSheet, more, save,
                    tiktok, weChat);
        }
        // id still holds the first lookup that returned null, and its full resource name is placed
        // in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
