/*
 * Supplies a view pager with one CategoryPage per category model, built with the adapter's type.
 * The page count and the tab titles come from the same category list, so pages and titles stay
 * aligned by index.
 */
package com.tallerex.quabevo.activity.main.adapter

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.category.pages.CategoryPage
import app.effect.category.CategoryType
import com.tallerex.quabevo.models.CategoryModel

class CategoryFragmentAdapter(
    var type: CategoryType,
    var fragments: List<CategoryPage>,
    var categoryModel: List<CategoryModel>,
    var fragmentManager: FragmentManager,
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return categoryModel.size
    }

    /**
     * Builds a new page on every call, because the state adapter can destroy off-screen pages and
     * ask for them again later.
     */
    override fun getItem(position: Int): Fragment {
        Log.e("TAG", "getItem: ${categoryModel[position].cname} $type", )
        return CategoryPage(type, categoryModel[position])
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categoryModel[position].textInternational
    }
}
