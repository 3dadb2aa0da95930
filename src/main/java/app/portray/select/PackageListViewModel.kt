/*
 * Fetches the package configuration from the API with an empty parameter map, converts each
 * package to a LocalMedia and publishes the list. The request runs on the io scheduler and
 * delivers on the main thread, where LiveData can be set directly. A failed request is ignored and
 * leaves packages as they were. Pending requests are disposed in onCleared, so no result arrives
 * after the view model is gone.
 */
package app.portray.select

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.sign.ApiClient
import com.luck.picture.lib.entity.LocalMedia
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.MaterialsResponse
import java.util.LinkedHashMap

class PackageListViewModel : ViewModel() {
    val packages = MutableLiveData<MutableList<LocalMedia>>()
    private val disposables = CompositeDisposable()

    init {
        packages.value = mutableListOf()
    }

    fun reload(context: Context){
        clearPackages()
        fetchPackages(context)
    }

    fun fetchPackages(context: Context) {
        val data = LinkedHashMap<String, String>()
        disposables.add(ApiClient.getApi().getPackageConfig(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    handlePackagesResponse(response)
                },
                { _ -> }
            ))
    }

    private fun handlePackagesResponse(response: ApiResponse<MaterialsResponse>) {
        val packageList = response.data.package_list
        val localMediaList = packageList?.map { it.convertToLocalMedia() }
        // A null package_list publishes null, so observers must handle a missing list.
        packages.value = localMediaList?.toMutableList()
    }

    fun clearPackages() {
        packages.value?.clear()
        packages.value = packages.value
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

}
