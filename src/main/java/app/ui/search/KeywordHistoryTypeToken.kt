/*
 * Carries the generic type LinkedHashSet<String> so Gson can read back the stored keyword history.
 */
package app.ui.search

import com.google.gson.reflect.TypeToken

class KeywordHistoryTypeToken : TypeToken<LinkedHashSet<String>>()
