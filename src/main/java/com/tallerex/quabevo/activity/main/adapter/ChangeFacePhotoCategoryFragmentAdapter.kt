/*
 * Feeds a view pager with one ImageCategoryFragment per ChangeFacePhotoCategory, and every page
 * gets the isChangeFaceMore flag. Only the page whose category id equals cateId also receives
 * productId. The page count and titles come from the same category list.
 */
package com.tallerex.quabevo.activity.main.adapter

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.imagecategory.ImageCategoryFragment
import com.tallerex.quabevo.models.ChangeFacePhotoCategory

class ChangeFacePhotoCategoryFragmentAdapter(
    var fragments: List<ImageCategoryFragment>,
    var categoryModel: List<ChangeFacePhotoCategory>,
    var fragmentManager: FragmentManager,
    var isChangeFaceMore:Boolean,
    var productId:String,
    var cateId:String
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        Log.e("TAG", "destroyItem: ")
    }
    override fun getCount(): Int {
        return categoryModel.size
    }

    override fun getItem(position: Int): Fragment {
        Log.e("TAG", "getItem: ")
        val default = ImageCategoryFragment()
        // The matching category is looked up again on each call. If no id matches, index is -1 and
        // no page gets productId. For ids [a, b, c] with cateId b, index is 1, so only page 1
        // carries productId.
        val find = categoryModel.find { it.id == cateId }
        val index = categoryModel.indexOf(find)
        // A position outside the list returns the no-argument fragment instead of throwing.
        return categoryModel.getOrNull(position)?.let {
            if (position == index)  ImageCategoryFragment (it,  isChangeFaceMore , productId ) else   ImageCategoryFragment (it,  isChangeFaceMore)
        } ?: return default
    }

    override fun getPageTitle(position: Int): CharSequence?{
        return categoryModel[position].getName()
    }
}
