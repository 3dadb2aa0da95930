/*
 * Shows avatar pack orders in a RecyclerView, one row per order, each with a numbered title, the
 * matching pack's description and a state: failed, complete or still being made. Data arrives
 * through setDatas, which replaces the whole list and redraws every row. bind looks up the pack by
 * packet_id in the view model's paint config, so the description stays empty when the config or
 * pack is missing. Row taps go to onItemClick with the order and the title shown on that row.
 */
package app.avatar.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.avatar.result.AvatarResultRepository
import app.avatar.pack2.AvatarPackMapper
import app.portray.viewmodel.MainViewModel
import app.ui.binding.ItemOrderPackBinding
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.AvatarPackOrder

class AvatarOrderAdapter(val mainViewModel: MainViewModel) :
    RecyclerView.Adapter<AvatarOrderAdapter.OrderViewHolder>() {
    /**
     * Only setDatas can replace the list, and it also notifies the adapter, so the row count never
     * drifts from the data.
     */
    var orders: List<AvatarPackOrder> = ArrayList()
        private set
    /**
     * Called with the order and its row's current title text; while null, a tap only briefly locks
     * the row.
     */
    var onItemClick: ((order: AvatarPackOrder, title: String) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = ItemOrderPackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return orders.size
    }

    /**
     * The new list is used as given, with no diffing, so every visible row is rebound.
     */
    fun setDatas(value: List<AvatarPackOrder>) {
        orders = value
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = orders[position]
        holder.bind(order)
    }

    inner class OrderViewHolder(val binding: ItemOrderPackBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(order: AvatarPackOrder) {
            val aiPaintConfig = mainViewModel.aiPaintConfig?.value
            val avatarPacks = aiPaintConfig?.avatar_packet
            // Null when the config or its pack list is missing or no pack id matches; the mapper
            // still receives it.
            val find = if (aiPaintConfig == null || avatarPacks == null) null
            else avatarPacks.find { it.id == order.packet_id }
            val purchasePack = AvatarPackMapper.toPurchasePack(find)
            // Titles count down by position: with 3 orders, positions 0, 1 and 2 read #3, #2 and
            // #1.
            binding.tvPackTitle.text = itemView.resources.getString(R.string.title_ai_avatar) + "#" + (orders.size - absoluteAdapterPosition)
            binding.tvPackDes.text = purchasePack?.des
            binding.tvLeftTime.visibility = View.INVISIBLE
            binding.ivBg.setImageResource(R.mipmap.bg_avatar_order_processing)
            // status 0: failed, 1: still being made
            if (order.status == 0) {
                binding.llComplete.visibility = View.GONE
                binding.tvPackProgress.text = binding.root.context.getString(R.string.avatar_order_failed)
                binding.ivState.setImageResource(R.mipmap.icon_order_failed)
                binding.tvPackProgress.setTextColor(binding.root.context.resources.getColor(R.color.order_failed))
            } else if (order.status != 1 && (AvatarResultRepository.loadSavedResult(order) != null || order.allUnlocked())) {
                binding.ivState.setImageResource(R.mipmap.icon_order_state_complete)
                binding.tvPackProgress.setTextColor(binding.root.context.resources.getColor(R.color.order_complete))
                binding.llComplete.visibility = View.VISIBLE
                binding.tvPackProgress.text = binding.root.context.getString(R.string.order_complete_click_see_result)
                if (!order.haveAtLeastOneUnlocked()) {
                    binding.tvLeftTime.visibility = View.VISIBLE
                    // add_time is in seconds, so it is scaled to ms before adding 7 days; a null
                    // add_time counts as 0, which expires long ago and shows 0 days.
                    val expireTime = (7*24*60*60*1000L + (order.add_time?:0L)*1000L)
                    // Integer division drops partial days, so 2.5 days left shows 2; the max keeps
                    // expired orders at 0.
                    val leftDays = Math.max(0, (expireTime-System.currentTimeMillis())/1000/60/60/24)
                    binding.tvLeftTime.text = itemView.resources.getString(R.string.avatar_left_time, leftDays)
                } else {
                    binding.tvLeftTime.visibility = View.INVISIBLE
                }
                binding.ivBg.setImageResource(R.mipmap.bg_avatar_order_success)
            } else {
                binding.llComplete.visibility = View.GONE
                val estimateTime = 15L
                // After 6 minutes, minsLeft is 9 and progress is 6/15*100 = 40.
                val minsPassed = (System.currentTimeMillis() -  (order.add_time?:0) * 1000)/1000/60
                // minsLeft never drops below 1, so progress stops at 14/15*100 = 93 however long
                // the order takes.
                val minsLeft = Math.max(1, estimateTime - minsPassed)
                val progress = (((estimateTime - minsLeft).toFloat()/estimateTime) * 100).toInt()
                binding.tvPackProgress.text =
                    binding.root.context.getString(R.string.avatar_pack_time_left, progress, minsLeft)
                binding.ivState.setImageResource(R.mipmap.iv_order_state_making)
                binding.tvPackProgress.setTextColor(binding.root.context.resources.getColor(R.color.order_making))
            }


            val view = binding.root
            view.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    // Turning clicks off for 500 ms drops quick repeat taps before the posted
                    // runnable turns them back on.
                    view.isClickable = false
                    onItemClick?.invoke(order, binding.tvPackTitle.text.toString())
                    view.postDelayed({ view.isClickable = true }, 500)
                }
            })

        }
    }
}
