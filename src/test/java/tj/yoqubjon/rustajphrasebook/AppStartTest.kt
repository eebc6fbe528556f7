/*
 * Starts MainActivity on a fresh database under Robolectric with native graphics and a fixed xhdpi
 * screen, then waits for the category list to fill. It prints the visible texts and saves a PNG of
 * the window. It then checks the toolbar, the shown categories, the single banner and the
 * push-subscription flag. Finally it taps a category and starts PhraseActivity with the intent
 * that tap produced.
 */
package tj.yoqubjon.rustajphrasebook

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Job 1 and 2, and the app's start here: MainActivity under Robolectric, its texts printed and a
 * screenshot saved to target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest
{
    @Before
    fun setUp() = freshDatabase()

    @Test
    fun startShowsCategoriesAndOpensOne()
    {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Categories arrive from a coroutine, so the test waits until the list has an adapter with
        // at least one row; a missing list or adapter counts as zero rows.
        idleUntil { root.findViewById<RecyclerView>(R.id.rvCategories)?.adapter?.itemCount ?: 0 > 0 }

        println("Screen texts: " + shownTexts(root))
        val shot = File("target/screenshots/main.png").apply { parentFile!!.mkdirs() }
        // setup() has laid out the window, so its size is the configured screen in pixels: 360 by
        // 640 dp at xhdpi gives 720 by 1280.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality value of 100 has no effect.
        shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + shot.absolutePath)

        // job 1: toolbar, the categories of table cat, the banner, the push subscription
        assertEquals(activity.findViewById<Toolbar>(R.id.mainToolbar), activity.findViewById<View>(R.id.mainToolbar))
        val texts = shownTexts(root)
        assertTrue(texts.containsAll(listOf("Приветствие", "Вохӯрӣ", "В магазине", "Экстренные случаи", "Числа")))
        assertEquals(1, activity.findViewById<FrameLayout>(R.id.frameAdviewMain).childCount)
        assertTrue(activity.getSharedPreferences("enuz_dorbeno", 0).getBoolean("fcm_subscribed", false))

        // job 2: a tap on "В магазине" opens its phrases
        val list = root.findViewById<RecyclerView>(R.id.rvCategories)
        // Row 1 is the second category, В магазине, whose catname is shop, as the next asserts
        // show.
        rows(list)[1].performClick()
        // Robolectric does not start the activity. It records the intent, and the test then builds
        // PhraseActivity from that intent itself.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("shop", intent.getStringExtra("id"))
        assertEquals("В магазине", intent.getStringExtra("cat_name"))
        val phrases = Robolectric.buildActivity(PhraseActivity::class.java, intent).setup().get()
        val rv = phrases.findViewById<RecyclerView>(R.id.rvPhrases)
        idleUntil { rv.adapter != null }
        val shown = rows(rv).map { shownTexts(it) }
        // The shop category has four phrases in the test database, and each row shows the Russian
        // text first and the Tajik text second.
        assertEquals(4, shown.size)
        assertEquals(listOf("Сколько это стоит?", "Ин чанд пул аст?"), shown[0])
    }
}
