/*
 * Shows two ViewPager2 pages, works and image works, under a TabLayout whose tabs use a custom
 * view. TabLayoutMediator builds each tab through configureTab when it is attached. The
 * tab-selection listener then restyles the tab views through the selectTab and unselectTab
 * extensions. The page callback records the visible page in currentPosition, and configureTab
 * reads it to decide which tab starts styled as selected. setupViewPager has to run before
 * setupTabLayout because the mediator needs the pager's adapter when it attaches.
 */
package com.tallerex.quabevo.activity.myworks

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.MyWorksBinding
import app.dialog.dpToPx
import app.profile.works2.WorkType
import app.profile.works.adapter.WorkTypePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.R

class MyworksActivity : BaseActivity<MyWorksBinding>() {

    /**
     * Starts at 0, so on first creation the first tab is styled as selected. Only the page
     * callback changes it afterwards.
     */
    private var currentPosition = 0
    /**
     * This is lazy so resources are read on first use, after the activity exists. Index 0 and 1
     * must match the order of WorkType.WORKS and WorkType.IMAGE_WORKS passed to the pager adapter.
     */
    private val tabTitles by lazy {
        arrayListOf(
            resources?.getString(R.string.my_works),
            resources?.getString(R.string.my_favorite)
        )
    }

    override fun createBinding() = MyWorksBinding.inflate(layoutInflater)

    private fun setupViewPager() {
        binding.pager.adapter = WorkTypePagerAdapter(this, arrayListOf(WorkType.WORKS, WorkType.IMAGE_WORKS))
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
            }
        })
    }

    private fun setupTabLayout() {
        // attach() calls configureTab once for each pager page and creates a tab for it.
        TabLayoutMediator(binding.tab, binding.pager, ::configureTab).apply {
            attach()
        }
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.selectTab()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.unselectTab()
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // Selects the tab at currentPosition, which is 0 on first run, so the tab strip matches
        // the page shown.
        binding.tab.selectTab(binding.tab.getTabAt(currentPosition))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the redirect check succeeds, the activity finishes before any views are wired.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        setupViewPager()
        setupTabLayout()
        binding.back.setOnClickListener {
            // The button is disabled for 500 ms around onBackPressed so that repeated taps cannot
            // trigger several back actions.
            it.isClickable = false
            onBackPressed()
            it.postDelayed( {
                it.isClickable = true
            },500)
        }
    }
    /**
     * For example, with currentPosition 0, position 0 gets the selected styling and position 1
     * gets the unselected styling.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(R.layout.item_tablayout)

        val tvTabTitle = tab.customView?.findViewById<TextView>(R.id.tv_tab_title)
        val tvTabRed = tab.customView?.findViewById<TextView>(R.id.tv_tab_red)

        tvTabTitle?.apply {
            setTextColor(ContextCompat.getColor(this@MyworksActivity, R.color.tab_works))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(16).toFloat())
            text = tabTitles[position]
        }

        tvTabRed?.apply {
            // The count text is set to 0 and kept hidden, and unselectTab hides it again.
            text = 0.toString()
            visibility = View.INVISIBLE
        }

        when (position) {
            currentPosition -> tab.selectTab()
            else -> tab.unselectTab()
        }
    }

    /**
     * setTextAppearance(int) is only available from API 23, so older devices keep their font
     * style. The color and size are set after it so that the style's own values cannot override
     * them. The selected tab hides its indicator view.
     */
    private fun TabLayout.Tab?.selectTab() {
        val tvTabTitle = this?.customView?.findViewById<TextView>(R.id.tv_tab_title)
        if (Build.VERSION.SDK_INT >=23) {
            tvTabTitle?.setTextAppearance(R.style.font_bold)
        }
        tvTabTitle?.setTextColor(ContextCompat.getColor(this@MyworksActivity, R.color.tab_works))
        tvTabTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(16).toFloat())

        val indicator = this?.customView?.findViewById<View>(R.id.view_indicator)
        indicator?.visibility = View.INVISIBLE
    }
    private fun TabLayout.Tab?.unselectTab() {
        val tvTabTitle = this?.customView?.findViewById<TextView>(R.id.tv_tab_title)
        if (Build.VERSION.SDK_INT >=23) {
            tvTabTitle?.setTextAppearance(R.style.font_regular)
        }
        val tvTabRed = this?.customView?.findViewById<TextView>(R.id.tv_tab_red)
        // An unselected tab shows its indicator view, the opposite of selectTab.
        tvTabTitle?.setTextColor(ContextCompat.getColor(this@MyworksActivity, R.color.white_60))
        tvTabTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(16).toFloat())
        tvTabRed?.visibility = View.INVISIBLE

        val indicator = this?.customView?.findViewById<View>(R.id.view_indicator)
        indicator?.visibility = View.VISIBLE
    }

    companion object
}
