/*
 * Shows a list of choice items from an EditorChoiceColumn, each drawn as a background image with a
 * face image placed inside it. Setting column rebinds every row. Each bind sizes the container to
 * the background's aspect ratio, waits for layout to position and round the face view, then starts
 * both image loads.
 */
package app.editor.choice

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.ui.binding.PhotoShowChoiceItemBinding
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.ChangeFacePhotoWithBackground
import com.tallerex.quabevo.models.EditorChoiceColumn

class EditorChoiceAdapter : RecyclerView.Adapter<EditorChoiceAdapter.BackgroundViewHolder>() {
    /**
     * Any new column, or null, triggers a full refresh; no diff between the old and new product
     * lists is computed.
     */
    var column: EditorChoiceColumn? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
        // getOrNull keeps a missing column or an out-of-range position from throwing, and bind
        // returns early on null.
        val item = column?.needShowProducts?.getOrNull(position)
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder {
        return BackgroundViewHolder(
            PhotoShowChoiceItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return column?.needShowProducts?.size ?: 0
    }

    inner class BackgroundViewHolder(val binding: PhotoShowChoiceItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ChangeFacePhotoWithBackground?, position: Int) {
            if (item == null) return
            val context = binding.root.context
            // Only the first background drives sizing, face placement and the background image.
            val magazineBackground = item.backgrouds?.getOrNull(0)
            val width = magazineBackground?.globalWidth
            val height = magazineBackground?.globalHeight
            // A null height also passes this check, and a missing side falls back to 1: width 600
            // and height 800 give 0.75, while both null give 1.
            if (height != 0) {
                val ratio = (width?.toFloat() ?: 1F) / (height?.toFloat() ?: 1F)
                binding.container.apply {
                    setAspectRatio(ratio)
                }
            }
            // Once the background is measured, place and round the face image inside it
            binding.ivBg.doOnPreDraw { imv ->
                val outWidth = binding.ivBg.width
                val outHeight = binding.ivBg.height
                // Needs ivBg's real pixel size, known only after measurement. The first part of
                // the pair is the x/y offset and the second is the width/height.
                val innerImagePositionInfo = magazineBackground?.getInnerImagePositionInfo(outWidth, outHeight)
                imv.width
                if (innerImagePositionInfo != null) {
                    // Cloning the current constraints and applying them back changes only
                    // iv_face's size and its top and start margins.
                    ConstraintSet().apply {
                        clone(binding.cslContainer)
                        constrainWidth(R.id.iv_face, innerImagePositionInfo.second.width)
                        constrainHeight(R.id.iv_face, innerImagePositionInfo.second.height)
                        setMargin(R.id.iv_face, ConstraintSet.TOP, innerImagePositionInfo.first.y)
                        setMargin(R.id.iv_face, ConstraintSet.START, innerImagePositionInfo.first.x)
                        applyTo(binding.cslContainer)
                    }
                    // Rounding waits for iv_face's next pre-draw, so it follows the new
                    // constraints; cornerRadius is in dp, converted to px, and defaults to 0.
                    binding.ivFace.doOnPreDraw { imv ->
                        binding.ivFace.shapeAppearanceModel = ShapeAppearanceModel.builder()
                            .setAllCorners(CornerFamily.ROUNDED, SizeUtils.dp2px(magazineBackground?.cornerRadius ?: 0F).toFloat()).build()
                    }

                }


            }
            runIfAlive(context) {
                // The background URL goes into ivBg and the item's cover into ivFace.
                Glide.with(context).load(magazineBackground?.bgUrl)?.into(binding.ivBg)
                Glide.with(context).load(item.cover)?.into(binding.ivFace)
            }

        }
    }
}
