package app.main.core

/**
 * The login screen's action once the terms are agreed. As its name says, it does nothing: no
 * sign-in service is wired to the button.
 */
class LoginActions private constructor() {

    fun doNothing() {
    }

    companion object {
        val instance = LoginActions()
    }
}
