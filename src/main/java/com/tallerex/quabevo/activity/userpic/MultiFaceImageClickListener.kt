/*
 * On tap, toggles the multi-face panel and fills each slot's userImage from uploadFacesLiveData by
 * position. It then sets faceInfoLiveData to its own list so observers see the in-place changes.
 */
package com.tallerex.quabevo.activity.userpic

import android.view.View

class MultiFaceImageClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: UserPicActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        button.isClickable = false
        activity.onFaceViewToggled(activity.binding.bottomFaceMulti, true)
        val faceImages = activity.faceViewModel.uploadFacesLiveData.value
        var faceImagesIndex = 0

        // 按索引把已选的用户人脸图填入各人脸槽位，缺少的填空串。
        if ( faceImages != null ) {
            // The index advances once per slot. With three slots and two uploads, slots 0 and 1
            // get the uploaded images and slot 2 gets an empty string.
            activity.faceViewModel.faceInfoLiveData.value?.forEach { it ->
                it.userImage = faceImages.getOrNull( faceImagesIndex++ )?.userImage ?: ""
            }
        }

        // 没有已选人脸时，清空各槽位的用户图。
        if ( activity.faceViewModel.uploadFacesLiveData.value == null ) {
            activity.faceViewModel.faceInfoLiveData.value?.forEach {
                it.userImage = ""
            }
        }

        // userImage 变更已直接写入原 List，这里重新设置一次以通知观察者刷新。
        activity.faceViewModel.faceInfoLiveData.setValue(activity.faceViewModel.faceInfoLiveData.value)

        button.postDelayed(MultiFaceReenableRunnable(button), delayMillis)
    }
}
