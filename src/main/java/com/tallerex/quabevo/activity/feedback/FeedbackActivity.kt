/*
 * Shows a feedback screen with a back button and the app's version name, and offers a static
 * launch helper. The screen closes itself at once if the base activity reports a redirect to the
 * splash screen.
 */
package com.tallerex.quabevo.activity.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import app.ui.binding.ActivityFeedbackBinding

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {

    override fun createBinding(): ActivityFeedbackBinding =
        ActivityFeedbackBinding.inflate(layoutInflater)

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This check must come before any binding access, so a redirected instance finishes
        // without wiring listeners.
        if (isRedirectedToSplash()) {
            finish()
            return
        }

        binding.ivBack.apply {
            setOnClickListener {
                // Disabling the button until 500 ms after the back press stops repeated taps from
                // popping more than one screen.
                isClickable = false
                onBackPressed()
                postDelayed({ isClickable = true }, 500L)
            }
        }

        binding.tvAppVersion.text = getString(R.string.version, AppUtils.getAppVersionName())
    }


}
