/*
 * Shows a screen with a title and an image loaded from a URL passed in the launch intent. The
 * image view is resized to match the picture. start() puts the URL and title into the intent, and
 * onCreate reads them back. The back button ignores further taps for half a second after a press.
 * ContactImageTarget receives the decoded bitmap from Glide and changes the layout constraints
 * before showing it.
 */
package com.tallerex.quabevo.activity.contactus

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.dialog.runIfAlive
import app.ui.binding.ContactUsBinding
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.blankj.utilcode.util.SizeUtils
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity

class ContactUsActivity : BaseActivity<ContactUsBinding>() {

    override fun createBinding(): ContactUsBinding {
        return ContactUsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        // The listener turns off clicks on the button before going back, so repeated taps within
        // 500 ms do nothing.
        binding.back.setOnClickListener(BackClickListener(binding.back, 500L, this))
        // The title is set and the image loaded only when a URL extra is present. Without one, the
        // title keeps whatever the layout defines.
        intent.getStringExtra(URL_KEY)?.let {
            val title = intent.getStringExtra(TITLE_KEY) ?: getString(R.string.feed_back)
            binding.title.text = title
            runIfAlive(this) {
                Glide.with(this)
                    .asBitmap()
                    .load(it)
                    .into(ContactImageTarget(this))
            }
        }
    }

    companion object {
        /**
         * The keys are private constants, and the public getters are used by start() and by any
         * caller building its own intent.
         */
        private val URL_KEY = "key_url"
        private val TITLE_KEY = "key_title"
        val urlKey: String get() = URL_KEY
        val titleKey: String get() = TITLE_KEY
        /**
         * Passing a null url gives an intent whose URL extra reads back as null, so onCreate skips
         * the title and image setup.
         */
        fun start(context: Context, url: String? = null, title: String? = null) {
            val intent = Intent(context, ContactUsActivity::class.java)
            intent.putExtra(urlKey, url)
            intent.putExtra(titleKey, title)
            context.startActivity(intent)
        }
    }

    class BackClickListener(
        private val button: View,
        private val delayMs: Long,
        private val activity: ContactUsActivity
    ) :
        View.OnClickListener {
        override fun onClick(view: View) {
            button.isClickable = false
            activity.onBackPressed()
            button.postDelayed(BackClickReenableTask(button), delayMs)
        }
    }

    class BackClickReenableTask(private val button: View) : Runnable {
        override fun run() {
            button.isClickable = true
        }
    }

    class ContactImageTarget(private val activity: ContactUsActivity) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The bitmap is shown through runOnUiThread because showBitmap changes the views and
            // layout constraints.
            activity.runOnUiThread {
                showBitmap(resource)
            }
        }

        private fun showBitmap(bitmap: Bitmap) {
            // Resize the image view to the bitmap's aspect ratio
            val constraintSet = ConstraintSet()
            constraintSet.clone(activity.binding.container)
            // A height of 0 dp lets the ratio below decide the height. For example, a 1080x540
            // bitmap gives "1080:540", so the view becomes half as tall as it is wide.
            constraintSet.constrainHeight(R.id.iv_contact_us, SizeUtils.dp2px(0F))
            constraintSet.setDimensionRatio(
                R.id.iv_contact_us,
                "${bitmap.width}:${bitmap.height}"
            )
            constraintSet.applyTo(activity.binding.container)
            activity.binding.ivContactUs.setImageBitmap(bitmap)
        }
    }
}
