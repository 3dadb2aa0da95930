/*
 * Shows three good and three bad sample photos in two three-column grids, each filled by its own
 * OrderAdapter with pairs of a mipmap id and a string id. Resources are density-adjusted against a
 * 778 design size, matching getSizeInDp. Taps on llNext or on the root view finish the screen
 * behind a short click lock. An OK result carrying a string extra under TIP_ID is tracked and
 * forwarded to GenderActivity.
 */
package com.tallerex.quabevo.activity.avatartip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.AnalyticsTracker
import app.mediaselect.MediaSelectMode
import app.order.adapter.OrderAdapter
import app.ui.binding.ActivityAvatarTipBinding
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.gender.GenderActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import me.jessyan.autosize.AutoSizeCompat

class AvatarTipActivity : BaseActivity<ActivityAvatarTipBinding>() {

    /**
     * Each adapter is built with its own flag, true here and false below, and receives its three
     * rows in onCreate.
     */
    private val correctAdapter = OrderAdapter(true)
    private val errorAdapter = OrderAdapter(false)

    /**
     * Density is converted only on the main looper, using the same 778 value that getSizeInDp
     * returns. The Resources object is fetched before any conversion and returned unchanged.
     */
    override fun getResources(): Resources {
        val initialResource = super.getResources()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(super.getResources(), 778f, isBaseOnWidth())
        }
        return initialResource
    }

    override fun getSizeInDp(): Float = 778f

    override fun createBinding() = ActivityAvatarTipBinding.inflate(layoutInflater)

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Any request code is accepted. A null Intent or a missing TIP_ID extra returns without
     * tracking or launching anything.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val noBgTipsId = data?.getStringExtra(TIP_ID)
            noBgTipsId ?: return
            AnalyticsTracker.aiFinishPhotos()
            GenderActivity.launch(this, noBgTipsId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips filling the adapters and wiring the listeners.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        correctAdapter.setDatas(
            listOf(
                Pair(R.mipmap.correct1, R.string.sample_angle),
                Pair(R.mipmap.correct2, R.string.sample_distance),
                Pair(R.mipmap.correct3, R.string.sample_no_cover),
            )
        )
        errorAdapter.setDatas(
            listOf(
                Pair(R.mipmap.error1, R.string.sample_mask),
                Pair(R.mipmap.error3, R.string.sample_multi),
                Pair(R.mipmap.error2, R.string.sample_pet),
            )
        )
        binding.rvCorrect.adapter = correctAdapter
        // With three spans and three items, each list fills exactly one row.
        binding.rvCorrect.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        binding.rvIncorrect.adapter = errorAdapter
        binding.rvIncorrect.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)

        binding.llNext.setOnClickListener {
            // The view stays unclickable for 500 ms after each tap, so a quick double tap cannot
            // act twice.
            it.isClickable = false
            AnalyticsTracker.aiClickSelectPhotos()
            MediaSelectActivity.launch(this, MediaSelectMode.MULTI_PIC_FOR_AVATAR, 8, 100, false)
            it.postDelayed({ it.isClickable = true }, 500)
        }
        binding.llNext.setOnClickListener {
            it.isClickable = false
            AnalyticsTracker.aiClickKnow()
            finish()
            it.postDelayed({ it.isClickable = true }, 500)
        }
        binding.root.setOnClickListener {
            it.isClickable = false
            finish()
            it.postDelayed({ it.isClickable = true }, 500)
        }
    }

    companion object {
        /**
         * Lets other classes read the extra key that onActivityResult looks up.
         */
        fun getTipId() = TIP_ID
        private const val TIP_ID = "100001"

        /**
         * Starts the screen with a plain Intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, AvatarTipActivity::class.java)
            context.startActivity(intent)
        }
    }
}
