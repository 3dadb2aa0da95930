/*
 * Shows category rows, each a cover image and a name, and reports taps to its owner. The owner
 * fills it through setItems and sets onItemClick, and each bound holder wires a click handler that
 * passes the cover view and the row's model to onItemClick.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ThemeTemplateItemBinding
import app.dialog.runIfAlive
import com.bumptech.glide.Glide
import com.tallerex.quabevo.models.AnimeCategoryModel

class SwitchAnimeAdapter : RecyclerView.Adapter<SwitchAnimeAdapter.AnimeCategoryViewHolder>() {

    private val items = mutableListOf<AnimeCategoryModel>()

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen, then redraws every row.
     */
    fun setItems(list: List<AnimeCategoryModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimeCategoryViewHolder {
        val binding = ThemeTemplateItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AnimeCategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AnimeCategoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Read when a tap happens, not at bind time, so it can be set or replaced after rows are
     * bound; while null, a tap only locks the row for 500 ms.
     */
    var onItemClick: ((View, AnimeCategoryModel) -> Unit)? = null

    inner class AnimeCategoryViewHolder(val binding: ThemeTemplateItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AnimeCategoryModel) {
            runIfAlive(itemView.context) {
                Glide.with(itemView.context).load(item.cover).into(binding.ivPreview)
            }

            binding.tvTheme.text = item.name
            // The click locks the row for 500 ms, so quick repeat taps within that window do not
            // call onItemClick again.
            itemView.setOnClickListener { view ->
                // 防抖处理，防止用户快速重复点击
                view.isClickable = false
                onItemClick?.invoke(binding.ivPreview, item)
                // 500ms后重新启用点击
                view.postDelayed({
                    view.isClickable = true
                }, 500)
            }
        }
    }
}
