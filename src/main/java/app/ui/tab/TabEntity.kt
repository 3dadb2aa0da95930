package app.ui.tab

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * One tab of a FlycoTabLayout: its title and its selected and unselected icon resources (0 for no
 * icon).
 */
class TabEntity(
    private val title: String,
    private val selectedIcon: Int,
    private val unselectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unselectedIcon
}
