/*
 * Preview screen that shows two images, taken from HQ_Pics and Poor_Pics in the view model's
 * abTestConfig, plus a back button with a click delay. onCreate checks the splash redirect first,
 * then logs the event, gets MainViewModel and hands both image sources to Glide. getResources is
 * overridden to apply AutoSize density conversion on the main thread, sized by getSizeInDp.
 */
package com.tallerex.quabevo.activity.magicavatarpreview

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelLazy
import app.analytics.AnalyticsTracker
import app.ui.binding.MagicAvatarPreviewBinding
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.dialog.runIfAlive
import app.portray.viewmodel.MainViewModel
import com.bumptech.glide.Glide
import com.tallerex.quabevo.activity.BaseActivity
import me.jessyan.autosize.AutoSizeCompat

class MagicAvatarPreviewActivity : BaseActivity<MagicAvatarPreviewBinding>() {
	override fun createBinding(): MagicAvatarPreviewBinding {
		return MagicAvatarPreviewBinding.inflate(layoutInflater)
	}

	private var viewModel: MainViewModel? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (isRedirectedToSplash()) {
			finish()
			return
		}
		AnalyticsTracker.firstLaunch()
		// Reading .value gets the MainViewModel right away instead of lazily.
		viewModel = ViewModelLazy(
			MainViewModel::class,
			ActivityViewModelStoreProvider(this),
			DefaultViewModelFactoryProvider(this)
		).value
		binding.back.setOnClickListener(BackClickListener(binding.back, 500L, this))
		runIfAlive(this) {
			// orEmpty turns a missing config or a null field into a non-null string before it
			// reaches Glide.
			Glide.with(this).load(viewModel?.abTestConfig?.value?.HQ_Pics.orEmpty()).into(binding.good)
			Glide.with(this).load(viewModel?.abTestConfig?.value?.Poor_Pics.orEmpty()).into(binding.bad)
		}
	}

	override fun getResources(): Resources {
		val res = super.getResources()
		// Conversion runs only on the main thread; calls from other threads get the resources
		// unchanged.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources()) //如果没有自定义需求用这个方法
			AutoSizeCompat.autoConvertDensity(
				super.getResources(),
				getSizeInDp(),
				isBaseOnWidth()
			) //如果有自定义需求就用这个方法
		}
		return res
	}

	/**
	 * Design size handed to autoConvertDensity together with isBaseOnWidth.
	 */
	override fun getSizeInDp(): Float {
		return 778.0f
	}

	class BackClickListener(
		private val button: View,
		private val delay: Long,
		private val activity: MagicAvatarPreviewActivity,
	) : View.OnClickListener {

		class EnableClickRunnable(private val button: View) : Runnable {
			override fun run() {
				button.isClickable = true
			}
		}

		override fun onClick(v: View) {
			// The button stays unclickable until EnableClickRunnable runs after delay ms, so quick
			// repeat taps don't press back twice.
			button.isClickable = false
			activity.onBackPressed()
			button.postDelayed(EnableClickRunnable(button), delay)
		}
	}

	companion object {
		fun start(context: Context) {
			context.startActivity(Intent(context, MagicAvatarPreviewActivity::class.java))
		}
	}
}
