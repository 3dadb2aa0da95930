/*
 * Shows each template as a looping video preview in a RecyclerView row, with up to three tag
 * labels, a blurred cover backdrop, a usage count and a progress bar. Each bind releases the
 * player the holder held before, then builds a new ExoPlayer for the item's proxied preview URL.
 * It also records that player weakly in players, so releasePlayers can stop every reachable one at
 * once. The player's state listener clears the placeholder and loading animation once playback is
 * ready, and a wrapped TextureView listener pushes position over duration to the seek view on
 * every frame.
 */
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
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.ui.PlayerView
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.CommonApplication.Companion.getComponent
import com.tallerex.quabevo.customviews.SeekView
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import jp.wasabeef.glide.transformations.BlurTransformation
import java.lang.ref.WeakReference

@SuppressLint("NotifyDataSetChanged")
class TemplateAdapter : RecyclerView.Adapter<TemplateAdapter.ViewHolder>() {
    /**
     * Read only when a row is bound, so changing it sets the volume of players created afterwards,
     * not of those already playing.
     */
    var muted: Boolean = false
    /**
     * Checked on each finger-down over a row: returning true consumes the touch, while null or
     * false lets it fall through to the row's click handling.
     */
    var touchEnabled: (() -> Boolean)? = null
    var autoPlay = true
    var displayMode = CategoryType.Slides

    /**
     * Assigning a new list redraws every row; adding to or removing from the current list in place
     * sends no notification.
     */
    var templates: MutableList<QuabeVoTemplateModel> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var avatars: List<AvatarData> = mutableListOf()
    /**
     * Receives a tapped label's text with every '#' removed, e.g. '#travel' arrives as 'travel'.
     */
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
         * Returning true consumes ACTION_DOWN, so the mask's own touch handling, which fires its
         * click listener, never sees the gesture start; every other action returns false.
         */
        private fun onTouch(v: View, event: MotionEvent): Boolean = when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchEnabled?.invoke() == true
            }
            else -> false
        }

        fun bindItem(item: QuabeVoTemplateModel, position: Int) {
            // A recycled holder still owns the player from its previous item, and it is released
            // so its resources are freed before a new one is built; exceptions from release are
            // swallowed.
            val oldPlayer = (binding.pvGuide.player) as? SimpleExoPlayer
            oldPlayer?.let {
                try {
                    it.release()
                } catch (e: java.lang.Exception) {

                }
            }
            // All three label rows start hidden, so a recycled row never shows tags left from its
            // previous item.
            binding.llLabel1.visibility = View.GONE
            binding.llLabel2.visibility = View.GONE
            binding.llLabel3.visibility = View.GONE
            item.getTranslateTag().takeIf { it?.isNotEmpty() ?: false }?.run {
                // Tags are separated by the fullwidth comma '，', not ','; e.g. 'a，b，c，d' gives
                // four parts, and the else branch shows only the first three.
                val split = this.split("，").toMutableList()
                when (split.size) {
                    0 -> {
                        binding.llLabel1.visibility = View.GONE
                        binding.llLabel2.visibility = View.GONE
                        binding.llLabel3.visibility = View.GONE
                    }

                    1 -> {
                        binding.llLabel1.visibility = View.VISIBLE
                        binding.llLabel2.visibility = View.GONE
                        binding.llLabel3.visibility = View.GONE
                        binding.label1.text = split[0]

                    }

                    2 -> {
                        binding.llLabel1.visibility = View.VISIBLE
                        binding.llLabel2.visibility = View.VISIBLE
                        binding.llLabel3.visibility = View.GONE
                        binding.label1.text = split[0]
                        binding.label2.text = split[1]
                    }

                    else -> {
                        binding.llLabel1.visibility = View.VISIBLE
                        binding.llLabel2.visibility = View.VISIBLE
                        binding.llLabel3.visibility = View.VISIBLE
                        binding.label1.text = split[0]
                        binding.label2.text = split[1]
                        binding.label3.text = split[2]
                    }
                }
            }
            // Height 0 is skipped to avoid dividing by zero; e.g. 1080 by 1920 gives a ratio of
            // 0.5625.
            if (item.height != 0) {
                binding.layoutContainer.setAspectRatio(item.width.toFloat() / item.height.toFloat())
            }

            // The loading animation restarts on each bind and is stopped again by the player
            // listener once the video is ready.
            binding.lottieLoading.clearAnimation()
            val startAnimation = AnimationUtils.loadAnimation(
                binding.root.context, R.anim.loading
            )
            binding.lottieLoading.startAnimation(startAnimation)

            binding.placeholder.visibility = View.VISIBLE
            // 获取ExoPlayer实例
            val exoPlayer = SimpleExoPlayer.Builder(binding.root.context).build()
            exoPlayer.setVolume(if (muted) 0f else 1f)
            // Only a weak reference is kept, so this list does not keep a player alive;
            // releasePlayers reaches only those still reachable.
            players.add(WeakReference(exoPlayer))
            // 设置ExoPlayer视图等其他配置
            binding.pvGuide.player = exoPlayer
            // Repeat mode 1 is REPEAT_MODE_ONE, which loops the preview; only the row at adapter
            // position 0 starts playing by itself, and the rest wait for a tap.
            exoPlayer.setRepeatMode(1)
            exoPlayer.setPlayWhenReady(adapterPosition == 0)

            val dataSourceFactory = DefaultDataSourceFactory(
                binding.root.context, Util.getUserAgent(
                    binding.root.context, "ExoTest"
                )
            )
            // The preview URL goes through the application component's proxy, and the resulting
            // URI is required by the !! below.
            val videoUrl: String? = CommonApplication.appContext.getComponent()
                ?.getProxyUrl(item.preview_video)
            val videoUri = if (videoUrl != null) {
                Uri.parse(videoUrl)
            } else {
                null
            }
            val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(videoUri!!))

            // Added before prepare so the transition to ready is not missed. State 3 is
            // STATE_READY, at which point the placeholder and loading indicator are removed;
            // whenever playback is requested the play icon is hidden too.
            exoPlayer.addListener(object : Player.Listener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    if (playbackState == 3) {
                        binding.placeholder.visibility = View.INVISIBLE
                        binding.lottieLoading.visibility = View.GONE
                        binding.lottieLoading.clearAnimation()
                    }
                    if (exoPlayer.getPlayWhenReady()) {
                        binding.ivPlay.visibility = View.INVISIBLE
                        binding.placeholder.visibility = View.INVISIBLE
                    }
                }
            })

            val anim: PlayerView = binding.pvGuide
            // Attached after the player is set on the view, since the listener reads position and
            // duration from view.player on each frame.
            attachSurfaceListener(anim, item.id, binding)
            // prepare starts loading the media; the loading indicator stays visible and the play
            // icon hidden until the listener reports readiness or the user pauses.
            exoPlayer.prepare(videoSource)
            binding.lottieLoading.visibility = View.VISIBLE
            binding.ivPlay.visibility = View.INVISIBLE


            binding.maskHolder.setOnTouchListener { v, event ->
                onTouch(v, event)
            }

            // 防止重复点击，500ms后恢复可点击
            binding.maskHolder.setOnClickListener {
                binding.maskHolder.isClickable = false
                // Toggles playback: pausing shows the play icon, and resuming hides it.
                if (exoPlayer.getPlayWhenReady()) {
                    binding.ivPlay.visibility = View.VISIBLE
                    exoPlayer.setPlayWhenReady(false)
                } else {
                    binding.ivPlay.visibility = View.INVISIBLE
                    exoPlayer.setPlayWhenReady(true)
                }
                binding.maskHolder.postDelayed({ binding.maskHolder.isClickable = true }, 500L)
            }

            runIfAlive(binding.root.context) {
                // The backdrop is the cover blurred with radius 15, sized to the row's width and
                // height at bind time.
                Glide.with(binding.root.context).load(item.cover).transform(BlurTransformation(15))
                    .override(itemView.width, itemView.height).into(binding.ivBg)
            }

            binding.ivVip.visibility = View.INVISIBLE
            binding.tvAuthorName.visibility = View.INVISIBLE
            // A count of 0 hides the usage badge; otherwise the badge shows the count formatted
            // through count_and_duration.
            if (item.getUseMediaCount() == 0) {
                binding.useCount.visibility = View.GONE
            } else {
                binding.useCount.visibility = View.VISIBLE
            }
            // Only a no_shot_sub_type of 1 shows the cutout badge.
            if (item.no_shot_sub_type == 1) {
                binding.tvCutout.visibility = View.VISIBLE
            } else {
                binding.tvCutout.visibility = View.GONE
            }
            binding.useCount.text =
                itemView.context.getString(R.string.count_and_duration, item.getUseMediaCount())
            // Each label uses the same 500 ms lock as the mask, so a quick double tap reports the
            // tag once.
            binding.label1.setOnClickListener {
                binding.label1.isClickable = false
                onLabelClick?.invoke(binding.label1.text.toString().replace("#",""))
                binding.label1.postDelayed({ binding.label1.isClickable = true }, 500L)
            }
            binding.label2.setOnClickListener {
                binding.label2.isClickable = false
                onLabelClick?.invoke(binding.label2.text.toString().replace("#",""))
                binding.label2.postDelayed({ binding.label2.isClickable = true }, 500L)
            }
            binding.label3.setOnClickListener {
                binding.label3.isClickable = false
                onLabelClick?.invoke(binding.label3.text.toString().replace("#",""))
                binding.label3.postDelayed({ binding.label3.isClickable = true }, 500L)
            }
        }
    }

    /**
     * Filled by bindItem with one entry per bind, and walked by releasePlayers.
     */
    val players = ArrayList<WeakReference<Player>>()

    @SuppressLint("NotifyDataSetChanged")
    fun releasePlayers() {
        // stop, clearMediaItems and release are applied in that order to each reachable player; an
        // exception from any one ends the loop and leaves the later players untouched.
        try {
            players.forEach {
                it.get()?.stop()
                it.get()?.clearMediaItems()
                it.get()?.release()
            }
        } catch (e: java.lang.Exception) {
        }
    }

    // 包装原有的SurfaceTextureListener，每帧更新时刷新进度条
    private fun attachSurfaceListener(
        view: PlayerView?, int: Int, binding: TemplateShowItemBinding
    ) {

        // Each bind wraps the listener left by the previous bind, so earlier wrappers still run on
        // every frame. Their captured id no longer matches this tag, so only the newest wrapper
        // finds the seek view and updates it.
        binding.seekView.tag = int
        // Only a TextureView surface has a SurfaceTextureListener; with any other surface type
        // both casts give null and nothing is attached.
        val oldListener = (view?.videoSurfaceView as? TextureView)?.surfaceTextureListener
        (view?.videoSurfaceView as? TextureView)?.surfaceTextureListener =
            object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    oldListener?.onSurfaceTextureAvailable(surface, width, height)
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    oldListener?.onSurfaceTextureDestroyed(surface)
                    // Returning true lets the TextureView release the SurfaceTexture itself once
                    // it is destroyed.
                    return true
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                    oldListener?.onSurfaceTextureSizeChanged(surface, width, height)
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                    oldListener?.onSurfaceTextureUpdated(surface)
                    val duration = view?.player?.duration
                    val toFloat = view?.player?.currentPosition?.toFloat() ?: 1f

                    // Progress is currentPosition divided by duration, e.g. 3000 / 12000 = 0.25; with no player
                    // both sides fall back to 1, giving 1.
                    val pro = toFloat / (duration?.toFloat() ?: 1f)
                    (binding.root.findViewWithTag<SeekView>(int))?.setProgress(pro)
                }
            }
    }
}
