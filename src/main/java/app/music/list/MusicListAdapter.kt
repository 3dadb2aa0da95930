/*
 * Binds music files to rows that show cover art, name, duration and controls, and tracks one
 * selected row by adapter position. Tapping a row records the new selection, rebinds the
 * previously selected row and reports the tap to the listener. The try label forwards to
 * onItemRemoved and the delete icon to selectCallback. Each click handler disables itself for 500
 * ms to absorb repeated taps.
 */
package app.music.list

import android.net.Uri
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.media.MusicLibrary
import app.media.TimeFormatter
import app.ui.binding.MusicInfoBinding
import com.bumptech.glide.Glide
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.MusicFile

/**
 * Music List RecyclerView Adapter
 */
class MusicListAdapter(
    data: List<MusicFile>,
    totalCount: Int
) : RecyclerView.Adapter<MusicListAdapter.MusicViewHolder>() {

    private var listener: ItemActionListener? = null

    var musicFiles: List<MusicFile> = data
        private set

    /**
     * Used only to place the divider on the row at totalCount - 1, so it may differ from
     * musicFiles.size.
     */
    var totalCount: Int = totalCount
        private set

    /**
     * -1, the same value as RecyclerView.NO_POSITION, means no row is selected; rows compare it
     * with their adapter position when bound.
     */
    var selectedPosition = -1

    /** Is the current playback paused? */
    var paused: Boolean = false

    /** Invoked with the item whose delete button was clicked. */
    var selectCallback: ((MusicFile) -> Unit)? = null

    fun setItemActionListener(listener: ItemActionListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = musicFiles.size

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        holder.bind(musicFiles[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = MusicInfoBinding.inflate(inflater, parent, false)
        return MusicViewHolder(binding)
    }

    /**
     * Replaces the list and count and rebinds every row; selectedPosition is kept, so it may point
     * at a different item or past the end.
     */
    fun updateData(data: List<MusicFile>, totalCount: Int) {
        this.musicFiles = data
        this.totalCount = totalCount
        notifyDataSetChanged()
    }

    /**
     * Toggles the control icon first. For the selected index it then reports the item with
     * position -1, shows the try label, sets the control icon from paused, overriding the toggle,
     * and shows the delete icon only for video extracts.
     */
    fun updateItemState(binding: MusicInfoBinding, item: MusicFile, index: Int) {
        binding.controlImage.isSelected = !binding.controlImage.isSelected
        if (selectedPosition == index) {
            listener?.onItemSelected(item, -1)
        }

        if (selectedPosition == index) {
            binding.tryText.visibility = View.VISIBLE
            binding.controlImage.isSelected = !paused
            if (item.isVideoExtract) {
                binding.deleteImage.visibility = View.VISIBLE
            } else {
                binding.deleteImage.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Custom ViewHolder
     */
    inner class MusicViewHolder(
        val binding: MusicInfoBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MusicFile) {
            itemView.tag = item.name

            val context = itemView.context
            // Album art loads only while the context is alive, sized to the cover view's current
            // width and height.
            runIfAlive(context) {
                Glide.with(itemView)
                    .load(MusicLibrary.extractAlbumArt(context = itemView.context,
                        mediaUri = Uri.parse(item.path),
                        targetSize = Size(binding.coverImage.width,
                            binding.coverImage.height)))
                    .placeholder(R.mipmap.img_music_normal)
                    .into(binding.coverImage)
            }

            // Rows other than the selected one hide the try and delete controls and show the
            // control icon as selected.
            if (selectedPosition == adapterPosition) {
                binding.tryText.visibility = View.VISIBLE
                binding.controlImage.isSelected = !paused
                if (item.isVideoExtract) {
                    binding.deleteImage.visibility = View.VISIBLE
                } else {
                    binding.deleteImage.visibility = View.INVISIBLE
                }
            } else {
                binding.tryText.visibility = View.INVISIBLE
                binding.deleteImage.visibility = View.INVISIBLE
                binding.controlImage.isSelected = true
            }

            // For example, with totalCount 10 only the row at absolute position 9 shows the
            // divider.
            if (absoluteAdapterPosition == totalCount - 1) {
                binding.dividerView.visibility = View.VISIBLE
            } else {
                binding.dividerView.visibility = View.GONE
            }

            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    binding.root.isClickable = false
                    val preIndex = selectedPosition
                    selectedPosition = adapterPosition
                    // The old row is refreshed only when it is a different row still inside the
                    // list.
                    if (preIndex >= 0 && preIndex < musicFiles.size && preIndex != selectedPosition)
                        notifyItemChanged(preIndex)
                    updateItemState(binding, item, selectedPosition)
                    binding.root.postDelayed({
                        binding.root.isClickable = true
                    }, 500)
                }
            })

            binding.controlImage.visibility = View.VISIBLE

            // Bind music info
            binding.nameText.text = item.name
            // The duration is scaled by 1000 before formatting, so 90 becomes 90000; a null
            // duration is treated as 1.
            binding.durationText.text = TimeFormatter.formatTime((item.duration ?: 1) * 1000)

            // Bind try button click event
            binding.tryText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    binding.tryText.isClickable = false
                    listener?.onItemRemoved(item)
                    binding.tryText.postDelayed({
                        binding.tryText.isClickable = true
                    }, 500)
                }
            })

            binding.deleteImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    binding.deleteImage.isClickable = false
                    selectCallback?.invoke(item)
                    // Clears the selection without rebinding, so visible rows keep their look
                    // until they are next bound.
                    selectedPosition = RecyclerView.NO_POSITION
                    binding.deleteImage.postDelayed({
                        binding.deleteImage.isClickable = true
                    }, 500)
                }
            })
        }
    }

    interface ItemActionListener {
        fun onItemSelected(item: MusicFile, position: Int)
        fun onItemRemoved(item: MusicFile)
    }
}
