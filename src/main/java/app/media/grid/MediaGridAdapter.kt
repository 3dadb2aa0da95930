/*
 * Grid adapter for a media picker. Outside multi mode it puts a camera tile at position 0 and
 * shifts every media item down one row; in multi mode only media items are shown. Selection is not
 * kept here: mode and selectedItems are set from outside, and each bind reads them to draw a
 * selected badge. Clicks go out through the callback fields, and a media click then rebinds the
 * tapped cell.
 */
package app.media.grid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.mediaselect.MediaSelectMode
import app.ui.binding.PhotoItemBinding
import com.bumptech.glide.Glide
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DateUtils
import com.tallerex.quabevo.R

open class MediaGridAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only fires from the camera tile, which exists only outside multi mode.
     */
    var onCameraClick: (() -> Unit)? = null
    var onItemSelected: ((LocalMedia) -> Boolean)? = null
    /**
     * Setting mode or selectedItems does not notify the adapter, so badges change only once the
     * caller refreshes rows.
     */
    var mode: MediaSelectMode = MediaSelectMode.SINGLE_PIC
        set(value) {
            field = value
        }
    var selectedItems: List<LocalMedia> = ArrayList()
        set(value) {
            field = value
        }
    var onPreviewClick: ((LocalMedia) -> Boolean)? = null

    /**
     * Decides whether row 0 is the camera tile; getItemCount, getItemViewType, onBindViewHolder
     * and refreshItem all read it and must agree.
     */
    private var multiMode = false
    private val mediaItems = mutableListOf<LocalMedia>()

    fun setMultiMode(enabled: Boolean) {
        multiMode = enabled
        if (enabled) {
            multiMode = true
            notifyDataSetChanged()
        } else {
            multiMode = false
            notifyDataSetChanged()
        }
    }

    /**
     * With 5 media items, multi mode gives 5 rows, otherwise 6 including the camera tile.
     */
    override fun getItemCount(): Int = if (multiMode) mediaItems.size else mediaItems.size + 1

    override fun getItemViewType(position: Int): Int {
        return when {
            // Type 0 is the camera tile and 1 a media cell; onCreateViewHolder inflates by these
            // same values.
            position == 0 && !multiMode -> 0
            else -> 1
        }
    }

    fun setItems(data: List<LocalMedia>) {
        mediaItems.clear()
        mediaItems.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Changes the mode without notifying, so rows already drawn keep the old layout until the
     * caller refreshes the list.
     */
    fun setMultiModeSilently(enabled: Boolean) {
        multiMode = enabled
    }

    fun refreshItem(media: LocalMedia) {
        val target = mediaItems.firstOrNull { it.id == media.id }
        val pos = mediaItems.indexOf(target)
        // Adds the camera offset: the item at list index 2 is row 3 outside multi mode and row 2
        // in it.
        val itemPos = if (multiMode) pos else pos + 1
        notifyItemChanged(itemPos)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (multiMode) {
            val item = holder as MediaViewHolder
            item.bind(mediaItems[position])
        } else if (position == 0) {
            (holder as CameraViewHolder).bind()
        } else {
            val item = holder as MediaViewHolder
            // Removes the camera offset, so row 1 shows mediaItems[0].
            item.bind(mediaItems[position - 1])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val layout = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_camera, parent, false)
            CameraViewHolder(layout)
        } else {
            val binding = PhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MediaViewHolder(binding)
        }
    }

    inner class MediaViewHolder(val binding: PhotoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LocalMedia) {
            runIfAlive(itemView.context) {
                // Thumbnails are decoded at 200 by 200 pixels.
                Glide.with(itemView.context).load(item.path).override(
                    200,
                    200
                ).into(binding.ivPhoto)
            }
            if (PictureMimeType.isHasVideo(item.mimeType)) {
                binding.tvVideoDuration.visibility = View.VISIBLE
                // Raises the duration on the LocalMedia itself, so a 400 ms clip shows as one
                // second and keeps that value afterwards.
                if (item.duration < 1_000L) {
                    item.setDuration(1_000L)
                }
                binding.tvVideoDuration.text = DateUtils.formatDurationTime(item.duration)
            } else {
                binding.tvVideoDuration.visibility = View.INVISIBLE
            }
            // Only the three multi modes show the badge and mask; single and matting modes always
            // hide both.
            val selectable = this@MediaGridAdapter.mode == MediaSelectMode.MULTI_MEDIA ||
                    this@MediaGridAdapter.mode == MediaSelectMode.MULTI_PIC ||
                    this@MediaGridAdapter.mode == MediaSelectMode.MULTI_PIC_FOR_AVATAR
            if (selectable) {
                // Matches by id, so one item can be picked several times: three matches show
                // "x3", one shows the chosen label.
                val selectedCount = countSelectedMatches(item)
                binding.ivSelectedState.visibility = if (selectedCount > 0) View.VISIBLE else View.GONE
                if (selectedCount > 1) {
                    binding.ivSelectedState.text = "x$selectedCount"
                } else {
                    binding.ivSelectedState.text = itemView.context.getString(R.string.alreay_choose)
                }
                // The mask follows the badge: shown exactly when at least one selected entry
                // matches this item.
                binding.viewMask.visibility = if (binding.ivSelectedState.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            } else {
                binding.ivSelectedState.visibility = View.GONE
                binding.viewMask.visibility = View.GONE
            }
            // In matting mode the preview button is hidden but keeps its space.
            binding.ivPreview.visibility = if (this@MediaGridAdapter.mode == MediaSelectMode.MATTING_PIC) View.INVISIBLE else View.VISIBLE
            // The listener is replaced on every bind, so it always acts on the item bound at that
            // moment.
            itemView.setOnClickListener {
                // **先禁用点击**
                it.isClickable = false

                // **执行实际操作**
                this@MediaGridAdapter.onItemSelected?.invoke(item)
                // Rebinds this cell after the callback so the badge reflects selectedItems as the
                // caller left it; layoutPosition already includes the camera offset. The Boolean
                // the callback returns is not read here.
                this@MediaGridAdapter.notifyItemChanged(layoutPosition)

                // **恢复点击能力**
                it.postDelayed({
                    it.isClickable = true
                }, 500) // 可以根据需要调整延迟时间
            }
            binding.ivPreview.setOnClickListener {
                // **先禁用点击**
                it.isClickable = false

                // **执行实际操作**
                this@MediaGridAdapter.onPreviewClick?.invoke(item)

                // **恢复点击能力**
                // **使用 postDelayed 来延迟恢复点击**
                it.postDelayed({
                    it.isClickable = true
                }, 500) // 延迟 500 毫秒
            }
        }
    }

    /**
     * Counts entries with the same id, so duplicates add up; an empty list gives 0.
     */
    private fun countSelectedMatches(media: LocalMedia): Int {
        return selectedItems.count { forEachIndexed ->
            forEachIndexed.id == media.id
        }
    }

    inner class CameraViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind() {
            with(itemView) {
                setOnClickListener {
                    // **先禁用点击**
                    it.isClickable = false

                    // **执行实际操作**
                    this@MediaGridAdapter.onCameraClick?.invoke()

                    // **恢复点击能力**
                    it.postDelayed({
                        it.isClickable = true
                    }, 500) // 可以根据需要调整延迟时间
                }
            }
        }
    }
}
