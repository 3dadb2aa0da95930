/*
 * Holds direct references to the views of the R.layout.activity_account_manager layout, so callers
 * do not have to look them up again. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up each required child by id and stops at the first one it cannot find,
 * throwing a NullPointerException that names it. If every lookup succeeds, it casts the root to
 * ConstraintLayout and builds the binding. All fields are public, final and assigned once in the
 * constructor, so one instance always reflects one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.SettingItem;

public final class AccountManagerBinding implements ViewBinding {
    /**
     * This is the same object that was passed to bind, cast to ConstraintLayout; getRoot returns
     * it unchanged.
     */
    public final ConstraintLayout rootLayout;

    public final ConstraintLayout headerLayout;

    public final SettingItem destroyAccount;

    public final ImageView backIcon;

    public final SettingItem loginOut;

    public final SettingItem phoneNumber;

    public final TextView effectName;

    public final SettingItem wechatAccount;

    /**
     * The parameters arrive in the same order bind passes them. Several share a type (four are
     * SettingItem), so two same-typed arguments could be swapped without a compile error.
     */
    public AccountManagerBinding(ConstraintLayout rootLayout, ConstraintLayout headerLayout,
                                  SettingItem destroyAccount, ImageView backIcon, SettingItem loginOut, SettingItem phoneNumber,
                                  TextView effectName, SettingItem wechatAccount) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.destroyAccount = destroyAccount;
        this.backIcon = backIcon;
        this.loginOut = loginOut;
        this.phoneNumber = phoneNumber;
        this.effectName = effectName;
        this.wechatAccount = wechatAccount;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static AccountManagerBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params derived from a parent and
        // is not attached to anything.
        return inflate(inflater, null, false);
    }

    public static AccountManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent but false, so it can build layout params from parent
        // without attaching the view. Attaching is done explicitly below, which means parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_account_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountManagerBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Every failed lookup breaks out of this labelled block, skipping the return and reaching
        // the throw with id still set to the failing id. For example, if iv_back is absent, id
        // equals R.id.iv_back when the block exits.
        missingId:
        {
            id = R.id.cl_header;
            ConstraintLayout headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.destroy_account;
            SettingItem destroyAccount = rootView.findViewById(id);
            if (destroyAccount == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView backIcon = rootView.findViewById(id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.login_out;
            SettingItem loginOut = rootView.findViewById(id);
            if (loginOut == null) {
                break missingId;
            }

            id = R.id.phone_number;
            SettingItem phoneNumber = rootView.findViewById(id);
            if (phoneNumber == null) {
                break missingId;
            }

            id = R.id.tv_effect_name;
            TextView effectName = rootView.findViewById(id);
            if (effectName == null) {
                break missingId;
            }

            id = R.id.wechat_account;
            SettingItem wechatAccount = rootView.findViewById(id);
            if (wechatAccount == null) {
                break missingId;
            }

            // This is reached only after all seven lookups succeed. The cast throws
            // ClassCastException if the root passed to bind is not a ConstraintLayout.
            return new AccountManagerBinding((ConstraintLayout) rootView, headerLayout, destroyAccount,
                    backIcon, loginOut, phoneNumber, effectName, wechatAccount);
        }
        // getResourceName turns the integer id into its full package:type/entry name, so the
        // message identifies the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
