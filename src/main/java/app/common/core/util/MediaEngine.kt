package app.common.core.util

import android.app.ActivityManager
import android.content.Context

/**
 * Sorts the device into a performance class for media work: 0 low (low-RAM device or under
 * 3 GB), 1 middle (under 6 GB), 2 high.
 */
object MediaEngine {

    fun processTypeFor(context: Context): Int {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 1
        val info = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        val gb = 1024L * 1024L * 1024L
        return when {
            manager.isLowRamDevice || info.totalMem < 3 * gb -> 0
            info.totalMem < 6 * gb -> 1
            else -> 2
        }
    }
}
