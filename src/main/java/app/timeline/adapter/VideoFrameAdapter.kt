/*
 * Shows a strip of thumbnails taken from one video, one row per frame. For each position,
 * bindFrame computes a time offset, asks Glide for the video bitmap at that offset and sizes the
 * image to the adapter's width and height.
 */
package app.timeline.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.ui.binding.ItemVideoFrameBinding
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class VideoFrameAdapter(
    private val frameCount: Int,
    var height: Int,
    var width: Int,
    var duration: Int,
    var videoUrl: String,
) :
    RecyclerView.Adapter<VideoFrameAdapter.VideoFrameViewHolder>() {

    override fun onBindViewHolder(holder: VideoFrameViewHolder, position: Int) {
        holder.bindFrame(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoFrameViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemVideoFrameBinding.inflate(inflater)
        return VideoFrameViewHolder(binding)
    }

    override fun getItemCount() = frameCount

    inner class VideoFrameViewHolder(val binding: ItemVideoFrameBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindFrame(position: Int) {

            // 设置获取图片的间隔时间(微秒
            val frameTime = duration / frameCount * 1000L * position

            // In frameTime above, duration / frameCount is integer-divided first, then multiplied
            // by 1000 and by the position to get the microsecond value passed to frame(). For
            // example, duration 10500, frameCount 10 and position 3 give 1050 × 1000 × 3 =
            // 3150000. A frameCount of 0 throws ArithmeticException there.
            val requestOptions = RequestOptions().frame(frameTime)

            runIfAlive(itemView.context) {
                Glide.with(itemView.context)
                    .asBitmap()
                    .load(videoUrl)
                    .apply(requestOptions)
                    .into(binding.ivFrame)
            }

            ConstraintSet()
            (binding.ivFrame.layoutParams as ConstraintLayout.LayoutParams).let {
                it.width = width
                it.height = height
                binding.ivFrame.layoutParams = it
            }
        }

    }
}
