/*
 * Finds every compiled view-binding class under app/ui/binding on the test classpath and calls its
 * static inflate through reflection with a themed inflater. An exception from any layout is
 * collected rather than thrown, so a single run reports every failing binding. The test passes
 * only with no failures and more than 100 bindings inflated.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.tallerex.quabevo.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    /** Every binding in the build inflates its layout through its own inflate(): a missing view fails it. */
    @Test
    fun everyBindingInflatesItsLayout() {
        // The app theme lets theme attributes used in the layouts resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.QuabevoTheme)
        val inflater = LayoutInflater.from(context)
        // The package is read as a directory through File(toURI), which works only when the
        // classes sit in a directory, not in a jar.
        val bindings = javaClass.classLoader!!.getResources("app/ui/binding").toList()
            .flatMap { File(it.toURI()).list()!!.toList() }
            .filter { it.endsWith("Binding.class") || it.endsWith("Binding2.class") }
            .map { Class.forName("app.ui.binding." + it.removeSuffix(".class")) }
        val failures = mutableListOf<String>()
        var inflated = 0
        for (type in bindings) {
            val parent = FrameLayout(context)
            val binding = try {
                // Prefers inflate(inflater, parent, attachToParent=false), then the two-argument
                // form ViewBinding generates for merge-rooted layouts; classes with neither are
                // skipped and not counted.
                type.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.size == 3 }
                    ?.invoke(null, inflater, parent, false)
                    ?: type.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java)) }
                        ?.invoke(null, inflater, parent)
                    ?: continue
            } catch (e: Exception) {
                // Method.invoke wraps the layout's exception, so its cause is reported.
                failures += type.simpleName + ": " + (e.cause ?: e)
                continue
            }
            assertTrue(type.simpleName, (binding as ViewBinding).root != null)
            inflated++
        }
        assertEquals(emptyList<String>(), failures)
        // The lower bound catches a scan that found no classes, which would otherwise pass with
        // zero failures.
        assertTrue("bindings inflated: $inflated", inflated > 100)
    }
}
