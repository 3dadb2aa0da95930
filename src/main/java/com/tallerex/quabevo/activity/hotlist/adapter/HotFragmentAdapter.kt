/*
 * Serves a fixed list of TemplateListFragment pages and their titles, matched by index; names
 * needs at least as many entries as fragments, or getPageTitle throws for the extra positions.
 */
package com.tallerex.quabevo.activity.hotlist.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import c.t.a.p.hot.TemplateListFragment

class HotFragmentAdapter(
    var fragments: List<TemplateListFragment>,
    var names: List<String>, var fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return names[position]
    }
}
