/*
 * Shows the templates for one tag, passed in by start as an extra, in a two-column staggered grid.
 * onCreate gets the shared MainViewModel, reads the tag and wires views and observers in
 * setupViews. It then asks TagTemplateViewModel to load the tag while a loading dialog is shown.
 * The products LiveData fills the adapter and switches between the grid and an empty placeholder,
 * and the loading LiveData dismisses the dialog. Tapping a template opens the preview on a copy of
 * the loaded list.
 */
package com.tallerex.quabevo.activity.label

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.AnalyticsTracker
import app.ui.binding.LabelBinding
import app.dialog.sharedViewModels
import app.portray.viewmodel.MainViewModel
import app.ui.adapter.TemplateListAdapter
import app.template.tag.TagTemplateViewModel
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.previewtemplate.TemplatePreviewActivity
import com.tallerex.quabevo.customviews.FixedStaggerLayoutManager
import com.tallerex.quabevo.models.QuabeVoTemplateModel

class LabelActivity : BaseActivity<LabelBinding>() {
    private lateinit var templateViewModel: MainViewModel
    val labelViewModel: TagTemplateViewModel by viewModels()
    var adapter: TemplateListAdapter? = null
    /**
     * onCreate replaces this with the extra, or with "Unknown" when the extra is missing.
     */
    var label = "Unkonw"

    companion object {

        val whereKey = "key_where"

        fun start(context: Activity, label: String) {
            val intent = Intent(context, LabelActivity::class.java)
            intent.putExtra(whereKey, label)
            context.startActivity(intent)
            // Passing 0 for both animations opens the screen without a transition; onBackPressed
            // does the same on exit.
            context.overridePendingTransition(0, 0);
        }
    }

    override fun createBinding(): LabelBinding {
        return LabelBinding.inflate(layoutInflater)
    }

    fun setupViews() {
        binding.tvTitle.text = "# ${label}"
        // Any emission of loading dismisses the dialog, whatever value it carries.
        labelViewModel.loading.observe(this, Observer { dismissLoadingDialog() })
        labelViewModel.products.observe(this, Observer {
            adapter?.replaceTemplates(it)
            // An empty list hides the grid and shows the placeholder image and text instead.
            if (it.size > 0) {
                binding.rvResult.visibility = View.VISIBLE
                binding.ivEmptyHolder.visibility = View.INVISIBLE
                binding.tvEmpty.visibility = View.INVISIBLE
            } else {
                binding.rvResult.visibility = View.INVISIBLE
                binding.ivEmptyHolder.visibility = View.VISIBLE
                binding.tvEmpty.visibility = View.VISIBLE
            }
        })
        // templateViewModel must be assigned before this runs, so onCreate sets it before calling
        // setupViews.
        adapter = TemplateListAdapter(viewModel = templateViewModel, rankingMode = true)
        binding.rvResult.adapter = adapter
        adapter?.itemClickListener = { _, item ->
            val list = labelViewModel.products.value
            if (list != null) {
                val currentList = ArrayList<QuabeVoTemplateModel>()
                currentList.addAll(list)
                val type = currentList[0].getType()
                // indexOf compares with equals, so the position of the first equal entry is used.
                val clickeTempaltePosition = currentList.indexOf(item)
                TemplatePreviewActivity.launch(this, clickeTempaltePosition, type, currentList, "Tag")
            }
        }
        binding.rvResult.layoutManager = FixedStaggerLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Clicks are disabled for 500 ms after each tap to ignore repeated taps
        val backView: View = binding.ivBack
        backView.setOnClickListener {
            backView.isClickable = false
            onBackPressed()
            backView.postDelayed({ backView.isClickable = true }, 500L)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, 0);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        templateViewModel = sharedViewModels<MainViewModel>().value
        label = intent.getStringExtra(whereKey) ?: "Unknown"
        setupViews()
        loadLabel(label)
        // Logs the tag page view after the load has been requested.
        AnalyticsTracker.showTagPage(label)
    }

    /**
     * The dialog shown here is closed by the loading observer from setupViews, so setupViews must
     * run first.
     */
    fun loadLabel(label: String) {
        showLoadingDialog()
        labelViewModel.loadTag(label)
    }
}
