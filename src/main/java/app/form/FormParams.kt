package app.form

import okhttp3.FormBody

/**
 * Form bodies for signed requests.
 */
object FormParams {

    /**
     * Builds an application/x-www-form-urlencoded body from values that are already encoded:
     * a "%2B" the caller wrote stays a plus sign for the server, while characters that cannot
     * stand in a form (space, '&', '=' ...) are still escaped.
     */
    class FormParamsBuilder {
        private val builder = FormBody.Builder()

        fun add(name: String, value: String): FormParamsBuilder {
            builder.addEncoded(name, value)
            return this
        }

        fun build(): FormBody = builder.build()
    }
}
