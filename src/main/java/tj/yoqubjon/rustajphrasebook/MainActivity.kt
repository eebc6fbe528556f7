/*
 * Main screen: a toolbar, a ViewPager of pages and a banner, plus custom handling of the back
 * button. onCreate subscribes to an FCM topic until a stored flag is set, starts an asynchronous
 * native ad load whose result lands in nativeAd, loads the banner, and on API 33+ may ask for
 * notification permission, throttled by values in "theme_prefs_key" preferences. onBackPressed
 * checks three cases in order. A non-empty "title" in "app" preferences shows a promo exit dialog.
 * Otherwise a loaded native ad shows an exit dialog that contains the ad. Otherwise the activity
 * closes normally. nativeAd is the state shared between the load callback and onBackPressed, so a
 * back press before the ad arrives skips the ad dialog.
 */
package tj.yoqubjon.rustajphrasebook

import adapter.MainPagerAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.messaging.FirebaseMessaging
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import app.dorbeno.ui.ActionClickListener
import app.dorbeno.ui.BottomSheetClickListener
import app.dorbeno.ui.ClickHandler
import app.dorbeno.ui.DialogOptionClickListener
import ads.BannerAd
import util.ItemClickListener
import util.NativeAdLoadHandler
import util.NotificationPermissionRequest
import util.NotificationSettingsPrompt
import util.SharedPrefsCallback

class MainActivity : AppCompatActivity() {

    /**
     * Null until the lambda given to NativeAdLoadHandler in onCreate stores an ad. onBackPressed
     * reads it to choose between the ad exit dialog and a plain exit.
     */
    private var nativeAd: NativeAd? = null

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(
        menu: Menu
    ): Boolean {

        val inflater = menuInflater
        // Returning true lets the inflated menu be displayed.
        inflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {
        // Only menu_search is matched by id, so every other item id selected here opens the
        // options bottom sheet.
        when (item.itemId) {
            R.id.menu_search -> {
                val intent = Intent(this, SearchActivity::class.java)
                startActivity(intent)
            }

            else -> {
                val dialog = BottomSheetDialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val contentView = layoutInflater.inflate(R.layout.dialog_main_menu, null, false)
                // The window may be null, hence the check. A transparent window background leaves
                // only the inflated layout's own drawing visible.
                if (dialog.window != null) {
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                dialog.setContentView(contentView)

                // Each option listener receives the dialog along with the activity, so the
                // listener can act on the sheet as well as on the activity.
                contentView.findViewById<View>(R.id.llFav).setOnClickListener(DialogOptionClickListener(0,
                    dialog, this))

                contentView.findViewById<View>(R.id.llShare)
                    .setOnClickListener(BottomSheetClickListener(this, dialog))

                contentView.findViewById<View>(R.id.llInfo).setOnClickListener(ItemClickListener(1, this, dialog))

                contentView.findViewById<View>(R.id.llRateApp).setOnClickListener(DialogOptionClickListener(1,
                    dialog, this))

                contentView.findViewById<View>(R.id.llDarkMode).setOnClickListener(BottomSheetClickListener(1,
                    dialog, this))
                dialog.show()
            }
        }
        // The super result is returned even when the item was handled above, rather than a plain
        // true.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The same "app" file is edited by onExitConfirmed, which overwrites "title".
        val sharedPrefs = getSharedPreferences(
            "app",
            Context.MODE_PRIVATE
        )
        // With a non-null default, a missing key yields the default rather than null, so the !!
        // holds for absent keys.
        val exitTitle = sharedPrefs.getString("title", "")!!
        // ZERO is 0, so any title of one or more characters shows the promo dialog.
        // onExitConfirmed stores "" there, so after the user confirms once, later back presses
        // skip this branch.
        if (exitTitle.length > ZERO) {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog.setContentView(R.layout.exit_dialog)

            val tvAppName = dialog.findViewById<TextView>(R.id.tvAppNameExitDialog)
            tvAppName.text = sharedPrefs.getString("title", "")

            val tvAppDesc = dialog.findViewById<TextView>(R.id.tvAppDescExitDialog)
            tvAppDesc.text = sharedPrefs.getString("message", "")

            val tvBottomTitle = dialog.findViewById<TextView>(R.id.bottom_title)
            tvBottomTitle.text = sharedPrefs.getString("bottom_title", "")

            val ivOK = dialog.findViewById<ImageView>(R.id.btnOK)
            // The OK listener receives the preferences along with the dialog, so it can act on
            // stored values.
            ivOK.setOnClickListener(ActionClickListener(this, dialog, sharedPrefs, 0))

            val ivClose = dialog.findViewById<ImageView>(R.id.btnCancel)
            ivClose.setOnClickListener(ClickHandler(0, this, dialog))


            dialog.show()
        } else {
            if (nativeAd != null) {


                // Creates a native ad view.
                val layoutInflater = layoutInflater
                // The view is inflated fresh on every back press, so it has no parent yet when it
                // is added to the card below.
                val adView =
                    layoutInflater.inflate(R.layout.yandex_native_adview_main, null)
                // The cast requires the layout's root to be a NativeAdView; any other root throws
                // ClassCastException before the try block.
                val nativeAdView = adView as NativeAdView

                // Each setter maps an ad asset to a view id in yandex_native_adview_main, so every
                // one of these ids must exist in that layout.
                val nativeAdViewBinder = NativeAdViewBinder.Builder(nativeAdView)
                    .setAgeView(nativeAdView.findViewById(R.id.age))
                    .setBodyView(nativeAdView.findViewById(R.id.body))
                    .setCallToActionView(nativeAdView.findViewById(R.id.call_to_action))
                    .setDomainView(nativeAdView.findViewById(R.id.domain))
                    .setFaviconView(nativeAdView.findViewById(R.id.favicon))
                    .setFeedbackView(nativeAdView.findViewById(R.id.feedback))
                    .setIconView(nativeAdView.findViewById(R.id.icon))
                    .setMediaView(nativeAdView.findViewById(R.id.media))
                    .setPriceView(nativeAdView.findViewById(R.id.price))
                    .setRatingView(nativeAdView.findViewById(R.id.rating))
                    .setReviewCountView(nativeAdView.findViewById(R.id.review_count))
                    .setSponsoredView(nativeAdView.findViewById(R.id.sponsored))
                    .setTitleView(nativeAdView.findViewById(R.id.title))
                    .setWarningView(nativeAdView.findViewById(R.id.warning))
                    .build()


                // If binding throws NativeAdException, a log line is written, no dialog is shown
                // and back goes on as usual.
                try {
                    // Binding happens before any dialog is built. If it throws, no half-built
                    // dialog is left behind and the back press completes normally in the catch.
                    nativeAd!!.bindNativeAd(nativeAdViewBinder)
                    nativeAdView.visibility = View.VISIBLE // Отображение рекламного блока


                    val dialog = Dialog(this)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    if (dialog.window != null) {
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                    dialog.setContentView(R.layout.exit_ad_dialog)

                    val ivExit = dialog.findViewById<View>(R.id.tvExit)
                    // A reference to callBaseOnBackPressed is passed because the listener cannot
                    // call this activity's super.onBackPressed itself.
                    ivExit.setOnClickListener(ItemClickListener(0, dialog, this::callBaseOnBackPressed))

                    val ivCancel = dialog.findViewById<View>(R.id.tvCancel)
                    // Cancel only dismisses the dialog, and the activity stays open.
                    ivCancel.setOnClickListener { dialog.dismiss() }

                    val cardAd = dialog.findViewById<CardView>(R.id.cardAd)
                    // The bound ad view becomes the card's child, so the ad is displayed inside
                    // the dialog.
                    cardAd.addView(nativeAdView)

                    dialog.show()
                }catch (e: NativeAdException) {
                    Log.d("TAGTAG", "exception: ${e.message}")
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Exposes the base back behaviour to listeners and the companion, which cannot reach super
     * directly.
     */
    private fun callBaseOnBackPressed() {
        super.onBackPressed()
    }
    companion object {
        private const val ZERO: Int = 0

        @JvmStatic
        fun onExitConfirmed(activity: MainActivity, dialog: Dialog) {
            val pref = activity.getSharedPreferences("app", Context.MODE_PRIVATE)
            pref.edit { putString("title", "") }

            dialog.dismiss()
            activity.callBaseOnBackPressed()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView, so the views inflated below
        // use it.
        setTheme(R.style.Theme_EnUzDorbeNo_NoActionBar)


        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val toolbar = findViewById<Toolbar>(R.id.mainToolbar)
        setSupportActionBar(toolbar)

        val sectionsPagerAdapter = MainPagerAdapter(this, supportFragmentManager)


        val viewPager: ViewPager = findViewById(R.id.view_pager)
        viewPager.adapter = sectionsPagerAdapter


        val firstPref = getSharedPreferences(
            "enuz_dorbeno",
            MODE_PRIVATE
        )


        // While "fcm_subscribed" is false, every onCreate requests the topic subscription again.
        // SharedPrefsCallback receives this same preferences file when the request completes.
        val firstLaunch = firstPref.getBoolean("fcm_subscribed", false)

        if (!firstLaunch) {
            val firebaseMessaging = FirebaseMessaging.getInstance()
            val topic = resources.getString(R.string.fcm_topic_name)

            firebaseMessaging.subscribeToTopic(topic).addOnCompleteListener(
                SharedPrefsCallback(firstPref)
            )
        }
        val nativeAdId = resources.getString(R.string.yandex_native_id)
        // Loading is asynchronous. A back press before this lambda runs finds nativeAd null and
        // exits without the ad dialog.
        val nativeAdListener = NativeAdLoadHandler { ad: NativeAd ->
                nativeAd = ad
        }
        val nativeAdLoader = NativeAdLoader(this)
        val nativeAdLoaderConfiguration =
            NativeAdRequestConfiguration.Builder(nativeAdId)

        nativeAdLoader.setNativeAdLoadListener(nativeAdListener)
        nativeAdLoader.loadAd(nativeAdLoaderConfiguration.build())

        val bannerId = resources.getString(R.string.yandex_ban_main_id)
        val bannerContainer = findViewById<ViewGroup>(R.id.frameAdviewMain)
        BannerAd.load(this@MainActivity, bannerId, bannerContainer)

        /**
         * notifications
         */

        val permitHint = "Разрешите доступ к уведомлениям чтобы быть в курсе событий"
        val manualHint = "Вам нужно включить уведомления вручную. Разрешите доступ к уведомлениям чтобы быть в курсе событий. Нажмите кнопку \"Настройки\" и дайте разрешение на Уведомления"

        val preferences = getSharedPreferences("theme_prefs_key",
            Context.MODE_PRIVATE)
        // registerForActivityResult must be called before the activity is started, which onCreate
        // satisfies. The result callback gets the same preferences that hold the time and count
        // read below.
        val granter = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            SharedPrefsCallback(preferences)
        )

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // prompt entirely.
        if (Build.VERSION.SDK_INT >= 33 && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // The default is 2 days plus 10 s, that is 172,800,000 + 10,000 = 172,810,000 ms. With
            // no stored time, now minus this is far above two days, so prompting is allowed.
            val notifyNotAllowedTime =
                preferences.getLong("notify_not_allowed_time", 2L * 24 * 60 * 60 * 1000 + 10_000)
            // If a time T is stored, prompting resumes once now ≥ T + 172,800,000 ms, which is 48
            // hours later.
            val notAllowShown = System.currentTimeMillis() - notifyNotAllowedTime >= 2L * 24 * 60 * 60 * 1000

            if (notAllowShown) {
                val shouldShowRequestPermissionRationale: Boolean =
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)
                // When the system recommends a rationale, a hint dialog is shown first, and it
                // holds the launcher to request the permission.
                if (shouldShowRequestPermissionRationale) {
                    util.showHintDialog(
                        this,
                        NotificationPermissionRequest(permitHint, granter)
                    )
                } else {
                    // With no rationale, a stored count above 0 leads to the settings prompt. A
                    // count of 0 launches the system permission request directly.
                    val onlyOneAttempt =
                        preferences.getInt("notify_not_allowed_count", 0) > 0
                    if (onlyOneAttempt) {
                        util.showHintDialog(
                            this,
                            NotificationSettingsPrompt(manualHint, this)
                        )
                    } else {
                        granter.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
            }
        }
    }

}
