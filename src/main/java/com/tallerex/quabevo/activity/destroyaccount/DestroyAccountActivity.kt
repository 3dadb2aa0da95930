/*
 * Screen where the user must tick an agreement before requesting account removal through
 * FeedbackViewModel. The agree, close and destroy views each ignore taps for 500 ms after a click.
 * Destroy submits only when the agree view is selected; otherwise it shows a tip that a shared
 * Runnable hides after three seconds. The view model's result LiveData decides the outcome: code 0
 * shows its message as a toast, and any other code logs analytics, calls clearAllData and
 * finishes.
 */
package com.tallerex.quabevo.activity.destroyaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.analytics.AnalyticsTracker
import app.dialog.showShortToast
import app.feedback.FeedbackViewModel
import app.repository.UserDataRepository
import app.ui.binding.DestroyAccountBinding
import com.tallerex.quabevo.activity.BaseActivity
import app.dialog.ActivitySetup

class DestroyAccountActivity : BaseActivity<DestroyAccountBinding>() {

    val viewModel by viewModels<FeedbackViewModel>()

    /**
     * One shared instance lets removeCallbacks cancel a pending hide, which a new lambda per tap
     * could not.
     */
    private val hideTip = Runnable { binding.ivTip.visibility = View.INVISIBLE }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DestroyAccountActivity::class.java))
        }
    }

    override fun createBinding() = DestroyAccountBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivitySetup.setUp(this)
        bindListeners()
    }

    fun bindListeners() {
        // Each click disables the view for 500 ms to ignore repeated taps.
        val ivArgee: View = binding.ivAgree
        ivArgee.setOnClickListener {
            ivArgee.isClickable = false
            binding.ivTip.visibility = View.INVISIBLE
            ivArgee.isSelected = !ivArgee.isSelected
            ivArgee.postDelayed({ ivArgee.isClickable = true }, 500L)
        }
        val ivClose: View = binding.ivClose
        ivClose.setOnClickListener {
            ivClose.isClickable = false
            onBackPressed()
            ivClose.postDelayed({ ivClose.isClickable = true }, 500L)
        }
        val tvDestroy: View = binding.tvDestroy
        tvDestroy.setOnClickListener {
            tvDestroy.isClickable = false
            if (binding.ivAgree.isSelected) {
                viewModel.submit()
            } else {
                // The agreement is not checked: show the tip for three seconds.
                binding.ivTip.visibility = View.VISIBLE
                // Cancelling first restarts the window: a second tap at 2 s keeps the tip visible
                // until 5 s, not 3 s.
                binding.ivTip.removeCallbacks(hideTip)
                binding.ivTip.postDelayed(hideTip, 3000L)
            }
            tvDestroy.postDelayed({ tvDestroy.isClickable = true }, 500L)
        }
        // With the activity as owner, results arrive only while it is started.
        viewModel.result.observe(this) { handleDestroyResult(it) }
    }

    private fun handleDestroyResult(result: Pair<Int, String>) {
        // Only 0 means failure; every other code, negative ones included, takes the success path.
        if (result.first == 0) {
            showShortToast(result.second)
        } else {
            AnalyticsTracker.logoutSucceed()
            UserDataRepository.clearAllData()
            finish()
        }
    }
}
