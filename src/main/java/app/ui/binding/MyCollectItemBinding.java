/*
 * Binds a list item with a check icon from iv_check and a text from tv_my_collect under a
 * RelativeLayout root. The caller inflates the item and calls bind, which throws naming the first
 * missing id, or builds the binding after casting the root to RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class MyCollectItemBinding implements ViewBinding {

   public final ImageView check;

   public final TextView collect;

   public final RelativeLayout rootView;

   public MyCollectItemBinding(final RelativeLayout rootView, final ImageView check, final TextView collect) {
      this.rootView = rootView;
      this.check = check;
      this.collect = collect;
   }

   /**
    * If iv_check is missing, the message names iv_check and tv_my_collect is never looked up.
    */
   public static MyCollectItemBinding bind(final View rootView) {
      int viewId = R.id.iv_check;
      final ImageView check = rootView.findViewById(R.id.iv_check);
      if (check != null) {
         viewId = R.id.tv_my_collect;
         final TextView collect = rootView.findViewById(R.id.tv_my_collect);
         if (collect != null) {
            return new MyCollectItemBinding((RelativeLayout)rootView, check, collect);
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
   }

   @Override
   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
