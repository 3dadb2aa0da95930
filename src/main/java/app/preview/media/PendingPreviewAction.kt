/*
 * Wraps a save-to-album request so it can run after the storage permission arrives; the activity
 * is held weakly, so grant() does nothing if it is gone.
 */
package app.preview.media

import com.tallerex.quabevo.activity.render.PreviewActivity
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class PendingPreviewAction(
    target: PreviewActivity,
    private val mediaPath: String,
) : GrantableRequest {

    private val targetRef: WeakReference<PreviewActivity> = WeakReference(target)

    override fun grant() {
        targetRef.get()?.saveToAlbum(mediaPath) ?: return
    }

    override fun proceed() {}

    override fun cancel() {}
}
