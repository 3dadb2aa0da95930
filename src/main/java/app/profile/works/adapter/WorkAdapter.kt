/*
 * Lists saved works as covers sized to each work's aspect ratio, with an optional selection mode,
 * in the same way as the image-work list but over WorkData. replaceItems copies data into items,
 * onBindViewHolder passes each entry to bind, and bind lays out the cover, loads a Glide thumbnail
 * of the work or its result video, and wires up taps. In select mode a tap toggles a check mark
 * and updates selectedItems; otherwise the tap goes to onItemClick.
 */
package app.profile.works.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.anime.task.AnimeFilePaths
import app.dialog.runIfAlive
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.binding.ItemWorksBinding
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.tallerex.quabevo.R
import com.tallerex.quabevo.database.entity.WorkData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class WorkAdapter : RecyclerView.Adapter<WorkAdapter.WorkViewHolder>(){
    val items = mutableListOf<WorkData>()
    val selectedItems = mutableListOf<WorkData>()
    var onItemClick: ((WorkData) -> Unit)? = null
    var isSelectMode = false
        set(value) {
            field = value
            // Rebinds every row so that each check mark shows or hides with the new mode;
            // selectedItems stays as it is.
            notifyDataSetChanged()
        }
    inner class WorkViewHolder(val binding: ItemWorksBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(model: WorkData){
            
            val adapter = this@WorkAdapter
            
            val rootView = itemView
            Log.e("ProfileFragment", "bind: ${absoluteAdapterPosition} ", )
            val cs = ConstraintSet()
            // Only works of exactly 9:16 portrait shape get a fixed 260dp cover, e.g. 720x1280. A
            // width of 0 or any other shape takes the ratio branch.
            if (model.width != 0 && model.height.toFloat() / model.width == 16f / 9) {
                cs.clone(binding.root)
                cs.constrainHeight(R.id.iv_work_cover, SizeUtils.dp2px(260f))
                cs.applyTo(binding.root)
            }else{
                cs.clone(binding.root)
                // A height of 0 means match-constraint, so the ratio string, e.g. "1080:1440",
                // sets the height from the width.
                cs.constrainHeight(R.id.iv_work_cover, SizeUtils.dp2px(0f))
                cs.setDimensionRatio(R.id.iv_work_cover, "${model.width}:${model.height}")
                cs.applyTo(binding.root)
            }
            
            var iconWidth = (ScreenUtils.getScreenWidth() * 0.3).toInt()
            if (iconWidth ==0){
                iconWidth = 200
            }
            // On a 1080px screen iconWidth is 324, so a 1080x1920 work decodes at 324x576. With a
            // width of 0, the view's current height is used instead.
            val iconHeight = if (model.width != 0) iconWidth * model.height / model.width else itemView.height
            
            var targetPath = model.workPath
            // A work stored as a directory is shown through the video path AnimeFilePaths derives
            // from it; any other path is loaded unchanged.
            if (FileUtils.isDir(targetPath)){
                val videoPath = AnimeFilePaths.getResultVideoPath(model.workPath)
                targetPath = videoPath
            }
            
            
            runIfAlive(rootView.context) {
                Glide.with(itemView.context)
                    .load(targetPath)
                    .override(iconWidth, iconHeight)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(binding.workCover)
            }
            
            if (adapter.isSelectMode){
                binding.check.visibility = View.VISIBLE
                // Restores this work's check state, because a recycled view keeps the previous
                // row's flag.
                binding.check.isSelected = adapter.selectedItems.contains(model)
            }else{
                binding.check.visibility = View.INVISIBLE
            }
            // Both listeners ignore repeated taps for 500 ms
            binding.root.setOnClickListener {
                binding.root.isClickable = false
                if (adapter.isSelectMode){
                    // Goes through the check's listener, so row taps and check taps toggle
                    // selection in the same way.
                    binding.check.performClick()
                }else{
                    adapter.onItemClick?.invoke(model)
                }
                binding.root.postDelayed({
                    binding.root.isClickable = true
                },500)
            }
            binding.check.setOnClickListener {
                binding.check.isClickable = false
                // The check's selected flag decides whether to add or remove, so it has to agree
                // with selectedItems as set in bind.
                val hasSelect = binding.check.isSelected
                binding.check.isSelected = !binding.check.isSelected
                if (hasSelect){
                    adapter.selectedItems.remove(model)
                }else{
                    adapter.selectedItems.add(model)
                }
                binding.check.postDelayed({
                    binding.check.isClickable = true
                },500)
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkViewHolder {
        val binding = ItemWorksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WorkViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: WorkViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }
    
    fun replaceItems(data: List<WorkData>){
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
    
    
    override fun getItemCount(): Int {
        return items.size
    }
}
