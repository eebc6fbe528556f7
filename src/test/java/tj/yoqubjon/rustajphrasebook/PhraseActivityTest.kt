/*
 * Robolectric tests of PhraseActivity and of the rows its PhrasesAdapter builds, each run against
 * a fresh copy of the packaged database. open() starts the screen with a category id and a title
 * in the intent. It then waits until the RecyclerView has an adapter, because the phrases come
 * from Room off the main thread. holders() lays the list out and returns the view holders whose
 * buttons the tests click. Favourites are checked two ways: on screen, and straight through
 * phraseDao().getFavorites(). The interstitial timing is read from the mezh2 long in
 * theme_prefs_key.
 */
package tj.yoqubjon.rustajphrasebook

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dorbeno.ui.PhrasesAdapter
import app.model.PhraseItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import tj.yoqubjon.rustajphrasebook.db.AppDatabase
import java.time.Duration
import java.util.Locale

/** Jobs 3 to 8: the phrase screen and the buttons of a phrase row. */
@RunWith(RobolectricTestRunner::class)
class PhraseActivityTest
{
    @Before
    fun setUp() = freshDatabase()

    // A null id leaves the extra out entirely rather than setting it to an empty string. The title
    // goes in as cat_name, which the toolbar then shows.
    private fun open(id: String?, title: String = "Приветствие"): ActivityController<PhraseActivity>
    {
        val intent = Intent(RuntimeEnvironment.getApplication(), PhraseActivity::class.java).putExtra("cat_name", title)
        if (id != null) intent.putExtra("id", id)
        val controller = Robolectric.buildActivity(PhraseActivity::class.java, intent).setup()
        // The adapter is set only once the query has returned. Rows read before this point would
        // be missing.
        idleUntil { controller.get().findViewById<RecyclerView>(R.id.rvPhrases).adapter != null }
        return controller
    }

    private fun holders(activity: PhraseActivity): List<PhrasesAdapter.PhraseViewHolder>
    {
        val list = activity.findViewById<RecyclerView>(R.id.rvPhrases)
        // Every row shown is expected to be a PhraseViewHolder; any other kind of row makes this
        // cast throw.
        return rows(list).map { list.getChildViewHolder(it) as PhrasesAdapter.PhraseViewHolder }
    }

    // runBlocking waits on the test thread for the suspending DAO call and gives back only the
    // ids.
    private fun favoriteIds() = runBlocking {
        AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).phraseDao().getFavorites().map { it.id }
    }

    @Test
    fun phraseScreenListsItsCategoryAndShowsTheInterstitialAtMostEvery5Minutes()
    {
        // The greeting category lists 6 phrases. Each row shows the Russian text first and the
        // Tajik text second.
        val activity = open("greeting").get()
        assertEquals("Приветствие", activity.findViewById<TextView>(R.id.tvToolbar).text)
        val first = holders(activity)
        assertEquals(6, first.size)
        assertEquals("Здравствуйте", first[0].textOne.text)
        assertEquals("Ассалому алайкум", first[0].textTwo.text)
        assertEquals(1, activity.findViewById<FrameLayout>(R.id.frame2).childCount)

        // back arrow: the interstitial shows (its time stored), then the screen closes
        val prefs = activity.getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE)
        activity.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(activity.isFinishing)
        // mezh2 holds the time the interstitial was last shown. Any positive value proves this
        // exit wrote it.
        val shownAt = prefs.getLong("mezh2", 0)
        assertTrue(shownAt > 0)

        // within 5 minutes no interstitial: leaving keeps the stored time
        prefs.edit().putLong("mezh2", shownAt - 1000).commit()
        // The stored time was moved back one second, which is well inside five minutes (300,000
        // ms). The second exit must therefore leave exactly shownAt - 1000; any rewrite would
        // change it.
        val second = open("greeting").get()
        second.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(second.isFinishing)
        assertEquals(shownAt - 1000, prefs.getLong("mezh2", 0))

        // an unknown category lists nothing
        assertEquals(0, holders(open("nope").get()).size)
    }

    @Test
    fun starTogglesFavouriteAndTheFavouritesListShowsIt()
    {
        val activity = open("greeting").get()
        val row = holders(activity)[1]
        // The star writes through Room off the main thread, so the test waits for the toast
        // instead of checking at once.
        row.favButton.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Добавлено в избранные" }
        assertEquals(R.drawable.baseline_star_black_48dp, shadowOf(row.favButton.drawable).createdFromResId)
        // Row index 1 is phrase id 2. It is the only favourite, so the fresh database starts with
        // none.
        assertEquals(listOf(2), favoriteIds())

        // the favPhrases item opens the favourites list, which shows that row, also when recreated
        shadowOf(activity).clickMenuItem(R.id.favPhrases)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("Избранные", intent.getStringExtra("cat_name"))
        // The screen is built from the captured intent, so every extra the menu item set reaches
        // it unchanged; the test checks only cat_name.
        val favourites = Robolectric.buildActivity(PhraseActivity::class.java, intent).setup()
        idleUntil { favourites.get().findViewById<RecyclerView>(R.id.rvPhrases).adapter != null }
        // The favourites screen leaves out its own menu item, so it cannot open itself again.
        assertNull(shadowOf(favourites.get()).optionsMenu.findItem(R.id.favPhrases))
        // recreate() destroys the activity and creates a new one. The favourites must load again,
        // hence the second wait.
        favourites.recreate()
        idleUntil { favourites.get().findViewById<RecyclerView>(R.id.rvPhrases).adapter != null }
        // Доброе утро is row 1 of greeting, the row starred above.
        assertEquals(listOf("Доброе утро"), holders(favourites.get()).map { it.textOne.text.toString() })

        // and the star again removes it
        row.favButton.performClick()
        // row is the holder from the first screen, which this test never destroys, so its star
        // still works and now removes the favourite.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Удалено из избранные" }
        assertEquals(R.drawable.baseline_star_outline_black_48dp, shadowOf(row.favButton.drawable).createdFromResId)
        assertEquals(emptyList<Int>(), favoriteIds())
    }

    @Test
    fun updateWritesEveryFieldAndANullAsNull()
    {
        val dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).phraseDao()
        // Overwrites phrase 1 with a null first field. The row then appears among the favourites,
        // so the string "true" in this call is what marks it as one.
        runBlocking { dao.update(PhraseItem(null, "Салом", "true", "greeting", 1)) }
        val row = runBlocking { dao.getFavorites() }.single()
        assertNull(row.rus)
        assertEquals("Салом", row.taj)
        assertEquals(1, row.id)
        // The null reached the table itself: the first greeting row reads back with rus null as
        // well.
        assertNull(runBlocking { dao.getPhrasesByCategory("greeting") }[0].rus)
    }

    @Test
    fun rowButtonsCopyShareSpeakAndExpand()
    {
        val controller = open("greeting")
        val activity = controller.get()
        val row = holders(activity)[0]

        // 8: the arrow and a tap on the card show and hide the buttons
        assertEquals(View.GONE, row.bottomLayout.visibility)
        row.moreIcon.performClick()
        assertEquals(View.VISIBLE, row.bottomLayout.visibility)
        // The arrow's turn is animated, so 300 ms of looper time pass before it reads -90 degrees.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(-90f, row.moreIcon.rotation)
        // A tap on the card toggles the buttons. The first tap hides what the arrow opened, and
        // the second shows them again.
        row.phraseCard.performClick()
        assertEquals(View.GONE, row.bottomLayout.visibility)
        row.phraseCard.performClick()
        assertEquals(View.VISIBLE, row.bottomLayout.visibility)

        // 5: copy
        row.copyButton.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy and share send the same text: the Russian line, a newline, then the Tajik line.
        assertEquals("Здравствуйте\nАссалому алайкум", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Скопировано в буфер обмена.", ShadowToast.getTextOfLatestToast())

        // 6: share
        row.shareButton.performClick()
        // Share goes through a chooser. The intent that carries the text is the one wrapped in
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Здравствуйте\nАссалому алайкум", send.getStringExtra(Intent.EXTRA_TEXT))

        // 7: speak, in Russian
        val tts = shadowOf(row.tts)
        // Fires the init callback by hand with SUCCESS. The row sets Russian there, and only the
        // Russian text is spoken.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(Locale("ru"), tts.currentLanguage)
        row.soundButton.performClick()
        assertEquals("Здравствуйте", tts.lastSpokenText)
        assertNotNull(tts.context)
        assertFalse(tts.isShutdown)
        // leaving the screen stops the engine
        controller.destroy()
        assertTrue(tts.isShutdown)
    }
}
