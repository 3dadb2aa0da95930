package app.preview.media

import com.tallerex.quabevo.activity.render.PreviewActivity
import n.a.a
import java.lang.ref.WeakReference

internal class PendingPreviewAction(
    target: PreviewActivity,
    private val mediaPath: String,
) : a {

    /**
     * Weak, so a pending request does not keep the activity alive. If it has been collected,
     * nothing is saved.
     */
    private val targetRef: WeakReference<PreviewActivity> = WeakReference(target)

    override fun a() {
        targetRef.get()?.saveToAlbum(mediaPath) ?: return
    }
}
