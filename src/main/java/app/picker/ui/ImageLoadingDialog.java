/*
 * Non-cancelable loading dialog that shows an image preview together with an SVGA animation. The
 * image URI may be given before or after the dialog is created: setImageUri() loads it through
 * Glide at once when the preview view exists and always stores it, and onCreate() loads any stored
 * URI after setting the layout. The animation starts when the dialog attaches to its window and
 * stops when it detaches.
 */
package app.picker.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import com.opensource.svgaplayer.SVGAImageView;
import com.tallerex.quabevo.R;

public class ImageLoadingDialog extends Dialog {
    /**
     * Kept so onCreate() can load a URI that was set before the layout existed.
     */
    public Uri imageUri;
    public ImageLoadingDialog(@NonNull Context context) {
        super(context, R.style.QuabevoTheme_AlertDialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.PictureThemeDialogWindowStyle);
        }
    }

    public void setImageUri(Uri imageUri) {
        ImageView vImagePreview = findViewById(R.id.iv_pic);
        // Before onCreate() the preview view is not found, so only the field is set and onCreate()
        // does the load.
        if (null != vImagePreview) {
            Glide.with(getContext()).load(imageUri).into(vImagePreview);
        }
        this.imageUri = imageUri;
    }

    public void startLoading() {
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
        setContentView(R.layout.dialog_cost_time);
        ImageView vImagePreview = findViewById(R.id.iv_pic);
        // With no URI set, the preview keeps whatever the layout defines.
        if (null != imageUri) {
            Glide.with(getContext()).load(imageUri).into(vImagePreview);
        }
    }
}
