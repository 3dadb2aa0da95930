package app.profile.works2

import androidx.lifecycle.ViewModel

/**
 * Declares nothing of its own. All behaviour comes from ViewModel.
 */
class WorksViewModel : ViewModel() {
}
