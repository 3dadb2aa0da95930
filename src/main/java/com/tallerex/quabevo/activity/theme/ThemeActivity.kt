/*
 * Shows one activity model, picked by id from MainViewModel's activity list: its cover, name,
 * description and template list. start passes the id as an int extra. onCreate resolves
 * mainViewModel before calling initViews, because initViews looks the model up there. Scrolling
 * fades the top bar and moves the name into the title. A template tap opens one of two previews
 * depending on face_fusion_info. onResume shows the entry bar only when abTestConfig has a
 * collection_h5 url.
 */
package com.tallerex.quabevo.activity.theme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelLazy
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.dialog.runIfAlive
import app.portray.viewmodel.MainViewModel
import app.template.theme.ThemeViewModel
import app.ui.adapter.TemplateListAdapter
import app.ui.binding.ActivityThemeBinding
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.previewimagehot.PreviewImageHotActivity
import com.tallerex.quabevo.activity.previewtemplate.TemplatePreviewActivity
import com.tallerex.quabevo.activity.webview.Webviewctivity
import com.tallerex.quabevo.models.ActivityModel
import com.tallerex.quabevo.models.QuabevoTemplateModelListWrapper

class ThemeActivity : BaseActivity<ActivityThemeBinding>() {
    /**
     * Both start and initViews read the id under the same key, so it only needs changing here.
     */
    companion object launcher {
        private val ACTIVITY_MODEL_KEY = "key_activity_model"
        fun getExtraKey(): String {
            return ACTIVITY_MODEL_KEY
        }

        fun start(context: Context, activityId: Int) {
            val intent = Intent(context, ThemeActivity::class.java)
            intent.putExtra(launcher.getExtraKey(), activityId)
            context.startActivity(intent)
        }
    }

    private val themeViewModel: ThemeViewModel by viewModels()
    private var templateAdapter: TemplateListAdapter? = null
    var activityModel: ActivityModel? = null
    /**
     * Stays null until onCreate assigns it; every use is null-safe.
     */
    var mainViewModel: MainViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resolved eagerly through .value so the view model exists before initViews reads
        // activityList from it.
        mainViewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(this),
            DefaultViewModelFactoryProvider(this)
        ).value

        initViews()

        // 点击后 500ms 内不可再次点击
        val ivBack = binding.ivBack
        ivBack.setOnClickListener {
            ivBack.isClickable = false
            onBackPressed()
            ivBack.postDelayed({ ivBack.isClickable = true }, 500L)
        }
    }

    override fun createBinding(): ActivityThemeBinding {
        return ActivityThemeBinding.inflate(layoutInflater)
    }

    private fun initViews() {
        binding.nestedScrollLayout.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val dp2px = SizeUtils.dp2px(134f).toFloat()
            if (scrollY <= dp2px) {
                // 开始滑动，背景逐渐由不透明变完全透明
                val alpha = scrollY / dp2px
                // For example, on a 3x screen dp2px is 402, so scrollY 201 gives alpha 0.5 and the
                // bar becomes half transparent; past 402 it is fully hidden.
                binding.llTop.alpha = 1f - alpha
            } else {
                binding.llTop.alpha = 0f
            }
            // The page name moves into the title once the top bar is at most half opaque, so the
            // name stays readable after the cover scrolls away.
            if (binding.llTop.alpha <= 0.5) {
                binding.tvTitle.text = activityModel?.name
            } else {
                binding.tvTitle.text = ""
            }
        })
        // A missing extra yields 0. If no model matches, activityModel stays null and the page
        // shows no cover, texts or templates.
        val activityId = intent.getIntExtra(ACTIVITY_MODEL_KEY, 0)
        activityModel = mainViewModel?.activityList?.value?.find { it.id == activityId }

        templateAdapter = TemplateListAdapter(false, mainViewModel)
        binding.swipeTarget.adapter = templateAdapter

        activityModel?.let { activity ->
            runIfAlive(this@ThemeActivity) {
                Glide.with(this@ThemeActivity).load(activity.detail_url).into(binding.ivCover)
            }

            binding.tvThemeTitle.text = activity.name

            binding.tvThemeDes.text = activity.des

            // When material_list is null, the adapter is not filled.
            activity.material_list?.let { templateAdapter?.replaceTemplates(it) }
        }

        templateAdapter?.itemClickListener = { view, model ->
            val list = activityModel?.material_list ?: arrayListOf()
            if (model.face_fusion_info == null) {
                // The index is the tapped model's position in the activity's list, and the preview
                // uses the type of the list's first item for the whole list.
                val index = list.indexOf(model)
                TemplatePreviewActivity.launch(
                    this,
                    index,
                    list[0].getType(),
                    list,
                    "Collect"
                )
            } else {
                // Templates that carry face_fusion_info open the hot-image preview with the whole
                // list and the tapped product id, or an empty id when it is null.
                PreviewImageHotActivity.start(
                    this,
                    QuabevoTemplateModelListWrapper(list),
                    model.product_id ?: ""
                )
            }
        }

        // 点击后 500ms 内不可再次点击
        val llActivity = binding.llActivity
        llActivity.setOnClickListener {
            llActivity.isClickable = false
            // With no collection_h5 url nothing opens, but the click is still disabled for 500ms.
            mainViewModel?.abTestConfig?.value?.collection_h5?.let { url ->
                Webviewctivity.start(this, url)
            }
            llActivity.postDelayed({ llActivity.isClickable = true }, 500L)
        }
    }

    /**
     * Recomputed on every resume, so the entry's visibility follows the current abTestConfig
     * value.
     */
    override fun onResume() {
        super.onResume()

        // Vip入口
        binding.llVipEntrance.visibility = View.GONE

        // 活动入口
        binding.llActivity.visibility = if ((mainViewModel?.abTestConfig?.value?.collection_h5.isNullOrEmpty())) View.GONE
        else {
            View.VISIBLE
        }

        // The VIP entrance is always GONE by this point, so the background's visibility depends
        // only on the activity entry.
        if (binding.llVipEntrance.visibility != View.VISIBLE &&
            binding.llActivity.visibility != View.VISIBLE
        ) {
            // 没有入口,因此不显示背景
            binding.bg.visibility = View.INVISIBLE
        } else {
            binding.bg.visibility = View.VISIBLE
        }
    }
}
