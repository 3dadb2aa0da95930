/*
 * Collects the fourteen named children of the media-selection screen into one immutable holder,
 * including a title bar, a ViewPager with a sliding tab strip, an album row and a
 * PhotoSelectedView. inflate builds R.layout.activity_media_select, optionally adds it to a
 * parent, and passes the root to bind. bind looks up each id in a fixed sequence and constructs
 * the holder only after all fourteen are found. The first missing id ends the chain and is
 * reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.PhotoSelectedView;

public final class MediaSelectBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * btnCheck is held as a plain View, so bind applies no cast to it and any widget type with
     * this id is accepted. The same is true of viewClickMask.
     */
    public final View btnCheck;
    public final LinearLayoutCompat categoryTab;
    public final TextView check;
    public final FrameLayout container;
    public final AppCompatImageView ivArrow;
    public final ViewPager pager;
    public final ImageView pictureLeftBack;
    public final TextView pictureRight;
    public final TextView pictureTitle;
    public final RelativeLayout rlAlbum;
    public final SlidingTabLayout tab;
    public final RelativeLayout titleBar;
    public final View viewClickMask;
    public final PhotoSelectedView viewPhotoSelected;

    /**
     * Argument order must match the call in bind. pictureRight and pictureTitle share the TextView
     * type with check, and titleBar shares RelativeLayout with rlAlbum, so a swap would compile
     * but mis-wire fields.
     */
    public MediaSelectBinding(ConstraintLayout rootView, View btnCheck, LinearLayoutCompat categoryTab, TextView check, FrameLayout container, AppCompatImageView ivArrow, ViewPager pager, ImageView pictureLeftBack, TextView pictureRight, TextView pictureTitle, RelativeLayout rlAlbum, SlidingTabLayout tab, RelativeLayout titleBar, View viewClickMask, PhotoSelectedView viewPhotoSelected) {
        this.rootView = rootView;
        this.btnCheck = btnCheck;
        this.categoryTab = categoryTab;
        this.check = check;
        this.container = container;
        this.ivArrow = ivArrow;
        this.pager = pager;
        this.pictureLeftBack = pictureLeftBack;
        this.pictureRight = pictureRight;
        this.pictureTitle = pictureTitle;
        this.rlAlbum = rlAlbum;
        this.tab = tab;
        this.titleBar = titleBar;
        this.viewClickMask = viewClickMask;
        this.viewPhotoSelected = viewPhotoSelected;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static MediaSelectBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container-derived layout params and is
        // never attached.
        return inflate(inflater, null, false);
    }

    public static MediaSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false regardless of the flag, so the parent only informs layout params.
        // Attachment happens through addView, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_media_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MediaSelectBinding bind(View rootView) {
        // id is reassigned before every lookup, so after a failed check it names exactly that
        // view. For example, if btnCheck through pager are found but pictureLeftBack is not, the
        // message reports R.id.pictureLeftBack.
        int id = R.id.btnCheck;
        View btnCheck = rootView.findViewById(R.id.btnCheck);
        if (btnCheck != null) {
            id = R.id.category_tab;
            LinearLayoutCompat categoryTab = (LinearLayoutCompat) rootView.findViewById(R.id.category_tab);
            if (categoryTab != null) {
                id = R.id.check;
                TextView check = (TextView) rootView.findViewById(R.id.check);
                if (check != null) {
                    id = R.id.container;
                    FrameLayout container = (FrameLayout) rootView.findViewById(R.id.container);
                    if (container != null) {
                        id = R.id.ivArrow;
                        AppCompatImageView ivArrow = (AppCompatImageView) rootView.findViewById(R.id.ivArrow);
                        if (ivArrow != null) {
                            id = R.id.pager;
                            ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
                            if (pager != null) {
                                id = R.id.pictureLeftBack;
                                ImageView pictureLeftBack = (ImageView) rootView.findViewById(R.id.pictureLeftBack);
                                if (pictureLeftBack != null) {
                                    id = R.id.picture_right;
                                    TextView pictureRight = (TextView) rootView.findViewById(R.id.picture_right);
                                    if (pictureRight != null) {
                                        id = R.id.picture_title;
                                        TextView pictureTitle = (TextView) rootView.findViewById(R.id.picture_title);
                                        if (pictureTitle != null) {
                                            id = R.id.rlAlbum;
                                            RelativeLayout rlAlbum = (RelativeLayout) rootView.findViewById(R.id.rlAlbum);
                                            if (rlAlbum != null) {
                                                id = R.id.tab;
                                                // Each cast assumes the layout declares that widget
                                                // class for the id. A different class raises
                                                // ClassCastException rather than the missing-view
                                                // exception.
                                                SlidingTabLayout tab = (SlidingTabLayout) rootView.findViewById(R.id.tab);
                                                if (tab != null) {
                                                    id = R.id.titleBar;
                                                    RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(R.id.titleBar);
                                                    if (titleBar != null) {
                                                        id = R.id.viewClickMask;
                                                        View viewClickMask = rootView.findViewById(R.id.viewClickMask);
                                                        if (viewClickMask != null) {
                                                            id = R.id.view_photo_selected;
                                                            PhotoSelectedView viewPhotoSelected = (PhotoSelectedView) rootView.findViewById(R.id.view_photo_selected);
                                                            if (viewPhotoSelected != null) {
                                                                // This line is reached only when all fourteen
                                                                // lookups returned non-null. The root itself must be
                                                                // a ConstraintLayout for the cast to succeed.
                                                                return new MediaSelectBinding((ConstraintLayout) rootView, btnCheck, categoryTab, check, container, ivArrow, pager, pictureLeftBack, pictureRight, pictureTitle, rlAlbum, tab, titleBar, viewClickMask, viewPhotoSelected);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
