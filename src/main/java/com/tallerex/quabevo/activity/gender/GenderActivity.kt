/*
 * Lets the user pick a gender for an avatar request and submits the chosen gender, the image URLs
 * and the pack id to the server. It shows the outcome. The three option containers act as a
 * single-choice group. `updateSelected` keeps exactly one of them selected, and
 * `getSelectedGender` turns that selection into the number that is sent. The next button sends
 * `submitAvatar` on the IO scheduler and handles the reply on the main thread. Success opens the
 * main screen, code 402 shows a dialog that leads to the pack order screen, and any other failure
 * shows a toast. Every clickable view is made unclickable for 500 ms after each tap.
 */
package com.tallerex.quabevo.activity.gender

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsTracker
import app.dialog.showShortToast
import app.dialog.showSingleActionDialog
import app.net.sign.ApiClient
import app.ui.binding.GenderBinding
import com.tallerex.quabevo.R
import com.tallerex.quabevo.MainActivity
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.avatarpackorder.AvatarPackOrderActivity
import com.tallerex.quabevo.activity.avatarpurchase.PurchaseAvatarActivity
import com.tallerex.quabevo.activity.magicavatarpreview.MagicAvatarPreviewActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GenderActivity : BaseActivity<GenderBinding>() {
    companion object {
        val AVATAR_URLS_KEY = "key_urls"
        val PACK_ID_KEY = "KEY_SINGLE_AVATAR_PACK_ID"

        /**
         * The caller must be an Activity, because the transition is overridden to no animation
         * right after `startActivity`. The pack id defaults to 3.
         */
        fun launch(
            context: Activity,
            avatarUrls: String,
            singlePackId: Int = 3,
        ) {
            val intent = Intent()
            intent.setClass(context, GenderActivity::class.java)
            intent.putExtra(AVATAR_URLS_KEY, avatarUrls)
            intent.putExtra(PACK_ID_KEY, singlePackId)
            context.startActivity(intent)
            // 设置转场动画为无动画
            context.overridePendingTransition(0, 0)
        }
    }

    /**
     * These values are filled in `onCreate` from the intent and sent unchanged as `want_packet`
     * and `image_list`.
     */
    var wantPacket: Int = 3
    var imageUrls = ""


    /**
     * The checks run man, women, other in that order and map them to 1, 2 and 0. "Other" and the
     * case where nothing is selected both yield 0.
     */
    fun getSelectedGender(): Int {

        return if (binding.manOption.cslContainer.isSelected) {
            1
        } else if (binding.womenOption.cslContainer.isSelected) {
            2
        } else if (binding.otherOption.cslContainer.isSelected) {
            0
        } else {
            0
        }
    }

    override fun createBinding(): GenderBinding = GenderBinding.inflate(layoutInflater)

    fun showPackOrderDialog() {
        val title = getString(R.string.warning_title)
        val desc = getString(R.string.one_avatar_task_processing)
        val known = getString(R.string.already_known)
        showSingleActionDialog(this, title, desc, known) {
            AvatarPackOrderActivity.start(this@GenderActivity, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras are read through the keys that `PurchaseAvatarActivity` and
        // `AvatarPackOrderActivity` expose. A missing extra falls back to an empty string and to
        // pack 3.
        imageUrls = intent.getStringExtra(PurchaseAvatarActivity.getUrlsKey()) ?: ""
        wantPacket =
            intent.getIntExtra(AvatarPackOrderActivity.SINGLE_PACK_ID_KEY, 3)


        binding.manOption.tvPayTitle.text = (getString(R.string.gender_meal))
        binding.womenOption.tvPayTitle.text = (getString(R.string.gender_women))
        binding.otherOption.tvPayTitle.text = (getString(R.string.gender_other))



        // Women is preselected, so a gender is always chosen before the user taps anything.
        updateSelected(binding.womenOption.cslContainer)


        // Each option handler uses the same pattern: it blocks clicks, updates the single
        // selection, then re-enables clicks 500 ms later through the view's own handler.
        binding.manOption.cslContainer.setOnClickListener {
            binding.manOption.cslContainer.also { c ->
                c.isClickable = false
                updateSelected(c)
                c.postDelayed({ c.isClickable = true }, 500L)
            }
        }
        binding.womenOption.cslContainer.setOnClickListener {
            binding.womenOption.cslContainer.also { c ->
                c.isClickable = false
                updateSelected(c)
                c.postDelayed({ c.isClickable = true }, 500L)
            }
        }

        binding.otherOption.cslContainer.setOnClickListener {
            binding.otherOption.cslContainer.also { c ->
                c.isClickable = false
                updateSelected(c)
                c.postDelayed({ c.isClickable = true }, 500L)
            }
        }

        binding.backIcon.apply {
            setOnClickListener {
                isClickable = false
                onBackPressed()
                postDelayed({ isClickable = true }, 500L)
            }
        }

        binding.titleEnd.also { i ->
            i.setOnClickListener {
                i.isClickable = false
                MagicAvatarPreviewActivity.start(this)
                i.postDelayed({ i.isClickable = true }, 500L)
            }
        }

        // The loading dialog is shown before the request and dismissed in both the success and
        // error callbacks. The completion callback does nothing.
        binding.nextContainer.also { btn ->
            btn.setOnClickListener {
                btn.isClickable = false
                AnalyticsTracker.aiFinishSelectGender(getSelectedGender())
                showLoadingDialog()
                // The request body is a plain map. For example, with the default women selection
                // and pack 3 it holds `want_packet` 3, `image_list` set to the URL string and
                // `gender` 2.
                ApiClient.getApi().submitAvatar(
                    mapOf(
                        "want_packet" to wantPacket,
                        "image_list" to imageUrls,
                        "gender" to getSelectedGender()
                    )
                ).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(
                    { apiResponse ->
                        dismissLoadingDialog()
                        if (apiResponse.success()) {
                            AnalyticsTracker.createAIAvatarOrder()
                            MainActivity.launch(this, false)
                        } else if (apiResponse.code == 402) {
                            AnalyticsTracker.startNewOrderPop()
                            showPackOrderDialog()
                        } else {
                            showShortToast(apiResponse.message)
                        }
                    },
                    {
                        // Network or parsing errors reach this handler instead of the response
                        // branch, so the dialog must be dismissed here as well.
                        dismissLoadingDialog()
                        showShortToast(it.localizedMessage)
                    },
                    {
                    }
                )
                // The button is re-enabled 500 ms after the tap, not when the request finishes.
                btn.postDelayed({ btn.isClickable = true }, 500L)
            }
        }
    }


    /**
     * The check compares view identity against the three containers. A view that is none of them
     * leaves every selection state unchanged.
     */
    fun updateSelected(changedSelect: View) {

        if (changedSelect == binding.manOption.cslContainer) {
            binding.manOption.cslContainer.isSelected = true
            binding.womenOption.cslContainer.isSelected = false
            binding.otherOption.cslContainer.isSelected = false
        } else if (changedSelect == binding.womenOption.cslContainer) {
            binding.manOption.cslContainer.isSelected = false
            binding.womenOption.cslContainer.isSelected = true
            binding.otherOption.cslContainer.isSelected = false
        } else if (changedSelect == binding.otherOption.cslContainer) {
            binding.manOption.cslContainer.isSelected = false
            binding.womenOption.cslContainer.isSelected = false
            binding.otherOption.cslContainer.isSelected = true
        }
    }
}
