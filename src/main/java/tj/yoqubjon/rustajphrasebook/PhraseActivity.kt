/*
 * Shows the phrases of one category, or the favorites list when no category id is passed, and
 * wraps navigation with Yandex ads. onCreate stores the category id, loads matching phrases from
 * the Room database in a lifecycle coroutine and hands them to PhrasesAdapter on the main thread.
 * The same id decides whether the options menu appears. finish is overridden so that a loaded
 * interstitial is shown in its place, and every exit path (back image, menu action) goes through
 * it.
 */
package tj.yoqubjon.rustajphrasebook

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdEventListener
import ads.BannerAd
import app.dorbeno.ui.PhrasesAdapter
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.interstitial.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tj.yoqubjon.rustajphrasebook.db.AppDatabase

class PhraseActivity: AppCompatActivity() {

    private var interstitialAd: InterstitialAd? = null
    private val phrases = arrayListOf<Any>()
    private var categoryId = ""

    companion object {
        const val DEFAULT_SECTION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phrase)

        val toolbar = findViewById<Toolbar>(R.id.toolbarPhrases)
        setSupportActionBar(toolbar)

        // A missing extra becomes "", and "" selects the favorites query below and suppresses the
        // options menu.
        categoryId = intent.getStringExtra("id") ?: ""
        val tvToolbarTitle = findViewById<TextView>(R.id.tvToolbar)
        tvToolbarTitle.text = intent.getStringExtra("cat_name") ?: ""

        val imgBack = findViewById<ImageView>(R.id.imgBack)
        imgBack.setOnClickListener { finish() }

        val recyclerPhrases = findViewById<RecyclerView>(R.id.rvPhrases)
        recyclerPhrases.setHasFixedSize(true)
        recyclerPhrases.layoutManager = LinearLayoutManager(this)

        // Runs the DAO queries inside the activity lifecycle scope, so they stop with the
        // activity.
        lifecycle.coroutineScope.launchWhenCreated {
            val db = AppDatabase.getDatabase(this@PhraseActivity)
            val phraseDao = db.phraseDao()
            val favoriteCategoryId = ""
            val phrasesListIn = when {
                categoryId == favoriteCategoryId -> phraseDao.getFavorites()
                else -> phraseDao.getPhrasesByCategory(categoryId)
            }
            // The adapter receives this same list instance, so it must be filled before the
            // adapter is set.
            phrases.addAll(phrasesListIn)

            // Views may only be touched on the main thread, so the adapter is attached here.
            withContext(Dispatchers.Main) {
                val recycler = findViewById<RecyclerView>(R.id.rvPhrases)
                val sectionNumber: Int = intent.getIntExtra("section_number", DEFAULT_SECTION)
                recycler.adapter = PhrasesAdapter(this@PhraseActivity, phrases)
            }
        }

        // межстраничная реклама
        val idMezhReklam: String = resources.getString(R.string.yandex_mezh_id)
        val sharedPref: SharedPreferences = getSharedPreferences("theme_prefs_key", MODE_PRIVATE)
        val keyTimeOnAppCreate = "mezh2"
        val timeOnAppCreate = sharedPref.getLong(keyTimeOnAppCreate, 0)
        // 5 * 60 * 1000 = 300000 ms, so an interstitial is prepared only if more than five minutes
        // have passed since the stored time; a missing key reads as 0, so the first run always
        // qualifies.
        if (System.currentTimeMillis() - timeOnAppCreate > 5 * 60 * 1000) {
            interstitialAd = InterstitialAd(this)
            interstitialAd!!.setAdUnitId(idMezhReklam)
            // The listener gets the preferences and a callback that calls finish again once the ad
            // flow ends.
            interstitialAd!!.setInterstitialAdEventListener(AdEventListener(sharedPref) { finish() })
            interstitialAd!!.loadAd(AdRequest.Builder().build())
        }

        // баннер реклама
        val idBanReklama2 = resources.getString(R.string.yandex_ban_2_id)
        val banner2 = findViewById<ViewGroup>(R.id.frame2)
        BannerAd.load(this, idBanReklama2, banner2)
    }

    /**
     * While an interstitial is loaded, closing the screen shows the ad instead of finishing.
     */
    override fun finish() {
        if (interstitialAd != null && interstitialAd!!.isLoaded) {
            interstitialAd!!.show()
        } else {
            super.finish()
        }

    }

    override fun onDestroy() {
        // Releases the interstitial if one was created; it stays null when the five-minute check
        // failed.
        interstitialAd?.destroy()
        super.onDestroy()
    }


	// ----- Create Option Menu -----

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The favorites screen has an empty id and gets no menu.
        if (categoryId == "") {
            return super.onCreateOptionsMenu(menu)
        }
        menuInflater.inflate(R.menu.phrases, menu)
        return true
    }


	// ----- menu item -----

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.favPhrases) {
            // If an ad is loaded, this shows it rather than closing, yet the new screen below is
            // still started.
            finish()
            // an Int "id" is read back as a missing String extra, which opens the favorites list
            val intent = Intent(this@PhraseActivity, PhraseActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("id", 0)
                .putExtra("cat_name", "Избранные")
            startActivity(intent)
        }

        return super.onOptionsItemSelected(item)
    }

}
