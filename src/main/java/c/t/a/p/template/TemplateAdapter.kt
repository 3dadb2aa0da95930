/*
 * Displays a list of image URLs, one per row, and reports the tapped row's URL through
 * onItemClick. setDatas replaces the whole list and redraws every row. Each bind loads the image
 * with Glide only inside runIfAlive for the row's context. It then hides the check mark and
 * installs a click listener that disables the row for 500 ms after a tap.
 */
package c.t.a.p.template

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.ui.binding.ItemAvatarPackResultBinding
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * With showAll true, row 0 loads its image without the blur transform that every other row adds.
 */
class TemplateAdapter(val showAll: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<String> = ArrayList()
    /**
     * Called with the tapped row's URL. While it is null, a tap still disables the row for the
     * delay but reports nothing.
     */
    var onItemClick: ((type: String) -> Unit)? = null

    //子类
    inner class TemplateViewHolder constructor(val binding: ItemAvatarPackResultBinding) : RecyclerView.ViewHolder(binding.root) {
        private inner class ClickListener(private val root: View, private val delay: Long, private val adapter: TemplateAdapter, private val url: String) : View.OnClickListener {
            private inner class ResetClickableRunnable(private val view: View) : Runnable {
                override fun run() {
                    view.isClickable = true
                }
            }

            override fun onClick(v: View) {
                // The row is made unclickable before the callback runs, and a delayed runnable
                // turns clicks back on. With the delay of 500 used in bind, a second tap within
                // half a second is dropped.
                root.isClickable = false
                adapter.onItemClick?.invoke(url)
                root.postDelayed(ResetClickableRunnable(root), delay)
            }
        }

        fun bind(url: String) {

            runIfAlive(binding.root.context) {
                // The position is read at bind time. With showAll true, only the row bound at
                // adapter position 0 gets the unblurred load.
                if (absoluteAdapterPosition == 0 && showAll) {
                    Glide.with(binding.root).load(url).into(binding.ivAvatar)
                } else {
                    Glide.with(binding.root).load(url).transform(BlurTransformation(100)).into(binding.ivAvatar)
                }
            }

            binding.ivCheck.visibility = View.INVISIBLE

            // Each bind sets a new listener in place of the old one, so a recycled row always
            // reports the URL it currently shows.
            binding.root.setOnClickListener(ClickListener(binding.root, 500,this@TemplateAdapter, url))
        }

    }

    //重写方法
    //创建item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemAvatarPackResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TemplateViewHolder(binding)
    }
    //绑定数据
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TemplateViewHolder) {
            holder.bind(items[position])
        }
    }

    //返回item个数
    override fun getItemCount(): Int {
        return items.size
    }
    fun setDatas(datas:List<String>){
        // The given list is kept as it is, not copied, and every row is rebound.
        this.items = datas
        notifyDataSetChanged()
    }
}
