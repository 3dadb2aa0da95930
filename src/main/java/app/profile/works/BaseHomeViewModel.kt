/*
 * An empty ViewModel with no state or behaviour of its own.
 */
package app.profile.works

import androidx.lifecycle.ViewModel

class BaseHomeViewModel : ViewModel() {
}
