/*
 * Robolectric tests of UserDataRepository's two stores: the signed-in user, exposed through
 * getCurrentUser().value and mirrored as JSON in AppPrefs.loginInfo, and the avatar, video-work
 * and image-work tables. Database reads and writes go inside io blocks. Rows are looked up,
 * replaced and deleted by their path field, not by id. clearAllData signs out at once but empties
 * the tables later, so that test polls.
 */
package app.repository

import app.database.DatabaseProvider
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.loginInfo
import com.google.gson.Gson
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.database.entity.ImageWorkData
import com.tallerex.quabevo.database.entity.WorkData
import com.tallerex.quabevo.models.UserInfo
import com.tallerex.quabevo.models.WXLoginModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.io

@RunWith(RobolectricTestRunner::class)
class UserDataRepositoryTest {

    /**
     * Each test starts with empty tables so the getAll lists hold only its own rows; AppPrefs is
     * not reset here, so each user test sets the user itself.
     */
    @Before
    fun emptyTables() = io { DatabaseProvider.database.clearAllTables() }

    @Test
    fun theSignedInUserIsKeptAsJsonUntilSignOut() {
        val user = WXLoginModel(UserInfo("u1", "Ann", "https://a/b.png", "123"))
        UserDataRepository.setCurrentUser(user)
        assertEquals(user, UserDataRepository.getCurrentUser().value)
        // The stored preference is JSON that Gson parses back into a model equal to the one set.
        assertEquals(user, Gson().fromJson(AppPrefs.loginInfo, WXLoginModel::class.java))

        // Signing out with null leaves "{}" in the preference rather than removing it, and the
        // held value becomes null.
        UserDataRepository.setCurrentUser(null)
        assertNull(UserDataRepository.getCurrentUser().value)
        assertEquals("{}", AppPrefs.loginInfo)
    }

    @Test
    fun avatarsAreSavedUpdatedAndDeletedByPath() {
        io {
            UserDataRepository.saveAvatar(AvatarData("/faces/a.jpg"))
            // A null isAlreadyCheck is stored and read back as null, and isVerified defaults to
            // false, as the b.jpg lookup expects.
            UserDataRepository.saveAvatar(AvatarData("/faces/b.jpg", isAlreadyCheck = null))
            UserDataRepository.saveAvatar(AvatarData("/faces/c.jpg"))
            // The a.jpg row is matched by its path and takes the new isVerified and isAlreadyCheck
            // values.
            UserDataRepository.updateAvatar(AvatarData("/faces/a.jpg", isVerified = true, isAlreadyCheck = 1))
        }
        assertEquals(AvatarData("/faces/a.jpg", true, 1), io { UserDataRepository.findAvatar("/faces/a.jpg") })
        assertEquals(AvatarData("/faces/b.jpg", false, null), io { UserDataRepository.findAvatar("/faces/b.jpg") })
        // An unknown path gives null rather than throwing.
        assertNull(io { UserDataRepository.findAvatar("/faces/x.jpg") })

        io { UserDataRepository.deleteAvatars(listOf("/faces/a.jpg", "/faces/c.jpg")) }
        // getAllAvatars returns a nullable list, hence the !!.
        assertEquals(listOf("/faces/b.jpg"), io { UserDataRepository.getAllAvatars() }!!.map { it.avatarPath })
    }

    @Test
    fun worksAreReplacedByPathAndDeleted() {
        val work = WorkData("7", "Work", 1, 15, "/works/a.mp4", 9, 16, 1000L)
        val image = ImageWorkData("9", "Picture", 2, "/works/img1", "{\"id\":9}", 3, 4, 2000L)
        io {
            UserDataRepository.saveWork(work)
            UserDataRepository.updateWork(work.copy(name = "Renamed", duration = 20))
            // This copy keeps id "7" but has a new workPath, so it becomes a second row: rows are
            // keyed by path, not by id.
            UserDataRepository.saveWork(work.copy(workPath = "/works/b.mp4"))
            UserDataRepository.saveImageWork(image)
            // Likewise a new workDir gives a second image row, and findImageWork looks rows up by
            // workDir.
            UserDataRepository.saveImageWork(image.copy(workDir = "/works/img2"))
        }
        // Sorted by path because the test asserts no order for getAllWorks.
        assertEquals(listOf(work.copy(name = "Renamed", duration = 20), work.copy(workPath = "/works/b.mp4")),
            io { UserDataRepository.getAllWorks() }!!.sortedBy { it.workPath })
        assertEquals(image, io { UserDataRepository.findImageWork("/works/img1") })
        assertNull(io { UserDataRepository.findImageWork("/works/none") })

        io {
            // The original, unrenamed work still removes the renamed a.mp4 row while b.mp4 (same
            // id) stays, so deletion matches on workPath.
            UserDataRepository.deleteWorks(listOf(work))
            UserDataRepository.deleteImageWorks(listOf(image))
        }
        assertEquals(listOf("/works/b.mp4"), io { UserDataRepository.getAllWorks() }!!.map { it.workPath })
        assertEquals(listOf("/works/img2"), io { UserDataRepository.getAllImageWorks() }!!.map { it.workDir })
    }

    @Test
    fun clearAllDataSignsOutAndEmptiesTheDatabase() {
        UserDataRepository.setCurrentUser(WXLoginModel(UserInfo("u1", "Ann", "")))
        io {
            UserDataRepository.saveAvatar(AvatarData("/faces/a.jpg"))
            UserDataRepository.saveWork(WorkData(workPath = "/works/a.mp4"))
            UserDataRepository.saveImageWork(ImageWorkData(workDir = "/works/img"))
        }

        // The user is cleared synchronously, so it is asserted at once, while the tables are
        // emptied later.
        UserDataRepository.clearAllData()
        assertNull(UserDataRepository.getCurrentUser().value)
        assertEquals("{}", AppPrefs.loginInfo)
        // Polls every 50 ms for up to 5 s until all three tables read empty, then asserts once
        // more so a timeout fails.
        val deadline = System.currentTimeMillis() + 5_000
        fun empty() = io {
            UserDataRepository.getAllAvatars()!!.isEmpty() && UserDataRepository.getAllWorks()!!.isEmpty() &&
                UserDataRepository.getAllImageWorks()!!.isEmpty()
        }
        while (!empty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(empty())
    }
}
