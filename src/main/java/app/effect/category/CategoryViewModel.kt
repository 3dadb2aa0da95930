/*
 * Holds a fragment-scoped loading flag that CategoryFragment watches to toggle its error views.
 */
package app.effect.category

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CategoryViewModel: ViewModel() {
    val loading = MutableLiveData<Boolean>()
}
