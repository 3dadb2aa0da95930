package app.prefs.delegate

import android.content.Context
import android.content.SharedPreferences
import com.tallerex.quabevo.CommonApplication

object PreferenceStore : PreferenceAccessor {
    /**
     * The preferences file is named after the package name.
     */
    override val preferences: SharedPreferences? = CommonApplication.appContext?.run {
        getSharedPreferences(CommonApplication.appContext?.packageName.toString(), Context.MODE_PRIVATE)
    }

    /**
     * One editor is created at init and shared by every put.
     */
    override val editor: SharedPreferences.Editor? = preferences?.edit()
}

/**
 * The same store under the name most callers use: AppPrefs.isVip reads what PreferenceStore.isVip
 * reads.
 */
object AppPrefs : PreferenceAccessor by PreferenceStore
