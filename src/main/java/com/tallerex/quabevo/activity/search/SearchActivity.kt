/*
 * Runs a search screen that is either opened with a ready keyword and searched at once, or opened
 * with an empty box whose hint serves as the fallback query. Its views switch between two modes:
 * mode 0 shows keyword history tags, trend tags and a horizontal hot-ranking row, and mode 1 hides
 * those so the two-column result grid can show. The screen state follows the LiveData of
 * SearchViewModel: history, trend and product lists fill the views, and searchFinished closes the
 * loading dialog that performSearch opened. A tap on a result or ranking card opens an image or
 * template preview, or a hot list, and logs analytics events.
 */
package com.tallerex.quabevo.activity.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.AnalyticsTracker
import app.ui.binding.SearchBinding
import app.portray.viewmodel.MainViewModel
import app.ui.adapter.TemplateListAdapter
import app.ui.search.SearchViewModel
import app.ui.ranking.RankingAdapter
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.hotlist.HotListActivity
import com.tallerex.quabevo.activity.previewimagehot.PreviewImageHotActivity
import com.tallerex.quabevo.activity.previewtemplate.TemplatePreviewActivity
import com.tallerex.quabevo.customviews.FixedStaggerLayoutManager
import com.tallerex.quabevo.models.ActivityModel
import com.tallerex.quabevo.models.ActivityType
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.QuabevoTemplateModelListWrapper
import com.tallerex.quabevo.models.TrendModel
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlin.math.min

class SearchActivity : BaseActivity<SearchBinding>() {
    companion object {
        /**
         * Intent extra keys read in onCreate: the caller's origin label, whether to search at
         * once, and the keyword, which becomes either the text or the hint.
         */
        val KEY_WHERE = "key_where"
        val KEY_NEED_SEARCH = "key_need_search"
        val KEY_SEARCH = "key_search"

        /**
         * Puts the three extras on an explicit intent and starts this screen from the given
         * activity.
         */
        fun start(context: Activity, fromWhere: String, needSearch: Boolean, key: String) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(KEY_WHERE, fromWhere)
            intent.putExtra(KEY_NEED_SEARCH, needSearch)
            intent.putExtra(KEY_SEARCH, key)
            context.startActivity(intent)
        }
    }

    lateinit var viewModel: MainViewModel

    /**
     * 0 is the browse layout and 1 the results layout. The history observer reads this value, so
     * setMode must store it before any view change.
     */
    var mode = 0
    var needSearch = true

    val searchViewModel by viewModels<SearchViewModel>()

    /**
     * Replaced in onCreate by the KEY_WHERE extra, or by "Unknown" when that extra is missing.
     */
    var fromWhere = "Unkonw"

    var templateAdapter: TemplateListAdapter? = null
    var rankingAdapter: RankingAdapter? = null

    override fun createBinding(): SearchBinding {
        return SearchBinding.inflate(layoutInflater)
    }

    /**
     * Passing 0, 0 turns off the exit animation, and the Cancel button uses the same path.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here skips the view model, the intent reading and every listener, so no other
        // code in this screen runs on that path.
        if (isRedirectedToSplash()) {
            finish()
            return
        }

        // Reading .value creates the MainViewModel now, because initViews passes it to both
        // adapters.
        viewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(this),
            DefaultViewModelFactoryProvider(this)
        ).value

        // A missing extra counts as false, which leads to the empty-box path below.
        needSearch = intent.getBooleanExtra(KEY_NEED_SEARCH, false)

        fromWhere = intent.getStringExtra(KEY_WHERE) ?: "Unknown"

        val s = intent.getStringExtra(KEY_SEARCH) ?: ""

        // initViews has to come first so the observers and adapters exist before setMode and
        // performSearch touch the views.
        initViews()

        setMode(mode)

        binding.viewSearch.isFocusableInTouchMode = true
        // With needSearch the keyword becomes real text and is searched at once. Without it the
        // keyword only becomes the hint, which performSearch uses if the user submits an empty
        // box.
        if (needSearch) {
            binding.viewSearch.setText(s)
            binding.viewSearch.setSelection(s.length)
            performSearch()
            binding.ivDelete.visibility = VISIBLE
        } else {
            binding.viewSearch.requestFocus()
            binding.viewSearch.hint = s
            binding.ivDelete.visibility = INVISIBLE
        }

    }


    private fun initViews() {


        // The listener returns true for every editor action, so each action is consumed, but only
        // IME_ACTION_SEARCH starts a search.
        binding.viewSearch.setOnEditorActionListener { v, i, e ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
            }
            true
        }

        // The dialog is closed on every emission, whatever the Boolean value.
        searchViewModel.searchFinished.observe(this) { b ->
            dismissLoadingDialog()
        }

        searchViewModel.keywordHistory.observe(this) { k ->
            if (mode == 0) {
                if (k.size <= 0) {
                    binding?.tvHistory?.visibility = GONE
                    binding?.flowLayout?.visibility = GONE
                } else {
                    binding?.tvHistory?.visibility = VISIBLE
                    binding?.flowLayout?.visibility = VISIBLE
                }
            }
            // Only the first six keywords are shown. For example, 9 entries give subList(0, 6).
            // The tag click handler indexes the full list, so positions 0 to 5 still match.
            binding?.flowLayout?.adapter = object :
                TagAdapter<String>(k.toList().subList(0, min(k.size, 6))) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val tv = LayoutInflater.from(this@SearchActivity)
                        .inflate(R.layout.item_history, parent, false)
                    tv.findViewById<TextView>(R.id.tv_history_item).text = s
                    return tv
                }
            }
        }

        searchViewModel.trendList.observe(this) { list ->
            binding?.flowLayoutTrend?.adapter = object : TagAdapter<TrendModel>(list.toList()) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    item: TrendModel?
                ): View {
                    val view = LayoutInflater.from(this@SearchActivity)
                        .inflate(R.layout.item_history, parent, false)
                    view.findViewById<TextView>(R.id.tv_history_item).text = item?.content
                    return view
                }
            }
        }

        // Setting the mode first and then setting visibility by hand matters: for an empty list,
        // setMode(0) hides tvEmpty, and the next lines show it again along with the hot row.
        searchViewModel.productList.observe(this) { list ->
            templateAdapter?.replaceTemplates(list)
            if (list.size > 0) {
                setMode(1)
                binding.rvResult.visibility = VISIBLE
                binding.tvEmpty.visibility = GONE
                binding.rvHot.visibility = INVISIBLE
            } else {
                setMode(0)
                binding.rvResult.visibility = INVISIBLE
                binding.tvEmpty.visibility = VISIBLE
                binding.rvHot.visibility = VISIBLE
            }

        }

        // The adapter is kept in a field so the productList observer can push new lists into it.
        templateAdapter = TemplateListAdapter(true, viewModel)
        binding.rvResult.adapter = templateAdapter

        // Each click wraps the single item in a list. Image models open PreviewImageHotActivity
        // and log 3 in place of not_shot. Other models open TemplatePreviewActivity at index 0
        // with not_shot defaulting to 0. The search event is logged on both paths.
        templateAdapter?.itemClickListener = { v, item ->
            val templateList = mutableListOf(item)
            if (item.isImageModel()) {
                AnalyticsTracker.clickVideo(
                    "搜索",
                    item.pname_chs ?: "",
                    item.vip,
                    3,
                    "SearchResult"
                )
                PreviewImageHotActivity.start(
                    this,
                    QuabevoTemplateModelListWrapper(templateList),
                    item.product_id ?: ""
                )
            } else {
                TemplatePreviewActivity.launch(this, 0, templateList[0].getType(), templateList, "Search")
                AnalyticsTracker.clickVideo(
                    "搜索",
                    item.pname_chs ?: "",
                    item.vip,
                    item.not_shot ?: 0,
                    "SearchResult"
                )
            }
            AnalyticsTracker.search(fromWhere, item.pname_chs ?: "Unknown", item.vip)

        }

        // Results are laid out in a two-column vertical staggered grid.
        binding.rvResult.layoutManager =
            FixedStaggerLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)


        rankingAdapter = RankingAdapter(viewModel)
        binding.rvHot.adapter = rankingAdapter
        // Entry cards that open the video and image hot lists
        rankingAdapter?.viewModel?.hotList?.value?.let {
            rankingAdapter?.submitData(
                arrayListOf(
                    QuabeVoTemplateModel(
                        width = 224,
                        height = 382,
                        activityModel = ActivityModel(
                            1,
                            activity_type = ActivityType.HOT.ordinal
                        )
                    ),
                    QuabeVoTemplateModel(
                        width = 224,
                        height = 382,
                        activityModel = ActivityModel(
                            2,
                            activity_type = ActivityType.IMAGEHOT.ordinal
                        )
                    )
                )
            )
        }
        // The activity_type of the card picks the target: HOT opens HotListActivity with true,
        // IMAGEHOT opens it with false, and any other card goes to the same preview paths as
        // search results, tagged "TrendingList".
        rankingAdapter?.itemClickListener = { v, item ->
            if (item.activityModel?.activity_type == ActivityType.HOT.ordinal) {
                HotListActivity.start(this, true)
            } else if (item.activityModel?.activity_type == ActivityType.IMAGEHOT.ordinal) {
                HotListActivity.start(this, false)
            } else {
                val templateList = mutableListOf(item)
                if (item.isImageModel()) {
                    AnalyticsTracker.clickVideo(
                        "搜索",
                        item.pname_chs ?: "",
                        item.vip,
                        3,
                        "TrendingList"
                    )
                    PreviewImageHotActivity.start(
                        this,
                        QuabevoTemplateModelListWrapper(templateList),
                        item.product_id ?: ""
                    )
                } else {
                    TemplatePreviewActivity.launch(this, 0, item.getType(), templateList, "Search")
                    AnalyticsTracker.clickVideo(
                        "搜索",
                        item.pname_chs ?: "",
                        item.vip,
                        item.not_shot ?: 0,
                        "TrendingList"
                    )
                }
            }
        }

        // The ranking row scrolls horizontally, unlike the vertical result grid.
        binding.rvHot.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        binding.ivDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The button is disabled at once and enabled again 500 ms later by the posted
                // Runnable, so fast repeated taps run the reset only once.
                binding.ivDelete.isClickable = false
                setMode(0)
                binding.viewSearch.setText("")
                binding.ivDelete.postDelayed(object : Runnable {
                    override fun run() {
                        binding.ivDelete.isClickable = true
                    }
                }, 500)
            }

        })

        binding.viewSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // A null Editable returns early and leaves the delete icon as it is. Otherwise the
            // icon shows only while there is at least one character.
            override fun afterTextChanged(p0: Editable?) {
                val text = p0?.toString() ?: return
                if (text.length >= 1) {
                    binding.ivDelete.visibility = VISIBLE
                } else {
                    binding.ivDelete.visibility = INVISIBLE
                }
            }

        })

        binding.tvCancel.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                binding.tvCancel.isClickable = false
                // In results mode, Cancel goes back to the browse layout and clears the text. In
                // browse mode it leaves the screen. The same 500 ms lockout as the delete button
                // applies.
                if (mode == 1) {
                    setMode(0)
                    binding.viewSearch.setText("")
                } else {
                    onBackPressed()
                }
                binding.tvCancel.postDelayed(object : Runnable {
                    override fun run() {
                        binding.tvCancel.isClickable = true
                    }
                }, 500)
            }

        })

        // The tapped keyword is filled in with the cursor at its end and searched. getOrNull drops
        // taps whose position is no longer in the current history list.
        binding.flowLayout.setOnTagClickListener { view, position, parent ->
            val list = searchViewModel.keywordHistory.value?.toList()
            if (list != null) {
                list.getOrNull(position)?.let {
                    binding.viewSearch.setText(it)
                    binding.viewSearch.setSelection(it.length)
                    performSearch()
                }
            }
            true
        }

        // Trend tags work the same way, but use the content of the TrendModel as the query.
        binding.flowLayoutTrend.setOnTagClickListener { view, position, parent ->
            val list = searchViewModel.trendList.value?.toList()
            if (list != null) {
                list.getOrNull(position)?.let {
                    binding.viewSearch.setText(it.content)
                    binding.viewSearch.setSelection(it.content.length)
                    performSearch()
                }
            }
            true
        }
    }

    fun performSearch() {
        // The loading dialog is closed by the searchFinished observer, so the view model is
        // expected to emit there after each search call.
        showLoadingDialog()

        // The boolean resource is passed unchanged to the view model's search.
        val needWater = resources.getBoolean(R.bool.nesidd)
        // An empty box falls back to the hint. On the path without needSearch, submitting with
        // nothing typed searches the keyword passed in at launch.
        val content = if (binding.viewSearch.text.isNullOrEmpty()) {
            binding.viewSearch.hint.toString()
        } else {
            binding.viewSearch.text.toString()
        }


        // The raw text is logged, not the content, so a search that fell back to the hint is
        // logged with an empty keyword.
        AnalyticsTracker.searchKey(
            fromWhere,
            binding.viewSearch.text.toString()
        )

        searchViewModel.search(content, needWater)
    }


    @JvmName("applyMode") // the property mode already has the JVM setter setMode
    fun setMode(mode: Int) {
        // The mode is stored before the views change, because observers that fire later check it.
        this.mode = mode
        when (mode) {
            0 -> {
                // A history list that has not loaded yet counts as -1, so it is hidden just like
                // an empty list.
                if ((searchViewModel.keywordHistory.value?.size ?: -1) <= 0) {
                    binding?.tvHistory?.visibility = GONE
                    binding?.flowLayout?.visibility = GONE
                } else {
                    binding?.tvHistory?.visibility = VISIBLE
                    binding?.flowLayout?.visibility = VISIBLE
                }
                binding.tvTrend.visibility = VISIBLE
                binding.flowLayoutTrend.visibility = VISIBLE
                binding.rvResult.visibility = INVISIBLE
                binding.tvEmpty.visibility = GONE
                binding.rvHot.visibility = VISIBLE
            }
            // Mode 1 only hides the browse views. Showing rvResult or tvEmpty is left to the
            // productList observer.
            1 -> {
                binding.tvTrend.visibility = INVISIBLE
                binding.flowLayoutTrend.visibility = INVISIBLE
                binding?.tvHistory?.visibility = GONE
                binding?.flowLayout?.visibility = GONE
                binding.rvHot.visibility = INVISIBLE
            }
        }
    }

}
