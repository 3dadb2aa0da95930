package app.media

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A stream of events: each posted value goes, on the main thread, to the observers registered at
 * that time. Unlike LiveData nothing is replayed to a later observer. An observer is dropped when
 * its owner is destroyed.
 */
class EventSubject<T> {
    private val observers = CopyOnWriteArrayList<(T) -> Unit>()
    private val handler = Handler(Looper.getMainLooper())

    fun post(value: T) {
        handler.post {
            for (observer in observers) {
                observer(value)
            }
        }
    }

    fun observe(owner: LifecycleOwner, observer: (T) -> Unit) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        observers.add(observer)
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    observers.remove(observer)
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }
}
