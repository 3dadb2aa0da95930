package app.order.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAvatarSampleBinding
import com.tallerex.quabevo.R

/**
 * Sample photos on the avatar tips screen, each a picture and its caption (a mipmap id and a
 * string id). [correct] marks the whole list as good samples (a green tick on each) or as bad
 * ones (a red cross).
 */
class OrderAdapter(private val correct: Boolean) :
    RecyclerView.Adapter<OrderAdapter.SampleHolder>() {

    private var samples: List<Pair<Int, Int>> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setDatas(samples: List<Pair<Int, Int>>) {
        this.samples = samples
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SampleHolder =
        SampleHolder(ItemAvatarSampleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SampleHolder, position: Int) {
        val (image, caption) = samples[position]
        holder.binding.ivAvatar.setImageResource(image)
        holder.binding.tvName.setText(caption)
        holder.binding.ivState.setImageResource(
            if (correct) R.mipmap.icon_right_green else R.mipmap.icon_order_failed
        )
    }

    override fun getItemCount(): Int = samples.size

    class SampleHolder(val binding: ItemAvatarSampleBinding) : RecyclerView.ViewHolder(binding.root)
}
