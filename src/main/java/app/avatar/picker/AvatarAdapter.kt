/*
 * Shows avatar thumbnails in a RecyclerView and keeps a multi-selection of them. The owner fills
 * the list through replaceAvatars and switches between a plain mode and a selection-border mode
 * through borderMode. Each tap toggles the avatar in selectedAvatars, notifies
 * itemSelectedListener and rebinds that row, so the border and check state always follow the
 * selection list.
 */
package app.avatar.picker

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.ui.binding.ManageAvatarItemBinding
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.tallerex.quabevo.database.entity.AvatarData

class AvatarAdapter : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {

    inner class AvatarViewHolder constructor(
        val binding: ManageAvatarItemBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(avatar: AvatarData) {

            val context = itemView.context
            // Mode 0 hides the check and border; any other value shows the check with a 2dp border
            // colored by whether this avatar is in selectedAvatars.
            when (borderMode) {
                0 -> {
                    binding.ivAvatar.borderWidth = 0

                    binding.ivCheck.visibility = View.GONE
                }
                else -> {
                    binding.ivCheck.visibility = View.VISIBLE
                    binding.ivAvatar.borderWidth = SizeUtils.dp2px(2f)
                    // Membership uses list contains, so it depends on AvatarData equality rather
                    // than position.
                    if (selectedAvatars.contains(avatar)) {
                        binding.ivAvatar.setBorderColor(Color.parseColor("#FA617B"))
                        binding.ivCheck.isSelected = true
                    } else {
                        binding.ivAvatar.setBorderColor(Color.parseColor("#EEEEEE"))
                        binding.ivCheck.isSelected = false
                    }
                }
            }

            val rootView = binding.root
            rootView.setOnClickListener {
                // Clicks are blocked for 500ms after a tap, so a quick double tap cannot toggle
                // the same avatar twice.
                rootView.isClickable = false
                if (selectedAvatars.contains(avatar)) {
                    selectedAvatars.remove(avatar)
                } else {
                    selectedAvatars.add(avatar)
                }
                itemSelectedListener?.invoke(rootView, avatar)
                notifyItemChanged(bindingAdapterPosition);
                rootView.postDelayed({ rootView.isClickable = true }, 500)
            }
            runIfAlive(itemView.context) {
                Glide.with(context).load(avatar.avatarPath).into(binding.ivAvatar)
            }

        }
    }

    val avatars = mutableListOf<AvatarData>()
    val selectedAvatars = mutableListOf<AvatarData>()
    /**
     * Setting the mode rebinds every row so all borders and check marks switch together.
     */
    var borderMode: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AvatarViewHolder {

        val binding =
            ManageAvatarItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AvatarViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return avatars.size
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        holder.bind(avatars[position])
    }

    /**
     * Elements are copied into the adapter's own list, so later changes to the caller's list don't
     * show until this is called again.
     */
    fun replaceAvatars(avatars: MutableList<AvatarData>) {

        this.avatars.clear()
        this.avatars.addAll(avatars)
        notifyDataSetChanged()
    }

    var itemSelectedListener: ((view: View, avatar: AvatarData) -> Unit)? = null
}
