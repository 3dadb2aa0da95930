/*
 * Shows thumbnails grabbed from one video at the moments given by each action's time fraction, and
 * highlights one selected row. Taps report the row position to clickListener; the adapter never
 * changes selectedPosition itself, so the owner must set it, which rebinds all rows to move the
 * highlight.
 */
package app.keyaction

import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.ui.binding.KeyFrameItemBinding
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.ActionModel

class KeyActionAdapter(
    private val actions: List<ActionModel>,
    val durationMs: Int,
    val videoUrl: String
) : RecyclerView.Adapter<KeyActionAdapter.KeyActionViewHolder?>() {

    inner class KeyActionViewHolder(
        val binding: KeyFrameItemBinding,
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(action: ActionModel) {
            val context = itemView.context

            // The frame time scales the video length by the action's fraction, e.g. durationMs
            // 10000 and timeFraction 0.5 give 5000, passed to Glide's frame option as 5000 * 1000
            // * 1000.
            var actionTime = durationMs * action.timeFraction
            val option = RequestOptions().frame((actionTime * 1000 * 1000).toLong())
            // OPTION_CLOSEST asks for the frame nearest that time rather than the nearest sync
            // frame.
            option.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)

            runIfAlive(itemView.context) {
                Glide.with(context).asBitmap().load(videoUrl).apply(option).into(binding.keyFrame)
            }

            // The selected row gets a thicker 2dp stroke in the highlight color, others a thin
            // 0.5dp grey one.
            if (selectedPosition == bindingAdapterPosition) {
                binding.keyFrame.strokeColor =
                    itemView.context.resources.getColorStateList(R.color.fa617B)
                binding.keyFrame.strokeWidth = SizeUtils.dp2px(2f).toFloat()
            } else {
                binding.keyFrame.strokeColor =
                    itemView.context.resources.getColorStateList(R.color.ff757575)
                binding.keyFrame.strokeWidth = SizeUtils.dp2px(0.5f).toFloat()
            }

            itemView.setOnClickListener {
                itemView.isClickable = false
                // A position of -1 means the row is no longer bound to an adapter position, so no
                // click is reported.
                if (bindingAdapterPosition != -1) {
                    clickListener?.invoke(bindingAdapterPosition)
                }
                itemView.postDelayed({ itemView.isClickable = true }, 500)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KeyActionViewHolder {
        val binding = KeyFrameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return KeyActionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: KeyActionViewHolder, position: Int) {
        holder.bind(actions[position])
    }

    override fun getItemCount(): Int {
        return actions.size
    }

    /**
     * -1 means no row is highlighted.
     */
    var selectedPosition = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var clickListener: ((position: Int) -> Unit)? = null
}
