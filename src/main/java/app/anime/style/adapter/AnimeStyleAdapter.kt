/*
 * Shows anime styles as cards, each with a cover image, a name and a VIP badge, and reports taps
 * to a callback set by the caller. The caller fills the adapter through setDatas, onBindViewHolder
 * hands each position's model to the holder's bind, and bind loads the cover with Glide, sets the
 * badge and name, and installs the tap listener. The items list and the callback are the only
 * state that the adapter and its holders share.
 */
package app.anime.style.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.isVip
import app.ui.binding.AnimeStyleItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.tallerex.quabevo.models.AnimeStyleModel
import java.security.MessageDigest

class AnimeStyleAdapter : RecyclerView.Adapter<AnimeStyleAdapter.AnimeStyleViewHolder>() {
    /**
     * Replaced as a whole by setDatas; both getItemCount and onBindViewHolder read it.
     */
    var items: MutableList<AnimeStyleModel> = mutableListOf()
    var onItemClick: ((AnimeStyleModel) -> Unit)? = null
    inner class AnimeStyleViewHolder(
        val binding: AnimeStyleItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: AnimeStyleModel) {
            val adapter = this@AnimeStyleAdapter
            // Pass-through transformation: hands the bitmap back unchanged
            val nopTransformation =
                object : Transformation<Bitmap> {
                    override fun updateDiskCacheKey(messageDigest: MessageDigest) = Unit
                    override fun transform(
                        context: Context,
                        resource: Resource<Bitmap>,
                        outWidth: Int,
                        outHeight: Int
                    ): Resource<Bitmap> {
                        return resource
                    }
                }
            runIfAlive(binding.root.context) {
                // A null or empty cover_webp falls back to the plain cover. Otherwise the webp is
                // loaded with nopTransformation registered for WebpDrawable.
                if (model.cover_webp.isNullOrEmpty()) {
                    Glide.with(binding.root.context).load(model.cover).into(binding.ivCover)
                } else {
                    Glide.with(binding.root.context).load(model.cover_webp)
                        .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(nopTransformation))
                        .into(
                            binding.ivCover
                        )
                }
            }
            // A null vip counts as 0. The badge shows only when vip is above 0 and AppPrefs.isVip
            // is false: vip 1 with a non-VIP user shows it, and vip 1 with a VIP user hides it.
            if ((model.vip ?: 0) > 0 && !AppPrefs.isVip) {
                binding.ivVip.visibility = View.VISIBLE
            } else binding.ivVip.visibility = View.GONE
            binding.tvName.text = model.name
            // Ignore repeated taps for 500 ms
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    binding.root.isClickable = false
                    // Reads the callback when the tap happens, not when the row is bound, and
                    // passes the model captured by this bind, so a recycled view reports the item
                    // it shows now.
                    adapter.onItemClick?.invoke(model)
                    binding.root.postDelayed({
                        binding.root.isClickable = true
                    }, 500)
                }
            })
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimeStyleViewHolder {
        val binding = AnimeStyleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AnimeStyleViewHolder(binding)
    }
    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    fun setDatas(value: MutableList<AnimeStyleModel>){
        items = value
        notifyDataSetChanged()
    }
    
    override fun onBindViewHolder(holder: AnimeStyleViewHolder, position: Int) {
        // A position outside items binds nothing, so the holder keeps whatever it showed before.
        items.getOrNull(position)?.let { holder.bind(it) }
    }
    
    override fun getItemCount(): Int = items.size
}
