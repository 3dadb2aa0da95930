/*
 * Shows the progress of the current anime processing task while a sample video loops behind it.
 * Progress, errors and completion arrive through AnimeTaskManager.resultLiveData. A 3-second
 * interval rotates the tip text below the progress bar. The player and the interval are released
 * in onDestroy.
 */
package com.tallerex.quabevo.activity.processinganime

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import app.anime.task.AnimeTaskManager
import app.anime.task.ChangeFaceState
import app.dialog.disposeQuietly
import app.dialog.showShortToast
import app.ui.binding.ProcessingAnimeBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.CommonApplication.Companion.getComponent
import com.tallerex.quabevo.activity.BaseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * ProcessingAnimeActivity 类是一个继承自 BaseActivity 的类，用于显示动漫处理的进度。
 * @property binding 该属性是 ProcessingAnimeBinding 的实例，允许访问和操作 ProcessingAnimeActivity 中的布局元素。
 */
class ProcessingAnimeActivity : BaseActivity<ProcessingAnimeBinding>(){

    companion object {
        /**
         * No extras are passed; everything shown comes from AnimeTaskManager.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, ProcessingAnimeActivity::class.java))
        }
    }

    private var player: ExoPlayer? = null
    private var timerDisposable: Disposable? = null
    /**
     * 当前提示文案的轮换序号（计时次数对 3 取余）
     */
    private var lastTick = 0L



    private fun startTimer(){
        // Each emission updates the seek view. The first tip is rewritten with the new progress
        // only while lastTick is 0, so the other tips are not overwritten. For example, progress
        // 4500 shows 45. An error shows a toast and closes the screen, and COMPLETE opens the
        // result before finishing.
        AnimeTaskManager.resultLiveData.observe(this){
            binding.seekView.progress = it.progress.toFloat()
            if (lastTick==0L){
                binding.tvState.text = getString(R.string.ai_processing_tip1, (binding.seekView.progress/100).toInt().toString())
            }
            if (it.onError?.isNotEmpty() == true) {
                showShortToast(it.onError)
                finish()
            }
            if (it.changeFaceTaskState== ChangeFaceState.COMPLETE){
                AnimeTaskManager.navigateToResult(this@ProcessingAnimeActivity){
                    finish()
                }

            }

        }
        // Set once up front because the interval's first tick comes only after 3 seconds.
        binding.tvState.text = getString(R.string.ai_processing_tip1, "${(binding.seekView.progress/100).toInt()}")
        // Ticks 0 to 19 arrive every 3 s and cycle tip1, tip2 and tip3 by tick mod 3; tick 7 gives
        // 1 and shows tip2. From tick 20, about 63 s in, tip4 stays. lastTick keeps 19 mod 3 = 1,
        // so the observer no longer rewrites tip1.
        timerDisposable = Observable
            .interval(3L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // 每 3 秒轮换一次提示文案，20 次之后固定显示最后一条
                if (it < 20L) {
                    lastTick = it % 3
                    when (lastTick) {
                        0L -> {
                            binding.tvState.text = getString(
                                R.string.ai_processing_tip1,
                                "${(binding.seekView.progress/100).toInt()}"
                            )
                        }
                        1L -> {
                            binding.tvState.text = getString(R.string.ai_processing_tip2)
                        }
                        2L -> {
                            binding.tvState.text = getString(R.string.ai_processing_tip3)
                        }
                    }
                } else {
                    binding.tvState.text = getString(R.string.ai_processing_tip4)
                }

            }, {
            }, {
            })
    }

    override fun createBinding(): ProcessingAnimeBinding {
        return ProcessingAnimeBinding.inflate(layoutInflater)
    }

    /**
     * 初始化播放器方法
     */
    private fun initPlayer() {
        // The sample URL is passed through the component's getProxyUrl before playback.
        player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(DefaultMediaSourceFactory(this))
            .build()
        player?.run {
            setMediaItem(
                MediaItem.fromUri(
                    CommonApplication.appContext.getComponent()
                        ?.getProxyUrl("https://video.example/file/sample_0001.mp4")
                        ?.toUri()!!
                )
            )

        }
        player?.prepare()
        player?.addListener(object :Player.Listener{
            override fun onPlaybackStateChanged(state: Int) {
                // 播放状态为 3 时隐藏占位图
                if (state==3) {
                    binding.ivPlaceholder.visibility = View.INVISIBLE
                }
            }

        })
        // 2 is Player.REPEAT_MODE_ALL, so the sample loops.
        player?.repeatMode = 2
        binding.playerView.player = player
        player?.playWhenReady = true

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPlayer()
        startTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        // Disposing the interval stops tip updates after the views are gone.
        timerDisposable?.disposeQuietly()
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses while the screen is in the background and resumes in onResume.
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        player?.playWhenReady = true
    }
}
