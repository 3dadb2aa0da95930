/*
 * Shows one photo's backgrounds as selectable thumbnails, each with the face image placed inside
 * the background's inner frame. Assigning photo refreshes the list, and a tap records the
 * position, calls onItemClick and redraws every row so that only the tapped one shows the
 * selection outline. Each bind sizes the cell from the background's dimensions, then positions and
 * rounds the face view once the image view has been measured.
 */
package app.editor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.isVip
import app.ui.binding.EditorChoicePhotoBinding
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.OneShotPreDrawListener
import com.bumptech.glide.Glide
import com.google.android.material.shape.ShapeAppearanceModel
import com.blankj.utilcode.util.SizeUtils
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.ChangeFacePhotoWithBackground
import com.tallerex.quabevo.models.MagzineBackgroud

class BackgroundAdapter: RecyclerView.Adapter<BackgroundAdapter.ViewHolder>() {
	/**
	 * Every assignment triggers a full rebind; a null photo or null background list gives zero
	 * items.
	 */
	var photo: ChangeFacePhotoWithBackground?=null
		set(value) {
			field=value
			notifyDataSetChanged()
		}
	var selectedId=""
	var selectedPosition=0
	var onItemClick:((magzineBackgroud:MagzineBackgroud?)->Unit)?=null
	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		holder.bind(photo?.backgrouds?.getOrNull(position), position)
	}
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val binding=EditorChoicePhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return ViewHolder(binding)
	}
	override fun getItemCount(): Int {
		return photo?.backgrouds?.size ?: 0
	}
	inner class ViewHolder(val binding: EditorChoicePhotoBinding):
			RecyclerView.ViewHolder(binding.root) {
		fun bind(magzineBackgroud :MagzineBackgroud?, position: Int) {
			val width =magzineBackgroud?.globalWidth
			val height =magzineBackgroud?.globalHeight

			val constraintSet= ConstraintSet()
			constraintSet.clone(binding.root)

			// The ratio widens the cell by 1.15, so a 200 x 400 background gives "230:400".
			val ratio = "${(width!!.toFloat() * 1.15).toInt()}:$height"
			constraintSet.setDimensionRatio(R.id.container, ratio)
			constraintSet.applyTo(binding.root)

			// Posted so that the new ratio is applied before the inner layout reads the measured
			// size.
			binding.ivBg.post {
				applyInnerImageLayout(magzineBackgroud, 1.15)
			}

			// A null vip counts as 0, so the badge shows only for VIP backgrounds when the user is
			// not VIP.
			if((magzineBackgroud?.vip?:0)>0&&!AppPrefs.isVip)binding.ivVip.visibility=View.VISIBLE
			else binding.ivVip.visibility=View.INVISIBLE

			if(position==selectedPosition){
				binding.cslSelected.visibility=View.VISIBLE
				binding.cslSelectedInner.visibility=View.VISIBLE
			}else{
				binding.cslSelected.visibility=View.INVISIBLE
				binding.cslSelectedInner.visibility=View.INVISIBLE
			}
			runIfAlive(binding.root.context) {
				binding.ivBg.let{
					Glide.with(binding.root.context).load(magzineBackgroud?.bgUrl)?.override(234,404)
						?.into(it)
				}
				// selectedId is handed to Glide as the face image source, the same one for every
				// row.
				Glide.with(binding.root.context).load(selectedId)?.into(binding.ivFace)
			}

			binding.root.setOnClickListener(View.OnClickListener {
				// Clicks stay disabled for 500 ms to drop rapid repeat taps, and the full refresh
				// moves the outline to the tapped position.
				binding.root.isClickable=false
				selectedPosition=position
				onItemClick?.invoke(magzineBackgroud)
				notifyDataSetChanged()
				binding.root.postDelayed({
					binding.root.isClickable=true
				},500)
			})
		}
		private fun applyInnerImageLayout(magzineBackgroud: MagzineBackgroud?, scale: Double) {
			binding.ivBg.let {
				OneShotPreDrawListener.add(it) {
					val containerWidth = it.width
					val containerHeight = it.height

					val w = containerWidth
					val h = containerHeight
					// Dividing by scale undoes the 1.15 widening, so a 230 px wide view passes 200
					// to the frame calculation.
					val newMagzineBackgroud = magzineBackgroud?.getInnerImagePositionInfo((w / scale).toInt(),h)
					newMagzineBackgroud?.let { info ->
						val constraintSet = ConstraintSet()
						constraintSet.clone(binding.cslContainer)
						val imageView = binding.ivFace

						// Width and both margins are multiplied back by scale while height is used
						// as returned; margin sides 3 and 6 are ConstraintSet.TOP and START.
						constraintSet.constrainWidth(R.id.iv_face, (info.second.width * scale).toInt())
						constraintSet.constrainHeight(R.id.iv_face, info.second.height)
						constraintSet.setMargin(R.id.iv_face, 3, (info.first.y * scale).toInt())
						constraintSet.setMargin(R.id.iv_face, 6, (info.first.x * scale).toInt())
						constraintSet.applyTo(binding.cslContainer)

						imageView.let { imageView ->
							OneShotPreDrawListener.add(imageView) {
								imageView.shapeAppearanceModel =
										ShapeAppearanceModel.Builder()
												.setAllCorners(0, SizeUtils.dp2px(magzineBackgroud?.cornerRadius ?: 0.0f).toFloat())
												.build()
							}
						}
					}
				}
			}
		}
	}
}
