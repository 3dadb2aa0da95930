/*
 * Fills a staggered grid with avatar results, using full-width style headers and one-column image
 * cells chosen by each item's type. In normal mode, tapping an image reports it through
 * onItemClick. In selection mode, a tap toggles a checkmark, adds the item to or removes it from
 * selectedItems, and then reports it. Setting selectionMode or calling setDatas redraws every row.
 * Header text comes from the view model's paint config, looked up by style ID and gender.
 */
package app.avatar.pack.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.avatar.pack2.AvatarPackMapper
import app.dialog.runIfAlive
import app.portray.viewmodel.MainViewModel
import app.ui.binding.AvatarResultHeaderBinding
import app.ui.binding.ItemAvatarPackResultBinding
import com.bumptech.glide.Glide
import com.tallerex.quabevo.models.AvatarPackOrder
import com.tallerex.quabevo.models.AvatarResultWrapper

private typealias onAvatarItemClick = (avatar: AvatarResultWrapper)->Unit
internal class AvatarPackAdapter(val viewModel: MainViewModel?, val avatarPackOrder: AvatarPackOrder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * setDatas assigns the caller's list directly rather than a copy.
     */
    private var items: MutableList<AvatarResultWrapper> = ArrayList()
    var selectionMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var onItemClick: onAvatarItemClick? = null
    /**
     * Not cleared when selectionMode changes or setDatas runs, so selections survive both.
     * Membership checks use AvatarResultWrapper equality.
     */
    val selectedItems = mutableListOf<AvatarResultWrapper>()

    override fun getItemViewType(position: Int): Int {
        val avatar = items[position]
        // A null type counts as 0, which gives an image cell.
        return avatar.type ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StyleViewHolder) {
            holder.bind(items[position])
        } else if (holder is ImageViewHolder) {
            holder.bind(items[position])
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 0 gives an image cell; any other type, for example 1, gives a style header.
        return if (viewType == 0) {
            ImageViewHolder(ItemAvatarPackResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            StyleViewHolder(AvatarResultHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
    fun setDatas(items: MutableList<AvatarResultWrapper>) {
        this.items =items
        notifyDataSetChanged()
    }

    inner class ImageViewHolder(val binding: ItemAvatarPackResultBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: AvatarResultWrapper) {
            (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).setFullSpan(false)
            runIfAlive(binding.root.context) {
                Glide.with(binding.root).load(model.url).into(binding.ivAvatar)
            }
            if (selectionMode) {
                binding.ivCheck.visibility = View.VISIBLE
                // The checkmark state is rebuilt from selectedItems on each bind, since recycled
                // views keep the state of their last item.
                binding.ivCheck.isSelected = selectedItems.contains(model)
            } else {
                // INVISIBLE keeps the checkmark's space, so the cell layout does not shift between
                // modes.
                binding.ivCheck.visibility = View.INVISIBLE
            }
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Ignores further taps for 500 ms so a rapid double tap acts once; the posted
                    // runnable turns clicks back on.
                    binding.root.isClickable = false
                    if (selectionMode) {
                        // Forwards to the checkmark's listener, so a tap anywhere on the cell
                        // toggles selection.
                        binding.ivCheck.performClick()
                    } else {
                        onItemClick?.invoke(model)
                    }
                    binding.root.postDelayed(object : Runnable {
                        override fun run() {
                            binding.root.isClickable = true
                        }
                    }, 500)
                }
            })

            binding.ivCheck.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    binding.ivCheck.isClickable = false
                    // The state is read before it is flipped. For example, tapping an unselected
                    // check makes it selected and adds the model.
                    val selected = binding.ivCheck.isSelected
                    binding.ivCheck.isSelected = !binding.ivCheck.isSelected
                    if (selected) {
                        selectedItems.remove(model)
                    } else {
                        selectedItems.add(model)
                    }
                    // Fires after the toggle, so the callback sees the updated selectedItems.
                    onItemClick?.invoke(model)
                    binding.ivCheck.postDelayed(object : Runnable {
                        override fun run() {
                            binding.ivCheck.isClickable = true
                        }
                    }, 500)
                }
            })
        }
    }

    inner class StyleViewHolder(val binding: AvatarResultHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(order: AvatarResultWrapper) {
            // The text is set only when the view model and its config exist. A missing style ID or
            // gender falls back to 0.
            viewModel?.aiPaintConfig?.let {
                binding.tvHeader.text = AvatarPackMapper.getStyleName(order.styleID
                        ?: 0, it.value?.avatar_style_list, avatarPackOrder.gender ?: 0)
            }
            (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).setFullSpan(true)
        }
    }
}
