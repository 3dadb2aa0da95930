/*
 * Lists music from three sources: songs cached in the app database, audio files found through the
 * MediaStore audio table, and fresh file paths for recordings saved under the app's LocalMusic
 * folder. Each device song that passes the filter becomes a MusicFile holding its content URI, its
 * name without spaces, and its length in whole seconds. extractAlbumArt decodes a track's embedded
 * cover, downsampled toward a target size.
 */
package app.media

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.util.Size
import app.database.DatabaseProvider
import app.storage.FileStorage
import com.blankj.utilcode.util.FileUtils
import com.tallerex.quabevo.models.MusicFile
import java.io.File

object MusicLibrary {

    fun getCachedMusic(): List<MusicFile> {
        // A null result from the DAO becomes an empty list.
        return DatabaseProvider.database.materialDao().getAll()?.toList() ?: ArrayList()
    }

    fun newLocalMusicPath(): String {
        val parent = FileStorage.getOrCreateDir("LocalMusic")
        // The path is not created, only named, e.g. "<LocalMusic dir>/1234.aac".
        return "$parent${File.separator}${System.currentTimeMillis()}.aac"
    }

    fun queryLocalMusic(context: Context): List<MusicFile> {
        val musicList = ArrayList<MusicFile>()
        // The fifth argument is the sort order, so IS_MUSIC orders the rows here and does not
        // filter them. A null cursor gives an empty list.
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            null,
            null,
            null,
            MediaStore.Audio.Media.IS_MUSIC
        )?.also { cursor ->
            val indexId = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
            while (cursor.moveToNext()) {
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                val title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                val duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                val id = cursor.getLong(indexId)
                val contentUri = ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    id
                )
                // Rows whose file is missing on disk or whose duration is 0 are skipped.
                if (FileUtils.isFileExists(path) && duration != 0) {
                    // keep only .mp3 and .aac files lasting at least one second
                    if ((!title.endsWith(".mp3") && !title.endsWith(".aac")) || duration < 1000) continue
                    // Whole seconds, truncated, so 215900 ms gives 215.
                    val seconds = duration / 1000
                    // Spaces are removed from the display name, e.g. "My Song.mp3" becomes
                    // "MySong.mp3".
                    val lrc = title.replace(" ", "")
                    musicList += MusicFile(contentUri.toString(), lrc, seconds, false)
                }
            }
        }?.close()
        return musicList
    }

    fun extractAlbumArt(context: Context, mediaUri: Uri, targetSize: Size): Bitmap? {
        var albumArt: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, mediaUri)
            val bytes = retriever.embeddedPicture
            val options = BitmapFactory.Options()
            // The first decode reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true
            if (bytes != null) {
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                val size = Size(options.outWidth, options.outHeight)
                val picRatio = size.width * 1.0f / size.height
                val targetRatio = targetSize.width * 1.0f / targetSize.height
                // Art smaller than the target in both dimensions is decoded at full size.
                if (size.width < targetSize.width && size.height < targetSize.height) {
                    albumArt = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                } else {
                    // The side that overshoots the target more sets the divisor. For 1000x500 art
                    // and a 300x300 target, the ratio 2.0 exceeds 1.0, so 1000/300 truncates to 3.
                    // BitmapFactory treats a result below 1 as 1.
                    val fitSize = if (picRatio > targetRatio) {
                        (size.width.toFloat() / targetSize.width).toInt()
                    } else {
                        (size.height.toFloat() / targetSize.height).toInt()
                    }
                    albumArt = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().also {
                        it.inSampleSize = fitSize
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The retriever is released whether or not decoding succeeded.
            retriever.release()
        }
        return albumArt
    }

}
