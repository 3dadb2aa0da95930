/*
 * Serves a list of fragments that the caller builds, with each page's title taken from the same
 * index in titles. Titles needs at least as many entries as fragments, or getPageTitle throws.
 */
package com.tallerex.quabevo.activity.main.fragment.profile.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class WorkFavoriteFragmentAdapter(var titles: List<String>,var fragments: List<Fragment>, var fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {
    override fun getCount(): Int {
        return fragments.size
    }
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
