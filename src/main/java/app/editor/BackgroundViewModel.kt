/*
 * Holds editor background state for one screen: a LiveData of a magazine background, plus the
 * selected id and the current photo.
 */
package app.editor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.models.ChangeFacePhotoWithBackground
import com.tallerex.quabevo.models.MagzineBackgroud

class BackgroundViewModel: ViewModel() {
	val backgroundsLiveData=MutableLiveData<MagzineBackgroud>()
	var selectedId:String?=null
	var photo:ChangeFacePhotoWithBackground?=null
}
