/*
 * Supplies one WorkListFragment per WorkType to a ViewPager2, in the order of the types list,
 * whose size also sets the page count.
 */
package app.profile.works.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.fragment.app.FragmentActivity
import app.profile.works2.WorkType
import c.t.a.p.worklist.WorkListFragment

class WorkTypePagerAdapter(
    activity: FragmentActivity,
    private val types: ArrayList<WorkType>
) : FragmentStateAdapter(activity) {
    
    override fun getItemCount(): Int = types.size
    
    override fun createFragment(position: Int): Fragment {
        val t = types[position]
        return WorkListFragment(t)
    }
}
