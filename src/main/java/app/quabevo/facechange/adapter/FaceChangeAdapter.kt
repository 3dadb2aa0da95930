/*
 * Shows template covers in a RecyclerView, each sized to the template's width:height ratio, with a
 * hot or new label, a use count and a highlight for the chosen template. Rows are redrawn only
 * through bind, so a change to models or selectedModel shows only after a notify call. Hot status
 * comes from the optional view model's hotList pair, read at bind time. Taps are passed to
 * itemClickListener, and the caller decides what gets selected.
 */
package app.quabevo.facechange.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.portray.viewmodel.MainViewModel
import app.ui.binding.ItemPhotoChangeFaceSmallBinding
import androidx.constraintlayout.widget.ConstraintSet
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.QuabeVoTemplateModel

class FaceChangeAdapter(
    discovers: List<QuabeVoTemplateModel>,
    val selectable: Boolean = true,
    val dataSource: MainViewModel? = null,
    val compact: Boolean = false
) : RecyclerView.Adapter<FaceChangeAdapter.ViewHolder>() {
    /**
     * Replaces the highlighted template and rebinds every row, since any row may gain or lose the
     * highlight; null clears it.
     */
    fun selectModel(quabeVoTemplate: QuabeVoTemplateModel?) {
        selectedModel = quabeVoTemplate
        notifyDataSetChanged()
    }

    /**
     * onBindViewHolder and getItemCount read this list by position; assigning a new list does not
     * notify, so callers must call a notify method afterwards.
     */
    var models: List<QuabeVoTemplateModel> = discovers
    var selectedModel: QuabeVoTemplateModel? = null
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull skips binding when the position is past the end of models, and the holder
        // keeps its old content.
        models.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    var itemClickListener: ((QuabeVoTemplateModel) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemPhotoChangeFaceSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = models.size

    inner class ViewHolder(
        val binding: ItemPhotoChangeFaceSmallBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(model: QuabeVoTemplateModel) {
            // Selectable lists get an 18 dp margin, converted to pixels, on the three views; other
            // lists get none.
            val dpValue = if (selectable) {
                SizeUtils.dp2px(18f)
            } else {
                0
            }
            // size the item views to the template's aspect ratio and apply the margin
            ConstraintSet().let { c ->
                c.clone(binding.rootView)
                // The ratio uses the raw width and height, so 720 and 1280 give "720:1280", and
                // the cover, frame and inner frame all take that shape.
                c.setDimensionRatio(R.id.csl_selected, "${model.width}:${model.height}")
                c.setDimensionRatio(R.id.iv_effect_cover, "${model.width}:${model.height}")
                c.setDimensionRatio(R.id.csl_selected_inner, "${model.width}:${model.height}")
                Log.e("TAG", "bind111: ${model.width} ${model.height}", )
                c.setMargin(R.id.csl_selected, 4, dpValue)
                c.setMargin(R.id.iv_effect_cover, 4, dpValue)
                c.setMargin(R.id.csl_selected_inner, 4, dpValue)

                c.applyTo(binding.rootView)
            }
            runIfAlive(binding.root.context) {
                Glide.with(binding.root.context)
                    .load(model.cover)
                    .override(
                        binding.ivEffectCover.width,
                        binding.ivEffectCover.height
                    )
                    .transition(
                        DrawableTransitionOptions.withCrossFade(300)
                    ).into(binding.ivEffectCover)
            }
            // The first list of the hotList pair is matched by id and the second by product_id. A
            // null view model or value gives no hot match.
            val get = dataSource?.hotList?.value
            val hotTemplate = get?.first?.find { it.id == model.id }
            val findLast = get?.second?.find { it.product_id == model.product_id }
            // time_stamp is read as seconds and scaled to milliseconds. A template counts as new
            // for 24 hours: one from two hours ago gives 7,200,000 < 86,400,000. A null time_stamp
            // becomes 0, so it is never new.
            val isNew =
                System.currentTimeMillis() - (model.time_stamp
                    ?: 0L) * 1000 < 1000 * 60 * 60 * 24
            if (compact) {
                binding.ivLabel.isInvisible = true
                binding.llLabelHotCount.isVisible = true
            } else {
                binding.ivLabel.isVisible = true
                binding.llLabelHotCount.isInvisible = true
            }
            // Templates without face_fusion_info are hot by id, and those with it are hot by
            // product_id. Hot wins over new, and with neither the label is hidden.
            if ((hotTemplate != null && model.face_fusion_info == null) || (findLast != null && model.face_fusion_info != null)) {
                binding.ivLabel.setImageResource(R.mipmap.tag_home_hot)
            } else if (isNew) {
                binding.ivLabel.setImageResource(R.mipmap.tag_home_new)
            } else {
                binding.ivLabel.isInvisible = true
            }
            // This overrides the visibility set above: the count shows only in lists that are
            // compact and not selectable.
            if (!selectable && compact) {
                binding.llLabelHotCount.isVisible = true
            } else {
                binding.llLabelHotCount.isInvisible = true
            }
            binding.tvHotCount.text = (model.use_count ?: 0L).toString()
            // Equality of QuabeVoTemplateModel decides the highlight, not identity.
            if (selectedModel == model) {
                binding.cslSelected.isVisible = true
                binding.cslSelectedInner.isVisible = true
            } else {
                binding.cslSelected.isInvisible = true
                binding.cslSelectedInner.isInvisible = true
            }
            // Clicks are turned off for 500 ms after each tap, so quick repeat taps are dropped.
            binding.ivEffectCover.setOnClickListener {
                binding.ivEffectCover.isClickable = false
                itemClickListener?.invoke(
                    model
                )
                binding.ivEffectCover.postDelayed({
                    binding.ivEffectCover.isClickable = true
                }, 500)
            }
            // The frame repeats the cover's tap handling, so a tap on the selection border also
            // reports the model.
            binding.cslSelected.setOnClickListener {
                binding.cslSelected.isClickable = false
                itemClickListener?.invoke(
                    model
                )
                binding.cslSelected.postDelayed({
                    binding.cslSelected.isClickable = true
                }, 500)
            }
        }
    }
}
