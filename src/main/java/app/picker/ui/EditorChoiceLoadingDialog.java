/*
 * Shows a modal loading dialog whose SVGA animation plays only while the dialog is on screen. The
 * constructor stops back presses and outside touches from cancelling it, onCreate() sets the
 * layout holding the animation view, and attaching to or detaching from the window starts or stops
 * that animation.
 */
package app.picker.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGAImageView;
import com.tallerex.quabevo.R;

public class EditorChoiceLoadingDialog extends Dialog {
    public EditorChoiceLoadingDialog(@NonNull Context context) {
        super(context, R.style.QuabevoTheme_AlertDialog1);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.PictureThemeDialogWindowStyle);
        }
    }

    public void startLoading() {
        // Needs the layout set in onCreate(); before that the lookup finds no view.
        SVGAImageView vLoading = findViewById(R.id.iv_loading);
        vLoading.startAnimation();
    }

    public void stopLoading() {
        SVGAImageView vLoading = findViewById(R.id.iv_loading);
        vLoading.stopAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoading();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cost_time_for_editor_choice);
    }
}
