/*
 * Shows a column's products in a RecyclerView, inflating one preview item per product and binding
 * its cover, badge and click handler. The item count and each bound product come from the column's
 * needShowProducts list, so a null list shows nothing. Each bind reshapes the item's views with a
 * dimension ratio built from spanCount and spacing, then picks a limited-free or VIP badge. Taps
 * are forwarded to onItemClickListener.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.editchoice.ui.EditorChoiceViewModel
import app.ui.binding.DiscoverPreviewItemBinding
import app.dialog.runIfAlive
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.isVip
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.ChangeFacePhotoWithBackground
import com.tallerex.quabevo.models.EditorChoiceColumn

class EditorChoicePhotoAdapter(
    val column: EditorChoiceColumn,
    val spanCount: Int = 2,
    val spacing: Int = 3
) : RecyclerView.Adapter<EditorChoicePhotoAdapter.ChoiceViewHolder>() {

    inner class ChoiceViewHolder(val binding: DiscoverPreviewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(model: ChangeFacePhotoWithBackground) {
            // Apply the adapter's width:height ratio to the item views
            val set = ConstraintSet()
            set.clone(binding.root)
            // The ratio string is spanCount:spacing, so the defaults give "2:3", width 2 to height
            // 3, applied to all three views.
            set.setDimensionRatio(
                R.id.csl_selected,
                "$spanCount:$spacing"
            )
            set.setDimensionRatio(
                R.id.iv_effect_cover,
                "$spanCount:$spacing"
            )
            set.setDimensionRatio(
                R.id.csl_selected_inner,
                "$spanCount:$spacing"
            )
            set.applyTo(binding.root)
            runIfAlive(binding.root.context) {
                Glide.with(binding.root.context)
                    .load(model.cover)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(binding.ivEffectCover)
            }
            // New products always show the limited-free badge; others show the VIP badge only to
            // non-VIP users, and INVISIBLE keeps the badge's space in the layout.
            if (EditorChoiceViewModel.isNewProduct(model, column)) {
                binding.ivVip.visibility = View.VISIBLE
                binding.ivVip.setImageResource(R.mipmap.icon_limite_free)
            } else {
                binding.ivVip.setImageResource(R.mipmap.ic_vip)
                binding.ivVip.visibility =
                    if (!PreferenceStore.isVip) View.VISIBLE else View.INVISIBLE
            }
            // Ignore further taps for a short moment to avoid double clicks
            binding.ivEffectCover.setOnClickListener { view ->
                view.isClickable = false
                // The listener is read at tap time, so one set after binding still takes effect;
                // with none set, the tap only toggles clickability.
                onItemClickListener?.invoke(model)
                view.postDelayed({ view.isClickable = true }, 500)
            }
        }
    }

    var onItemClickListener: ((ChangeFacePhotoWithBackground) -> Unit)? = null


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChoiceViewHolder {
        val binding = DiscoverPreviewItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChoiceViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ChoiceViewHolder,
        position: Int
    ) {
        // getOrNull skips binding for a position past the list end, leaving the holder's previous
        // content in place.
        column.needShowProducts?.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemCount(): Int {
        return column.needShowProducts?.size ?: 0
    }
}
