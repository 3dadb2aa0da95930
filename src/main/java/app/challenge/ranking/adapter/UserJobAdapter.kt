/*
 * Binds ranking entries to RecyclerView rows that show a cover image, an own-work marker, a rank
 * badge and a like count. updateData copies a new list into the adapter and redraws every row.
 * Each row looks up its template in the activity's material list by template id to get the cover's
 * aspect ratio and a fallback cover. Taps on the cover and on the like area go to optional
 * listeners, and each target is disabled for 500 ms to drop repeated taps.
 */
package app.challenge.ranking.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.ui.binding.ItemRankTemplateBinding
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.models.ActivityModel
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.UserJobModel
import java.security.MessageDigest

class UserJobAdapter(
    val activityModel: ActivityModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Private copy of the data, replaced only as a whole by updateData.
     */
    private val jobList = ArrayList<UserJobModel>()
    /**
     * Set by the host to receive the cover view and the model when a row is tapped; while it is
     * null, taps do nothing.
     */
    var coverListener: ((cover: View, model: UserJobModel) -> Unit)? = null
    var likeListener: ((like: View, model: UserJobModel) -> Unit)? = null

    /**
     * Copies the items, so later changes to the caller's list are not shown until the next call.
     */
    fun updateData(data: List<UserJobModel>) {
        jobList.clear()
        jobList.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return jobList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UserJobViewHolder) {
            holder.bind(jobList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemRankTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserJobViewHolder(
            binding
        )
    }

    inner class UserJobViewHolder(
        val binding: ItemRankTemplateBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: UserJobModel) {
            // 获取模板比例
            var width = 1
            var height = 1
            var template: QuabeVoTemplateModel? = null
            // The first material whose product_id equals the job's template_id supplies the size
            // and the template. With no match or a null list, width and height stay 1 and template
            // stays null, which gives a square cover.
            for (it in activityModel.material_list ?: listOf()) {
                if (model.template_id == it.product_id) {
                    template = it
                    width = it.width
                    height = it.height
                    break
                }
            }
            // 设置图片比例
            binding.root.tag = model.job_id
            var set = ConstraintSet()
            // Only a height-to-width ratio equal to 16/9, for example 1080 wide by 1920 high, gets
            // a fixed 260dp cover height. Any other ratio gets height 0 plus a width:height ratio
            // such as "1:1", so the layout sizes the cover from its width.
            if (width != 0 && height.toFloat() / width == 16f / 9) {
                set.clone(binding.root)
                set.constrainHeight(R.id.iv_effect_cover, SizeUtils.dp2px(260f))
                set.applyTo(binding.root)
            } else {
                set.clone(binding.root)
                set.constrainHeight(R.id.iv_effect_cover, SizeUtils.dp2px(0f))
                set.setDimensionRatio(R.id.iv_effect_cover, "$width:$height")
                set.applyTo(binding.root)
            }
            // 按屏幕宽度比例计算图片加载尺寸
            var mLayoutWidth = (ScreenUtils.getScreenWidth() * when (CommonApplication.getProcessType()) {
                0 -> 0.15
                1 -> 0.20
                else -> 0.30
            }).toInt()
            // A result of zero falls back to 200px.
            mLayoutWidth = mLayoutWidth.takeIf { it != 0 } ?: 200 // 图片布局宽度
            // The height keeps the template ratio with integer division. For example, 216 wide
            // with a 9:16 template gives 216*16/9 = 384.
            val mLayoutHeight = if (width != 0) mLayoutWidth * height / width else mLayoutWidth // 图片布局高度

            // 不做处理的位图变换，直接返回原图
            val transform = object : Transformation<Bitmap> {
                override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                }

                override fun transform(
                    context: Context,
                    resource: Resource<Bitmap>,
                    outWidth: Int,
                    outHeight: Int
                ): Resource<Bitmap> {
                    return resource
                }
            }

            // 没有作品时显示模板封面
            val url = if (!model.job_id.isNullOrEmpty()) {
                model.job_url
            } else {
                // If there is no job and no matching template, url is null.
                template?.cover
            }
            runIfAlive(itemView.context) {
                // The image is loaded at the computed size, and the pass-through transformation is
                // applied to animated WebP through WebpDrawableTransformation.
                Glide.with(itemView.context)
                    .load(url)
                    .override(mLayoutWidth, mLayoutHeight)
                    .optionalTransform(
                        WebpDrawable::class.java,
                        WebpDrawableTransformation(transform)
                    ).into(binding.ivEffectCover)
            }
            itemView.setOnClickListener {
                // Disabling the row for 500 ms keeps rapid repeat taps from reaching
                // coverListener.
                itemView.isClickable = false
                coverListener?.invoke(binding.ivEffectCover, model)
                itemView.postDelayed({ itemView.isClickable = true }, 500)
            }
            // 自己作品的标识
            if (model.isOwn) {
                // INVISIBLE rather than GONE keeps the marker's space, so the layout does not
                // shift between rows.
                binding.ivMine.visibility = View.VISIBLE
            } else {
                binding.ivMine.visibility = View.INVISIBLE
            }

            // 排名标识
            val rankIcon = model.getRankIcon(itemView.context, activityModel.reward_rank ?: 0)

            // getRankIcon is given reward_rank, or 0 when it is absent; a null icon hides the
            // badge.
            if (rankIcon == null) {
                binding.ivLabel.visibility = View.INVISIBLE
            } else {
                binding.ivLabel.visibility = View.VISIBLE
                binding.ivLabel.setImageDrawable(rankIcon)
            }

            // A null digged is shown as not liked, and a null digg as 0.
            binding.ivLike.isSelected = model.digged ?: false
            binding.tvLikeCount.text = (model.digg ?: 0).toString()
            // Rows without a job show the template cover and hide the like area.
            if (model.job_id.isNullOrEmpty()) {
                binding.llLike.visibility = View.INVISIBLE
            } else {
                binding.llLike.visibility = View.VISIBLE
            }
            binding.llLike.setOnClickListener {
                it.isClickable = false
                // Only a job whose digged is exactly false is passed on; true or null is ignored,
                // so a liked job is not sent again from here.
                if (model.digged == false) {
                    likeListener?.invoke(it, model)
                }
                it.postDelayed({ it.isClickable = true }, 500)
            }
        }
    }
}
