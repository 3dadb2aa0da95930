/*
 * Keeps the music picker's list and selected count, combining cached picks with device audio on
 * load and updating both as items are picked or dropped.
 */
package app.music

import android.annotation.SuppressLint
import android.content.Context
import app.database.DatabaseProvider
import app.media.MusicLibrary
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.models.MusicFile
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import kotlin.concurrent.thread

class MusicViewModel: ViewModel() {

	val musicList= MutableLiveData<MutableList<MusicFile>>()
	var selectedCount: Int=0
	
	fun selectMusic(localMedia: MusicFile) {
		selectedCount++
		musicList.value?.add(0,localMedia)
		// Setting the same list again is what notifies observers after the in-place change.
		musicList.setValue(musicList.value)
	}
	fun deselectMusic(localMedia: MusicFile) {
		selectedCount--
		musicList.value?.remove(localMedia)
		musicList.setValue(musicList.value)
		// The database delete runs on a separate thread after the list has already been updated.
		thread {
			DatabaseProvider.database.materialDao().delete(localMedia)
		}
	}
	@SuppressLint("CheckResult")
	fun loadMusic(context: Context) {
		// Zip pairs the first cached list with the first local list, and cached items come first
		// with their count becoming selectedCount; for example, 2 cached plus 5 local gives 7
		// items with 2 selected.
		Observable.zip(Observable.create { emitter: ObservableEmitter<List<MusicFile>> ->
			val cache =
					MusicLibrary.getCachedMusic()
			emitter.onNext(cache)
		}, Observable.create { emitter: ObservableEmitter<List<MusicFile>> ->
			val listLocal =
					MusicLibrary.queryLocalMusic(context)
			emitter.onNext(listLocal)
		}, { cache: List<MusicFile>, local: List<MusicFile> ->
			val conbineList=ArrayList<MusicFile>().apply {
				addAll(cache)
				addAll(local)
			}
			Pair(cache.size,conbineList)
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
				{ t ->
					selectedCount=t.first
					musicList.setValue(t.second)
				}, { t ->
			t.printStackTrace()
		})
	}
}
