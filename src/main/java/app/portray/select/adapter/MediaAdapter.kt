/*
 * Lists selected media as cover thumbnails, loaded from each item's path with Glide. Taps are
 * reported to itemClickListener with the item and its live position. The list is replaced
 * wholesale by replaceItems or reordered by moveItem, and each change is notified so the
 * RecyclerView stays in step with items.
 */
package app.portray.select.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.media.NetworkUtils
import app.ui.binding.ItemPortrayPhotoSelectedBinding
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import java.util.Collections

class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items = mutableListOf<LocalMedia>()
        private set
    var itemClickListener: ((LocalMedia, Int) -> Unit)? = null

    fun replaceItems(newItems: List<LocalMedia>) {
        // Copying means later changes to the caller's list do not reach the adapter without a new
        // replaceItems call.
        val copy = mutableListOf<LocalMedia>()
        copy.addAll(newItems)
        items = copy

        notifyDataSetChanged()
    }
    fun moveItem(fromPosition: Int, toPosition: Int) {
        // Swaps the two entries; for adjacent positions, as in step-by-step dragging, this matches
        // the move being notified.
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MediaViewHolder
        holder.bind(items[position], position)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemPortrayPhotoSelectedBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return MediaViewHolder(binding)
    }

    inner class MediaViewHolder(val binding: ItemPortrayPhotoSelectedBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LocalMedia,position: Int) {

            binding.ivUnselected.visibility = View.VISIBLE

            // With no network, the cover and any pending load are cleared and the click listener
            // removed, so the item cannot be tapped.
            if (!NetworkUtils.isNetworkAvailable(itemView.context)) {
                runIfAlive(itemView.context) {
                    Glide.with(itemView.context).clear(binding.ivCover)
                }
                binding.ivCover.setImageDrawable(null)
                binding.ivUnselected.setOnClickListener(null)
                return
            }

            runIfAlive(itemView.context) {
                Glide.with(itemView.context)
                    .load(item.path)
                    .into(binding.ivCover)
            }
            // The current adapter position is read on click. After the listener runs, that slot is rebound.
            binding.ivUnselected.setOnClickListener {
                val currentPosition = adapterPosition
                // NO_POSITION means the holder was removed or is awaiting layout, so the tap is
                // dropped.
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                itemClickListener?.invoke(item,currentPosition)
                this@MediaAdapter.notifyItemChanged(currentPosition)
            }

        }
    }
}
