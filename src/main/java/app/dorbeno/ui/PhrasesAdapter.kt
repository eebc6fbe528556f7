/*
 * Binds PhraseItem entries to phrase cards in a RecyclerView and gives each card's buttons and
 * icons their click listeners. Each holder creates a TextToSpeech engine, which is recorded in
 * engines. The adapter shuts all of them down when it is detached from its RecyclerView or when
 * the owning activity is destroyed, and detaching also unregisters the lifecycle observer. The DAO
 * is public so the favourite handlers can save changes through it.
 */
package app.dorbeno.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.phrase.PhraseDao
import util.ItemClickListener
import app.model.PhraseItem
import tj.yoqubjon.rustajphrasebook.R
import tj.yoqubjon.rustajphrasebook.db.AppDatabase

class PhrasesAdapter(mContext: AppCompatActivity, mRecyclerViewItems: ArrayList<Any>): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    @JvmField
    val context: Context = mContext
    val items: List<Any> = mRecyclerViewItems
    /**
     * The DAO is looked up once per adapter. The !! throws NullPointerException if the database
     * returns no DAO.
     */
    val phraseDao: PhraseDao = AppDatabase.getDatabase(mContext).phraseDao()!!
    /**
     * The holders' speech engines; they are shut down when the list leaves its RecyclerView or the
     * screen is destroyed.
     */
    private val engines = ArrayList<TextToSpeech>()
    private val lifecycle = mContext.lifecycle
    /**
     * The observer is kept in a field so the same instance can be removed again on detach.
     */
    private val shutDownOnDestroy = object : DefaultLifecycleObserver
    {
        override fun onDestroy(owner: LifecycleOwner) = shutDownEngines()
    }

    init
    {
        // The observer is registered at construction, so an adapter that is never attached still
        // shuts its engines down when the activity is destroyed.
        lifecycle.addObserver(shutDownOnDestroy)
    }

    /** A replaced list shuts its engines down at once, and the screen no longer holds it. */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView)
    {
        lifecycle.removeObserver(shutDownOnDestroy)
        shutDownEngines()
    }

    private fun shutDownEngines() = engines.forEach { it.shutdown() }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses a
     * holder for another position. Each position shown therefore creates its own holder, and with
     * it a new TextToSpeech engine.
     */
    override fun getItemViewType(position: Int): Int
    {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_phrases, parent, false)
        return PhraseViewHolder(view)
    }

    override fun getItemCount(): Int
    {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        val th: PhraseViewHolder = holder as PhraseViewHolder
        // items is a List<Any>, so an entry that is not a PhraseItem throws ClassCastException
        // here.
        val item: PhraseItem = items[position] as PhraseItem
        th.textOne.text = item.rus
        th.textTwo.text = item.taj
        // Every bind builds new listeners that capture this position's holder and item.
        th.copyButton.setOnClickListener(ClickHandler(1,this, th))
        th.shareButton.setOnClickListener(PhraseItemClickListener(th, this, 0))
        // isFav is compared as text: only the exact value "true" shows the filled star, and any
        // other value shows the outline.
        if (item.isFav == "true")
        {
            th.favButton.setImageResource(R.drawable.baseline_star_black_48dp)
        } else
        {
            th.favButton.setImageResource(R.drawable.baseline_star_outline_black_48dp)
        }
        th.favButton.setOnClickListener(ActionClickListener(item, this, th, 1) )
        th.soundButton.setOnClickListener(ClickHandler(2,th, item))
        th.moreIcon.setOnClickListener(PhraseItemClickListener(th,this,1))

        th.phraseCard.setOnClickListener(ItemClickListener(2, th, this) )
    }

    /**
     * The holder is an inner class so it can reach the adapter's context and engines.
     */
    inner class PhraseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        @JvmField
        val bottomLayout: LinearLayout = itemView.findViewById(R.id.llBottom)
        val phraseCard: CardView = itemView.findViewById(R.id.cvPhrase)
        @JvmField
        val moreIcon: ImageView = itemView.findViewById(R.id.ivMore)
        @JvmField
        val textOne: TextView = itemView.findViewById(R.id.txt_one)
        @JvmField
        val textTwo: TextView = itemView.findViewById(R.id.txt_two)
        val copyButton: ImageButton = itemView.findViewById(R.id.btn_copy)
        val shareButton: ImageButton = itemView.findViewById(R.id.btn_share)
        val favButton: ImageButton = itemView.findViewById(R.id.btn_fav)
        val soundButton: ImageButton = itemView.findViewById(R.id.btn_sound)
        /**
         * Each holder creates its own TextToSpeech engine, so one engine exists per created
         * holder.
         *
         * The adapter keeps it to shut it down.
         */
        @JvmField
        val tts: TextToSpeech = TextToSpeech(context, SpeechInitListener(this)).also { engines.add(it) }
    }

    companion object
    {
        // Animates the view's rotation property from starting to finishing degrees over 250 ms,
        // easing in and out. For example, 0 to 180 turns the icon upside down.
        @JvmStatic
        fun animateRotation(view: ImageView, starting: Float, finishing: Float)
        {
            val rotate: ObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", starting, finishing)
            rotate.duration = 250
            rotate.interpolator = AccelerateDecelerateInterpolator()
            rotate.start()
        }
    }
}
