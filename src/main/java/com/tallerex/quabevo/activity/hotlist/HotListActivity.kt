/*
 * Shows one HotListFragment in R.id.fragment_container and picks the tab it opens on from a
 * boolean extra that start() writes under TYPE_KEY. onCreate first checks isRedirectedToSplash and
 * stops there if it returns true. Otherwise it sets the fragment's tab, commits the replace
 * transaction and wires the back button. The back button uses a debounce made of a listener and a
 * nested runnable: the view turns unclickable, back is pressed, and the view becomes clickable
 * again after the given delay.
 */
package com.tallerex.quabevo.activity.hotlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.HotListActivityBinding
import c.t.a.p.hot.HotListFragment
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity

class HotListActivity : BaseActivity<HotListActivityBinding>() {
    /**
     * Built together with the activity, so its tab can be set before the fragment is handed to the
     * transaction.
     */
    private val hotFragment = HotListFragment()

    /**
     * A tap turns v off for time milliseconds, so further taps in that window are ignored; with
     * 500, a second tap 200 ms later finds v unclickable.
     */
    class BackClickListener(private val v: View, private val time: Long, private val activity: HotListActivity) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            v.isClickable = false
            activity.onBackPressed()
            v.postDelayed(ReenableClickRunnable(v), time)
        }

        class ReenableClickRunnable(private val v: View) :
            Runnable {
            override fun run() {
                v.isClickable = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRedirectedToSplash()) {
            this.finish()
            return
        }

        // A missing extra defaults to true, so a launch without it opens tab 0.
        val currentType =
            intent.getBooleanExtra(TYPE_KEY, true)

        // true selects the first tab, false the second
        hotFragment.setCurrentTab(if (currentType) 0 else 1)
        replaceFragment(supportFragmentManager, hotFragment, "Hot")

        val clickListener = BackClickListener(
            binding.ivBack,
            500,
            this
        )
        binding.ivBack.setOnClickListener(clickListener)
    }

    companion object {
        private val TYPE_KEY = "key_type"

        fun start(context: Context, isTemplate: Boolean) {
            val intent = Intent(context, HotListActivity::class.java)
            intent.putExtra(getTypeKey(), isTemplate)
            context.startActivity(intent)
        }

        fun getTypeKey() = TYPE_KEY
    }

    override fun createBinding(): HotListActivityBinding {
        return  HotListActivityBinding.inflate(layoutInflater)
    }

    private fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String) {
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment, tag)
        transaction.commit()
    }
}
