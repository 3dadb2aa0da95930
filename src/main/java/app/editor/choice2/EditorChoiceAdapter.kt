/*
 * A RecyclerView adapter that shows one tile per product of an EditorChoiceColumn, and redraws
 * every tile whenever the column or the saved results are replaced. Each bind first resets the
 * reused views. It then sizes the container to the first background's width:height ratio. After
 * layout, it places the face image inside the background using that background's position info.
 * Tiles below needShowCount show a saved result, a VIP prompt or a producible preview; later tiles
 * show a placeholder with the product name. Taps are forwarded only for tiles below needShowCount,
 * with a flag saying whether a purchase is needed.
 */
package app.editor.choice2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.editchoice.ui.EditorChoiceViewModel
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.isVip
import app.ui.binding.PhotoShowCaseItemBinding
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.tallerex.quabevo.R
import com.tallerex.quabevo.database.entity.EditorChoiceResult
import com.tallerex.quabevo.models.ChangeFacePhotoWithBackground
import com.tallerex.quabevo.models.EditorChoiceColumn
import com.tallerex.quabevo.models.MagzineBackgroud

/**
 * The item count and each row's product come from column, so nothing is shown until column is set.
 */
class EditorChoiceAdapter() : RecyclerView.Adapter<EditorChoiceAdapter.ProductViewHolder>() {

    // 已保存的生成结果
    var editorChoiceResults: List<EditorChoiceResult>? = null
        set(value) {
            // Any row may gain or lose a saved result matched by product_id, so the whole list is
            // rebound rather than single rows.
            field = value
            notifyDataSetChanged()
        }

    var column: EditorChoiceColumn? = null
        set(value) {
            // The column supplies the products, the item count and needShowCount, so replacing it
            // invalidates every row.
            field = value
            notifyDataSetChanged()
        }

    // 商品点击事件回调，参数：商品数据和是否需要购买
    var onProductClick: ((product: ChangeFacePhotoWithBackground?, needBuy: Boolean) -> Unit)? = null

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // getOrNull yields null for a position outside products, and bind accepts a null product.
        val product = column?.products?.getOrNull(position)
        holder.bind(product, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ProductViewHolder {
        val binding =
            PhotoShowCaseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ProductViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // With a null column or null products the list is empty.
        return column?.products?.size ?: 0
    }

    inner class ProductViewHolder(val binding: PhotoShowCaseItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * 处理背景图片的动态布局调整
         */
        private fun applyBackgroundLayout(backgroud: MagzineBackgroud?) {
            // doOnPreDraw waits until ivBg has been laid out, so width and height are its real
            // pixel size rather than zero.
            binding.ivBg.doOnPreDraw {
                val width: Int = it.width
                val height: Int = it.height
                // The first element of the pair gives the x and y margins and the second gives the
                // size of iv_face. A null background or null result leaves the layout untouched.
                val positionInfo = backgroud?.getInnerImagePositionInfo(width, height)

                positionInfo?.let {
                    ConstraintSet().apply {
                        // Cloning the current constraints means only the size and margins of
                        // iv_face change when they are applied back.
                        clone(binding.cslContainer)

                        constrainWidth(
                            R.id.iv_face, positionInfo.second.width
                        )

                        constrainHeight(
                            R.id.iv_face, positionInfo.second.height
                        )

                        setMargin(
                            R.id.iv_face,
                            ConstraintSet.TOP,
                            positionInfo.first.y,
                        )

                        setMargin(
                            R.id.iv_face,
                            ConstraintSet.START,
                            positionInfo.first.x,
                        )

                        applyTo(binding.cslContainer)
                    }

                    // The corner radius is in dp and converted to pixels. A null background gives
                    // 0, so the corners are square.
                    binding.ivFace.doOnPreDraw {
                        binding.ivFace.shapeAppearanceModel = ShapeAppearanceModel.Builder().setAllCorners(
                            CornerFamily.ROUNDED,
                            SizeUtils.dp2px(backgroud?.cornerRadius ?: 0f).toFloat(),
                            ).build()
                    }
                }
            }
        }

        /**
         * 绑定商品数据并设置点击事件
         */
        fun bind(product: ChangeFacePhotoWithBackground?, position: Int) {
            // Positions 0, 1 and 2 hide the spacer view; from position 3 on it is shown.
            if (position <= 2) {
                binding.viewMargin.visibility = View.GONE
            } else {
                binding.viewMargin.visibility = View.VISIBLE
            }
            // Holders are reused, so every view touched by a branch below is reset first to drop
            // the previous product's state.
            binding.cslContainer.visibility = View.VISIBLE
            binding.root.tag = product?.product_id
            binding.ivResult.setImageDrawable(null)
            runIfAlive(binding.root.context) {
                // Clearing the earlier Glide request stops a late load for the previous product
                // from landing in this tile.
                Glide.with(binding.root.context).clear(binding.ivBg)
            }
            binding.ivBg.setImageDrawable(null)
            binding.ivFlipBg.visibility = View.INVISIBLE
            // 获取背景图尺寸（用于动态调整布局）
            val backgroud = product?.backgrouds?.getOrNull(0)
            val globalWidth = backgroud?.globalWidth
            val globalHeight = backgroud?.globalHeight
            // 动态调整容器比例
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            // The ratio string is built from the background's global size; for example, 3 and 4
            // give "3:4", which sets the container's height from its width.
            constraintSet.setDimensionRatio(
                R.id.container,
                "${globalWidth}:${globalHeight}",
            )
            constraintSet.applyTo(binding.root)

            // 应用背景布局调整（处理照片在背景中的位置）
            binding.ivBg.post {
                applyBackgroundLayout(backgroud)
            }

            val isVip = PreferenceStore.isVip
            // isPurchase is true only when both product and column exist and isNewProduct accepts
            // the pair.
            val isPurchase =
                product != null && column != null && EditorChoiceViewModel.isNewProduct(
                    product,
                    column!!
                )
            // This finds the saved result whose product_id matches this product, or null when
            // there is none or the results are unset.
            val saveInfoList = editorChoiceResults?.filter { it.product_id == product?.product_id }
            val itemSaveInfo = saveInfoList?.firstOrNull()

            // A missing column makes needShowCount 0, so every tile takes the placeholder branch
            // at the end.
            val needShowCount = column?.needShowCount ?: 0
            // 根据会员状态设置按钮UI
            if (position < needShowCount) {
                // A saved result replaces the preview: ivResult shows it full size and ivBg loads
                // it scaled to 234 by 404, while the face, labels and container are hidden.
                if (itemSaveInfo != null) {
                    runIfAlive(binding.root.context) {
                        binding.ivFace.visibility = View.INVISIBLE
                        binding.tvBottom.visibility = View.INVISIBLE
                        binding.tvLine.visibility = View.INVISIBLE
                        binding.ivBgVip.visibility = View.INVISIBLE
                        binding.tvTitle.visibility = View.INVISIBLE
                        binding.ivResult.visibility = View.VISIBLE
                        binding.cslContainer.visibility = View.INVISIBLE
                        Glide.with(binding.root.context).load(itemSaveInfo.resultPath)
                            .override(
                                234,
                                404,
                            ).into(binding.ivBg)

                        Glide.with(binding.root.context).load(itemSaveInfo.resultPath)
                            .into(binding.ivResult)
                    }
                } else if (isVip != true && !isPurchase) {
                    binding.ivFace.visibility = View.INVISIBLE
                    binding.tvBottom.visibility = View.VISIBLE
                    binding.tvLine.visibility = View.VISIBLE
                    binding.ivBgVip.visibility = View.VISIBLE
                    binding.tvTitle.visibility = View.VISIBLE
                    binding.ivResult.visibility = View.INVISIBLE
                    binding.ivBg.visibility = View.VISIBLE
                    binding.tvBottom.setTextColor(binding.container.context.resources.getColor(R.color.white))
                    binding.tvBottom.setBackgroundColor(binding.container.context.resources.getColor(R.color.transparent))
                    binding.tvBottom.text = binding.container.context.resources.getString(R.string.become_vip_to_get_miss)

                    binding.tvTitle.text = product?.pname_chs
                    binding.ivBg.setImageResource(R.mipmap.bg_regret)
                } else {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.tvBottom.visibility = View.VISIBLE
                    binding.tvLine.visibility = View.VISIBLE
                    binding.ivBgVip.visibility = View.INVISIBLE
                    binding.tvTitle.visibility = View.INVISIBLE

                    runIfAlive(binding.root.context) {
                        Glide.with(binding.root.context).load(backgroud?.bgUrl).override(
                            234,
                            404,
                        ).into(binding.ivBg)
                        Glide.with(binding.root.context).load(product?.cover).into(binding.ivFace)
                    }

                    binding.ivResult.visibility = View.INVISIBLE
                    binding.ivBg.visibility = View.VISIBLE
                    binding.tvBottom.setTextColor(binding.container.context.resources.getColor(R.color.gradient_end))
                    binding.tvBottom.setBackgroundColor(binding.container.context.resources.getColor(R.color.white))
                    binding.tvBottom.text = binding.container.context.resources.getString(R.string.click_to_produce)
                }
            } else {
                // Tiles at or beyond needShowCount only show the product name over a fixed
                // background and do not react to taps.
                binding.ivFace.visibility = View.INVISIBLE
                binding.tvBottom.visibility = View.INVISIBLE
                binding.tvLine.visibility = View.INVISIBLE
                binding.ivBgVip.visibility = View.INVISIBLE
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvTitle.text = product?.pname_chs
                binding.ivResult.visibility = View.INVISIBLE
                binding.ivBg.visibility = View.VISIBLE
                binding.ivBg.setImageResource(R.mipmap.bg_except)
            }

            // The listener captures isVip, isPurchase and position from this bind, so a change in
            // VIP state reaches the click only after the row is rebound.
            binding.root.setOnClickListener {
                val button = binding.root
                // Taps within 500 ms of the previous one are ignored, because clickability is
                // restored only by the delayed post.
                button.isClickable = false
                if (position < needShowCount) {
                    // Non-VIP users of non-purchased products get needBuy = true; everyone else
                    // gets false.
                    if (isVip != true && !isPurchase) {
                        onProductClick?.invoke(product, true)
                    } else {
                        onProductClick?.invoke(product, false)
                    }
                }
                button.postDelayed({
                    button.isClickable = true
                }, 500)
            }
        }
    }

}
