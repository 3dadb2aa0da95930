/*
 * Shows one profile's photos as a grid of image items, loading each photo string with Glide into
 * the item's avatar view. The owner assigns profile to fill the list and sets clickCallback to
 * hear taps. Every photo fires the same callback with no argument, so the owner must capture which
 * profile it belongs to.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import com.bumptech.glide.Glide
import app.ui.binding.ItemProfileGridSmallBinding
import com.tallerex.quabevo.models.ProfileModel

class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    var profile = ProfileModel(0, 0, ArrayList())
        /**
         * 设置Profile数据并刷新RecyclerView
         */
        set(value) {
            // Assigning a new profile redraws every row, since no diff is computed.
            field = value
            notifyDataSetChanged()
        }
    
    var clickCallback: (() -> Unit)? = null
    
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PhotoAdapter.PhotoViewHolder {
        val binding = ItemProfileGridSmallBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PhotoViewHolder(binding)
    }
    
    override fun onBindViewHolder(
        holder: PhotoAdapter.PhotoViewHolder,
        position: Int
    ) {
        // Each photo entry is a String handed to Glide as the load source.
        val photo = profile.photos[position]
        holder.bindPhoto(photo)
    }
    
    override fun getItemCount() = profile.photos.size
    
    inner class PhotoViewHolder(val binding: ItemProfileGridSmallBinding) :
        RecyclerView.ViewHolder(binding.root) {
        
        /**
         * 绑定照片数据到视图
         *
         * @param model 照片URL或相关信息字符串
         */
        fun bindPhoto(model: String) {
            runIfAlive(binding.root.context) {
                // Glide.with(View) ties the request to that view's lifecycle, and into() replaces
                // any image left from a previous bind.
                Glide.with(binding.root).load(model).into(binding.ivAvatar)
            }
            val root = binding.root
            // 点击后暂时禁用点击，500毫秒后恢复，防止重复点击
            root.setOnClickListener {
                root.isClickable = false
                clickCallback?.invoke()
                root.postDelayed({ root.isClickable = true }, 500L)
            }
        }
    }
}
