package app.avatar.pack

import com.tallerex.quabevo.activity.avatarpackresult.AvatarPackResultActivity
import com.tallerex.quabevo.models.AvatarResultWrapper
import java.lang.ref.WeakReference
import n.a.a

class AvatarSaveAction(
        target: AvatarPackResultActivity,
        val avatar: AvatarResultWrapper
) : a {
    /**
     * Held weakly so a pending save never keeps a closed activity alive.
     */
    val activityRef = WeakReference(target)
    override fun a() {
        val activity = activityRef.get() ?: return
        activity.saveAvatarToAlbum(avatar)
    }
}
