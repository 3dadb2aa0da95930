/*
 * Serves a pager one media-selection fragment per category string, with each category also used as
 * its page title.
 */
package com.tallerex.quabevo.activity.portraymediaselect.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.media.picker2.MediaSelectFragment

class GridFragmentAdapter(
    var fragments: List<MediaSelectFragment>,
    var categoryModel: List<String>,
    var fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {
    /**
     * The page count comes from the category list, so fragments needs at least that many entries
     * for getItem to succeed.
     */
    override fun getCount(): Int {
        return categoryModel.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categoryModel[position]
    }
}
