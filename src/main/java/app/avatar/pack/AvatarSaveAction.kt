/*
 * Runs a deferred avatar save once permission is granted. It holds the activity only weakly, so a
 * pending request does not keep it alive, and the save is skipped if the activity is gone.
 */
package app.avatar.pack

import com.tallerex.quabevo.activity.avatarpackresult.AvatarPackResultActivity
import com.tallerex.quabevo.models.AvatarResultWrapper
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

class AvatarSaveAction(
        target: AvatarPackResultActivity,
        val avatar: AvatarResultWrapper
) : GrantableRequest {
    val activityRef = WeakReference(target)
    override fun grant() {
        val activity = activityRef.get() ?: return
        activity.saveAvatarToAlbum(avatar)
    }

    /**
     * Only grant has an effect.
     */
    override fun proceed() {}

    override fun cancel() {}
}
