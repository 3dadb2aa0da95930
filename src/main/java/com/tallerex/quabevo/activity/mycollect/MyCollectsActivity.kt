/*
 * Each resume starts one background read of every row from the home DAO, maps the rows to template
 * models and delivers them on the main thread. There they replace the adapter's contents and
 * switch between the grid and the empty placeholder. The loaded list is also kept in templates, so
 * a tap can build the preview list from the same data the grid shows. Only one read is live at a
 * time: loadDisposable is disposed before a new read starts and again in onDestroy.
 */
package com.tallerex.quabevo.activity.mycollect

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.database.DatabaseProvider
import app.dialog.sharedViewModels
import app.portray.viewmodel.MainViewModel
import app.ui.adapter.TemplateListAdapter
import app.ui.binding.LabelBinding
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.previewtemplate.TemplatePreviewActivity
import com.tallerex.quabevo.customviews.FixedStaggerLayoutManager
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The user's favourite templates from the local database, in a two-column staggered grid, in the
 * tag list's layout. The list is read again on each resume, so favourites removed in the preview
 * are gone on return.
 */
class MyCollectsActivity : BaseActivity<LabelBinding>() {
    private lateinit var templateViewModel: MainViewModel
    var adapter: TemplateListAdapter? = null
    /**
     * Last list delivered by loadFavorites. It is empty until the first read finishes, so a tap
     * before then finds no same-type items.
     */
    private var templates: List<QuabeVoTemplateModel> = listOf()
    /**
     * Handle of the read in flight. It is disposed on reload and on destroy, so a finished read
     * does not update views after onDestroy.
     */
    private var loadDisposable: Disposable? = null

    override fun createBinding(): LabelBinding {
        return LabelBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity closes before any view setup. None of the fields below are set on this
        // path.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        templateViewModel = sharedViewModels<MainViewModel>().value
        binding.tvTitle.text = getString(R.string.my_favorite)
        adapter = TemplateListAdapter(viewModel = templateViewModel, rankingMode = true)
        binding.rvResult.adapter = adapter
        // Two columns, stacked vertically.
        binding.rvResult.layoutManager = FixedStaggerLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Example: the templates are A(type 1), B(type 2) and C(type 1). Tapping C passes [A, C]
        // with index 1, using indexOf on the filtered copy.
        adapter?.itemClickListener = { _, item ->
            // The preview pages through one template type, so it gets the favourites of the
            // tapped one's type.
            val type = item.getType()
            val currentList = ArrayList<QuabeVoTemplateModel>(templates.filter { it.getType() == type })
            TemplatePreviewActivity.launch(this, currentList.indexOf(item), type, currentList, "Favorite")
        }
        // Clicks are disabled for 500 ms after each tap to ignore repeated taps
        val backView: View = binding.ivBack
        backView.setOnClickListener {
            backView.isClickable = false
            onBackPressed()
            backView.postDelayed({ backView.isClickable = true }, 500L)
        }
    }

    override fun onResume() {
        super.onResume()
        loadFavorites()
    }

    private fun loadFavorites() {
        // Dropping the previous subscription keeps two quick resumes from both writing templates
        // and the adapter.
        loadDisposable?.dispose()
        // fromCallable runs the DAO query on the io scheduler, and observeOn moves the result to
        // the main thread before views are touched.
        loadDisposable = Observable.fromCallable {
            DatabaseProvider.database.homeDao().getAll().map { it.toQuabeVoModel() }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                templates = list
                adapter?.replaceTemplates(list)
                // With no favourites, the grid is made INVISIBLE and the placeholder image and
                // text are shown. INVISIBLE keeps the layout size, so nothing shifts when the list
                // later fills.
                val empty = list.isEmpty()
                binding.rvResult.visibility = if (empty) View.INVISIBLE else View.VISIBLE
                binding.ivEmptyHolder.visibility = if (empty) View.VISIBLE else View.INVISIBLE
                binding.tvEmpty.visibility = if (empty) View.VISIBLE else View.INVISIBLE
            }, {
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a read still running when the screen goes away.
        loadDisposable?.dispose()
    }
}
