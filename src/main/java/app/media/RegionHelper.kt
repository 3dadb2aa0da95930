/*
 * Works out a two-letter country code for the device and maps a small set of codes to integer ids.
 * detectCountry tries the SIM country first, then the network country, which on CDMA phones is
 * read from a system property, then the first configured locale, and falls back to "us".
 * getCountryCode further narrows that result to keys of countryCodeMap.
 */
package app.media

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale

object RegionHelper {
    val countryCodeMap = mapOf(
        "cn" to 1,
        "us" to 2,
        "jp" to 3,
        "kr" to 4,
        "tw" to 5,
        "hk" to 6
    )

    fun getCountryFromNumeric(): String? {
        try {
            val sp: Class<*> = Class.forName("android.os.SystemProperties")
            val methodGet = sp.getMethod("get", String::class.java)
            // Reflection on the hidden SystemProperties class reads the CDMA home operator code,
            // and only its first three digits are matched against the table below. A value shorter
            // than three characters gives "US"; an unmatched prefix, a non-numeric prefix or any
            // other exception gives null.
            val carrier = methodGet.invoke(sp, "ro.cdma.home.operator.numeric") as String
            if (carrier.length < 3) return "US"
            val mcc = carrier.substring(0, 3).toInt()
            when (mcc) {
                255 -> return "UA"
                330 -> return "PR"
                414 -> return "MM"
                283 -> return "AM"
                460 -> return "CN"
                434 -> return "UZ"
                232 -> return "AT"
                455 -> return "MO"
                450 -> return "KR"
                204 -> return "NL"
                262 -> return "DE"
                247 -> return "LV"
                634 -> return "SD"
                619 -> return "SL"
                310, 311, 312, 316 -> return "US"
            }
        } catch (ex: Exception) {
            return null
        }


        return null
    }

    fun getCountryId(countryCode: String): Int {
        // The lookup is case-insensitive; codes not in the map, for example "de", get 2, the same
        // id as "us".
        return countryCodeMap[countryCode.lowercase()] ?: 2
    }

    fun getCountryCode(context: Context): String {
        val country = detectCountry(context)
        // detectCountry already returns lowercase text, so a detected code outside the map, for
        // example "fr", is replaced by "us".
        if (country == null || countryCodeMap[country.lowercase()] == null){
            return "us"
        }
        return country
    }

    fun detectCountry(context: Context): String {
        // 首先尝试通过SIM卡获取国家
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simCountry = telephonyManager.simCountryIso
        // Each source is accepted only when it yields exactly two characters, so an empty string
        // from a missing SIM falls through to the next source.
        if (simCountry != null && simCountry.length == 2) {
            return simCountry.lowercase(Locale.getDefault())
        }

        // 如果SIM卡不可用，尝试通过网络获取
        val networkCountry = if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            getCountryFromNumeric()
        } else {
             telephonyManager.getNetworkCountryIso()
        }
        if (networkCountry != null && networkCountry.length == 2) {
            return networkCountry.lowercase(Locale.getDefault())
        }

        // 最后尝试通过系统区域设置获取
        val localeCountry = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // locales[0] is the user's most preferred locale on N and later; older versions expose
            // only the single locale field.
            context.resources.configuration.locales[0].country
        } else {
            context.resources.configuration.locale.country
        }
        if (localeCountry != null && localeCountry.length == 2) {
            return localeCountry.lowercase(Locale.getDefault())
        }

        return "us" // 默认返回us
    }
}
