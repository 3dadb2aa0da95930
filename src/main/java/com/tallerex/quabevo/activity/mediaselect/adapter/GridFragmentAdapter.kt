/*
 * Gives a FragmentPagerAdapter one page per title string. The page count and the tab titles come
 * from categoryModel, and each page is the prebuilt fragment at the same index in fragments.
 */
package com.tallerex.quabevo.activity.mediaselect.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.media.picker.MediaPickerFragment

class GridFragmentAdapter: FragmentPagerAdapter {

    var fragments : List<MediaPickerFragment> = listOf()
    var categoryModel : List<String> = listOf()
    var fragmentManager : FragmentManager

    constructor(fragments: List<MediaPickerFragment>, categoryModel: List<String>, fragmentManager: FragmentManager) : super(
        fragmentManager
    ) {
        this.fragments = fragments
        this.categoryModel = categoryModel
        this.fragmentManager = fragmentManager
    }

    override fun getCount() :Int{
        // The count follows the titles, not the fragments. fragments must therefore hold at least
        // as many entries as categoryModel, or getItem throws IndexOutOfBoundsException for the
        // extra positions.
        return categoryModel.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categoryModel[position]
    }
}
