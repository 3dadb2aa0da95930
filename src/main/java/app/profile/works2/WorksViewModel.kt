package app.profile.works2

import lifecycle.viewmodel.d0

/**
 * Declares nothing of its own. All behaviour comes from d0.
 */
class WorksViewModel : d0() {
}
