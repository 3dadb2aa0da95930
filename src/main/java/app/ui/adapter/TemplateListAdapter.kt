/*
 * Shows a list of template models as a RecyclerView in three row layouts, picked by each model's
 * activity type: a plain template card, a collection/activity card and a ranking card with up to
 * four hot entries. replaceTemplates swaps in a whole new list and redraws it. getItemViewType
 * turns the type into a view type, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder hands the model to that holder's bind. All holders share itemClickListener and
 * read the viewModel's hotList pair. Each bind sizes its Glide requests from the screen width,
 * scaled by the process type.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CollectionItemBinding
import app.ui.binding.HotHomeItemBinding
import app.ui.binding.TemplateItemBinding
import app.dialog.runIfAlive
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.recommendPosition
import app.portray.viewmodel.MainViewModel
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.models.ActivityType
import com.tallerex.quabevo.models.CategoryModel
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import java.security.MessageDigest

/**
 * The lint check is suppressed because replaceTemplates redraws through notifyDataSetChanged.
 * viewModel supplies hotList for the hot labels and ranking rows. editing swaps the card label for
 * the use count. category decides whether template rows record a recommend position.
 */
@SuppressLint("NotifyDataSetChanged")
class TemplateListAdapter(
    private val rankingMode: Boolean = false,
    val viewModel: MainViewModel? = null,
    val editing: Boolean = false,
    val category: CategoryModel? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Gets the tapped view and its model: the cover image for template cards, the row root for the
     * other two layouts. While it is null, taps still run the 500 ms clickability toggle but do
     * nothing else.
     */
    var itemClickListener: ((View, QuabeVoTemplateModel) -> Unit)? = null
    /**
     * A private list that only replaceTemplates fills, so later changes to the caller's list do
     * not reach the adapter.
     */
    private var templates = mutableListOf<QuabeVoTemplateModel>()

    /**
     * Clears the list and then copies in the new one, so an empty list empties the adapter.
     * notifyDataSetChanged rebinds every visible row with no item animations.
     */
    fun replaceTemplates(data: List<QuabeVoTemplateModel>) {
        templates.clear()
        templates.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return templates.size
    }

    /**
     * Uses the raw activity_type as the view type and falls back to 0 when activityModel or its
     * type is null. onCreateViewHolder compares this number with ActivityType ordinals, so the two
     * numberings must line up.
     */
    override fun getItemViewType(position: Int): Int {
        return templates[position].activityModel?.activity_type?:0
    }

    /**
     * Each holder comes from onCreateViewHolder for this position's view type, so the matching
     * branch runs. A holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TemplateViewHolder) {
            holder.bind(templates[position])
        } else if (holder is ActivityViewHolder) {
            holder.bind(templates[position])
        }else if(holder is RankingViewHolder){
            holder.bind(templates[position])
        }
    }


    /**
     * NONE inflates a template card. HOT or IMAGEHOT inflates a ranking card. Any other value,
     * including numbers outside the enum, falls through to a collection card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType==ActivityType.NONE.ordinal){
            val binding = TemplateItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            TemplateViewHolder(binding)
        }else{
            if(viewType==ActivityType.HOT.ordinal||viewType==ActivityType.IMAGEHOT.ordinal){
                val binding = HotHomeItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                RankingViewHolder(binding)
            }else{
                val binding = CollectionItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                ActivityViewHolder(binding)
            }

        }
    }


    /**
     * Binds a plain template card: its badges, the cover size and image, its hot/new label and a
     * debounced click.
     */
    inner class TemplateViewHolder(val binding: TemplateItemBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("CheckResult")
        fun bind(model: QuabeVoTemplateModel) {
            //添加记忆值
            if(PreferenceStore.recommendPosition<absoluteAdapterPosition&&CategoryModel.isRecommend(category?.id?:0)){
                PreferenceStore.recommendPosition = absoluteAdapterPosition
            }
            Log.e("TAG", "bind: ${model.id} ${absoluteAdapterPosition}", )
            // Recycled holders keep the last row's visibility, so both badges are hidden first and
            // shown again only by the checks below.
            binding.useCount.visibility = INVISIBLE
            binding.ivType.visibility = GONE
            // When not_shot is 1, the cutout tag is shown only if no_shot_sub_type is also 1. When
            // it is 2, the extra-material tag is shown when getUseMediaCount is above 0. Any other
            // value leaves the tag hidden.
            when(model.not_shot){
                1 ->{
                    binding.useCount.text = itemView.context.getString(R.string.tag_cutout)
                    when(model.no_shot_sub_type){
                        1 ->{
                            binding.useCount.visibility = VISIBLE
                        }
                        else ->{
                            binding.useCount.visibility = INVISIBLE
                        }
                    }
                }
                2 ->{
                    binding.useCount.text = itemView.context.getString(R.string.need_extra_material)
                    binding.useCount.visibility = if (model.getUseMediaCount() > 0) VISIBLE else INVISIBLE
                }
            }

            // Uses the model id as the shared-element transition name. The click below passes this
            // same cover view to the listener.
            binding.ivEffectCover.transitionName = model.id.toString()
            val set = ConstraintSet()
            // An exact float compare. For example, 1080x1920 gives 1920f/1080 = 1.7777778f, which
            // equals 16f/9f, so the cover gets a fixed 260 dp height. Other sizes set a height of
            // 0 plus a ratio, e.g. "720:960", so the constraints size the cover. The width check
            // keeps the division away from zero.
            if (model.width != 0 && model.height.toFloat() / model.width == 16f / 9f) {
                set.clone(binding.root)
                set.constrainHeight(R.id.iv_effect_cover, SizeUtils.dp2px(260f))
                set.applyTo(binding.root)
            } else {
                set.clone(binding.root)
                set.constrainHeight(R.id.iv_effect_cover, SizeUtils.dp2px(0f))
                set.setDimensionRatio(
                    R.id.iv_effect_cover, "${model.width}:${model.height}"
                )
                set.applyTo(binding.root)
            }

            // The scale is 0.15 for process type 0, 0.2 for type 1 and 0.3 otherwise. On a 1080 px
            // screen with type 1, width = 216 and height = 216 * 1920 / 1080 = 384, using integer
            // math that truncates. A width of 0 falls back to 200 px.
            val processType = CommonApplication.getProcessType()
            var scale = 0.3
            when (processType) {
                0 -> {
                    scale = 0.15
                }

                1 -> {
                    scale = 0.2
                }
            }
            var defaultWidth = (ScreenUtils.getScreenWidth() * scale).toInt()
            if (defaultWidth == 0) defaultWidth = 200
            val defaultHeight = if (model.width != 0) defaultWidth * model.height / model.width else defaultWidth

            // Returns the bitmap unchanged and adds nothing to the disk cache key. Wrapped in
            // WebpDrawableTransformation, it lets animated WebP results go through
            // optionalTransform with their frames left as they are.
            class NoOpTransformation : Transformation<Bitmap> {
                override fun transform(
                    context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int
                ): Resource<Bitmap> {
                    return resource
                }

                override fun updateDiskCacheKey(messageDigest: MessageDigest) {}

            }

            val transform = NoOpTransformation()
            // The animated gif source is used only when it is non-empty and the process type is
            // not 0. Otherwise the static cover is loaded at the same override size.
            if (!model.gif.isNullOrEmpty() && processType != 0) {
                runIfAlive(itemView.context) {
                    Glide.with(itemView.context).load(model.gif)
                        .override(defaultWidth, defaultHeight)
                        .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transform))
                        .into(binding.ivEffectCover)
                }

            } else {
                runIfAlive(itemView.context) {
                    Glide.with(itemView.context).load(model.cover)
                        .override(defaultWidth, defaultHeight)
                        .into(binding.ivEffectCover)
                }
            }
            binding.nameView.text = model.getName()
            // Turns clickability off for 500 ms after each tap, so repeated taps in that window
            // are not delivered to the listener.
            itemView.setOnClickListener {
                itemView.isClickable =false
                itemClickListener?.invoke(binding.ivEffectCover, model)
                itemView.postDelayed({
                    itemView.isClickable = true
                }, 500)
            }
            binding.ivVip.visibility = GONE
            // hotList holds a pair: templates in first, matched by id, and image entries in
            // second, matched by product_id. While viewModel, hotList or its value is null, both
            // results are null and no hot label appears.
            val hotEffect = viewModel?.hotList?.value?.first?.firstOrNull { it.id == model.id }
            val hotImage = viewModel?.hotList?.value?.second?.firstOrNull { it.product_id == model.product_id }
            // time_stamp is in seconds, hence the * 1000. A row counts as new for 24 hours after
            // it. A null stamp reads as 0, which is far outside that window, so the row is not
            // new.
            val newEffect = System.currentTimeMillis() - (model.time_stamp ?: 0) * 1000 < 24 * 3600 * 1000
            // In editing mode the use-count container takes the label's place. The label checks
            // below can still hide ivLabel but never show it again.
            if (editing) {
                binding.ivLabel.visibility = INVISIBLE
                binding.llLabelHotCount.visibility = VISIBLE
            } else {
                binding.ivLabel.visibility = VISIBLE
                binding.llLabelHotCount.visibility = INVISIBLE
            }
            // && binds tighter than ||. A template entry counts as hot only when face_fusion_info
            // is null, and an image entry only when it is set. Hot wins over new, and when neither
            // applies the label is hidden.
            if (hotEffect != null && model.face_fusion_info == null || hotImage != null && model.face_fusion_info != null) {
                binding.ivLabel.setImageResource(R.mipmap.tag_home_hot)
            } else if (newEffect) {
                binding.ivLabel.setImageResource(R.mipmap.tag_home_new)
            } else {
                binding.ivLabel.visibility = INVISIBLE
            }
            // A null use_count shows as "0".
            binding.tvHotCount.text = (model.use_count ?: 0).toString()
        }
    }

    /**
     * Binds a collection or activity card from the model's activityModel: name, cover and a click
     * that passes the row root.
     */
    inner class ActivityViewHolder(val binding: CollectionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("CheckResult")
        fun bind(model: QuabeVoTemplateModel) {

            val isCollection = model.activityModel?.activity_type == ActivityType.COLLECTION.ordinal
            // Non-collection types use INVISIBLE rather than GONE, so the name and see-more row
            // keep their space in the layout.
            if (isCollection) {
                binding.tvCollectName.visibility = VISIBLE
                binding.llClickSeeMore.visibility = VISIBLE
            } else {
                binding.tvCollectName.visibility = INVISIBLE
                binding.llClickSeeMore.visibility = INVISIBLE
            }

            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            // Unlike template cards there is no 16:9 case. The cover always takes the model's
            // width:height ratio.
            constraintSet.setDimensionRatio(R.id.iv_collect_cover, "${model.width}:${model.height}")
            constraintSet.applyTo(binding.root)

            val processType = CommonApplication.getProcessType()
            var scale = 0.3
            when (processType) {
                0 -> {
                    scale = 0.15
                }

                1 -> {
                    scale = 0.2
                }
            }
            var defaultWidth = (ScreenUtils.getScreenWidth() * scale).toInt()
            if (defaultWidth == 0) defaultWidth = 200
            val defaultHeight = if (model.width != 0) defaultWidth * model.height / model.width else defaultWidth

            class NoOpTransformation : Transformation<Bitmap> {
                override fun transform(
                    context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int
                ): Resource<Bitmap> {
                    return resource
                }

                override fun updateDiskCacheKey(messageDigest: MessageDigest) {}

            }

            val transform = NoOpTransformation()
            // Loads activityModel's cover_url, or an empty string when it is missing, at the
            // screen-scaled override size.
            runIfAlive(itemView.context) {
                Glide.with(itemView.context).load(model.activityModel?.cover_url ?: "")
                    .override(defaultWidth, defaultHeight)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transform))
                    .into(binding.ivCollectCover)
            }

            binding.tvCollectName.text = model.activityModel?.name
            // The listener gets the clicked root view instead of a cover image, and uses the same
            // 500 ms clickability toggle as template cards.
            binding.root.setOnClickListener {
                it.isClickable =false
                itemClickListener?.invoke(it, model)
                it.postDelayed({
                    it.isClickable = true
                }, 500)
            }
        }
    }


    /**
     * Binds a ranking row that fills up to four slots from one of the viewModel's hot lists.
     */
    inner class RankingViewHolder(val binding: HotHomeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("CheckResult")
        fun bind(model: QuabeVoTemplateModel) {

            // The override size comes from the row model's width and height, and every ranked
            // entry below is loaded at that size.
            val processType = CommonApplication.getProcessType()
            var scale = 0.3
            when (processType) {
                0 -> {
                    scale = 0.15
                }

                1 -> {
                    scale = 0.2
                }
            }
            var defaultWidth = (ScreenUtils.getScreenWidth() * scale).toInt()
            if (defaultWidth == 0) defaultWidth = 200
            val defaultHeight = if (model.width != 0) defaultWidth * model.height / model.width else defaultWidth


            // Every slot is hidden and reset to CENTER_CROP first, so a recycled holder does not
            // show entries or scale types left over from an earlier, longer list.
            binding.rank1.root.visibility = GONE
            binding.rank2.root.visibility = GONE
            binding.rank3.root.visibility = GONE
            binding.rank4.root.visibility = GONE

            binding.rank1.ivCover.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.rank2.ivCover.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.rank3.ivCover.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.rank4.ivCover.scaleType = ImageView.ScaleType.CENTER_CROP

            // A HOT row reads the first list of the pair. IMAGEHOT, the only other type routed
            // here, reads the second.
            val hotList = if (model.activityModel?.activity_type == ActivityType.HOT.ordinal) {
                viewModel?.hotList?.value?.first
            } else {
                viewModel?.hotList?.value?.second
            }

            // When the chosen list is null, all four slots stay hidden and this bind sets no click
            // listener.
            hotList?.let {

                // getOrNull makes a list with fewer than four entries show only as many slots as
                // it has. An empty list shows none.
                val firstMedia = hotList.getOrNull(0)
                if (firstMedia != null) {
                    binding.rank1.root.visibility = VISIBLE
                    binding.rank1.ivRank.setImageResource(R.mipmap.ranking_1)
                    runIfAlive(itemView.context) {
                        Glide.with(itemView.context).load(firstMedia.cover)
                            .override(defaultWidth, defaultHeight)
                            .into(binding.rank1.ivCover)
                    }
                    // Landscape entries (wider than tall) switch to CENTER_INSIDE so the whole
                    // image fits. Square or portrait entries stay cropped.
                    if (firstMedia.width > firstMedia.height) {
                        binding.rank1.ivCover.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                    binding.rank1.tvTitle.text = firstMedia.getName()
                    // use_count is turned to text as it is, with no null fallback like the
                    // template card's.
                    binding.rank1.tvCount.text = firstMedia.use_count.toString()
                }
                val secondMedia = hotList.getOrNull(1)
                if (secondMedia != null) {
                    binding.rank2.root.visibility = VISIBLE
                    binding.rank2.ivRank.setImageResource(R.mipmap.ranking_2)
                    runIfAlive(itemView.context) {
                        Glide.with(itemView.context).load(secondMedia.cover)
                            .override(defaultWidth, defaultHeight)
                            .into(binding.rank2.ivCover)
                    }
                    if (secondMedia.width > secondMedia.height) {
                        binding.rank2.ivCover.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                    binding.rank2.tvTitle.text = secondMedia.getName()
                    binding.rank2.tvCount.text = secondMedia.use_count.toString()
                }
                val thirdMedia = hotList.getOrNull(2)
                if (thirdMedia != null) {
                    binding.rank3.root.visibility = VISIBLE
                    binding.rank3.ivRank.setImageResource(R.mipmap.ranking_3)
                    runIfAlive(itemView.context) {
                        Glide.with(itemView.context).load(thirdMedia.cover)
                            .override(defaultWidth, defaultHeight)
                            .into(binding.rank3.ivCover)
                    }
                    if (thirdMedia.width > thirdMedia.height) {
                        binding.rank3.ivCover.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                    binding.rank3.tvTitle.text = thirdMedia.getName()
                    binding.rank3.tvCount.text = thirdMedia.use_count.toString()
                }
                val fourthMedia = hotList.getOrNull(3)
                if (fourthMedia != null) {
                    binding.rank4.root.visibility = VISIBLE
                    binding.rank4.ivRank.setImageResource(R.mipmap.ranking_4)
                    runIfAlive(itemView.context) {
                        Glide.with(itemView.context).load(fourthMedia.cover)
                            .override(defaultWidth, defaultHeight)
                            .into(binding.rank4.ivCover)
                    }
                    if (fourthMedia.width > fourthMedia.height) {
                        binding.rank4.ivCover.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                    binding.rank4.tvTitle.text = fourthMedia.getName()
                    binding.rank4.tvCount.text = fourthMedia.use_count.toString()
                }
                // A tap on the row passes the row model, not a single ranked entry, with the same
                // 500 ms clickability toggle.
                binding.root.setOnClickListener {
                    it.isClickable =false
                    itemClickListener?.invoke(it, model)
                    it.postDelayed({
                        it.isClickable = true
                    }, 500)
                }
            }
        }
    }

}
