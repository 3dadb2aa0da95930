/*
 * Maps the share bar layout onto typed fields for four DrawableTextView buttons and the
 * FrameLayout root. inflate creates the view tree and passes it to bind. bind finds each button by
 * id in field order and builds the binding only when all are present; otherwise it throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.DrawableTextView;

/**
 * Holds the views of R.layout.bottom_share_china, the share bar AnimeImageResultBinding includes
 * under bottom_share_china. Like ShareSheetBinding, the root is a FrameLayout.
 */
public final class BottomShareChinaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DrawableTextView tvMore;

  @NonNull
  public final DrawableTextView tvSave;

  @NonNull
  public final DrawableTextView tvTiktok;

  @NonNull
  public final DrawableTextView tvWeChat;

  public BottomShareChinaBinding(@NonNull FrameLayout rootView, @NonNull DrawableTextView tvMore,
      @NonNull DrawableTextView tvSave, @NonNull DrawableTextView tvTiktok,
      @NonNull DrawableTextView tvWeChat) {
    this.rootView = rootView;
    this.tvMore = tvMore;
    this.tvSave = tvSave;
    this.tvTiktok = tvTiktok;
    this.tvWeChat = tvWeChat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomShareChinaBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root's layout params are not resolved
    // against any parent and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomShareChinaBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_share_china, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomShareChinaBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.tv_more;
      DrawableTextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_save;
      DrawableTextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_tiktok;
      DrawableTextView tvTiktok = rootView.findViewById(id);
      if (tvTiktok == null) {
        break missingId;
      }

      id = R.id.tv_we_chat;
      DrawableTextView tvWeChat = rootView.findViewById(id);
      if (tvWeChat == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast requires the root itself to be a
      // FrameLayout, or a ClassCastException is thrown.
      return new BottomShareChinaBinding((FrameLayout) rootView, tvMore, tvSave, tvTiktok,
          tvWeChat);
    }
    // getResourceName turns the numeric id left in id into its full resource name, so the message
    // names the missing view. Only the first missing one in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
