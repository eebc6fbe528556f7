/*
 * Shared helpers for the Robolectric tests: waiting on background work, resetting the database
 * singleton, and reading what a list shows on screen.
 */
package tj.yoqubjon.rustajphrasebook

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import tj.yoqubjon.rustajphrasebook.db.AppDatabase

/** Runs the main looper, letting Room's background threads work, until cond holds (10 s at most). */
fun idleUntil(cond: () -> Boolean)
{
    // The ten-second deadline uses wall-clock time, not Robolectric's fake time, because Room's
    // threads run for real.
    val end = System.currentTimeMillis() + 10_000
    while (!cond() && System.currentTimeMillis() < end)
    {
        shadowOf(Looper.getMainLooper()).idle()
        // Sleeping between idles gives those threads time to finish instead of spinning the loop.
        Thread.sleep(10)
    }
    // After the loop, one last idle and check. If the deadline passed with cond still false, the
    // assert fails with "timed out".
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("timed out", cond())
}

/** Each test starts from the packaged database: the app keeps one instance for its whole run. */
fun freshDatabase()
{
    // Reaches the private static instance field by reflection. Closing it and setting it to null
    // leaves no open instance for the next test.
    val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as AppDatabase?)?.close()
    field.set(null, null)
}

/** The texts shown under root, in screen order. */
fun shownTexts(root: View): List<String> = when
{
    // Hidden views and their children are skipped, so the collapsed parts of a row add nothing.
    !root.isShown -> emptyList()
    // Empty TextViews are dropped, so blank labels do not appear in the lists that are compared.
    root is TextView -> listOf(root.text.toString()).filter { it.isNotEmpty() }
    root is ViewGroup -> (0 until root.childCount).flatMap { shownTexts(root.getChildAt(it)) }
    else -> emptyList()
}

/** The rows a RecyclerView shows, laid out. */
fun rows(list: RecyclerView): List<View>
{
    // A fixed 480 by 4000 px layout binds the rows without a window. Rows lying past 4000 px are
    // not laid out and so are not returned.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 480, 4000)
    return (0 until list.childCount).map { list.getChildAt(it) }
}
