/*
 * Binds the profile screen layout: a top area, title and subtitle texts, edit, guide and settings
 * icons, a tab strip with a ViewPager, and a nested header that gets its own binding class. bind
 * looks up fifteen required children in sequence and passes the header subview to
 * ProfileHeaderBinding.bind rather than keeping it as a plain view. Any missing id ends the chain
 * with an exception naming it. inflate creates the fragment layout and delegates to bind, so both
 * paths end with the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.SlidingTabLayoutGrident;

public final class FragmentProfileBinding implements ViewBinding {

   public final ConstraintLayout rootView;

   public final ConstraintLayout cslTop;

   public final TextView detail;

   /**
    * Bound from iv_edit; guide, guideStart and setting likewise come from iv_guide, iv_guide_start
    * and iv_setting.
    */
   public final AppCompatImageView edit;

   public final AppCompatImageView guide;

   public final ImageView guideStart;

   /**
    * Holds a nested binding, not a view, built from the subview with id header_title; reach its
    * children through this object.
    */
   public final ProfileHeaderBinding headerTitle;

   public final LinearLayoutCompat llContainer;

   public final ViewPager pager;

   public final AppCompatImageView setting;

   public final AppCompatTextView subTitle;

   public final SlidingTabLayoutGrident tab;

   /**
    * Bound from tv_title, and typed as AppCompatTextView, unlike titleMine and tvSubTitleOuter,
    * which are plain TextViews.
    */
   public final AppCompatTextView title;

   public final TextView titleMine;

   public final TextView tvSubTitleOuter;

   public final TextView tvUnsubscribe;

   /**
    * The parameter order differs from the field declarations; bind passes headerTitle third and
    * tvSubTitleOuter before title, so any change here must change the call in bind too.
    */
   public FragmentProfileBinding(final ConstraintLayout rootView, final ConstraintLayout cslTop, final TextView detail, final ProfileHeaderBinding headerTitle, final AppCompatImageView edit, final AppCompatImageView guide, final ImageView guideStart, final AppCompatImageView setting, final LinearLayoutCompat llContainer, final ViewPager pager, final AppCompatTextView subTitle, final SlidingTabLayoutGrident tab, final TextView tvSubTitleOuter, final AppCompatTextView title, final TextView titleMine, final TextView tvUnsubscribe) {
      this.rootView = rootView;
      this.cslTop = cslTop;
      this.detail = detail;
      this.headerTitle = headerTitle;
      this.edit = edit;
      this.guide = guide;
      this.guideStart = guideStart;
      this.setting = setting;
      this.llContainer = llContainer;
      this.pager = pager;
      this.subTitle = subTitle;
      this.tab = tab;
      this.tvSubTitleOuter = tvSubTitleOuter;
      this.title = title;
      this.titleMine = titleMine;
      this.tvUnsubscribe = tvUnsubscribe;
   }

   /**
    * Performs fifteen lookups, each nested inside the success of the one before. viewId always
    * holds the id of the lookup in progress, so when, say, pager is not found, the message names
    * pager and the six later ids go unchecked.
    */
   public static FragmentProfileBinding bind(final View rootView) {
      int viewId = R.id.csl_top;
      final ConstraintLayout cslTop = rootView.findViewById(R.id.csl_top);
      if (cslTop != null) {
         viewId = R.id.detail;
         final TextView detail = rootView.findViewById(R.id.detail);
         if (detail != null) {
            viewId = R.id.header_title;
            // The header is found as a plain View first so its null check can report header_title
            // before it is handed to the nested binding.
            final View headerTitleView = rootView.findViewById(R.id.header_title);
            if (headerTitleView != null) {
               // The nested binding is created before the remaining views are checked, and only
               // when header_title exists.
               final ProfileHeaderBinding headerTitle = ProfileHeaderBinding.bind(headerTitleView);
               // viewId moves on to iv_edit only after the nested bind call returns.
               viewId = R.id.iv_edit;
               final AppCompatImageView edit = rootView.findViewById(R.id.iv_edit);
               if (edit != null) {
                  viewId = R.id.iv_guide;
                  final AppCompatImageView guide = rootView.findViewById(R.id.iv_guide);
                  if (guide != null) {
                     viewId = R.id.iv_guide_start;
                     final ImageView guideStart = rootView.findViewById(R.id.iv_guide_start);
                     if (guideStart != null) {
                        viewId = R.id.iv_setting;
                        final AppCompatImageView setting = rootView.findViewById(R.id.iv_setting);
                        if (setting != null) {
                           viewId = R.id.ll_container;
                           final LinearLayoutCompat llContainer = rootView.findViewById(R.id.ll_container);
                           if (llContainer != null) {
                              viewId = R.id.pager;
                              final ViewPager pager = rootView.findViewById(R.id.pager);
                              if (pager != null) {
                                 viewId = R.id.sub_title;
                                 final AppCompatTextView subTitle = rootView.findViewById(R.id.sub_title);
                                 if (subTitle != null) {
                                    viewId = R.id.tab;
                                    final SlidingTabLayoutGrident tab = rootView.findViewById(R.id.tab);
                                    if (tab != null) {
                                       viewId = R.id.tv_sub_title_outer;
                                       final TextView tvSubTitleOuter = rootView.findViewById(R.id.tv_sub_title_outer);
                                       if (tvSubTitleOuter != null) {
                                          viewId = R.id.tv_title;
                                          final AppCompatTextView title = rootView.findViewById(R.id.tv_title);
                                          if (title != null) {
                                             viewId = R.id.tv_title_mine;
                                             final TextView titleMine = rootView.findViewById(R.id.tv_title_mine);
                                             if (titleMine != null) {
                                                viewId = R.id.tv_unsubscribe;
                                                final TextView tvUnsubscribe = rootView.findViewById(R.id.tv_unsubscribe);
                                                if (tvUnsubscribe != null) {
                                                   // Reached only when all fifteen lookups succeeded;
                                                   // the root must still be a ConstraintLayout for the
                                                   // cast.
                                                   return new FragmentProfileBinding((ConstraintLayout)rootView, cslTop, detail, headerTitle, edit, guide, guideStart, setting, llContainer, pager, subTitle, tab, tvSubTitleOuter, title, titleMine, tvUnsubscribe);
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
      }
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
   }

   /**
    * Inflates without a parent, so the root's layout_ attributes are not applied.
    */
   public static FragmentProfileBinding inflate(final LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static FragmentProfileBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
      // attachToRoot false keeps the return value as the new root so bind gets the right view,
      // with the parent used only for layout params unless attachToParent is set.
      final View root = inflater.inflate(R.layout.fragment_profile, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
