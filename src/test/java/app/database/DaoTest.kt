/*
 * Tests the DAOs of DatabaseProvider.database through the io helper, with every test starting from
 * cleared tables. The checks cover four things. An insert with an existing key replaces the row.
 * Deletes match on the key alone. Lookups of unknown keys give null. Every field, nested models
 * included, comes back equal to what was written.
 */
package app.database

import com.tallerex.quabevo.database.entity.EditorChoiceResult
import com.tallerex.quabevo.database.entity.FaceResultData
import com.tallerex.quabevo.database.entity.FavoriteData
import com.tallerex.quabevo.database.entity.SceneGroupTemplate
import com.tallerex.quabevo.database.entity.SingleScene
import com.tallerex.quabevo.database.entity.TemplateMaterials
import com.tallerex.quabevo.models.ActivityModel
import com.tallerex.quabevo.models.FaceFusionInfo
import com.tallerex.quabevo.models.MusicFile
import com.tallerex.quabevo.models.TemplateMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.io

/** The DAOs of the database the app opens, used the way the app's screens use them. */
@RunWith(RobolectricTestRunner::class)
class DaoTest {

    /**
     * A getter, so each use reads DatabaseProvider.database again instead of keeping the instance
     * from construction.
     */
    private val db get() = DatabaseProvider.database

    @Before
    fun emptyTables() = io { db.clearAllTables() }

    @Test
    fun favoritesKeepEveryColumnAndAreReplacedOrDeletedById() {
        val fusion = FaceFusionInfo("t1", "face", "p1", "m1", emptyList())
        // first fills nested models (fusion info, activity) and many columns, so any column that
        // is not stored breaks equality. second leaves most fields at their defaults and sets
        // frame_rate to null.
        val first = FavoriteData(id = 1, product_id = "p1", pname_en = "One", not_shot = 2, addTimestamp = 99L,
            face_fusion_info = fusion, activityModel = ActivityModel(id = 4, pname_en = "Act"), use_count = 7L, tag = "hot", time_stamp = 123L)
        val second = FavoriteData(id = 2, pname_en = "Two", frame_rate = null)
        io {
            db.homeDao().insert(first)
            db.homeDao().insert(second)
            // Same id 1 with a new name: the insert replaces the row, leaving two rows in all.
            db.homeDao().insert(first.copy(pname_en = "One again"))
        }
        // Sorted by id so the comparison does not depend on the order getAll returns.
        val all = io { db.homeDao().getAll() }.sortedBy { it.id }
        assertEquals(listOf(first.copy(pname_en = "One again"), second), all)

        // Only the id has to match: a copy with another name still deletes row 1.
        io { db.homeDao().delete(first.copy(pname_en = "any")) }
        assertEquals(listOf(second), io { db.homeDao().getAll() })
    }

    @Test
    fun downloadedTemplatesAreFoundByTheirIds() {
        val scene = SingleScene("s1", "/t/s1.json", "/t/s1/", 720, 1280, 2, "Scene", "/t/s1.png", "v.mp4", "yt", 30, 90)
        val group = SceneGroupTemplate("g1", "/t/g1", "/t/", 720, null, "Group", "cover", null, null, "[\"s1\"]", 25, 150)
        val material = TemplateMaterial(16, 9, "zh", "en", "jp", "tw", "render0", "volume0", 2.5f, 1, isCutout = true)
        val materials = TemplateMaterials(42, mutableListOf(material))
        io {
            db.downloadDao().insert(scene)
            // A second insert under id s1 replaces the first, so findById returns the renamed
            // scene.
            db.downloadDao().insert(scene.copy(sceneName = "Scene 2"))
            db.templateDao().insert(group)
            db.settingsDao().insert(materials)
        }
        // The whole object is compared, so every column of SingleScene must survive the round
        // trip.
        assertEquals(scene.copy(sceneName = "Scene 2"), io { db.downloadDao().findById("s1") })
        assertNull(io { db.downloadDao().findById("s2") })
        assertEquals(group, io { db.templateDao().findById("g1") })
        assertNull(io { db.templateDao().findById("g2") })
        // The app looks the materials up by the template id as text.
        assertEquals(materials, db.settingsDao().findById("42").blockingFirst())
    }

    @Test
    fun cachedResultsMatchOnEveryKeyPartAndKeepTheLatestPath() {
        io {
            // Face results key on the template id and the face path together. The same pair
            // inserted twice keeps the latest result path, and a new face path gets its own row.
            db.faceResultDao().insert(FaceResultData("t1", "/faces/a.jpg", "/out/1.mp4"))
            db.faceResultDao().insert(FaceResultData("t1", "/faces/a.jpg", "/out/2.mp4"))
            db.faceResultDao().insert(FaceResultData("t1", "/faces/b.jpg", "/out/3.mp4"))
            // Editor's choice results key on product_id alone, so p1 keeps /out/y.jpg.
            db.editorChoiceDao().insert(EditorChoiceResult("p1", "/out/x.jpg"))
            db.editorChoiceDao().insert(EditorChoiceResult("p1", "/out/y.jpg"))
            db.editorChoiceDao().insert(EditorChoiceResult("p2", "/out/z.jpg"))
        }
        assertEquals("/out/2.mp4", io { db.faceResultDao().findByIdAndType("t1", "/faces/a.jpg") }?.resultPath)
        assertEquals("/out/3.mp4", io { db.faceResultDao().findByIdAndType("t1", "/faces/b.jpg") }?.resultPath)
        // A known face path under an unknown template id finds nothing.
        assertNull(io { db.faceResultDao().findByIdAndType("t2", "/faces/a.jpg") })
        assertEquals(listOf(EditorChoiceResult("p1", "/out/y.jpg"), EditorChoiceResult("p2", "/out/z.jpg")),
            io { db.editorChoiceDao().getAll() }.sortedBy { it.product_id })
    }

    @Test
    fun musicFilesAreListedAndDeletedByPath() {
        val song = MusicFile("/music/a.mp3", "A", 120, false)
        val extracted = MusicFile("/music/b.aac", null, null, true)
        io {
            db.materialDao().insert(song)
            db.materialDao().insert(extracted)
        }
        assertEquals(listOf(song, extracted), io { db.materialDao().getAll() }.sortedBy { it.path })
        // delete returns the number of rows removed. It is 1 here, matched by path even though the
        // name differs.
        assertEquals(1, io { db.materialDao().delete(song.copy(name = "renamed")) })
        assertEquals(listOf(extracted), io { db.materialDao().getAll() })
    }
}
