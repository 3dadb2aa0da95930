/*
 * Feeds avatar style results into a banner carousel, inflating one banner item per result and
 * binding its image and style name. Each bound item shows its picture plainly when its position in
 * the list falls within the free count or its style is unlocked in the pack order; otherwise the
 * picture is blurred. The style name is looked up through the mapper using the main view model's
 * config and the pack order's gender.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.portray.viewmodel.MainViewModel
import app.avatar.pack2.AvatarPackMapper
import app.ui.binding.ItemBannerBinding
import app.dialog.runIfAlive
import com.tallerex.quabevo.models.AvatarGoodResult
import com.tallerex.quabevo.models.AvatarPackOrder
import com.youth.banner.adapter.BannerAdapter
import jp.wasabeef.glide.transformations.BlurTransformation

class AvatarBannerAdapter(
    private val items: List<AvatarGoodResult>, val freeCount: Int,
    val packOrder: AvatarPackOrder,
    val mainViewModel: MainViewModel
) : BannerAdapter<AvatarGoodResult, RecyclerView.ViewHolder>(items) {


    override fun onCreateHolder(
        parent: ViewGroup?,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return AvatarBannerViewHolder(
            ItemBannerBinding.inflate(
                LayoutInflater.from(parent?.context),
                parent,
                false
            )
        )
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder?,
        data: AvatarGoodResult,
        position: Int,
        size: Int
    ) {
        (holder as AvatarBannerViewHolder).bind(data)
    }

    inner class AvatarBannerViewHolder(val binding: ItemBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * getRealPosition maps the banner's adapter position back to an index in items, so with
         * freeCount 2 only the first two results appear unblurred unless their style is unlocked.
         */
        fun bind(item: AvatarGoodResult) {
            // Free positions and unlocked styles show the plain image, the rest are blurred
            if (getRealPosition(absoluteAdapterPosition) < freeCount
                || packOrder.isUnlocked(item.styleId)
            ) {
                runIfAlive(itemView.context) {
                    // The load is sized to the item view's current width and height rather than
                    // the source size.
                    Glide.with(itemView.context)
                        .load(item.url)
                        .override(itemView.width, itemView.height)
                        .into(binding.ivBanner)
                }
            } else {
                runIfAlive(itemView.context) {
                    Glide.with(itemView.context)
                        .load(item.url)
                        .override(itemView.width, itemView.height)
                        .transform(BlurTransformation(100))
                        .into(binding.ivBanner)
                }
            }
            // The name is only set when aiPaintConfig is non-null; a null gender falls back to 0,
            // and a null config value passes a null style list to the mapper.
            mainViewModel.aiPaintConfig?.let {
                binding.tvName.text = AvatarPackMapper.getStyleName(
                    item.styleId,
                    it.value?.avatar_style_list,
                    packOrder.gender ?: 0
                )
            }
        }
    }
}
