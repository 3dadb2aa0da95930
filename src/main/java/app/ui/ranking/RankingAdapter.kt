/*
 * RankingAdapter fills a RecyclerView with ranking cards, one row per template item, and each card
 * shows up to five ranked entries. submitData replaces the adapter's own list and rebinds every
 * row. For each row, bind chooses one of the two lists in the view model's hotList pair by the row
 * item's activity type, sizes every cover from the screen width, loads the covers with Glide and
 * wires the click handlers. Taps on the card or on a ranked slot go to itemClickListener. hotList
 * is read only during bind, so a change to it appears only when rows are bound again.
 */
package app.ui.ranking

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.portray.viewmodel.MainViewModel
import app.ui.binding.ItemHotSearchBinding
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.models.ActivityType
import com.tallerex.quabevo.models.QuabeVoTemplateModel

/**
 * If viewModel is null, configList is null in every bind, so no ranked slot is shown and no click
 * handler is attached in that bind.
 */
class RankingAdapter(val viewModel: MainViewModel?) : RecyclerView.Adapter<RankingAdapter.RankingViewHolder>() {

    /**
     * The adapter's own copy of the rows; only submitData changes it.
     */
    private val items = mutableListOf<QuabeVoTemplateModel>()

    inner class RankingViewHolder(val binding: ItemHotSearchBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: QuabeVoTemplateModel) {
            // The width ratio depends on the process type: 0 gives 0.15, 1 gives 0.20, and any
            // other value gives 0.30.
            val ratio = when (CommonApplication.getProcessType()) {
                0 -> {
                    0.15
                }
                1 -> {
                    0.20
                }
                else -> {
                    0.30
                }
            }
            // For example, a 1080 px screen with ratio 0.20 gives 216. A result of 0 falls back to
            // 200.
            var itemWidth = (ScreenUtils.getScreenWidth() * ratio).toInt()
            if (itemWidth == 0) {
                itemWidth = 200
            }
            // The height keeps the row item's aspect ratio, using integer math: 720x1280 with
            // itemWidth 216 gives 216*1280/720 = 384. A zero item width gives a square. All five
            // covers share this one size, whatever their own dimensions.
            val outputHeight = if (item.width != 0) itemWidth * item.height / item.width else itemWidth
            // Holders are recycled, so every slot is hidden and set back to CENTER_CROP first.
            // Without this, a shorter list or a portrait entry would keep a previous row's visible
            // slots or its CENTER_INSIDE scale type.
            binding.rank1.root.visibility = View.GONE
            binding.rank2.root.visibility = View.GONE
            binding.rank3.root.visibility = View.GONE
            binding.rank4.root.visibility = View.GONE
            binding.rank5.root.visibility = View.GONE
            binding.rank1.cover.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.rank2.cover.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.rank3.cover.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.rank4.cover.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.rank5.cover.scaleType = ImageView.ScaleType.CENTER_CROP
            // A row counts as HOT only when activity_type equals HOT's ordinal, and those rows
            // read the first list of the pair. A null activityModel or any other type falls to the
            // image branch and reads the second list.
            val configList: List<QuabeVoTemplateModel>? = if (item.activityModel?.activity_type == ActivityType.HOT.ordinal) {
                binding.tvTitle.text = itemView.context.getString(R.string.video_hot_title)
                binding.llContent.background = itemView.resources.getDrawable(R.drawable.bg_gradient_search_hot)
                viewModel?.hotList?.value?.first
            } else {
                binding.tvTitle.text = itemView.context.getString(R.string.image_hot_title)
                binding.llContent.background = itemView.resources.getDrawable(R.drawable.bg_gradient_search_hot_image)
                viewModel?.hotList?.value?.second
            }

            // Each slot from 0 to 4 is shown only if the list has an entry at that index. A list
            // of three leaves slots 4 and 5 hidden, and extra entries past five are ignored.
            configList?.let { list ->
                list.getOrNull(0)?.let { configModel ->
                    binding.rank1.root.visibility = View.VISIBLE
                    binding.rank1.rank.setImageResource(R.mipmap.ranking_1)
                    runIfAlive(itemView.context) {
                        Glide.with(itemView.context).load(configModel.cover).override(itemWidth, outputHeight).into(binding.rank1.cover)
                    }
                    // An entry wider than it is tall switches to CENTER_INSIDE so the whole image
                    // fits. Square and portrait entries stay cropped.
                    if (configModel.width > configModel.height) {
                        binding.rank1.cover.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                    binding.rank1.title.text = configModel.getName()
                    // The use count is shown as its plain string form.
                    binding.rank1.count.text = "${configModel.use_count}"
                }
                list.getOrNull(1)?.let { configModel ->
                    binding.rank2.root.visibility = View.VISIBLE
                    binding.rank2.rank.setImageResource(R.mipmap.ranking_2)
                    runIfAlive(itemView.context) {
                        Glide.with(itemView.context).load(configModel.cover).override(itemWidth, outputHeight).into(binding.rank2.cover)
                    }
                    if (configModel.width > configModel.height) {
                        binding.rank2.cover.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                    binding.rank2.title.text = configModel.getName()
                    binding.rank2.count.text = "${configModel.use_count}"
                }
                list.getOrNull(2)?.let { configModel ->
                    binding.rank3.root.visibility = View.VISIBLE
                    binding.rank3.rank.setImageResource(R.mipmap.ranking_3)
                    runIfAlive(itemView.context) {
                        Glide.with(itemView.context).load(configModel.cover).override(itemWidth, outputHeight).into(binding.rank3.cover)
                    }
                    if (configModel.width > configModel.height) {
                        binding.rank3.cover.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                    binding.rank3.title.text = configModel.getName()
                    binding.rank3.count.text = "${configModel.use_count}"
                }
                list.getOrNull(3)?.let { configModel ->
                    binding.rank4.root.visibility = View.VISIBLE
                    binding.rank4.rank.setImageResource(R.mipmap.ranking_4)
                    runIfAlive(itemView.context) {
                        Glide.with(itemView.context).load(configModel.cover).override(itemWidth, outputHeight).into(binding.rank4.cover)
                    }
                    if (configModel.width > configModel.height) {
                        binding.rank4.cover.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                    binding.rank4.title.text = configModel.getName()
                    binding.rank4.count.text = "${configModel.use_count}"
                }
                list.getOrNull(4)?.let { configModel ->
                    binding.rank5.root.visibility = View.VISIBLE
                    binding.rank5.rank.setImageResource(R.mipmap.ranking_5)
                    runIfAlive(itemView.context) {
                        Glide.with(itemView.context).load(configModel.cover).override(itemWidth, outputHeight).into(binding.rank5.cover)
                    }
                    if (configModel.width > configModel.height) {
                        binding.rank5.cover.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                    binding.rank5.title.text = configModel.getName()
                    binding.rank5.count.text = "${configModel.use_count}"
                }
                // Each click disables the view for 500 ms to ignore repeated taps
                val root = binding.root
                // A tap on the card reports the row item itself, not a ranked entry. The listener
                // is looked up when the tap happens.
                root.setOnClickListener {
                    root.isClickable = false
                    itemClickListener?.invoke(root, item)
                    root.postDelayed({ root.isClickable = true }, 500L)
                }
                val root1 = binding.rank1.root
                // The slot handler looks the entry up by index in the list captured at bind time,
                // so it reports the entry drawn in that slot. If there is no entry, no callback
                // runs, but clicking is still turned back on.
                root1.setOnClickListener {
                    root1.isClickable = false
                    list.getOrNull(0)?.let {
                        itemClickListener?.invoke(root1, it)
                    }
                    root1.postDelayed({ root1.isClickable = true }, 500L)
                }
                val root2 = binding.rank2.root
                root2.setOnClickListener {
                    root2.isClickable = false
                    list.getOrNull(1)?.let {
                        itemClickListener?.invoke(root2, it)
                    }
                    root2.postDelayed({ root2.isClickable = true }, 500L)
                }
                val root3 = binding.rank3.root
                root3.setOnClickListener {
                    root3.isClickable = false
                    list.getOrNull(2)?.let {
                        itemClickListener?.invoke(root3, it)
                    }
                    root3.postDelayed({ root3.isClickable = true }, 500L)
                }
                val root4 = binding.rank4.root
                root4.setOnClickListener {
                    root4.isClickable = false
                    list.getOrNull(3)?.let {
                        itemClickListener?.invoke(root4, it)
                    }
                    root4.postDelayed({ root4.isClickable = true }, 500L)
                }
                val root5 = binding.rank5.root
                root5.setOnClickListener {
                    root5.isClickable = false
                    list.getOrNull(4)?.let {
                        itemClickListener?.invoke(root5, it)
                    }
                    root5.postDelayed({ root5.isClickable = true }, 500L)
                }
            }
        }
    }

    /**
     * This is read at tap time, so it can be assigned after rows are bound. While it is null, taps
     * only toggle clickability.
     */
    var itemClickListener: ((view: View, item: QuabeVoTemplateModel) -> Unit)? = null

    /**
     * viewType is not used, so every row inflates the same layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
        val binding = ItemHotSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RankingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RankingViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * The activity type, or 0 when it is absent, only splits the recycling pools, because
     * onCreateViewHolder builds the same holder for every type.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].activityModel?.activity_type ?: 0
    }

    /**
     * The elements are copied into items, so later changes to the passed list do not affect the
     * adapter. Every row is then rebound, which also picks up the current hotList.
     */
    fun submitData(data: List<QuabeVoTemplateModel>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

}
