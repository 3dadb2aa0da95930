/*
 * Lists profiles as avatar tiles, showing each profile's first photo or a fixed add icon for the
 * placeholder entry, and reports taps through onItemClick. setDatas swaps in a new list and
 * redraws every tile. The placeholder receives the same callback as real profiles, so the owner
 * decides what a tap on it means.
 */
package app.ui.portray

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import com.bumptech.glide.Glide
import app.ui.binding.ItemProfileBinding
import com.tallerex.quabevo.models.ProfileModel
import com.tallerex.quabevo.R

class ProfileAdapter : RecyclerView.Adapter<ProfileAdapter.ProfileHolder>() {

    /**
     * Called with the tapped profile, the placeholder included; taps do nothing while it is null.
     */
    var onItemClick: ((ProfileModel) -> Unit)? = null

    private var items: List<ProfileModel> = ArrayList()

    override fun onBindViewHolder(holder: ProfileHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileHolder = ProfileHolder(ItemProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    fun setDatas(value: List<ProfileModel>) {
        items = value
        notifyDataSetChanged()
    }

    inner class ProfileHolder(val binding: ItemProfileBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: ProfileModel) {
            // An id of -100 marks the "add" placeholder entry
            if (model.id == -100){
                runIfAlive(binding.root.context) { Glide.with(binding.root).load(R.mipmap.add_grey).into(binding.ivAvatar) }
            } else {
                // getOrNull avoids an index error when a profile has no photos, passing null to
                // Glide instead.
                runIfAlive(binding.root.context) { Glide.with(binding.root).load(model.photos.getOrNull(0)).into(binding.ivAvatar) }
            }

            binding.root.apply {
                setOnClickListener {
                    // The tile stops taking clicks until 500 ms after the callback, so rapid taps
                    // produce a single call.
                    isClickable = false
                    onItemClick?.invoke(model)
                    postDelayed({ isClickable = true }, 500)
                }
            }
        }
    }

}
