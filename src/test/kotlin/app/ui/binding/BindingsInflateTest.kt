/*
 * Finds the compiled view-binding classes on the test classpath, inflates each through reflection
 * inside a Robolectric activity, and collects one line per binding whose inflate threw.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    /** Each view binding in the build that has an inflate method finds every view it binds in its layout. */
    @Test
    fun everyBindingInflatesItsLayout() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        // The class-file root is four parents above one known binding file: the file, then
        // binding, ui and app folders; this needs the classes to lie as files on disk.
        val classes = File(javaClass.classLoader!!.getResource("app/ui/binding/BottomSizeBinding.class")!!.toURI()).parentFile.parentFile.parentFile.parentFile
        // Class names come from paths relative to that root, androidx bindings are skipped, and of
        // each binding's static inflate overloads the one with most parameters is used.
        val inflates = classes.walk().filter { it.name.endsWith("Binding.class") && !it.path.contains("/androidx/") }
            .map { Class.forName(it.relativeTo(classes).path.removeSuffix(".class").replace(File.separatorChar, '.')) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) }
            .mapNotNull { type -> type.methods.filter { it.name == "inflate" && Modifier.isStatic(it.modifiers) }.maxByOrNull { it.parameterCount } }
            .toList()
        // copyOf fits the arguments to the overload: a two-parameter inflate gets the inflater and
        // parent, a three-parameter one also false for attaching, and a one-parameter one only the
        // inflater.
        val failed = inflates.mapNotNull { inflate ->
            val args = arrayOf<Any>(inflater, FrameLayout(activity), false).copyOf(inflate.parameterCount)
            // Only exceptions thrown inside inflate are recorded; other reflection errors fail the
            // test at once.
            try {
                (inflate.invoke(null, *args) as ViewBinding).root
                null
            } catch (e: InvocationTargetException) {
                "${inflate.declaringClass.simpleName}: ${e.targetException}"
            }
        }
        // Guards against a scan that finds few or no bindings, showing the count found.
        assertTrue(inflates.size.toString(), inflates.size > 150)
        // Comparing with an empty string puts every failure line into the assertion message.
        assertEquals("", failed.joinToString("\n"))
    }
}
