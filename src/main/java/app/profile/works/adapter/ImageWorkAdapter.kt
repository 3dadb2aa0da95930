/*
 * Lists saved image works as covers sized to each work's aspect ratio, with an optional selection
 * mode. replaceItems copies data into items, onBindViewHolder passes each entry to bind, and bind
 * sets the cover layout, loads a Glide thumbnail and wires up taps. In select mode a tap toggles a
 * check mark and adds the work to selectedItems or removes it; otherwise the tap goes to
 * onItemClick.
 */
package app.profile.works.adapter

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
import com.tallerex.quabevo.database.entity.ImageWorkData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class ImageWorkAdapter : RecyclerView.Adapter<ImageWorkAdapter.ImageWorkViewHolder>(){
    val items = mutableListOf<ImageWorkData>()
    /**
     * Holds the works checked in select mode; switching isSelectMode leaves this list unchanged.
     */
    val selectedItems = mutableListOf<ImageWorkData>()
    var onItemClick: ((ImageWorkData) -> Unit)? = null
    var isSelectMode = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    inner class ImageWorkViewHolder(val binding: ItemWorksBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(model: ImageWorkData){
            
            val adapter = this@ImageWorkAdapter
            
            val rootView = itemView
            
            val cs = ConstraintSet()
            // Only works of exactly 9:16 portrait shape get a fixed 260dp cover, e.g. 1080x1920,
            // where 1920f/1080 equals 16f/9. Any other shape, or a width of 0, takes the else
            // branch.
            if (model.width != 0 && model.height.toFloat() / model.width == 16f / 9) {
                cs.clone(binding.root)
                cs.constrainHeight(R.id.iv_work_cover, SizeUtils.dp2px(260f))
                cs.applyTo(binding.root)
            }else{
                cs.clone(binding.root)
                // A height of 0 is ConstraintLayout's match-constraint, so the cover height
                // follows its width through the ratio set next, e.g. "1080:1440" for a 1080x1440
                // work.
                cs.constrainHeight(R.id.iv_work_cover, SizeUtils.dp2px(0f))
                cs.setDimensionRatio(R.id.iv_work_cover, "${model.width}:${model.height}")
                cs.applyTo(binding.root)
            }
            
            
            // The thumbnail decodes at 30% of the screen width, or 200 if that rounds to 0. On a
            // 1080px screen that is 324, and a 1080x1920 work then gets a height of 324*1920/1080
            // = 576 below.
            var iconWidth = (ScreenUtils.getScreenWidth() * 0.3).toInt()
            if (iconWidth ==0){
                iconWidth = 200
            }
            var targetPath = model.workDir
            // A work stored as a directory is shown through the result file AnimeFilePaths gives
            // for it; a plain file path is loaded as it is.
            if (FileUtils.isDir(targetPath)){
                val videoPath = AnimeFilePaths.getAnimeResultPath(model.workDir)
                targetPath = videoPath
            }
            
            // Decode height follows the work's own aspect at the decode width.
            val iconHeight = if (model.width > 0 && model.height > 0) (iconWidth.toLong() * model.height / model.width).toInt() else iconWidth
            runIfAlive(rootView.context) {
                Glide.with(itemView.context)
                    .load(targetPath)
                    .override(iconWidth, iconHeight)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(binding.workCover)
            }
            
            if (adapter.isSelectMode){
                binding.check.visibility = View.VISIBLE
                // Restores the check state for this work, because a recycled view keeps the
                // previous row's state.
                binding.check.isSelected = adapter.selectedItems.contains(model)
            }else{
                binding.check.visibility = View.INVISIBLE
            }
            // Both listeners ignore repeated taps for 500 ms
            binding.root.setOnClickListener {
                binding.root.isClickable = false
                if (adapter.isSelectMode){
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
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageWorkViewHolder {
        val binding = ItemWorksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageWorkViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: ImageWorkViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }
    
    fun replaceItems(data: List<ImageWorkData>){
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
    
    
    override fun getItemCount(): Int {
        return items.size
    }
}
