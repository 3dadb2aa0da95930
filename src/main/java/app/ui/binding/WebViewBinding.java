/*
 * Gives typed access to a web page screen: a button, a header layout, a back image, a title text
 * and a WebView. Both inflate overloads create activity_webviewctivity and route to bind. bind
 * finds the five views in order and throws, naming the first missing one, and getRoot returns the
 * root ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class WebViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatButton btnDisagree;

  /**
   * clHeader is a nested ConstraintLayout found by cl_header and is a different view from
   * rootView, though both share the type.
   */
  public final ConstraintLayout clHeader;

  public final ImageView ivBack;

  public final TextView tvEffectName;

  public final WebView webView;

  public WebViewBinding(ConstraintLayout rootView,
      AppCompatButton btnDisagree, ConstraintLayout clHeader,
      ImageView ivBack, TextView tvEffectName, WebView webView) {
    this.rootView = rootView;
    this.btnDisagree = btnDisagree;
    this.clHeader = clHeader;
    this.ivBack = ivBack;
    this.tvEffectName = tvEffectName;
    this.webView = webView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with false; calling the three-argument form with null and true would
   * throw at addView.
   */
  public static WebViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webviewctivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebViewBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_disagree;
      AppCompatButton btnDisagree = rootView.findViewById(id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_effect_name;
      TextView tvEffectName = rootView.findViewById(id);
      if (tvEffectName == null) {
        break missingId;
      }

      id = R.id.web_view;
      // This lookup only finds the WebView; loading content and applying settings are left to the
      // caller.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewBinding((ConstraintLayout) rootView, btnDisagree, clHeader, ivBack,
          tvEffectName, webView);
    }
    // The message ends in the resource name; for example, it ends in id/web_view when only the
    // WebView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
