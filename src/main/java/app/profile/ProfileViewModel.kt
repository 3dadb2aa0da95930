package app.profile

import app.net.sign.ApiClient
import lifecycle.viewmodel.d0
import lifecycle.viewmodel.w
import com.tallerex.quabevo.models.ProfileModel
import d.a.t.b.a
import g.s.a0

class ProfileViewModel : d0() {
    val loginSuccess = w<Boolean>()
    fun loadProfile(profile: ProfileModel) {
        ApiClient.api.loginWithProfile(a0.g(
                "id" to profile.id
        )).W(d.a.a0.a.c()).J(a.a()).T({
            // Only ever sets true here; the other two callbacks do nothing.
            loginSuccess.n(true)
        }, {

        }, { })
    }
}
