/*
 * Binds a list of RenderInfo items into numbered tiles and reports taps to the host. Text items
 * show story as text, and other items load story through Glide into an image. A placeholder chosen
 * by type shows while story is empty. A tap goes to onTextClick or onMediaClick, records
 * selectedPosition and rebinds every row, so only the selected media tile with content shows its
 * mask.
 */
package app.preview.render

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.showTapGuide
import app.ui.binding.ItemMaterialBinding
import com.bumptech.glide.Glide
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.RenderInfo
import com.tallerex.quabevo.models.RenderType

class RenderListAdapter : RecyclerView.Adapter<RenderListAdapter.RenderViewHolder>() {

    var onMediaClick: ((mediaPosition: Int) -> Unit)? = null
    var onTextClick: ((rd: RenderInfo, position: Int) -> Unit)? = null

    /**
     * Replacing the list rebinds everything; a null list counts as zero items.
     */
    var items: List<RenderInfo?>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Row whose media tile may show the selection mask; NO_POSITION means none.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RenderViewHolder(
            ItemMaterialBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RenderViewHolder, position: Int) {
        // A null entry returns without binding, so the holder keeps what it showed before.
        val rd = items?.get(position) ?: return
        holder.bind(rd, position)
    }

    inner class RenderViewHolder(val binding: ItemMaterialBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Per-holder guard that drops repeat taps on this row for 500 ms after each tap.
         */
        private var tapLocked = false

        fun bind(rd: RenderInfo, position: Int) {
            if (rd.type != RenderType.TEXT.value) {
                binding.text.visibility = View.INVISIBLE
                // For a non-text item the mask shows only when this row is selected and story is
                // non-empty. ivSelectingItem and tvReplace stay hidden in every branch.
                if (selectedPosition != adapterPosition) {
                    binding.viewSelectedMask.visibility = View.INVISIBLE
                    binding.ivSelectingItem.visibility = View.INVISIBLE
                    binding.tvReplace.visibility = View.INVISIBLE
                } else if (rd.story.isNullOrEmpty()) {
                    binding.viewSelectedMask.visibility = View.INVISIBLE
                    binding.ivSelectingItem.visibility = View.INVISIBLE
                    binding.tvReplace.visibility = View.INVISIBLE
                } else {
                    binding.viewSelectedMask.visibility = View.VISIBLE
                    binding.ivSelectingItem.visibility = View.INVISIBLE
                    binding.tvReplace.visibility = View.INVISIBLE
                }
                runIfAlive(itemView.context) {
                    Glide.with(itemView.context)
                        .load(rd.story)
                        .into(binding.ivActingItem)
                }
            } else {
                binding.viewSelectedMask.visibility = View.INVISIBLE
                binding.ivSelectingItem.visibility = View.INVISIBLE
                binding.text.visibility = View.VISIBLE
                binding.text.text = rd.story
                binding.tvReplace.visibility = View.INVISIBLE
            }

            // Placeholder visibility depends only on story, for text and media items alike.
            binding.placeholder.visibility = if (rd.story.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            // Types outside these four, such as RECORD_VIDEO, show no placeholder image.
            when (rd.type) {
                RenderType.TEXT.value -> binding.placeholder.setImageResource(R.mipmap.placeholder_icon_word)
                RenderType.IMAGE.value -> binding.placeholder.setImageResource(
                    R.mipmap.placeholder_image
                )
                RenderType.VIDEO_OR_IMAGE.value -> binding.placeholder.setImageResource(
                    R.mipmap.placeholder_video_and_image
                )
                RenderType.VIDEO.value -> binding.placeholder.setImageResource(R.mipmap.placeholder_video)
                else -> binding.placeholder.setImageDrawable(null)
            }



            itemView.setOnClickListener {
                if (tapLocked) return@setOnClickListener
                tapLocked = true
                itemView.isClickable = false
                // Text items, RECORD_VIDEO items and any item with empty story go to onTextClick
                // with the item. Other items go to onMediaClick with the position alone, which is
                // the one captured at bind time.
                if (rd.type == RenderType.TEXT.value || rd.type == RenderType.RECORD_VIDEO.value || rd.story.isNullOrEmpty()) {
                    onTextClick?.invoke(rd, position)
                } else {
                    onMediaClick?.invoke(position)
                }
                // Setting the selection and then rebinding every row moves the mask to the tapped
                // tile. Tapping a media item with empty story selects it but shows no mask.
                selectedPosition = position
                notifyDataSetChanged()
                AppPrefs.showTapGuide = true
                // After 500 ms the row accepts taps again, with isClickable restored along with
                // the flag.
                itemView.postDelayed({
                    tapLocked = false
                    itemView.isClickable = true
                }, 500)
            }
            // The shown index is one-based, so the first row reads 1.
            binding.tvIndex.text = (absoluteAdapterPosition + 1).toString()
        }
    }
}
