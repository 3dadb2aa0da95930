/*
 * Collects a content report: the user selects reason chips and fills in a description of at most
 * 200 characters and a contact. These go to ReportViewModel together with the report id taken from
 * the launching intent. Every text change and every chip select or close recomputes whether submit
 * is enabled, and the submit listener checks validity again before sending. Back and submit clicks
 * share one pattern: the view is disabled for 500 ms and then restored by a posted
 * ClickableRestoreTask.
 */
package com.tallerex.quabevo.activity.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import app.dialog.showOkDialog
import app.dialog.showShortToast
import app.report.ReportViewModel
import app.ui.binding.ReportActivityBinding
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity

class ReportActivity : BaseActivity<ReportActivityBinding>() {

    /**
     * viewModels creates ReportViewModel lazily and scopes it to this activity, so it outlives
     * configuration changes.
     */
    val viewModel by viewModels<ReportViewModel>()

    /**
     * Empty until readReportId runs, and stays empty when the intent has no extra.
     */
    private var reportId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When isRedirectedToSplash returns true, the activity finishes and returns before any
        // listeners, chips or the id are set up.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        bindListeners()
        setupChips()
        readReportId()
    }

    override fun createBinding(): ReportActivityBinding {
        return ReportActivityBinding.inflate(layoutInflater)
    }

    fun readReportId() {
        // A missing extra becomes an empty string, which getReportId later passes on unchanged.
        reportId = intent.getStringExtra(getExtraKey()) ?: ""
    }

    fun setupChips() {
        // All six reason chips are set up the same way; buildSelectedReasons later reads their
        // chipSelected flags.
        binding.chipAttack.setChipSelectableWithoutIcon(true)
        binding.chipIllegal.setChipSelectableWithoutIcon(true)
        binding.chipSex.setChipSelectableWithoutIcon(true)
        binding.chipViolent.setChipSelectableWithoutIcon(true)
        binding.chipYoung.setChipSelectableWithoutIcon(true)
        binding.chipPatent.setChipSelectableWithoutIcon(true)
    }

    fun updateSubmitState() {
        // Called from every text and chip listener, so the button reflects the input after each
        // change.
        binding.tvSubmit.isEnabled = isInputValid()
    }

    fun isInputValid(): Boolean {
        // All four conditions must hold: the description is at most 200 chars and not empty, at
        // least one chip is selected, and the contact is not empty. For example, 201 characters
        // fails even when everything else is filled.
        return binding.etOtherQuestion.text.length <= 200 &&
                buildSelectedReasons().isNotEmpty() &&
                binding.etContact.text.toString().isNotEmpty() &&
                binding.etOtherQuestion.text.isNotEmpty()
    }

    fun buildSelectedReasons(): String {
        // Builds a comma-terminated list of reason codes in chip order attack, illegal, sex,
        // young, violent, patent, not in code order; attack and sex give "4,2,". With no chip
        // selected the result is empty, which isInputValid rejects.
        val builder = StringBuilder()
        if (binding.chipAttack.chipSelected) builder.append("4,")
        if (binding.chipIllegal.chipSelected) builder.append("1,")
        if (binding.chipSex.chipSelected) builder.append("2,")
        if (binding.chipYoung.chipSelected) builder.append("5,")
        if (binding.chipViolent.chipSelected) builder.append("3,")
        if (binding.chipPatent.chipSelected) builder.append("6,")
        return builder.toString()
    }

    fun bindListeners() {
        binding.ivBack.setOnClickListener(BackClickListener(binding.ivBack, 500L, this))
        binding.etOtherQuestion.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Above 200 characters the counter turns pink, otherwise grey; the text itself is
                // not cut, so isInputValid blocks submission instead.
                val length = s.toString().length
                binding.tvCount.text = "$length/200"
                if (length > 200) {
                    binding.tvCount.setTextColor(resources.getColor(R.color.text_pink))
                } else {
                    binding.tvCount.setTextColor(resources.getColor(R.color.text_hint_grey))
                }
                updateSubmitState()
            }

        })
        // Only emptiness of the contact matters to isInputValid; it has no length limit.
        binding.etContact.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }

        })
        // Each chip rechecks submit state on both its select and close events, since either may
        // change which reasons count as selected.
        binding.chipSex.setOnSelectClickListener { _, _ ->
            updateSubmitState()
        }
        binding.chipSex.setOnCloseClickListener {
            updateSubmitState()
        }
        binding.chipAttack.setOnSelectClickListener { _, _ ->
            updateSubmitState()
        }
        binding.chipAttack.setOnCloseClickListener {
            updateSubmitState()
        }
        binding.chipIllegal.setOnSelectClickListener { _, _ ->
            updateSubmitState()
        }
        binding.chipIllegal.setOnCloseClickListener {
            updateSubmitState()
        }
        binding.chipViolent.setOnSelectClickListener { _, _ ->
            updateSubmitState()
        }
        binding.chipViolent.setOnCloseClickListener {
            updateSubmitState()
        }
        binding.chipYoung.setOnSelectClickListener { _, _ ->
            updateSubmitState()
        }
        binding.chipYoung.setOnCloseClickListener {
            updateSubmitState()
        }
        binding.chipPatent.setOnSelectClickListener { _, _ ->
            updateSubmitState()
        }
        binding.chipPatent.setOnCloseClickListener {
            updateSubmitState()
        }
        // Like back, submit keeps its view unclickable for 500 ms after each click.
        binding.tvSubmit.setOnClickListener(SubmitClickListener(binding.tvSubmit, 500L, this))
    }

    /**
     * Disables the back view, calls onBackPressed, and re-enables the view after delayMillis
     * through ClickableRestoreTask.
     */
    class BackClickListener(
        private val target: View,
        private val delayMillis: Long,
        private val activity: ReportActivity
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            target.isClickable = false
            activity.onBackPressed()
            target.postDelayed(ClickableRestoreTask(target), delayMillis)
        }

        class ClickableRestoreTask(
            private val target: View
        ) : Runnable {

            override fun run() {
                target.isClickable = true
            }
        }
    }

    companion object {

        /**
         * Extra key shared through getExtraKey by start, which writes it, and readReportId, which
         * reads it.
         */
        private const val EXTRA_ID = "key_id"

        fun getExtraKey(): String {
            return EXTRA_ID
        }

        /**
         * Puts id under the extra key so that readReportId can read it back in onCreate.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, ReportActivity::class.java)
            intent.putExtra(getExtraKey(), id)
            context.startActivity(intent)
        }
    }

    class SubmitClickListener(
        private val target: View,
        private val delayMillis: Long,
        private val activity: ReportActivity
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            target.isClickable = false
            // Validity is checked again at click time, because the button's enabled state is only
            // refreshed by the listeners.
            if (activity.isInputValid()) {
                // Arguments are the id, the comma-terminated reason codes, the description and the
                // contact, all read from the views at click time.
                activity.viewModel.submitReport(
                    activity.getReportId(),
                    activity.buildSelectedReasons(),
                    activity.binding.etOtherQuestion.text.toString(),
                    activity.binding.etContact.text.toString()
                )
                // The OK dialog appears right after submitReport returns; its callback leaves the
                // screen through onBackPressed.
                showOkDialog(activity) { activity.onBackPressed() }
            } else {
                // Invalid input only shows a short toast, and nothing is sent.
                showShortToast(activity.getString(R.string.invalid_params))
            }
            // The click lock is released after delayMillis in both branches.
            target.postDelayed(ClickableRestoreTask(target), delayMillis)
        }

        class ClickableRestoreTask(
            private val target: View
        ) : Runnable {

            override fun run() {
                target.isClickable = true
            }
        }
    }

    /**
     * Returns the id read by readReportId, or an empty string when none was passed.
     */
    fun getReportId(): String {
        return reportId
    }
}
