package testsupport

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * An album that takes pictures under content://media/.../1, 2 ... (Robolectric's own refuses the
 * saver's "image/jpg"); a test registers the stream a picture's bytes go to. [inserted] counts them.
 */
class AlbumProvider : ContentProvider() {
    var inserted = 0
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "${++inserted}")
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor? = null
    override fun getType(uri: Uri) = "image/jpeg"
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
