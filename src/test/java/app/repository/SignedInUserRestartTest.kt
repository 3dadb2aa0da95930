/*
 * Stores a signed-in user as JSON in AppPrefs.loginInfo before UserDataRepository is first loaded
 * in this sandbox, then expects the repository's current user to equal the stored one.
 */
package app.repository

import app.prefs.delegate.AppPrefs
import app.prefs.delegate.loginInfo
import com.google.gson.Gson
import com.tallerex.quabevo.models.UserInfo
import com.tallerex.quabevo.models.WXLoginModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A sandbox of its own, so UserDataRepository is first loaded here, as after a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.repository.restart"])
class SignedInUserRestartTest {

    @Test
    fun theUserStoredBeforeARestartIsSignedInAgain() {
        val user = WXLoginModel(UserInfo("u1", "Ann", "https://a/b.png", "123"))
        // The user is stored as Gson JSON, the form in which the repository has to read it back.
        AppPrefs.loginInfo = Gson().toJson(user)
        // getCurrentUser is first touched after the prefs write, so its value can only come from
        // the stored JSON.
        assertEquals(user, UserDataRepository.getCurrentUser().value)
    }
}
