package app.net.sign

import app.prefs.delegate.AppPrefs
import app.prefs.delegate.countryCodeName
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.CateConfigResponse
import com.tallerex.quabevo.models.CategoryModel
import com.tallerex.quabevo.models.PopUpConfigResponse
import com.tallerex.quabevo.models.PopUpModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Fetches the category config called [name] and keeps only the categories
 * whose regions contain the current country code. Errors if the server
 * does not report `success()`.
 */
fun ApiService.getCategoryConfig(name: String): Observable<List<CategoryModel>> {
    val params = mutableMapOf("name" to name)
    return getCateConfig(params).map({ parseCategories(it) })
}

private fun parseCategories(response: ApiResponse<CateConfigResponse>): List<CategoryModel> {
    if (!response.success()) {
        // Any failed envelope becomes an error with an empty message, so the server's reason is
        // not carried forward.
        throw Exception("")
    }
    // The match is case-sensitive and uses the stored code as is, unlike parsePopUp, which
    // lowercases both sides.
    val currentCountryCode = AppPrefs.countryCodeName
    // A category whose regions list is empty is never kept.
    return response.data.config.filter { it.regions.contains(currentCountryCode) }.toList()
}

/**
 * Resolves the main pop-up config. The server-side `pop_up` config is a
 * list; we prefer the one matching the device region, falling back to the
 * "us" entry, and finally `null` if neither is present.
 */
fun ApiService.getMainPopUp(): Observable<PopUpModel?> {
    val params = mutableMapOf("name" to "pop_up")
    return getPopUpConfig(params).map({ parsePopUp(it) })
}

private fun parsePopUp(response: ApiResponse<PopUpConfigResponse>): PopUpModel? {
    if (!response.success()) {
        throw Exception("")
    }
    val currentCountryCode = AppPrefs.countryCodeName.lowercase()
    val data = response.data
    // A null region never matches. When several entries share a region, the first one wins.
    val pop: PopUpModel? = data.config.firstOrNull { it.region?.lowercase() == currentCountryCode }
    // The fallback is used only when no entry matches the device region; null when "us" is missing
    // too.
    return pop ?: data.config.firstOrNull { it.region?.lowercase() == "us" }
}

/** Fire-and-forget call to the image product count endpoint. */
fun ApiService.reportImageUsage(pid: String) {
    val params = mutableMapOf("img_id" to pid)
    // The result is discarded, and the caller gets no way to observe completion.
    getImageProductCount(params).subscribeOn(Schedulers.io()).subscribe()
}

/** Fire-and-forget call to the product count endpoint. */
fun ApiService.recordProductView(pid: String) {
    val params = mutableMapOf("pid" to pid)
    getProductCount(params).subscribeOn(Schedulers.io()).subscribe()
}
