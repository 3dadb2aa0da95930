/*
 * Shows the ranking of user works for one challenge activity, picked by an integer id from the
 * launching intent out of MainViewModel's activity list. onCreate gets MainViewModel, then
 * loadActivityModel ties ChallengeRankViewModel's LiveData to the adapter and the refresh layout,
 * then setupViews builds the adapter. Its cover and like callbacks log analytics and either open
 * the export or user picture screen or submit a like. Likes made elsewhere arrive through
 * MainViewModel.userJob by a forever observer that onDestroy removes. A Glide-loaded header bitmap
 * sets the header's aspect ratio.
 */
package com.tallerex.quabevo.activity.selfierank

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import app.analytics.AnalyticsTracker
import app.challenge.ranking.ChallengeRankViewModel
import app.challenge.ranking.adapter.UserJobAdapter
import app.portray.viewmodel.MainViewModel
import app.ui.binding.SelfieRankBinding
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.dialog.runIfAlive
import app.dialog.showShortToast
import app.dialog.toggleLoading
import app.prefs.delegate.PreferenceStore
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.export.ExportActivity
import com.tallerex.quabevo.activity.userpic.UserPicActivity
import com.tallerex.quabevo.models.ActivityModel
import com.tallerex.quabevo.models.UserJobModel

class SelfieRankActivity : BaseActivity<SelfieRankBinding>() {
    override fun createBinding(): SelfieRankBinding {
        return SelfieRankBinding.inflate(layoutInflater)
    }

    private val rankViewModel: ChallengeRankViewModel by viewModels()

    companion object {
        val KEY_ACTIVITY_MODEL = "key_activity_model"

        // The extra holds the activity's integer id, not a model, and is read back with
        // getIntExtra in loadActivityModel.
        fun start(context: Context, activityId: Int) {
            val intent = Intent(context, SelfieRankActivity::class.java)
            intent.putExtra(KEY_ACTIVITY_MODEL, activityId)
            context.startActivity(intent)
        }
    }

    var activityModel: ActivityModel? = null
        private set

    private var adapter: UserJobAdapter? = null

    private var mainViewModel: MainViewModel? = null

    // Marks a job liked elsewhere as liked in this list as well
    private val diggObserver: Observer<UserJobModel> by lazy {
        Observer<UserJobModel> {
            val jobModel = rankViewModel.jobs.value?.firstOrNull { job -> job.job_id == it.job_id }
            jobModel?.apply {
                digg = (digg ?: 0) + 1
                digged = true
                // findViewWithTag only finds rows now in the hierarchy, so for an off-screen row
                // just the model is changed and the adapter shows it when the row is bound again.
                val view = binding.swipeTarget.findViewWithTag<ConstraintLayout>(job_id)
                view?.findViewById<AppCompatImageView>(R.id.iv_like)?.isSelected = true
                view?.findViewById<AppCompatTextView>(R.id.tv_like_count)?.text = digg.toString()
            }
        }
    }

    private fun loadActivityModel() {
        // With no extra the id is 0, so the lookup usually finds nothing and every later request
        // is sent with an empty activity id.
        val activityModelId: Int = intent.getIntExtra(KEY_ACTIVITY_MODEL, 0)
        this.activityModel = mainViewModel?.activityList?.value?.firstOrNull {
            it.id == activityModelId
        }
        rankViewModel.refresh(activityModel?.id?.toString() ?: "")
        // The adapter is still null here, but LiveData only delivers once the activity is started,
        // after setupViews has assigned it.
        rankViewModel.jobs.observe(this) {
            adapter?.updateData(it)
        }
        rankViewModel.loadState.observe(this) {
            binding.refreshLayout.finishLoadMore()
        }
        // Load-more is only switched on here, never off, so it stays on once a refresh reports
        // true.
        rankViewModel.finished.observe(this) {
            binding.refreshLayout.finishRefresh()
            if (it) {
                binding.refreshLayout.setEnableLoadMore(true)
            }
        }
        // observeForever is not bound to this lifecycle, so the removeObserver in onDestroy is
        // what stops updates to a destroyed activity.
        mainViewModel?.userJob?.observeForever(diggObserver)
        // If remainingCount already has a value, this fires once the activity starts, giving a
        // second refresh right after the one above.
        mainViewModel?.remainingCount?.observe(this){
            rankViewModel.refresh(activityModel?.id?.toString() ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning before MainViewModel is fetched means no observer is added, and onDestroy's
        // removeObserver is skipped through the null check.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        mainViewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(this),
            DefaultViewModelFactoryProvider(this)
        ).value

        // This must run before setupViews, which needs activityModel to build the adapter.
        loadActivityModel()
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainViewModel?.userJob?.removeObserver(diggObserver)
    }

    private fun setupViews() {
        adapter = UserJobAdapter(activityModel!!).apply {
            coverListener = { view, item ->
                val pictureModel =
                    activityModel?.material_list?.firstOrNull { it.product_id == item.template_id }
                if (item.isOwn) {
                    AnalyticsTracker.competitionClickUserWork(
                        pictureModel?.pname_chs ?: "",
                        item.owner?.toString() ?: "",
                        pictureModel?.vip?.toString() ?: "0",
                        item.digg?.toString() ?: "0",
                        "MyWork"
                    )
                    ExportActivity.launch(
                        this@SelfieRankActivity,
                        item.job_url ?: "",
                        (pictureModel?.width ?: 1) / (pictureModel?.height?.toFloat() ?: 1f),
                        pictureModel?.pname_chs ?: "",
                        4,
                        false,
                        item,
                        this.activityModel?.id.toString() ?: ""
                    )
                } else {
                    // A work with a job id is logged as someone else's work; one without is logged
                    // as a template.
                    val isChallengeItem =
                        !item.job_id.isNullOrEmpty()
                    val type = if (isChallengeItem)
                        "OthersWork"
                    else
                        "Template"
                    AnalyticsTracker.competitionClickUserWork(
                        pictureModel?.pname_chs ?: "",
                        item.owner?.toString() ?: "",
                        pictureModel?.vip?.toString() ?: "0",
                        item.digg?.toString() ?: "0",
                        type
                    )

                    UserPicActivity.start(
                        this@SelfieRankActivity,
                        item,
                        activityModel.id,
                        false,
                        isChallengeItem
                    )
                }

            }
            likeListener = setLikeListener@{ view, item ->
                val activityId = PreferenceStore.preferences?.getLong(
                    "activityId" + activityModel.id, 0
                ) ?: 0
                // Only a strict false starts a like, so a null digged does nothing, as does a
                // second tap after digged is set true.
                if (item.digged == false) {
                    // A stored time earlier than now, including the default 0, refuses the like
                    // with a toast.
                    if (activityId < kotlin.run { System.currentTimeMillis() }) {
                        showShortToast(this@SelfieRankActivity.getString(R.string.activity_already_finish))
                        return@setLikeListener
                    }
                    var iconLike: AppCompatImageView? =
                        view.findViewById(R.id.iv_like)
                    val textLikeCount: AppCompatTextView? =
                        view.findViewById(R.id.tv_like_count)
                    // The row and the item are updated at once, before submitJob is sent, so the
                    // count is shown without waiting for the server.
                    iconLike?.isSelected = true
                    item.digg = (item.digg ?: 0) + 1
                    textLikeCount?.text = (item.digg ?: 0).toString()
                    item.digged = true
                    val pictureModel =
                        activityModel?.material_list?.firstOrNull { it.product_id == item.template_id }

                    AnalyticsTracker.competitionClickLike(
                        pictureModel?.pname_chs ?: "",
                        item.owner?.toString() ?: "",
                        "ListClick"
                    )
                    rankViewModel.submitJob(
                        item.job_id?:"",
                        activityModel?.id?.toString() ?: ""
                    )
                }
            }
        }
        binding.swipeTarget.adapter = adapter
        binding.refreshLayout.setOnLoadMoreListener {
            rankViewModel.loadMore(activityModel?.id?.toString() ?: "")
        }

        binding.refreshLayout.setOnRefreshListener {
            rankViewModel.refresh(activityModel?.id?.toString() ?: "")
        }
        binding.ivTip.setOnClickListener {
            // Clicks are blocked for 500 ms so a quick double tap cannot fire twice.
            it.isClickable = false
            toggleLoading(this@SelfieRankActivity)
            it.postDelayed({ it.isClickable = true }, 500)
        }
        binding.ivBack.setOnClickListener {
            it.isClickable = false
            onBackPressed()
            it.postDelayed({ it.isClickable = true }, 500)
        }

        val detailUrl = activityModel?.detail_url
        // The title is set only when a detail URL exists, so without one it keeps the layout's
        // text.
        if (detailUrl != null) {
            binding.tvTitle.text = activityModel?.name
            runIfAlive(this@SelfieRankActivity) {
                Glide.with(this)
                    .asBitmap()
                    .load(detailUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            runOnUiThread {
                                // Setting the height to 0 makes it a match-constraint height, so
                                // the dimension ratio decides it: a 1080×540 bitmap gives
                                // "1080:540", a height of half the width.
                                val constraintSet = ConstraintSet()
                                constraintSet.clone(binding.cslContainer)
                                constraintSet.constrainHeight(
                                    R.id.iv_top,
                                    SizeUtils.dp2px(0f)
                                )
                                constraintSet.setDimensionRatio(
                                    R.id.iv_top,
                                    "${resource.width}:${resource.height}"
                                )
                                constraintSet.applyTo(binding.cslContainer)
                                // The bitmap is set after the constraints are applied, so it
                                // appears in a view already sized to its ratio.
                                binding.ivTop.setImageBitmap(resource)
                            }
                        }
                    })
            }
        }

    }
}
