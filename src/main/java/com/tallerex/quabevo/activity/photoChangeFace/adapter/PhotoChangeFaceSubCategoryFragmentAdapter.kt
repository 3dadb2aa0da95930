/*
 * Gives a FragmentStatePagerAdapter one page per ChangeFacePhotoCategory. The page count and
 * titles come from categoryModel, and each page fragment is created from the category's id. The
 * state adapter keeps saved state for pages that are removed.
 */
package com.tallerex.quabevo.activity.photoChangeFace.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.quabevo.facechange.ui.PhotoChangeFaceFragment
import com.tallerex.quabevo.models.ChangeFacePhotoCategory

class PhotoChangeFaceSubCategoryFragmentAdapter : FragmentStatePagerAdapter {


    var fragments : List<PhotoChangeFaceFragment> = listOf()
    var categoryModel : List<ChangeFacePhotoCategory> = listOf()
    var fragmentManager : FragmentManager

    constructor(fragments: List<PhotoChangeFaceFragment>, categoryModel: List<ChangeFacePhotoCategory>, fragmentManager: FragmentManager) : super(
        fragmentManager
    ) {
        this.fragments = fragments
        this.categoryModel = categoryModel
        this.fragmentManager = fragmentManager
    }

    override fun getCount() :Int{
        return categoryModel.size
    }

    override fun getItem(position: Int): Fragment {
        // A new fragment is built from the category's id on each call. FragmentStatePagerAdapter
        // calls this only when no live fragment exists for the position, so a page dropped from
        // memory is recreated here.
        return PhotoChangeFaceFragment(categoryModel[position].id)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categoryModel[position].getName()
    }
}
