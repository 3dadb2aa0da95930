package app.avatar.pack

import lifecycle.viewmodel.d0
import lifecycle.viewmodel.w

internal class AvatarPackViewModel : d0() {
    /**
     * Observable progress value; nothing in this class writes to it.
     */
    val progress = w<Int>()
}
