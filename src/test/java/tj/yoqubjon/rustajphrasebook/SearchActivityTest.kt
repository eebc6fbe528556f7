/*
 * Drives search the way a user reaches it. The menu_search item on MainActivity starts an intent,
 * and SearchActivity is built from that intent. The local find() types a query and waits until the
 * progress bar hides and the clear icon shows. It then flattens the texts of every visible row, so
 * each result reads as Russian, then Tajik. Later steps check three things: a new query replaces
 * the old rows and shuts their speech engines, a query with no match lists nothing, and clearing
 * empties both the field and the list.
 */
package tj.yoqubjon.rustajphrasebook

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.dorbeno.ui.PhrasesAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 9: search from the main screen's toolbar. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest
{
    @Before
    fun setUp() = freshDatabase()

    @Test
    fun searchFindsRussianAndTajikAndClears()
    {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.menu_search)
        val intent = shadowOf(main).nextStartedActivity
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val query = search.findViewById<EditText>(R.id.etSearch)
        val progress = search.findViewById<View>(R.id.pBarSearch)
        val clear = search.findViewById<View>(R.id.imgClear)
        val list = search.findViewById<RecyclerView>(R.id.recSearch)
        fun find(text: String): List<String>
        {
            query.setText(text)
            // This test treats the two views together as the sign of a finished search, so results
            // are read only after they settle.
            idleUntil { progress.visibility == View.INVISIBLE && clear.visibility == View.VISIBLE }
            return rows(list).flatMap { shownTexts(it) }
        }

        assertEquals(listOf("Где рынок?", "Бозор дар куҷост?"), find("рын"))
        val old = list.getChildViewHolder(rows(list)[0]) as PhrasesAdapter.PhraseViewHolder
        // a match in Tajik; the new query replaces the old matches, and their speech engines stop
        assertEquals(listOf("Дайте, пожалуйста, хлеб", "Лутфан, нон диҳед"), find("нон"))
        assertTrue(shadowOf(old.tts).isShutdown)
        // searchResults holds only the matches of the latest query, here the single phrase for
        // нон.
        assertEquals(1, search.searchResults.size)
        assertEquals(emptyList<String>(), find("жжж"))

        find("Где")
        // Где matches two phrases, so the adapter has two items before the clear.
        assertEquals(2, list.adapter!!.itemCount)
        clear.performClick()
        assertEquals("", query.text.toString())
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.INVISIBLE, clear.visibility)

        search.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(search.isFinishing)
    }
}
