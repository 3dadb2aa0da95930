/*
 * Shows one profile's photos as a grid, one item per entry in the profile's photo list, loading
 * each string into the item's image with Glide. setProfile replaces the whole profile and redraws
 * every item.
 */
package app.ui.portray

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import com.bumptech.glide.Glide
import app.ui.binding.ItemProfileGridBinding
import com.tallerex.quabevo.models.ProfileModel

class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.PhotoHolder>() {

    /**
     * The photo list starts empty, so getItemCount returns 0 until setProfile is called.
     */
    private var profile = ProfileModel(0, 0, ArrayList())

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) = holder.bind(profile.photos[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder = PhotoHolder(ItemProfileGridBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    fun setProfile(value: ProfileModel) {
        profile = value
        notifyDataSetChanged()
    }

    override fun getItemCount() = profile.photos.size

    inner class PhotoHolder(val binding: ItemProfileGridBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: String) { runIfAlive(binding.root.context) { Glide.with(binding.root).load(model).into(binding.ivAvatar) } }
    }

}
