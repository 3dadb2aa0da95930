/*
 * Lays out template cards whose cover keeps the template's own aspect ratio, with a name, a hot or
 * new badge and a use count. setDatas supplies the templates. Each bind resizes the cover through
 * a ConstraintSet and has Glide decode the image at a fraction of the screen width. It then
 * chooses the badge by looking the template up in the hot lists held by the optional
 * MainViewModel. Taps pass the cover view and the template to onItemClick.
 */
package app.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TemplateItemBinding
import app.dialog.runIfAlive
import app.portray.viewmodel.MainViewModel
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import java.text.DecimalFormat

class TemplateAdapter(
    private val isNewStyle: Boolean = false,
    val viewModel: MainViewModel? = null,
    private val fragment: Fragment? = null
) :
    RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder>() {
    private var templates: List<QuabeVoTemplateModel>? = null
    var onItemClick: ((View, QuabeVoTemplateModel) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        return TemplateViewHolder(
            TemplateItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        templates?.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int {
        return templates?.size ?: 0
    }

    fun setDatas(list: List<QuabeVoTemplateModel>?) {
        templates = list
        notifyDataSetChanged()
    }

    inner class TemplateViewHolder(val binding: TemplateItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: QuabeVoTemplateModel) {
            binding.useCount.visibility = View.INVISIBLE
            binding.ivType.visibility = View.INVISIBLE
            binding.useCount.visibility = View.INVISIBLE

            // 动态设置宽高比
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            // The ratio string is width:height, so a 1080 by 1920 template gives 1080:1920 and the
            // cover's height follows its laid-out width.
            constraintSet.setDimensionRatio(R.id.iv_effect_cover, "${item.width}:${item.height}")
            constraintSet.applyTo(binding.root)

            // The share of screen width used for the decode size depends on the process type: 0
            // gives 15%, 1 gives 20%, any other value 30%.
            val widthProportion = when (CommonApplication.getProcessType()) {
                0 -> 0.15
                1 -> 0.2
                else -> 0.3
            }
            var target_width = (ScreenUtils.getScreenWidth() * widthProportion).toInt()
            // Falls back to 200 px when the product truncates to zero. For example, a 1080 px
            // screen with type 1 gives 216, and a 3:4 template then gets 216*4/3 = 288 px; a width
            // of 0 yields height 0 rather than a division by zero.
            if (target_width == 0) target_width = 200
            val target_height =
                if (item.width != 0) target_width * item.height / item.width else 0
            Log.e("TAG", "bind: ${item.id} $target_width $target_height")
            runIfAlive(itemView.context) {
                Glide.with(itemView.context).load(item.cover).override(target_width, target_height)
                    .into(binding.ivEffectCover)
            }
            binding.nameView.text = item.getName()
            itemView.setOnClickListener { view ->
                view.isClickable = false
                onItemClick?.invoke(binding.ivEffectCover, item)
                view.postDelayed({
                    view.isClickable = true
                }, 500)
            }
            binding.ivVip.visibility = View.GONE

            // Look up the template in the view model's hot lists
            val hotListResult = viewModel?.hotList?.value
            val showTemplates = hotListResult?.first
            // inHot and inMatch stay null when the view model or its hotList value is null, and
            // the == true checks below treat that as not hot.
            val inHot = showTemplates?.any { it.id == item.id }

            val matchTemplates = hotListResult?.second
            val inMatch = matchTemplates?.any { it.product_id == item.product_id }

            Log.e("TimeStamp: ", "${System.currentTimeMillis()}  ${item.time_stamp}")
            // time_stamp is in seconds, hence the factor 1000; the card counts as new when that
            // moment is under 86,400,000 ms ago, and a null time_stamp becomes the epoch, so it is
            // never new.
            val new = System.currentTimeMillis() - (item.time_stamp ?: 0L) * 1000 < 24 * 60 * 60 * 1000
            binding.ivLabel.visibility = View.VISIBLE
            binding.llLabelHotCount.visibility = View.INVISIBLE

            // && binds tighter than ||. A template without face_fusion_info is hot when its id is
            // in the first list, and one with face_fusion_info is hot when its product_id is in
            // the second. Hot takes precedence over new.
            if (inHot == true && item.face_fusion_info == null || inMatch == true && item.face_fusion_info != null) {
                binding.ivLabel.setImageResource(R.mipmap.tag_home_hot)
            } else if (new) {
                binding.ivLabel.setImageResource(R.mipmap.tag_home_new)
            } else {
                binding.ivLabel.visibility = View.INVISIBLE
            }

            val hotCount = item.use_count ?: 0L
            // 格式化使用次数，大于等于1000时显示为1.2k等
            val formattedCount = if (hotCount >= 1000) {
                val value = hotCount / 1000.0f
                DecimalFormat("0.0").format(value) + "k"
            } else {
                hotCount.toString()
            }
            binding.tvHotCount.text = formattedCount
        }
    }
}
