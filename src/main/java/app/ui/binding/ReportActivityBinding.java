/*
 * Binds activity_report. It holds six Chip views from a third-party chip library, a header, two
 * EditTexts, a back image, five TextViews and a MaterialButton. The one-argument inflate passes no
 * parent. The three-argument form inflates, optionally attaches, then hands the root to bind. bind
 * resolves sixteen IDs in order and returns a binding over all of them, or throws naming the
 * unresolved ID. All fields are final and non-null once constructed, so callers reach each view
 * directly without further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.robertlevonyan.views.chip.Chip;
import com.tallerex.quabevo.R;

public final class ReportActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The six Chip fields are views from the imported chip library, not Material Design chips, so
     * their API is that library's.
     */
    @NonNull
    public final Chip chipAttack;

    @NonNull
    public final Chip chipIllegal;

    @NonNull
    public final Chip chipPatent;

    @NonNull
    public final Chip chipSex;

    @NonNull
    public final Chip chipViolent;

    @NonNull
    public final Chip chipYoung;

    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final EditText etContact;

    @NonNull
    public final EditText etOtherQuestion;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvContactWay;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvEffectName;

    @NonNull
    public final TextView tvOtherQuestion;

    @NonNull
    public final TextView tvQuestion;

    /**
     * Despite the tv prefix this is a MaterialButton, and the lookup casts to that type. A plain
     * TextView under tv_submit would throw ClassCastException in bind.
     */
    @NonNull
    public final MaterialButton tvSubmit;

    public ReportActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Chip chipAttack,
            @NonNull Chip chipIllegal, @NonNull Chip chipPatent, @NonNull Chip chipSex,
            @NonNull Chip chipViolent, @NonNull Chip chipYoung,
            @NonNull ConstraintLayout clHeader, @NonNull EditText etContact,
            @NonNull EditText etOtherQuestion, @NonNull ImageView ivBack,
            @NonNull TextView tvContactWay, @NonNull TextView tvCount,
            @NonNull TextView tvEffectName, @NonNull TextView tvOtherQuestion,
            @NonNull TextView tvQuestion, @NonNull MaterialButton tvSubmit) {
        this.rootView = rootView;
        this.chipAttack = chipAttack;
        this.chipIllegal = chipIllegal;
        this.chipPatent = chipPatent;
        this.chipSex = chipSex;
        this.chipViolent = chipViolent;
        this.chipYoung = chipYoung;
        this.clHeader = clHeader;
        this.etContact = etContact;
        this.etOtherQuestion = etOtherQuestion;
        this.ivBack = ivBack;
        this.tvContactWay = tvContactWay;
        this.tvCount = tvCount;
        this.tvEffectName = tvEffectName;
        this.tvOtherQuestion = tvOtherQuestion;
        this.tvQuestion = tvQuestion;
        this.tvSubmit = tvSubmit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching. The inflated root therefore carries no layout
        // params derived from a parent until the caller sets some.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; attaching is done below. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportActivityBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        missingId: {
            // The six chips are checked first, so a missing chip is reported even if later views
            // such as tv_submit are also missing.
            id = R.id.chip_attack;
            Chip chipAttack = rootView.findViewById(id);
            if (chipAttack == null) {
                break missingId;
            }

            id = R.id.chip_illegal;
            Chip chipIllegal = rootView.findViewById(id);
            if (chipIllegal == null) {
                break missingId;
            }

            id = R.id.chip_patent;
            Chip chipPatent = rootView.findViewById(id);
            if (chipPatent == null) {
                break missingId;
            }

            id = R.id.chip_sex;
            Chip chipSex = rootView.findViewById(id);
            if (chipSex == null) {
                break missingId;
            }

            id = R.id.chip_violent;
            Chip chipViolent = rootView.findViewById(id);
            if (chipViolent == null) {
                break missingId;
            }

            id = R.id.chip_young;
            Chip chipYoung = rootView.findViewById(id);
            if (chipYoung == null) {
                break missingId;
            }

            id = R.id.cl_header;
            ConstraintLayout clHeader = rootView.findViewById(id);
            if (clHeader == null) {
                break missingId;
            }

            // Any EditText subclass under these IDs passes the cast. A view of another class
            // throws ClassCastException before the null check.
            id = R.id.et_contact;
            EditText etContact = rootView.findViewById(id);
            if (etContact == null) {
                break missingId;
            }

            id = R.id.et_other_question;
            EditText etOtherQuestion = rootView.findViewById(id);
            if (etOtherQuestion == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_contact_way;
            TextView tvContactWay = rootView.findViewById(id);
            if (tvContactWay == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_effect_name;
            TextView tvEffectName = rootView.findViewById(id);
            if (tvEffectName == null) {
                break missingId;
            }

            id = R.id.tv_other_question;
            TextView tvOtherQuestion = rootView.findViewById(id);
            if (tvOtherQuestion == null) {
                break missingId;
            }

            id = R.id.tv_question;
            TextView tvQuestion = rootView.findViewById(id);
            if (tvQuestion == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            MaterialButton tvSubmit = rootView.findViewById(id);
            if (tvSubmit == null) {
                break missingId;
            }

            // All sixteen lookups have succeeded when this runs. The root itself is cast, not
            // looked up, so a root that is not a ConstraintLayout throws ClassCastException here.
            return new ReportActivityBinding((ConstraintLayout) rootView, chipAttack, chipIllegal,
                    chipPatent, chipSex, chipViolent, chipYoung, clHeader, etContact,
                    etOtherQuestion, ivBack, tvContactWay, tvCount, tvEffectName, tvOtherQuestion,
                    tvQuestion, tvSubmit);
        }
        // getResourceName turns the int ID into its package:type/entry name for the message. The
        // exception type is NullPointerException, so callers that handle missing views must catch
        // that type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
