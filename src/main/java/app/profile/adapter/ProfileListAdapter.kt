/*
 * Lists profiles as cards, each holding a horizontal nested PhotoAdapter with that profile's
 * photos. Tapping the card or any of its photos reports the same ProfileModel through
 * onProfileClick, and selectedProfile marks the matching card. Changing datas or selectedProfile
 * redraws every card, which also refreshes the numbered titles.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileCardBinding
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.ProfileModel

/**
 * Profile列表适配器
 *
 */
class ProfileListAdapter : RecyclerView.Adapter<ProfileListAdapter.ProfileViewHolder>() {

    /**
     * Profile数据列表
     *
     * 设置数据后会自动调用 notifyDataSetChanged() 更新RecyclerView
     */
    var datas: List<ProfileModel>? = null
        /**
         * 设置Profile数据并刷新列表
         */
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * 当前选中的Profile
     *
     * 设置后会自动调用 notifyDataSetChanged() 更新RecyclerView选中状态
     */
    var selectedProfile: ProfileModel? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Receives the profile of whichever card or photo was tapped; nothing happens while it is
     * null.
     */
    var onProfileClick: ((ProfileModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val binding = ProfileCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProfileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        datas?.get(position)?.let { holder.bindProfile(it) }
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows, so onBindViewHolder is never asked for a position in it.
        return datas?.size ?: 0
    }

    /**
     * ViewHolder，用于展示单个Profile项
     */
    inner class ProfileViewHolder(val binding: ProfileCardBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * 绑定Profile数据到视图
         *
         * @param model 要绑定的ProfileModel数据
         */
        fun bindProfile(model: ProfileModel) {
            binding.rvProfile.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            // A fresh layout manager and PhotoAdapter are built on every bind, so a recycled
            // holder never keeps photos or callbacks from its previous profile.
            binding.rvProfile.adapter = PhotoAdapter().apply { profile = model; clickCallback = { onProfileClick?.invoke(model) } }
            // Titles are numbered from one: position 0 formats my_profile_d with 1.
            binding.tvPayTitle.text = binding.root.resources.getString(R.string.my_profile_d, absoluteAdapterPosition + 1)
            // Selection is decided by ProfileModel's equality, not by position.
            binding.cslContainer.isSelected = selectedProfile == model
            val root = binding.root
            // 点击后暂时禁用点击，500毫秒后恢复，防止重复点击
            root.setOnClickListener {
                root.isClickable = false
                onProfileClick?.invoke(model)
                root.postDelayed({ root.isClickable = true }, 500L)
            }
        }

    }

}
