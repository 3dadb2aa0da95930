package app.template.edit.adapter

import android.annotation.SuppressLint
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TemplateShowItemBinding
import app.dialog.runIfAlive
import app.effect.category.CategoryType
import c.i.a.c.d3
import c.i.a.c.f4.w0
import c.i.a.c.j4.z
import c.i.a.c.k4.p0
import c.i.a.c.p3
import c.i.a.c.r2
import com.google.android.exoplayer2.ui.PlayerView
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.customviews.SeekView
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import g.s.L
import java.lang.ref.WeakReference

@SuppressLint("NotifyDataSetChanged")
class TemplateAdapter : RecyclerView.Adapter<TemplateAdapter.ViewHolder>() {
    var muted: Boolean = false
    var touchEnabled: (() -> Boolean)? = null
    var autoPlay = true
    var displayMode = CategoryType.Slides

    /**
     * Assigning a new list redraws every row, and each visible row creates a fresh player when
     * rebound.
     */
    var templates: MutableList<QuabeVoTemplateModel> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var avatars: List<AvatarData> = mutableListOf()
    var onLabelClick:((str:String?)->Unit)? =null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(templates[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = TemplateShowItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount() = templates.size

    inner class ViewHolder(val binding: TemplateShowItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Returning true on ACTION_DOWN consumes the gesture, so the card's own touch handling,
         * including its click, does not start; a null touchEnabled lets every touch through.
         */
        private fun onTouch(v: View, event: MotionEvent): Boolean = when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchEnabled?.invoke() == true
            }
            else -> false
        }

        fun bindItem(item: QuabeVoTemplateModel, position: Int) {
            // Rows are recycled, so the player from the previous bind is released before a new one
            // is attached; any exception from release is ignored.
            val oldPlayer = (binding.guidePlayer.player) as? p3
            oldPlayer?.let {
                try {
                    it.release()
                } catch (e: java.lang.Exception) {

                }
            }
            // All three labels are hidden first so a recycled row whose template has no tag shows
            // none.
            binding.firstLabelLayout.visibility = View.GONE
            binding.secondLabelLayout.visibility = View.GONE
            binding.thirdLabelLayout.visibility = View.GONE
            // Tags are split on the full-width comma "，"; beyond three pieces only the first three
            // are shown, e.g. "a，b，c，d" shows a, b and c.
            item.translateTag.takeIf { it?.isNotEmpty() ?: false }?.run {
                val split = this.split("，").L()
                when (split.size) {
                    0 -> {
                        binding.firstLabelLayout.visibility = View.GONE
                        binding.secondLabelLayout.visibility = View.GONE
                        binding.thirdLabelLayout.visibility = View.GONE
                    }

                    1 -> {
                        binding.firstLabelLayout.visibility = View.VISIBLE
                        binding.secondLabelLayout.visibility = View.GONE
                        binding.thirdLabelLayout.visibility = View.GONE
                        binding.firstLabel.text = split[0]

                    }

                    2 -> {
                        binding.firstLabelLayout.visibility = View.VISIBLE
                        binding.secondLabelLayout.visibility = View.VISIBLE
                        binding.thirdLabelLayout.visibility = View.GONE
                        binding.firstLabel.text = split[0]
                        binding.secondLabel.text = split[1]
                    }

                    else -> {
                        binding.firstLabelLayout.visibility = View.VISIBLE
                        binding.secondLabelLayout.visibility = View.VISIBLE
                        binding.thirdLabelLayout.visibility = View.VISIBLE
                        binding.firstLabel.text = split[0]
                        binding.secondLabel.text = split[1]
                        binding.thirdLabel.text = split[2]
                    }
                }
            }
            // A zero height keeps the container's previous ratio instead of dividing by zero; 720
            // by 1280 gives 0.5625.
            if (item.height != 0) {
                binding.container.aspectRatio = item.width.toFloat() / item.height.toFloat()
            }

            // The old animation is cleared so a rebound row restarts the spinner rather than
            // keeping the previous one.
            binding.loadingAnimation.clearAnimation()
            val startAnimation = AnimationUtils.loadAnimation(
                binding.root.context, R.anim.loading
            )
            binding.loadingAnimation.startAnimation(startAnimation)

            binding.placeholderImage.visibility = View.VISIBLE
            // 获取ExoPlayer实例
            val exoPlayer = p3.a(binding.root.context).a()
            exoPlayer.n0(if (muted) 0f else 1f)
            // Only weak references are kept, so this list does not keep players alive; the list
            // itself only grows.
            players.add(WeakReference(exoPlayer))
            // 设置ExoPlayer视图等其他配置
            binding.guidePlayer.player = exoPlayer
            exoPlayer.setRepeatMode(1)
            exoPlayer.C(adapterPosition == 0)

            val dataSourceFactory = z(
                binding.root.context, p0.m0(
                    binding.root.context, "ExoTest"
                )
            )
            val videoUrl: String? = CommonApplication.getComponent(CommonApplication.getAppContext())
                ?.j(item.preview_video)
            val videoUri = if (videoUrl != null) {
                Uri.parse(videoUrl)
            } else {
                null
            }
            val videoSource = w0.b_2(dataSourceFactory)
                .a(r2.d(videoUri!!))

            exoPlayer.F(object : d3.d_2 {
                override fun Y(playWhenReady: Boolean, playbackState: Int) {
                    if (playbackState == 3) {
                        binding.placeholderImage.visibility = View.INVISIBLE
                        binding.loadingAnimation.visibility = View.GONE
                        binding.loadingAnimation.clearAnimation()
                    }
                    if (exoPlayer.K()) {
                        binding.playButton.visibility = View.INVISIBLE
                        binding.placeholderImage.visibility = View.INVISIBLE
                    }
                }
            })

            val anim: PlayerView = binding.guidePlayer
            attachSurfaceListener(anim, item.id, binding)
            exoPlayer.b(videoSource)
            binding.loadingAnimation.visibility = View.VISIBLE
            binding.playButton.visibility = View.INVISIBLE


            binding.holderCard.setOnTouchListener { v, event ->
                onTouch(v, event)
            }

            // 防止重复点击，500ms后恢复可点击
            binding.holderCard.setOnClickListener {
                binding.holderCard.isClickable = false
                if (exoPlayer.K()) {
                    binding.playButton.visibility = View.VISIBLE
                    exoPlayer.C(false)
                } else {
                    binding.playButton.visibility = View.INVISIBLE
                    exoPlayer.C(true)
                }
                // Clickability returns only after 500 ms, so a burst of taps toggles playback
                // once.
                binding.holderCard.postDelayed({ binding.holderCard.isClickable = true }, 500L)
            }

            runIfAlive(binding.root.context) {
                c.c.a.b_2.t(binding.root.context).v(item.cover).l0(f.b.a.a.b_2(15))
                    .a0(itemView.width, itemView.height).E0(binding.backgroundImage)
            }

            binding.vipIcon.visibility = View.INVISIBLE
            binding.authorName.visibility = View.INVISIBLE
            // A use count of zero hides the count entirely instead of showing zero.
            if (item.useMediaCount == 0) {
                binding.useCount.visibility = View.GONE
            } else {
                binding.useCount.visibility = View.VISIBLE
            }
            if (item.no_shot_sub_type == 1) {
                binding.cutoutText.visibility = View.VISIBLE
            } else {
                binding.cutoutText.visibility = View.GONE
            }
            binding.useCount.text =
                itemView.context.getString(R.string.count_and_duration, item.useMediaCount)
            binding.firstLabel.setOnClickListener {
                binding.firstLabel.isClickable = false
                // The label text is passed with every "#" removed, e.g. "#travel" becomes
                // "travel"; the label stays unclickable for 500 ms after a tap.
                onLabelClick?.invoke(binding.firstLabel.text.toString().replace("#",""))
                binding.firstLabel.postDelayed({ binding.firstLabel.isClickable = true }, 500L)
            }
            binding.secondLabel.setOnClickListener {
                binding.secondLabel.isClickable = false
                onLabelClick?.invoke(binding.secondLabel.text.toString().replace("#",""))
                binding.secondLabel.postDelayed({ binding.secondLabel.isClickable = true }, 500L)
            }
            binding.thirdLabel.setOnClickListener {
                binding.thirdLabel.isClickable = false
                onLabelClick?.invoke(binding.thirdLabel.text.toString().replace("#",""))
                binding.thirdLabel.postDelayed({ binding.thirdLabel.isClickable = true }, 500L)
            }
        }
    }

    val players = ArrayList<WeakReference<d3>>()

    @SuppressLint("NotifyDataSetChanged")
    fun releasePlayers() {
        try {
            players.forEach {
                // get() is read again for each call, so a reference cleared partway through skips
                // the remaining calls.
                it.get()?.v()
                it.get()?.o(true)
                it.get()?.release()
            }
        } catch (e: java.lang.Exception) {
        }
    }

    // 包装原有的SurfaceTextureListener，每帧更新时刷新进度条
    private fun attachSurfaceListener(
        view: PlayerView?, int: Int, binding: TemplateShowItemBinding
    ) {

        // The seek view is tagged with the template id, so frame updates reach only a seek view
        // still carrying this id.
        binding.seekView.tag = int
        // The existing listener is wrapped, not dropped, so the player view's own texture handling
        // keeps running; every callback delegates to it first.
        val oldListener = (view?.videoSurfaceView as? TextureView)?.surfaceTextureListener
        (view?.videoSurfaceView as? TextureView)?.surfaceTextureListener =
            object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    oldListener?.onSurfaceTextureAvailable(surface, width, height)
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    oldListener?.onSurfaceTextureDestroyed(surface)
                    // Returning true lets TextureView release the SurfaceTexture itself after this
                    // callback.
                    return true
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                    oldListener?.onSurfaceTextureSizeChanged(surface, width, height)
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                    oldListener?.onSurfaceTextureUpdated(surface)
                    val duration = view?.player?.q()
                    val toFloat = view?.player?.d0()?.toFloat() ?: 1f

                    // Progress is d0() divided by q(), e.g. 3000 / 12000 = 0.25; with no player
                    // both sides fall back to 1, giving 1.
                    val pro = toFloat / (duration?.toFloat() ?: 1f)
                    (binding.root.findViewWithTag<SeekView>(int))?.setProgress(pro)
                }
            }
    }
}
