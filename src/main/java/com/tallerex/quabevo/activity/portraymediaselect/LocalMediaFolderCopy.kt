package com.tallerex.quabevo.activity.portraymediaselect

import com.luck.picture.lib.entity.LocalMediaFolder

/**
 * Copy of a folder, for the copy constructor PictureSelector v2.7.3-rc10 lacks (it has only the
 * no-argument and the Parcel constructors). Every field is copied; the media list is shared, not
 * copied, so the copies differ only in what the caller changes afterwards (ofAllType).
 */
internal fun LocalMediaFolder(folder: LocalMediaFolder): LocalMediaFolder = LocalMediaFolder().apply {
    bucketId = folder.bucketId
    name = folder.name
    firstImagePath = folder.firstImagePath
    imageNum = folder.imageNum
    checkedNum = folder.checkedNum
    isChecked = folder.isChecked
    ofAllType = folder.ofAllType
    isCameraFolder = folder.isCameraFolder
    data = folder.data
    currentDataPage = folder.currentDataPage
    isHasMore = folder.isHasMore
    firstMimeType = folder.firstMimeType
}
