/*
 * Shows a grid of media slots numbered from 1, where an item whose id is 0L is an empty
 * placeholder and the first such placeholder gets a highlight mask. The host fills the grid
 * through setItems and hears about taps on a filled slot's unselected view through the click
 * listener. After each tap the adapter rebinds that slot. Every bind calls
 * findFirstUnselectedIndex, so the highlight moves to whichever empty slot comes first as items
 * change.
 */
package app.media.grid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.media.NetworkUtils
import app.ui.binding.PhotoSelectedItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.luck.picture.lib.entity.LocalMedia

/**
 * 媒体网格适配器
 * 用于显示带序号的媒体缩略图网格
 */
class PhotoSelectedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Receives the tapped item and the position it was bound at; while null, a tap only rebinds
     * the slot.
     */
    private var clickListener: ((LocalMedia, Int) -> Unit)? = null

    /**
     * Holds the list passed to setItems itself, not a copy, so changes the caller makes to that
     * list show up on the next bind.
     */
    private var items: MutableList<LocalMedia> = mutableListOf()

    /**
     * Linear scan for the first item whose D() is 0L; returns -1 when the list is empty or every
     * item has a non-zero id.
     */
    fun findFirstUnselectedIndex(): Int {
        items.forEachIndexed { index, localMedia ->
            if (localMedia.id == 0L) return index
        }
        return -1
    }


    /**
     * 媒体项视图持有者
     */
    inner class ViewHolder(val binding: PhotoSelectedItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LocalMedia, index: Int) {
            val context = itemView.context
            
            // 标记第一个空位
            if (findFirstUnselectedIndex() == index) {
                binding.selectedMask.visibility = View.VISIBLE
            } else {
                binding.selectedMask.visibility = View.GONE
            }
            
            binding.index.text = (1 + adapterPosition).toString()

            // Empty slot: hides both overlays, clears any image left from a recycled holder, and
            // returns before the image load and click handler are set up.
            if (item.id == 0L) {
                binding.mask.visibility = View.GONE

                binding.unselected.visibility = View.INVISIBLE
                binding.photoSelected.setImageDrawable(null)
                return
            }
            binding.mask.visibility = View.VISIBLE
            binding.unselected.visibility = View.VISIBLE
            
            // 加载图片
            // When offline, only remote images are skipped; the click handler is still attached.
            if (NetworkUtils.isNetworkAvailable(context) || !item.path.orEmpty().startsWith("http", ignoreCase = true)) {
                runIfAlive(itemView.context) {
                    val request = Glide
                        .with(itemView.context)
                        .load(item.path)
                        .override(200, 200) as RequestBuilder<*>
                    request.into(binding.photoSelected)
                }
            } else {
                binding.photoSelected.setImageDrawable(null)
            }

            // 点击事件：调用clickListener并刷新该项，500毫秒内不可重复点击
            binding.unselected.run {
                setOnClickListener {
                    isClickable = false
                    clickListener?.invoke(item, index)
                    // Rebinding the slot runs bind again, which resets the overlays and attaches a
                    // fresh listener for the item now at index.
                    notifyItemChanged(index)
                    postDelayed({ isClickable = true }, 500)
                }
            }

        }
    }

    /**
     * 获取点击监听器
     */
    fun getClickListener(): ((LocalMedia, Int) -> Unit)? = clickListener
    
    /**
     * 设置点击监听器
     * @param listener 回调函数：(点击的项, 位置)
     */
    fun setClickListener(listener: ((LocalMedia, Int) -> Unit)?) {
        clickListener = listener
    }
    
    /**
     * 创建视图持有者
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PhotoSelectedItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
    
    /**
     * 绑定数据到视图
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as ViewHolder).bind(items[position], position)
    }
    
    /**
     * 获取项数量
     */
    override fun getItemCount(): Int = items.size
    
    /**
     * 设置媒体项列表
     * @param mediaItems 要显示的媒体项列表
     */
    fun setItems(mediaItems: MutableList<LocalMedia>) {
        items = mediaItems
        notifyDataSetChanged()
    }
}
