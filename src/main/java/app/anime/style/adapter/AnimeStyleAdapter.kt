package app.anime.style.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.client.main.dialog.runIfAlive
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.PreferenceStore
import app.ui.binding.AnimeStyleItemBinding
import c.c.a.b_2
import c.c.a.n.a.c.k_2
import c.c.a.n.a.c.n_2
import c.c.a.o.m_2
import c.c.a.o.o.v
import com.tallerex.quabevo.models.AnimeStyleModel
import java.security.MessageDigest

/**
 * Binds style models to cards. A tap passes the bound model to onItemClick.
 */
class AnimeStyleAdapter : RecyclerView.Adapter<AnimeStyleAdapter.AnimeStyleViewHolder>() {
    var items: MutableList<AnimeStyleModel> = mutableListOf()
    var onItemClick: ((AnimeStyleModel) -> Unit)? = null
    inner class AnimeStyleViewHolder(
        val binding: AnimeStyleItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: AnimeStyleModel) {
            val adapter = this@AnimeStyleAdapter
            // Pass-through transformation: hands the bitmap back unchanged
            val nopTransformation =
                object : m_2<Bitmap> {
                    override fun a(messageDigest: MessageDigest) = Unit
                    override fun b(
                        context: Context,
                        resource: v<Bitmap>,
                        outWidth: Int,
                        outHeight: Int
                    ): v<Bitmap> {
                        return resource
                    }
                }
            binding.root.context.runIfAlive {
                // A null or empty cover_webp falls back to the plain cover. Otherwise the webp is
                // loaded with nopTransformation registered for k_2.
                if (model.cover_webp.isNullOrEmpty()) {
                    b_2.t(binding.root.context).v(model.cover).E0(binding.ivCover)
                } else {
                    b_2.t(binding.root.context).v(model.cover_webp)
                        .Z(k_2::class.java, n_2(nopTransformation))
                        .E0(
                            binding.ivCover
                        )
                }
            }
            // A null vip counts as 0. The badge shows only for a positive vip when the current
            // user is not VIP.
            if ((model.vip ?: 0) > 0 && !AppPrefs.getIsVip(PreferenceStore.instance)) {
                binding.ivVip.visibility = View.VISIBLE
            } else binding.ivVip.visibility = View.GONE
            binding.tvName.text = model.name
            // Ignore repeated taps for 500 ms
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The root stays unclickable until the delayed callback runs, even if the
                    // holder is rebound to another model meanwhile.
                    binding.root.isClickable = false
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
     * Keeps the caller's list itself, not a copy. Later changes to it reach the adapter without a
     * notify.
     */
    fun setDatas(value: MutableList<AnimeStyleModel>){
        items = value
        notifyDataSetChanged()
    }
    
    override fun onBindViewHolder(holder: AnimeStyleViewHolder, position: Int) {
        // A position past the end of items leaves the holder showing whatever it last bound.
        items.getOrNull(position)?.let { holder.bind(it) }
    }
    
    override fun getItemCount(): Int = items.size
}
