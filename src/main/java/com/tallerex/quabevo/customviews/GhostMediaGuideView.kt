/*
 * Shows a small card holding either a guide image or a guide video, and animates that card between
 * its own spot and a larger result area. Subclasses supply the layout through getBindingView.
 * Construction runs setupViews, which inflates the layout, wires the scale button and hooks the
 * TextureView so each new surface texture becomes a Surface for mediaPlayer. After layout,
 * setupViews also sizes the card to the result area's aspect ratio. guideState picks whether the
 * image or the video is visible, and the video methods act on mediaPlayer only when guideVideoPath
 * is set. SingleClick flips zoomState and calls zoomIn or zoomOut, which share startBoundsF,
 * finalBoundsF and currentAnimator.
 */
package com.tallerex.quabevo.customviews

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.dialog.findView
import app.dialog.runIfAlive
import app.picker.ui.Direction
import app.picker.ui.PlayState
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.tallerex.quabevo.R
import java.io.File

// 定义一个抽象类GhostMediaGuideView，继承自ConstraintLayout
abstract class GhostMediaGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    // 缩放动画的起始边界（幽灵卡片）和目标边界（结果区域）
    var startBoundsF: RectF? = null
    /**
     * Once set, both rectangles are reused by every later zoom; setting either back to null makes
     * the next zoomIn or zoomOut measure it again from the current view positions.
     */
    var finalBoundsF: RectF? = null

    // 定义当前的放大/缩小动画
    private var currentAnimator: Animator? = null

    // 抽象函数，用于获取绑定视图
    abstract fun getBindingView(): ViewBinding

    // 当前缩放状态
    var zoomState: Direction = Direction.OUT

    /**
     * reloadVideo swaps in a new instance, and the surface listener and every other video method
     * act on whichever instance this field holds at the time.
     */
    var mediaPlayer: MediaPlayer = MediaPlayer()

    // 幽灵引导图路径，设置时调用 Glide 加载图像
    var guideImagePath: String? = null
        set(value) {
            field = value
            runIfAlive(context) {
                // The path is wrapped in a File and turned into a file Uri, so it must be a local
                // file path, not a content or web Uri string.
                Glide.with(this).load(Uri.fromFile(File(value))).into(findView<ImageView>(R.id.iv_ghost_guide))
            }
        }

    // 幽灵引导视频路径
    var guideVideoPath: String? = null

    /**
     * Built from the TextureView's texture when that becomes available; reloadVideo attaches it to
     * each new player after preparation, and releaseResources releases it.
     */
    var mySurface: Surface? = null

    // 放大时幽灵卡片的透明度
    var zoomInAlpha = 0.4f

    // 定义一个属性 guideState，默认值为 PlayState.IDLE
    var guideState: PlayState = PlayState.IDLE
        // 每次当 guideState 的值发生改变时，都会自动调用其 setter 方法 set(value) 中的代码块，更新 UI
        set(value) {
            field = value
            // 每当状态发生改变时，更新相应的 UI
            when (value) {
                PlayState.IDLE -> {
                    // 显示图片，隐藏视频
                    findView<TextureView>(R.id.texture_view_ghost).visibility = View.INVISIBLE
                    findView<ImageView>(R.id.iv_ghost_guide).visibility = View.VISIBLE
                    // 当进入 IDLE 状态时，显示缩放按钮
                    findView<ImageButton>(R.id.ib_scale).visibility = View.VISIBLE
                }
                // PLAYING does not touch ib_scale, so the button keeps whatever visibility it had;
                // any other state leaves every view as it was.
                PlayState.PLAYING -> {
                    // 显示视频，隐藏图片
                    findView<TextureView>(R.id.texture_view_ghost).visibility = View.VISIBLE
                    findView<ImageView>(R.id.iv_ghost_guide).visibility = View.INVISIBLE
                }
                else -> {
                }
            }
        }

    init {
        // This runs inside the base constructor, before any subclass init block, so the layout is
        // already inflated when a subclass looks up its views.
        setupViews()
    }

    // 加载布局并设置事件监听器
    fun setupViews() {
        // 获取绑定视图
        getBindingView().root

        // Assigning through the setter rather than the field makes the image visible and the video
        // hidden from the start.
        guideState = PlayState.IDLE

        // 设置背景颜色为透明
        setBackgroundColor(Color.TRANSPARENT)

        // 配置一个按钮的点击事件,缩放的操作（zoomIn/zoomOut）
        val scaleView = findView<View>(R.id.ib_scale)
        // The listener flips between zoomIn and zoomOut and locks the button for 500 ms after each
        // tap.
        scaleView.setOnClickListener(SingleClick(scaleView, 500L, this))

        // 将 TextureView 设为非不透明，以便显示透明内容
        findView<TextureView>(R.id.texture_view_ghost).isOpaque = false

        // 这个Listener关心了”表面纹理“的状态，显示在XML中的TextureView中去（创建/销毁，Size变化的通知）：
        findView<TextureView>(R.id.texture_view_ghost).surfaceTextureListener =
            object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                }

                // Each time a texture becomes available, any earlier Surface is released and
                // replaced, so only one is held; the new one goes to the current player at once,
                // and reloadVideo attaches it again to later players.
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture, width: Int, height: Int
                ) {
                    // 用可用的表面纹理创建 Surface，并交给 MediaPlayer 输出画面
                    mySurface?.release()
                    mySurface = Surface(surface)

                    mediaPlayer?.setSurface(mySurface)
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture, width: Int, height: Int
                ) {
                }

                // Returning true tells the TextureView that it may release the SurfaceTexture
                // itself once this callback returns.
                override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                    return true
                }
            }

        // 布局完成后，按结果区域的宽高比调整幽灵卡片的宽度
        findView<AspectRatioFrameLayout>(R.id.arfl_result_size).post {
            // Posting defers the work until after a layout pass, when the result area has real
            // dimensions. The card's height must be a fixed pixel value in its layout params,
            // because it is used directly. Example: a height of 480 px and a 1080×1920 result area
            // give a width of 480*1080/1920 = 270. Multiplying before dividing keeps integer
            // precision, and the result truncates. Any exception is swallowed, leaving the width
            // unchanged.
            try {
                // 判断结果区域的高度是否为 0，如果不为 0，表示它已经测量完成
                if (findView<AspectRatioFrameLayout>(R.id.arfl_result_size).height != 0) {
                    // 幽灵卡片的高度
                    val imageViewHeight: Int = findView<CardView>(R.id.cv_wrap_ghost).layoutParams.height

                    // 按结果区域的宽高比计算幽灵卡片的宽度
                    val imageViewWidth: Int = imageViewHeight * findView<AspectRatioFrameLayout>(R.id.arfl_result_size).width / findView<AspectRatioFrameLayout>(R.id.arfl_result_size).height

                    // 设置幽灵卡片的宽度为计算出的宽度
                    findView<CardView>(R.id.cv_wrap_ghost).layoutParams.width = imageViewWidth

                    // 请求重新布局
                    requestLayout()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Afterwards the current player can no longer be started or paused; only reloadVideo, which
     * builds a new player, brings video back.
     */
    fun releaseResources() {
        mediaPlayer.release()
        mySurface?.release()
    }

    fun pauseVideo() {
        // 如果未配置视频则返回
        if (guideVideoPath == null) return
        try {
            // Calling pause, reset or start while the player is in a state that forbids it throws
            // an IllegalStateException; these methods catch and drop that, so such calls do
            // nothing.
            mediaPlayer.pause()
        } catch (e: Exception) {
        }
    }

    fun resetVideo() {
        // 如果未配置视频则返回
        if (guideVideoPath == null) return
        try {
            mediaPlayer.reset()
        } catch (e: Exception) {
        }
    }

    fun playVideo() {
        // 如果未配置视频则返回
        if (guideVideoPath == null) return
        try {
            mediaPlayer.start()
        } catch (e: Exception) {
        }
    }

    /**
     * position is in milliseconds. The old player is released and a new one is loaded from
     * guideVideoPath, which is parsed as a Uri string here rather than wrapped in a File.
     * prepare() runs synchronously, and the prepared listener registered beforehand attaches the
     * surface, starts playback and seeks. Any failure along the way is dropped, leaving the new
     * player in whatever state it reached.
     */
    fun reloadVideo(position: Int) {
        // 如果未配置视频则返回
        if (guideVideoPath == null) return

        try {
            // 释放当前的播放器
            mediaPlayer.release()
            // 创建一个新的MediaPlayer实例
            mediaPlayer = MediaPlayer()
            // 设置视频播放URI
            mediaPlayer.setDataSource(context, Uri.parse(guideVideoPath))
            mediaPlayer.setOnPreparedListener {
                // Set up video surface here, i.e. connect it to the player
                try {
                    // mySurface is still null if the texture has not become available yet; the
                    // player then prepares and starts without a visible output.
                    mediaPlayer.setSurface(mySurface)
                } catch (e: Exception) {
                }

                // Start the video automatically after preparation
                mediaPlayer.start()

                // Seek to the current position for continuous playback
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and above, SEEK_CLOSEST lands on the exact frame, so 3500 resumes
                    // at 3.5 s. The older seekTo(int) may land on a nearby sync frame instead.
                    mediaPlayer.seekTo(
                        position.toLong(), MediaPlayer.SEEK_CLOSEST
                    )
                } else {
                    mediaPlayer.seekTo(position)
                }
            }
            // 准备播放
            mediaPlayer.prepare()
        } catch (e: Exception) {
        }
    }

    // 将幽灵卡片放大到结果区域
    fun zoomIn() {
        // 取消正在执行的缩放动画
        currentAnimator?.cancel()

        // 起始边界宽高为 0 时使用的默认尺寸
        var dpFixScaleWidth = SizeUtils.dp2px(90f).toFloat()
        // Using these fallbacks keeps the scale divisions below from dividing by zero when the
        // card has not been laid out yet.
        var dpFixScaleHeight = SizeUtils.dp2px(160f).toFloat()

        // 起始边界为幽灵卡片当前的位置，只计算一次
        if (startBoundsF == null) {
            // left, top, right and bottom are relative to the card's parent, and View.X and View.Y
            // below animate in that same coordinate space.
            startBoundsF = RectF(
                Rect(findView<CardView>(R.id.cv_wrap_ghost).left,
                findView<CardView>(R.id.cv_wrap_ghost).top,
                        findView<CardView>(R.id.cv_wrap_ghost).right,
                        findView<CardView>(R.id.cv_wrap_ghost).bottom
                )
            )
        }

        // Example: a card of 270×480 px and a result area of 1080×1920 give a scale of 4 on both
        // axes. A zero start width falls back to the 90 dp default.
        if (startBoundsF?.width() != 0.0f) {
            dpFixScaleWidth = startBoundsF!!.width()
        }
        if (startBoundsF?.height() != 0.0f) {
            dpFixScaleHeight = startBoundsF!!.height()
        }

        // 目标边界为结果区域的位置，只计算一次
        if (finalBoundsF == null) {
            // Measured from the result area's position in its parent, so it must already be laid
            // out; otherwise the rectangle is empty and both scales become 0.
            finalBoundsF = RectF(
                Rect(findView<AspectRatioFrameLayout>(R.id.arfl_result_size).left,
                findView<AspectRatioFrameLayout>(R.id.arfl_result_size).top,
                        findView<AspectRatioFrameLayout>(R.id.arfl_result_size).right,
                        findView<AspectRatioFrameLayout>(R.id.arfl_result_size).bottom
                )
            )
        }

        // 用于设置 GhostView 视图进行缩放操作时的中心点
        findView<CardView>(R.id.cv_wrap_ghost).pivotX = 0f
        // With the pivot at the top-left corner, moving X and Y to the target's left and top while
        // scaling up makes the card cover the result area exactly.
        findView<CardView>(R.id.cv_wrap_ghost).pivotY = 0f

        // 同时播放 X、Y、SCALE_X、SCALE_Y 和 ALPHA 属性动画，currentAnimator 记录当前正在执行的动画
        currentAnimator = AnimatorSet().apply {
            // play(...).with(...) makes all five animators start together and share the
            // AnimatorSet's default duration.
            play(
                ObjectAnimator.ofFloat(
                    findView<CardView>(R.id.cv_wrap_ghost), View.X,
                    startBoundsF?.left ?: 0f, finalBoundsF?.left ?: 0f
                )
            ).apply {
                with(
                    ObjectAnimator.ofFloat(
                        findView<CardView>(R.id.cv_wrap_ghost), View.Y,
                        startBoundsF?.top ?: 0f, finalBoundsF?.top ?: 0f
                    )
                )
                with(
                    ObjectAnimator.ofFloat(
                        findView<CardView>(R.id.cv_wrap_ghost), View.SCALE_X, 1f,
                        finalBoundsF!!.width() / dpFixScaleWidth
                    )
                )
                with(
                    ObjectAnimator.ofFloat(
                        findView<CardView>(R.id.cv_wrap_ghost),
                        View.SCALE_Y,
                        1f,
                        finalBoundsF!!.height() / dpFixScaleHeight
                    )
                )
                // The card fades to zoomInAlpha, 0.4 by default, so the content under the result
                // area stays visible through it.
                with(
                    ObjectAnimator.ofFloat(findView<CardView>(R.id.cv_wrap_ghost), View.ALPHA, *floatArrayOf(1f, zoomInAlpha))
                )
            }
            start()
        }

        // The corner radius changes at once, not as part of the animation.
        findView<CardView>(R.id.cv_wrap_ghost).radius = 0f

        // 变化缩放按钮图标
        findView<ImageButton>(R.id.ib_scale).setImageResource(R.mipmap.icon_shrink)
    }

    // 将幽灵卡片从结果区域缩回原位
    fun zoomOut() {
        // 取消正在执行的缩放动画
        currentAnimator?.cancel()

        // 起始边界宽高为 0 时使用的默认尺寸
        var dpFixScaleWidth = SizeUtils.dp2px(90f).toFloat()
        var dpFixScaleHeight = SizeUtils.dp2px(160f).toFloat()

        // 起始边界为幽灵卡片当前的位置，只计算一次
        if (startBoundsF == null) {
            startBoundsF = RectF(
                Rect(findView<CardView>(R.id.cv_wrap_ghost).left,
                findView<CardView>(R.id.cv_wrap_ghost).top,
                        findView<CardView>(R.id.cv_wrap_ghost).right,
                        findView<CardView>(R.id.cv_wrap_ghost).bottom
                )
            )
        }

        if (startBoundsF?.width() != 0.0f) {
            dpFixScaleWidth = startBoundsF!!.width()
        }
        if (startBoundsF?.height() != 0.0f) {
            dpFixScaleHeight = startBoundsF!!.height()
        }

        // 目标边界为结果区域的位置，只计算一次
        if (finalBoundsF == null) {
            finalBoundsF = RectF(
                Rect(findView<AspectRatioFrameLayout>(R.id.arfl_result_size).left,
                findView<AspectRatioFrameLayout>(R.id.arfl_result_size).top,
                        findView<AspectRatioFrameLayout>(R.id.arfl_result_size).right,
                        findView<AspectRatioFrameLayout>(R.id.arfl_result_size).bottom
                )
            )
        }

        // 用于设置 GhostView 视图进行缩放操作时的中心点
        findView<CardView>(R.id.cv_wrap_ghost).pivotX = 0f
        findView<CardView>(R.id.cv_wrap_ghost).pivotY = 0f

        // 同时播放 X、Y、SCALE_X、SCALE_Y 和 ALPHA 属性动画，currentAnimator 记录当前正在执行的动画
        currentAnimator = AnimatorSet().apply {
            // This mirrors zoomIn with every start and end value swapped, and it uses the same
            // cached bounds, so the card returns to the spot recorded before the first zoom.
            play(
                ObjectAnimator.ofFloat(
                    findView<CardView>(R.id.cv_wrap_ghost), View.X,
                    finalBoundsF?.left ?: 0f, startBoundsF?.left ?: 0f
                )
            ).apply {
                with(
                    ObjectAnimator.ofFloat(
                        findView<CardView>(R.id.cv_wrap_ghost), View.Y,
                        finalBoundsF?.top ?: 0f, startBoundsF?.top ?: 0f
                    )
                )
                with(
                    ObjectAnimator.ofFloat(
                        findView<CardView>(R.id.cv_wrap_ghost), View.SCALE_X,
                        finalBoundsF!!.width() / dpFixScaleWidth, 1f
                    )
                )
                with(
                    ObjectAnimator.ofFloat(
                        findView<CardView>(R.id.cv_wrap_ghost), View.SCALE_Y,
                        finalBoundsF!!.height() / dpFixScaleHeight, 1f
                    )
                )
                with(
                    ObjectAnimator.ofFloat(findView<CardView>(R.id.cv_wrap_ghost), View.ALPHA, *floatArrayOf(zoomInAlpha, 1f))
                )
            }
            start()
        }

        // Restores the 6 dp corners that zoomIn removed.
        findView<CardView>(R.id.cv_wrap_ghost).radius = SizeUtils.dp2px(6f).toFloat()

        // 变化缩放按钮图标
        findView<ImageButton>(R.id.ib_scale).setImageResource(R.mipmap.icon_launch)
    }

    // 缩放按钮的点击监听：切换放大/缩小，点击后暂时禁用按钮，延迟后恢复可点击
    class SingleClick(
        private val view: View,
        private val delayMillis: Long,
        private val ghostMediaGuideView: GhostMediaGuideView
    ) : View.OnClickListener {

        /**
         * While isClickable is false, touches on the button do not produce clicks, so repeat taps
         * are dropped until ClickableResetRunnable restores it.
         */
        override fun onClick(v: View?) {
            view.isClickable = false
            when (ghostMediaGuideView.zoomState) {
                Direction.OUT -> {
                    // 变化图标
                    ghostMediaGuideView.findView<ImageButton>(R.id.ib_scale)
                        .setImageResource(R.mipmap.icon_shrink)

                    try {
                        // 缩放操作（Main）
                        ghostMediaGuideView.zoomIn()
                    } catch (e: Exception) {
                    }

                    // zoomState flips even when the zoom threw, because the catch swallows the
                    // exception.
                    ghostMediaGuideView.zoomState = Direction.IN
                }

                else -> {
                    // 变化图标
                    ghostMediaGuideView.findView<ImageButton>(R.id.ib_scale)
                        .setImageResource(R.mipmap.icon_launch)

                    try {
                        // 缩放操作（Main）
                        ghostMediaGuideView.zoomOut()
                    } catch (e: Exception) {
                    }

                    ghostMediaGuideView.zoomState = Direction.OUT
                }
            }
            // The reset is posted on the button itself, so it runs on the main thread after
            // delayMillis.
            view.postDelayed(ClickableResetRunnable(view), delayMillis)
        }

        // 恢复按钮的可点击状态
        class ClickableResetRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }
}
