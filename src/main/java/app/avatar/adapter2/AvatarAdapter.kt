/*
 * Shows avatar images loaded with Glide. While showFirstBadge is on, row 0 is treated as the
 * selected avatar. A click moves the clicked entry to the front of the shared avatars list,
 * rebinds every row and then calls clickListener. updateAvatars replaces the list contents
 * wholesale.
 */
package app.avatar.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.avatar
import app.prefs.delegate.currentChangeFaceAvatarPath
import app.ui.binding.AvatarItemBinding
import com.bumptech.glide.Glide
import com.tallerex.quabevo.database.entity.AvatarData

class AvatarAdapter : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {

    /**
     * Every bind reads this list. The click handler swaps in a new list object, so a reference
     * taken earlier stops tracking the adapter after the first reordering click.
     */
    var avatars: MutableList<AvatarData> = arrayListOf()
    var clickListener: ((View, AvatarData) -> Unit)? = null
    /**
     * The setter rebinds only row 0, because that is the only row whose badge depends on this
     * flag.
     */
    var showFirstBadge = true
        set(value) {
            notifyItemChanged(0)
            field = value
        }
    var longClickListener: ((View, AvatarData) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val binding = AvatarItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AvatarViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        holder.bind(avatars[position], position)
    }

    override fun getItemCount() = avatars.size

    /**
     * Copies into the adapter's own list instead of keeping the argument, so later reordering
     * never changes the caller's list.
     */
    fun updateAvatars(list: List<AvatarData>) {
        avatars.clear()
        avatars.addAll(list)
        notifyDataSetChanged()
    }

    inner class AvatarViewHolder(val binding: AvatarItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(model: AvatarData, position: Int) {
            runIfAlive(itemView.context) {
                Glide.with(itemView.context)
                    .load(model.avatarPath)
                    .into(binding.ivAvatar)
            }

            itemView.setOnClickListener {
                // block repeated clicks until the delay below has passed
                itemView.isClickable = false

                if (showFirstBadge) {
                    // move the clicked avatar to the front, dropping its older entry
                    avatars.add(0, model)
                    // distinct() keeps the first of each group of equal entries, so the copy just
                    // inserted at index 0 survives. For example, clicking C in [A, B, C] gives [C,
                    // A, B, C] and then [C, A, B].
                    avatars = avatars.distinct().toMutableList()
                    notifyDataSetChanged()
                }
                clickListener?.invoke(itemView, model)

                // Clicks are re-enabled after 500 ms. Until then, taps on this row are ignored.
                itemView.postDelayed(
                    {
                        itemView.isClickable = true
                    },
                    500
                )
            }

            itemView.setOnLongClickListener {
                longClickListener?.invoke(it, model)
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                true
            }

            // Holders are recycled, so every other row must reset the background explicitly, not
            // just row 0 set it.
            if (position == 0 && showFirstBadge) {
                binding.bgSelected.visibility = View.VISIBLE

                // When no avatar is saved, the first row's path becomes the current change-face
                // avatar path. This runs again on every bind of row 0.
                if (AppPrefs.avatar.isNullOrEmpty()) {
                    AppPrefs.currentChangeFaceAvatarPath = model.avatarPath
                }
            } else {
                binding.bgSelected.visibility = View.INVISIBLE
            }
        }
    }
}
