package com.tallerex.quabevo.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

/**
 * A horizontally scrolling row of tabs, one per page of a [ViewPager] (titled by the pager
 * adapter's page titles). Tapping a tab turns the pager to it, turning the pager selects the tab,
 * and the selected tab is scrolled into view.
 */
class CustomRecyclerTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var viewPager: ViewPager? = null
    private var selectedPosition = 0

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setUpWithViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        adapter = TabAdapter(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position, true)
            }
        })
        selectTab(viewPager.currentItem, false)
    }

    /**
     * Marks [position] selected, scrolls it into view (smoothly if [smooth]) and turns the pager
     * to it. A position outside the tabs is ignored.
     */
    fun selectTab(position: Int, smooth: Boolean) {
        val tabs = adapter ?: return
        if (position < 0 || position >= tabs.itemCount) return
        val old = selectedPosition
        selectedPosition = position
        tabs.notifyItemChanged(old)
        tabs.notifyItemChanged(position)
        if (smooth) smoothScrollToPosition(position) else scrollToPosition(position)
        val pager = viewPager
        if (pager != null && pager.currentItem != position) {
            pager.setCurrentItem(position, smooth)
        }
    }

    private inner class TabAdapter(private val pager: ViewPager) : Adapter<TabHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabHolder {
            val padding = (12 * parent.resources.displayMetrics.density).toInt()
            val tab = TextView(parent.context).apply {
                layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                gravity = Gravity.CENTER
                setPadding(padding, 0, padding, 0)
            }
            return TabHolder(tab)
        }

        override fun onBindViewHolder(holder: TabHolder, position: Int) {
            val tab = holder.itemView as TextView
            tab.text = pager.adapter?.getPageTitle(position) ?: ""
            val selected = position == selectedPosition
            tab.isSelected = selected
            tab.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            tab.alpha = if (selected) 1f else 0.6f
            tab.setOnClickListener {
                val p = holder.bindingAdapterPosition
                if (p != NO_POSITION) selectTab(p, true)
            }
        }

        override fun getItemCount(): Int = pager.adapter?.count ?: 0
    }

    private class TabHolder(view: TextView) : ViewHolder(view)
}
