/*
 * Handles clicks for several views, choosing the action by kind: 0 confirms exit on a MainActivity
 * with a Dialog, 1 copies a phrase holder's two texts to the clipboard, and any other value speaks
 * a PhraseItem's rus text through a holder's TextToSpeech engine.
 */
package app.dorbeno.ui

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast
import app.model.PhraseItem
import tj.yoqubjon.rustajphrasebook.MainActivity

class ClickHandler(private val kind: Int, private val target: Any, private val argument: Any) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        // target and argument are cast to the types the chosen kind expects, so a mismatched pair
        // fails with ClassCastException only when the view is clicked.
        when (kind)
        {
            0->MainActivity.onExitConfirmed(target as MainActivity, argument as Dialog)
            1->(target as PhrasesAdapter).apply {
                val holder: PhrasesAdapter.PhraseViewHolder = argument as PhrasesAdapter.PhraseViewHolder
                val cm: ClipboardManager = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
                // One plain-text clip holds textOne, then a newline, then textTwo.
                val clip: ClipData = ClipData.newPlainText("copied text", holder.textOne.text.toString() + "\n" + holder.textTwo.text)
                cm.setPrimaryClip(clip)
                Toast.makeText(context, "Скопировано в буфер обмена.", Toast.LENGTH_SHORT).show()
            }
            else->(target as PhrasesAdapter.PhraseViewHolder).apply {
                val item: PhraseItem = argument as PhraseItem
                // QUEUE_FLUSH drops whatever is still being spoken, so repeated taps restart the
                // phrase instead of queueing it.
                tts.speak(item.rus, TextToSpeech.QUEUE_FLUSH, null)
            }
        }
    }
}
