/*
 * Drop-down popup that lists media folders through an AlbumFolderAdapter, with a dimming mask and
 * an arrow icon that turns as it opens and closes. The constructor reads the shared selection
 * config, inflates the layout, picks arrow icons and computes the list height cap, then initView()
 * wires the list and click handlers. setFolders() feeds the adapter and sizes the list.
 * showAsDropDown() and dismiss() form a pair that turns the arrow and fades the mask in or out,
 * with isDismissing making a nested dismiss() return without repeating that work.
 */
package app.picker.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.listener.OnAlbumItemClickListener;
import com.luck.picture.lib.tools.AnimUtils;
import com.luck.picture.lib.tools.AttrsUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import com.tallerex.quabevo.R;

import java.util.List;

public class FolderPopupWindow extends PopupWindow {

    /**
     * True only while super.dismiss() runs; a call to dismiss() in that span returns at once.
     */
    public boolean isDismissing = false;
    /**
     * List height used once there are more than 8 folders.
     */
    public int maxHeight;
    /**
     * Set by setArrowView(); passed to AnimUtils.rotateArrow on show and on dismiss.
     */
    public ImageView arrowView;
    public View maskView;
    public View contentView;
    public RecyclerView folderList;
    public AlbumFolderAdapter folderAdapter;

    public Drawable arrowUpIcon;
    public Drawable arrowDownIcon;

    public int mediaType;
    public Context context;

    public PictureSelectionConfig config;

    private void onMaskClick(View v) {
        dismiss();
    }

    private void onRootClick(View v) {
        dismiss();
    }

    public void setFolders(List<LocalMediaFolder> list) {
        // The adapter gets the media type read at construction before the data is set, so the new
        // rows bind with it.
        folderAdapter.setMediaType(mediaType);
        folderAdapter.setData(list);
        // More than 8 folders caps the list at maxHeight; 8 or fewer, or a null list, lets it wrap
        // its content.
        folderList.getLayoutParams().height = list != null && list.size() > 8 ? maxHeight : LayoutParams.WRAP_CONTENT;
    }

    public FolderPopupWindow(Context context) {
        this.context = context;
        // chooseMode is copied into mediaType here, so later changes to the config are not seen.
        config = PictureSelectionConfig.getInstance();
        mediaType = config.chooseMode;
        contentView = LayoutInflater.from(context).inflate(R.layout.picture_window_folder, null);
        setContentView(contentView);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);

        setAnimationStyle(R.style.PictureThemeWindowStyle);
        // Focusable together with outside-touchable lets a touch outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // custom window styles are not handled here
        if (null != PictureSelectionConfig.uiStyle) {
            throw null;
        }
        if (null != PictureSelectionConfig.style) {
            throw null;
        }
        // With isWeChatStyle set, the fixed icons are used and upResId and downResId are ignored.
        // Otherwise a nonzero upResId or downResId is used as a drawable id, and 0 falls back to the theme attribute with a default
        // drawable.
        if (config.isWeChatStyle) {
            arrowUpIcon = ContextCompat.getDrawable(context, R.drawable.picture_icon_wechat_up);
            arrowDownIcon = ContextCompat.getDrawable(context, R.drawable.picture_icon_wechat_down);
        } else {
            if (config.upResId != 0) {
                arrowUpIcon = ContextCompat.getDrawable(context, config.upResId);
            } else {
                arrowUpIcon = AttrsUtils.getTypeValueDrawable(context, R.attr.picture_arrow_up_icon,
                        R.drawable.picture_icon_arrow_up);
            }
            if (config.downResId != 0) {
                arrowDownIcon = ContextCompat.getDrawable(context, config.downResId);
            } else {
                arrowDownIcon = AttrsUtils.getTypeValueDrawable(context, R.attr.picture_arrow_down_icon,
                        R.drawable.picture_icon_arrow_down);
            }
        }
        // 60 percent of the screen height, truncated; for example, 2000 gives 1200.
        maxHeight = (int) (ScreenUtils.getScreenHeight(context) * 0.6);
        // Runs last, once config and contentView exist, because it reads both.
        initView();
    }

    public void initView() {
        maskView = contentView.findViewById(R.id.rootViewBg);
        folderAdapter = new AlbumFolderAdapter(config);
        folderList = contentView.findViewById(R.id.folder_list);
        folderList.setLayoutManager(new LinearLayoutManager(context));
        folderList.setAdapter(folderAdapter);
        View rootView = contentView.findViewById(R.id.rootView);
        maskView.setOnClickListener(v -> {
            onMaskClick(v);
        });
        // Below API 21 a tap on the root view also dismisses; on newer versions only the mask gets
        // a click handler.
        if (Build.VERSION.SDK_INT < 21) {
            rootView.setOnClickListener(v -> {
                onRootClick(v);
            });
        }
    }

    @Override
    public void dismiss() {
        if (isDismissing) {
            return;
        }
        // The mask fades out over 50 ms, much faster than the 250 ms fade-in that showAsDropDown()
        // starts after a 250 ms delay.
        maskView.animate().alpha(0f).setDuration(50).start();
        AnimUtils.rotateArrow(arrowView, false);
        isDismissing = true;
        super.dismiss();
        // Reset right after super.dismiss() returns, so a later dismiss() animates again.
        isDismissing = false;
    }

    public void setArrowView(ImageView arrowView) {
        this.arrowView = arrowView;
    }

    public void setOnFolderSelectListener(OnAlbumItemClickListener albumItemClickListener) {
        this.folderAdapter.setOnFolderClickListener(albumItemClickListener);
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            // On API 24 the popup is placed with showAtLocation just below the anchor, from the
            // anchor's window position plus its height; an anchor at y 300 and 120 tall puts the
            // popup's top at 420.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
            } else {
                super.showAsDropDown(anchor);
            }
            isDismissing = false;
            AnimUtils.rotateArrow(arrowView, true);
            maskView.animate().alpha(1f).setDuration(250).setStartDelay(250).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
