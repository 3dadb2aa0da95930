/*
 * Exposes a banner list and a visibility flag as mutable live data for other classes to set and
 * observe.
 */
package app.banner

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.models.BannerModel

class BannerViewModel : ViewModel() {
    val banners: MutableLiveData<List<BannerModel>> = MutableLiveData()
    val bannerVisible: MutableLiveData<Boolean> = MutableLiveData()
}
