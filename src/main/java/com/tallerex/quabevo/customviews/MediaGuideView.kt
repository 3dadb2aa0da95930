/*
 * Plays a looping guide video from mediaPath onto a TextureView inside a layout that each subclass
 * inflates, and hides itself when the cancel button is tapped. Playback starts only when the
 * texture's surface becomes available: that callback wraps the texture in mySurface and calls
 * preparePlayer, which does nothing while mediaPath is null, so mediaPath has to be set before
 * then. The shared MediaPlayer is replaced on every prepare and on attach, reset on cancel or
 * surface loss, and released on detach.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.dialog.findGuideView
import androidx.lifecycle.LifecycleObserver
import com.tallerex.quabevo.R

abstract class MediaGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * This player is replaced rather than reused after release, because a released MediaPlayer
     * cannot be used again.
     */
    private var player: MediaPlayer = MediaPlayer()
    var mediaPath: String? = null
    var mySurface: Surface? = null
    var showing = false

    init {
        // getBindingView runs first, so the layout holding the ids looked up below is already
        // inflated into this view. The returned binding is not kept.
        getBindingView()
        isClickable = true
        findGuideView<View>(R.id.ib_cancel).apply {
            setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    // Inside apply, isClickable and postDelayed resolve to the cancel button, not
                    // this view, so only the button is disabled for 500 ms to drop repeat taps.
                    isClickable = false
                    this@MediaGuideView.visibility = INVISIBLE
                    resetPlayer()
                    postDelayed({
                        isClickable = true
                    }, 500)
                }
            })
        }
        findGuideView<TextureView>(R.id.sv_guide_surfaceView).apply {
            isOpaque = false
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    st: SurfaceTexture, width: Int, height: Int
                ) {
                    mySurface = Surface(st)
                    preparePlayer()
                }

                override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {

                }

                override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                    resetPlayer()
                    mySurface?.release()
                    mySurface = null
                    // Returning true lets the TextureView release the SurfaceTexture itself, after
                    // the player and the Surface have been let go here.
                    return true
                }

                override fun onSurfaceTextureUpdated(st: SurfaceTexture) {

                }
            }
        }
    }

    abstract fun getBindingView(): ViewBinding


    fun preparePlayer(){
        mediaPath?.let {
            showing = true
            try {
                // The old player is dropped first, so a second call, for example after a new
                // surface appears, never leaves two players running.
                player.release()
                player = MediaPlayer()
                player.setDataSource(context, Uri.parse(mediaPath))
                player.isLooping = true
                player.setOnPreparedListener {
                    player.apply {
                        setSurface(mySurface)
                        start()
                    }

                }
                player.prepare()
            }catch (e:Exception){
                // showing was set to true before the try, so any failure from the data source or
                // from prepare clears it.
                showing = false
                android.util.Log.e("MediaGuideView", "Failed to prepare media", e)
            }
        }
    }
    fun resetPlayer() {
        try {
            // reset returns the player to idle without releasing it, so preparePlayer can still
            // release and replace it. If reset throws, showing stays unchanged.
            player.reset()
            showing = false
        } catch (_: Exception) {
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The player released on detach is replaced here, so a view that is added to a window
        // again has a usable instance.
        player.release()
        player = MediaPlayer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            player.release()
        } catch (_: Exception) {
        }
    }
}
