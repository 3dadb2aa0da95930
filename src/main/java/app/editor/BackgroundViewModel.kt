package app.editor

import lifecycle.viewmodel.d0
import lifecycle.viewmodel.w
import com.tallerex.quabevo.models.ChangeFacePhotoWithBackground
import com.tallerex.quabevo.models.MagzineBackgroud

class BackgroundViewModel: d0() {
	val backgroundsLiveData=w<MagzineBackgroud>()
	/**
	 * Both fields start null and are only set from outside this class.
	 */
	var selectedId:String?=null
	var photo:ChangeFacePhotoWithBackground?=null
}
