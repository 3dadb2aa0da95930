package app.category.pages

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.analytics.AnalyticsTracker
import app.dialog.sharedViewModels
import com.tallerex.quabevo.activity.avatarentrance.AvatarEntranceActivity
import com.tallerex.quabevo.activity.contactus.ContactUsActivity
import com.tallerex.quabevo.activity.hotlist.HotListActivity
import app.portray.viewmodel.MainViewModel
import app.ui.adapter.TemplateListAdapter
import app.effect.category.CategoryType
import com.tallerex.quabevo.activity.previewtemplate.TemplatePreviewActivity
import com.tallerex.quabevo.activity.selfierank.SelfieRankActivity
import com.tallerex.quabevo.activity.theme.ThemeActivity
import com.tallerex.quabevo.activity.webview.Webviewctivity
import com.tallerex.quabevo.common.TemplateSize
import app.ui.binding.CategoryFragmentBinding
import com.tallerex.quabevo.models.ActivityModel
import com.tallerex.quabevo.models.ActivityType
import com.tallerex.quabevo.models.CategoryModel
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.PopUpModel
import com.tallerex.quabevo.models.PopupType
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.avatarPacketId
import app.prefs.delegate.recommendPosition

/**
 * A fragment that shows one category's templates in a pull-to-refresh grid. Page data comes from a
 * view model keyed by category id and type index. For the Face type's default category, activity
 * entries are also slotted into the grid. Clicking a cell opens either the template preview or the
 * activity.
 */
class CategoryPage(
    templateType: CategoryType,
    category: CategoryModel
) : Fragment() {
    /**
     * Settable only inside the class. The constructor sets it, and onCreate may replace it with
     * the value from the saved bundle.
     */
    var templateType = templateType
        private set
    var category = category
        private set
    /**
     * The lateinit view fields are assigned in onCreateView, so onViewCreated and the listeners
     * must not run before it.
     */
    private lateinit var binding: CategoryFragmentBinding
    private lateinit var mainViewModel: MainViewModel
    private lateinit var viewModel: CategoryPageViewModel
    private lateinit var adapter: TemplateListAdapter

    /**
     * The system uses this no-argument constructor when it recreates the fragment. Its placeholder
     * category and Slides type are then overwritten in onCreate from the saved state.
     */
    constructor() : this(CategoryType.Slides, CategoryModel("", "", "", "", "", 1, 0, 0L, ArrayList()))

    /**
     * This index is what the view models are keyed and fetched by, and it does not follow enum
     * order. For example, Slides maps to 1 while Fx maps to 0. The saved state and the preview
     * launch use the ordinal instead.
     */
    private val templateTypeIndex: Int get() {
        return when (templateType){
            CategoryType.Slides ->1
            CategoryType.Fx -> 0
            CategoryType.Face -> 2
            CategoryType.FacePic -> 3
        }
    }
    /**
     * Pull-to-refresh handler. Passing true makes fetchPage reload from the start for this
     * category and index.
     */
    private fun onPrimaryClick(it: RefreshLayout) {
        viewModel.fetchPage(category.id, templateTypeIndex, true)
        AnalyticsTracker.refresh()
    }

    /**
     * Load-more handler. It asks the shared view model for the next page of the same category and
     * index.
     */
    private fun onSecondaryClick(it: RefreshLayout) {
        viewModel.loadNextPage(category.id, templateTypeIndex)
    }

    /**
     * The pair carries a category id and a no-more-data flag. The view model is shared by every
     * category page, so only the page whose id matches stops its spinner. It stops at once, marks
     * success, and forwards the flag.
     */
    private fun onVisibilityChanged(it: Pair<Int, Boolean?>) {
        if(it.first == category.id){
            binding.refreshLayout.finishRefresh(0, true, it.second)
        }

    }

    /**
     * Ends the load-more spinner only when the finished category is this page's.
     */
    private fun onSelectedChanged(it: Int?) {
        if (it == category.id) {
            binding.refreshLayout.finishLoadMore()
        }
    }

    private fun onPopUpChanged(it: PopUpModel?) {
        // Only the default Face page reacts, and only while no popup-triggered open is pending.
        if(templateType == CategoryType.Face && category.id == mainViewModel.defaultCategoryId && !mainViewModel.pendingRefresh){
            val popUpId = it?.pic?.id
            if(it?.pic?.type == PopupType.COLLECTION.ordinal){
                // Finds the activity whose id equals the popup's pic id. If there is no popup id
                // or no match, nothing happens.
                val item = mainViewModel.activityList?.value?.firstOrNull { activity: ActivityModel ->
                    popUpId != null && activity.id == popUpId
                } ?: return
                // Set before opening so later popup emissions do not open the same activity again.
                mainViewModel.pendingRefresh = true
                openActivity(item)
            }

        }
    }

    /**
     * Runs on each emission of the page list. It returns early unless the first template's
     * not_shot equals the given index, so an empty list also does nothing.
     */
    private fun onTemplatesLoaded(groupId: Int, templates: List<QuabeVoTemplateModel>){
        val index = templates.getOrNull(0)?.not_shot
        if(index == null || groupId != index) return
        val uniqueTemplates = ArrayList<QuabeVoTemplateModel>()
        val uniqueKeys = HashSet<Int>()
        // Drops repeated template ids and keeps the first occurrence in order. For example, ids 4,
        // 7, 4 become 4, 7.
        templates.filter { uniqueKeys.add(it.id) }.let { uniqueTemplates.addAll(it) }
        val focusTemplates = ArrayList<QuabeVoTemplateModel>()
        focusTemplates.addAll(uniqueTemplates.toList())
        val activities = mainViewModel.activityList.value

        // Activity entries are inserted into a copy, so the view model's list itself is not
        // changed.
        activities?.let {  addPlaceholderItems(it, focusTemplates) }
        Log.e("TAG", "onCreateView11Zhangsan: ${this}  ${category.cname}")

        (binding.swipeTarget.adapter as TemplateListAdapter).replaceTemplates(focusTemplates)
    }

    /**
     * Rebuilds the grid when the activity list changes. It starts from a copy of the current page
     * list and inserts the new activities into that copy. A null activity list leaves the adapter
     * unchanged.
     */
    private fun onActivitiesLoaded(groupId: Int, templates: MutableList<ActivityModel>?){
        val focusTemplates = ArrayList<QuabeVoTemplateModel>()
        focusTemplates.addAll(viewModel.getOrCreatePages(category.id, groupId)?.value?.toList() ?: ArrayList())
        templates?.let {
            addPlaceholderItems(it, focusTemplates)
            Log.e("TAG", "initUIZhangsan: ")
            (binding.swipeTarget.adapter as TemplateListAdapter).replaceTemplates(focusTemplates)
        }

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores what onSaveInstanceState wrote. The type comes back by ordinal, so reordering
        // CategoryType would change restored pages.
        savedInstanceState?.let { state ->
            state.getParcelable<CategoryModel>("category")?.let { category = it }
            if (state.containsKey("templateType")) templateType = CategoryType.values()[state.getInt("templateType")]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both view models are scoped to the host activity, so every category page shares the same
        // instances.
        viewModel = ViewModelProvider(requireActivity()).get(CategoryPageViewModel::class.java)
        mainViewModel = requireActivity().sharedViewModels<MainViewModel>().value
        binding = CategoryFragmentBinding.inflate(layoutInflater)
        if(savedInstanceState != null) Log.e("TAG", "onCreateView121: ")
        Log.e("TAG", "onCreateView: $this  ${category.cname} ${binding.root}")
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Only recommend categories report the stored position when the page pauses.
        if (CategoryModel.isRecommend(category.id)) {
            AnalyticsTracker.recommendPosition(AppPrefs.recommendPosition)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("category", category)
        // Stored as the enum ordinal, not as templateTypeIndex.
        outState.putInt("templateType", templateType.ordinal)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setupRecyclerView()
    }

    /**
     * Opens a fixed external profile URI. Any failure, such as having no app to handle it, is
     * swallowed.
     */
    private fun openDouyinProfile() {
        try {
            val uri =
                Uri.parse("snssdk1128://user/profile/1000000000000000")
            val it = Intent(Intent.ACTION_VIEW)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.data = uri
            startActivity(it)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Same pattern as the method above, with a different fixed URI. Errors are ignored.
     */
    private fun openXhsProfile() {
        try {
            val uri =
                Uri.parse("xhsdiscover://user/000000000000000000000001")
            val it = Intent(Intent.ACTION_VIEW)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.data = uri
            startActivity(it)
        } catch (_: Exception) {

        }
    }

    /**
     * Dispatches on the activity_type ordinal. Types without a branch, such as AVATARPACK or
     * DISCOUNT, do nothing here even though they get a cell size below.
     */
    fun openActivity(item: ActivityModel) {
        when (item.activity_type) {
            ActivityType.COLLECTION.ordinal -> {
                AnalyticsTracker.clickGroup(item.pname_en ?: "")
                ThemeActivity.start(requireActivity(), item.id)
            }
            ActivityType.DOUYIN.ordinal -> {
                AnalyticsTracker.clickFollowTiktok()
                openDouyinProfile()
            }
            ActivityType.HOT.ordinal -> {
                AnalyticsTracker.clickTrendingList()
                HotListActivity.Companion.start(requireActivity(), true)
            }
            ActivityType.IMAGE.ordinal -> {
                AnalyticsTracker.clickInterActivity(item.pname_en ?: "")
                ContactUsActivity.Companion.start(requireContext(), item.detail_url, item.name)
            }
            ActivityType.REDBOOK.ordinal -> {
                AnalyticsTracker.clickFollowRedBook()
                openXhsProfile()
            }
            ActivityType.WEBVIEW.ordinal -> {
                AnalyticsTracker.clickH5Web()
                //跳转H5
                item.android_jump_url?.let {
                    Webviewctivity.start(
                        requireContext(),
                        it
                    )
                }
            }
            ActivityType.IMAGEHOT.ordinal -> {
                AnalyticsTracker.clickTrendingList()
                HotListActivity.Companion.start(requireActivity(), false)
            }
            ActivityType.DIGGRANK.ordinal -> {
                SelfieRankActivity.Companion.start(requireContext(), item.id)
                AnalyticsTracker.clickCompetition(item.pname_chs ?: "")
            }
            ActivityType.SINGLEAVATARPACK.ordinal -> {

                AnalyticsTracker.clickAIAvatar(item.pname_chs ?: "")
                // A missing packet_id is stored as -1. The persisted preference is the string form
                // of the live value, or "-1" when that value is absent.
                mainViewModel.avatarPacketId?.value = item.packet_id ?: -1
                AvatarEntranceActivity.start(requireContext(), item.id)
                AppPrefs.avatarPacketId = (mainViewModel.avatarPacketId?.value ?: -1).toString()
            }
        }

    }

    /**
     * Wires the adapter, the click handling and all observers. It needs viewLifecycleOwner, so it
     * runs from onViewCreated.
     */
    private fun setupRecyclerView(){
        adapter = TemplateListAdapter(
            viewModel = mainViewModel,
            category = category
        )
        binding.swipeTarget.adapter = adapter
        (binding.swipeTarget.adapter as TemplateListAdapter).itemClickListener = { view, item ->
            val activityModel = item.activityModel
            if (activityModel == null) {
                // The preview is given a position in the view model's page list, not in the
                // adapter list. Activity cells shift the adapter positions, but this index stays
                // correct.
                val currentList =
                    viewModel.getOrCreatePages(category.id, templateTypeIndex)?.value
                val pname = item.pname_chs
                val position = currentList?.indexOf(item)
                // Any exception while launching the preview or tracking the click is discarded.
                try {
                    val vipStatus = item.vip
                    val isNotShot = item.not_shot
                    if (position != null) {
                        TemplatePreviewActivity.launchForCategory(
                            requireActivity(),
                            position.toInt(),
                            templateType.ordinal,
                            viewModel,
                            category.id,
                            category.cname ?: ""
                        )
                        AnalyticsTracker.clickVideo(
                            category.cname_chs ?: "",
                            pname ?: "",
                            vipStatus,
                            isNotShot ?: 0,
                            "CategoryList"
                        )
                    }
                } catch (_: Exception) {
                }
            }else {
                openActivity(activityModel)

            }

        }
        // Observed before refreshIfEmpty so the first loaded page reaches onTemplatesLoaded.
        viewModel.getOrCreatePages(category.id,templateTypeIndex)?.observe(viewLifecycleOwner){
            onTemplatesLoaded(templateTypeIndex, it)
        }
        observeViewModel()
        // Fetches only when this category's list has nothing yet. The empty callback ignores
        // completion.
        viewModel.refreshIfEmpty(category.id, templateTypeIndex) {}
        mainViewModel.activityList.observe(viewLifecycleOwner){
            onActivitiesLoaded(templateTypeIndex, it)
        }
        mainViewModel.secondPopUp.observe(viewLifecycleOwner){
            onPopUpChanged(it)
        }

    }

    /**
     * Links the refresh layout's gestures to the view model and watches the completion signals
     * that stop its spinners.
     */
    private fun observeViewModel(){
        binding.refreshLayout.setOnRefreshListener{ onPrimaryClick(it) }
        binding.refreshLayout.setOnLoadMoreListener{ onSecondaryClick(it) }
        viewModel.moreState.observe(viewLifecycleOwner){ onVisibilityChanged(it) }
        viewModel.loadedCategory.observe(viewLifecycleOwner){ onSelectedChanged(it) }
    }

    // Inserts the activity entries into the template list at their sort position
    private fun addPlaceholderItems(activityList: MutableList<ActivityModel>, activityModel: MutableList<QuabeVoTemplateModel>?)  {

        if(templateType == CategoryType.Face && category.id == mainViewModel.defaultCategoryId){
            if(activityList.size > 1){
                // Sorting by sort first means earlier inserts land before later ones. Each insert
                // shifts the positions after it by one.
                activityList.sortWith(SortComparator())
            }
            var index = 0
            for (item in activityList){
                // Heights of -1 mark unknown types, and the check below skips them.
                val size = when (item.activity_type) {
                    ActivityType.COLLECTION.ordinal -> TemplateSize(168, 280)
                    ActivityType.HOT.ordinal -> TemplateSize(168, 280)
                    ActivityType.IMAGEHOT.ordinal -> TemplateSize(168, 280)
                    ActivityType.DIGGRANK.ordinal -> TemplateSize(168, 280)
                    ActivityType.AVATARPACK.ordinal -> TemplateSize(168, 280)
                    ActivityType.DOUYIN.ordinal -> TemplateSize(168, 200)
                    ActivityType.IMAGE.ordinal -> TemplateSize(168, 200)
                    ActivityType.REDBOOK.ordinal -> TemplateSize(168, 200)
                    ActivityType.WEBVIEW.ordinal -> TemplateSize(168, 200)
                    ActivityType.DISCOUNT.ordinal -> TemplateSize(168, 200)
                    ActivityType.SINGLEAVATARPACK.ordinal -> TemplateSize(168, 200)
                    else -> TemplateSize(-1, -1)
                }
                // The target position must lie inside the current list. For example, with 5
                // templates an activity with sort 2 goes in at index 2 and the list grows to 6.
                // Another with sort 6 is then skipped, because 6 is not less than 6. A null sort
                // counts as 0.
                if ((item.sort?:0) < (activityModel?.size?:0)&&size.height != -1) {
                        if(item.activity_type != ActivityType.HOT.ordinal && item.activity_type != ActivityType.IMAGEHOT.ordinal){
                            activityModel?.add(
                                item.sort?:0, QuabeVoTemplateModel(
                                    activityModel = item,
                                    width = size.width,
                                    height = size.height
                                )
                            )
                        }else {
                            // Hot-list entries are added only once the hot list has a value.
                            mainViewModel.hotList.value?.let {
                                activityModel?.add(
                                    item.sort?:0, QuabeVoTemplateModel(
                                        activityModel = item,
                                        width = size.width,
                                        height = size.height
                                    )
                                )
                            }
                        }

                }
                index += 1
            }
        }


    }

    private class SortComparator : Comparator<ActivityModel>{
        override fun compare(
            o1: ActivityModel,
            o2: ActivityModel
        ): Int {
            // Kotlin's compareValues puts a null sort before any number.
            return compareValues(o1.sort, o2.sort)
        }

    }

    companion object

    
}
