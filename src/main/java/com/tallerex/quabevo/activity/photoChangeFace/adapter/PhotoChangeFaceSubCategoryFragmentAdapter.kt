package com.tallerex.quabevo.activity.photoChangeFace.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.client.core.feature.face.subcategory.ChangeFaceSubCategoryFragment
import com.tallerex.quabevo.models.ChangeFacePhotoCategory

class PhotoChangeFaceSubCategoryFragmentAdapter : FragmentStatePagerAdapter {


    var fragments : List<ChangeFaceSubCategoryFragment> = listOf()
    var categoryModel : List<ChangeFacePhotoCategory> = listOf()
    var fragmentManager : FragmentManager

    constructor(fragments: List<ChangeFaceSubCategoryFragment>, categoryModel: List<ChangeFacePhotoCategory>, fragmentManager: FragmentManager) : super(
        fragmentManager
    ) {
        this.fragments = fragments
        this.categoryModel = categoryModel
        this.fragmentManager = fragmentManager
    }

    /**
     * Items and titles both index categoryModel, so its size alone sets the page count.
     */
    override fun getCount() :Int{
        return categoryModel.size
    }

    /**
     * A new fragment is built from the category id on each call, because the state adapter can
     * destroy off-screen pages and request them again.
     */
    override fun getItem(position: Int): Fragment {
        return ChangeFaceSubCategoryFragment(categoryModel[position].id)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categoryModel[position].name
    }
}
