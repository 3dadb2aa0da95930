package app.music

import android.annotation.SuppressLint
import android.content.Context
import app.database.DatabaseProvider
import app.media.MusicLibrary
import lifecycle.viewmodel.d0
import lifecycle.viewmodel.w
import com.tallerex.quabevo.models.MusicFile
import d.a.k_2
import d.a.l_2
import java.util.ArrayList
import kotlin.concurrent.thread

class MusicViewModel: d0() {

	val musicList= w<MutableList<MusicFile>>()
	var selectedCount: Int=0
	
	fun selectMusic(localMedia: MusicFile) {
		// New selections go to index 0, the front of the list.
		selectedCount++
		musicList.e()?.add(0,localMedia)
		// Re-posting the same list instance is what notifies observers.
		musicList.n(musicList.e())
	}
	fun deselectMusic(localMedia: MusicFile) {
		selectedCount--
		musicList.e()?.remove(localMedia)
		musicList.n(musicList.e())
		thread {
			// The delete runs off the main thread. The in-memory list has already been updated.
			DatabaseProvider.database.materialDao().delete(localMedia)
		}
	}
	@SuppressLint("CheckResult")
	fun loadMusic(context: Context) {
		k_2.h0(k_2.j { emitter: l_2<List<MusicFile>> ->
			val cache =
					MusicLibrary.queryStoredMusic()
			emitter.e(cache)
		}, k_2.j { emitter: l_2<List<MusicFile>> ->
			val listLocal =
					MusicLibrary.queryLocalMusic(context)
			emitter.e(listLocal)
		}, { cache: List<MusicFile>, local: List<MusicFile> ->
			val conbineList=ArrayList<MusicFile>().apply {
				addAll(cache)
				addAll(local)
			}
			// The stored entries lead the combined list and are counted as selected. For example,
			// 3 stored and 10 local give (3, a list of 13).
			Pair(cache.size,conbineList)
		}).W(d.a.a0.a.c()).J(d.a.t.b.a.a()).S(
				{ t ->
					selectedCount=t.first
					musicList.n(t.second)
				}, { t ->
			t.printStackTrace()
		})
	}
}
