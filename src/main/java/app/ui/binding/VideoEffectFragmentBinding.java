/*
 * Binds the video_effect_fragment layout to seven typed child views, among them a
 * NestedScrollLayout, and its root ConstraintLayout. inflate either leaves the root detached or
 * adds it to a parent, then hands it to bind. bind looks up each child by ID and throws naming the
 * first one missing. Every field is final and set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.NestedScrollLayout;

public final class VideoEffectFragmentBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   public final FrameLayout fragmentContainer;

   public final TextView networkError;

   public final TextView refresh;

   public final NestedScrollLayout scrollView;

   /**
    * search is an ImageView and viewSearch an EditText under separate IDs, search and view_search,
    * so they are distinct views despite the similar names.
    */
   public final ImageView search;

   public final TextView tvTitle;

   public final EditText viewSearch;

   public VideoEffectFragmentBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, TextView textView, TextView textView2, NestedScrollLayout nestedScrollLayout, ImageView imageView, TextView textView3, EditText editText) {
      this.rootView = constraintLayout;
      this.fragmentContainer = frameLayout;
      this.networkError = textView;
      this.refresh = textView2;
      this.scrollView = nestedScrollLayout;
      this.search = imageView;
      this.tvTitle = textView3;
      this.viewSearch = editText;
   }

   public static VideoEffectFragmentBinding bind(View view) {
      // The lookup order is fragment_container, network_error, refresh, scroll_view, search,
      // tv_title, view_search; with i updated before each, a layout missing scroll_view throws
      // naming scroll_view after the first three were found.
      int i = R.id.fragment_container;
      FrameLayout frameLayout = view.findViewById(i);
      if (frameLayout != null) {
         i = R.id.network_error;
         TextView textView = view.findViewById(i);
         if (textView != null) {
            i = R.id.refresh;
            TextView textView2 = view.findViewById(i);
            if (textView2 != null) {
               i = R.id.scroll_view;
               NestedScrollLayout nestedScrollLayout = view.findViewById(i);
               if (nestedScrollLayout != null) {
                  i = R.id.search;
                  ImageView imageView = view.findViewById(i);
                  if (imageView != null) {
                     i = R.id.tv_title;
                     TextView textView3 = view.findViewById(i);
                     if (textView3 != null) {
                        i = R.id.view_search;
                        EditText editText = view.findViewById(i);
                        if (editText != null) {
                           // The cast requires the given view to be a ConstraintLayout; textView,
                           // textView2 and textView3 are passed by position as networkError,
                           // refresh and tvTitle.
                           return new VideoEffectFragmentBinding((ConstraintLayout) view, frameLayout, textView, textView2, nestedScrollLayout, imageView, textView3, editText);
                        }
                     }
                  }
               }
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
   }

   public static VideoEffectFragmentBinding inflate(LayoutInflater layoutInflater) {
      return inflate(layoutInflater, null, false);
   }

   public static VideoEffectFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
      // attachToRoot is false so that the addView below controls attaching; with z true, viewGroup
      // must not be null.
      View inflate = layoutInflater.inflate(R.layout.video_effect_fragment, viewGroup, false);
      if (z) {
         viewGroup.addView(inflate);
      }
      return bind(inflate);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
