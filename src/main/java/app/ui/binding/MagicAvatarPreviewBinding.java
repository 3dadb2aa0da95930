/*
 * Binds the activity_magic_avatar_preview layout, which has ten required children: a header, back,
 * bad and good images, a background, a cost reason text, a third preview text and three titles.
 * Both inflate overloads lead into bind, which looks the ten IDs up one by one in field order. An
 * instance returned by bind is fully populated; otherwise the first missing ID is reported by
 * resource name in a NullPointerException. The constructor is public and stores its arguments as
 * given, without the checks bind performs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallerex.quabevo.R;

public final class MagicAvatarPreviewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bad;

  @NonNull
  public final AppCompatImageView bg;

  @NonNull
  public final ImageView good;

  @NonNull
  public final AppCompatTextView costReasonDes;

  @NonNull
  public final AppCompatTextView previewThird;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView title1;

  @NonNull
  public final AppCompatTextView title2;

  public MagicAvatarPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout header, @NonNull ImageView back, @NonNull ImageView bad,
      @NonNull AppCompatImageView bg, @NonNull ImageView good,
      @NonNull AppCompatTextView costReasonDes, @NonNull AppCompatTextView previewThird,
      @NonNull TextView title, @NonNull AppCompatTextView title1,
      @NonNull AppCompatTextView title2) {
    this.rootView = rootView;
    this.header = header;
    this.back = back;
    this.bad = bad;
    this.bg = bg;
    this.good = good;
    this.costReasonDes = costReasonDes;
    this.previewThird = previewThird;
    this.title = title;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicAvatarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, returning a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicAvatarPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root, which bind searches
    // and casts.
    View root = inflater.inflate(R.layout.activity_magic_avatar_preview, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attaching is requested with no parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicAvatarPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, and a break jumps straight to the error path with id naming
    // the failed lookup. For example, if tv_title1 is missing, the eight earlier lookups succeed
    // and tv_title2 is never tried.
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_bad;
      ImageView bad = rootView.findViewById(id);
      if (bad == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.iv_good;
      ImageView good = rootView.findViewById(id);
      if (good == null) {
        break missingId;
      }

      id = R.id.tv_cost_reason_des;
      // findViewById is generic, so a view at this ID of an incompatible class throws
      // ClassCastException on assignment instead of reaching the null check.
      AppCompatTextView costReasonDes = rootView.findViewById(id);
      if (costReasonDes == null) {
        break missingId;
      }

      id = R.id.tv_preview_third;
      AppCompatTextView previewThird = rootView.findViewById(id);
      if (previewThird == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      AppCompatTextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      AppCompatTextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      // All ten views were found; the root cast requires a ConstraintLayout root.
      return new MagicAvatarPreviewBinding((ConstraintLayout) rootView, header, back, bad, bg, good,
          costReasonDes, previewThird, title, title1, title2);
    }
    // The resource name, not the integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
