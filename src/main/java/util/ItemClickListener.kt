/*
 * One View.OnClickListener class serves three kinds of click, chosen by kind when it is built.
 * Wrong types for a kind are not caught until onClick runs, where they throw ClassCastException.
 */
package util

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.dorbeno.ui.PhraseItemClickListener
import app.dorbeno.ui.PhrasesAdapter
import tj.yoqubjon.rustajphrasebook.R

/**
 * Dispatches a click by kind: 0 closes the exit dialog and leaves, 1 shows the app's info, any
 * other value expands or collapses a phrase row. target and argument must match the casts of that
 * branch.
 */
class ItemClickListener(private val kind: Int, private val target: Any, private val argument: Any) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (kind)
        {
            // Kind 0: target is the exit dialog and argument is a no-argument lambda, which runs
            // after the dismissal.
            0 -> {
                (target as Dialog).dismiss()
                @Suppress("UNCHECKED_CAST")
                (argument as () -> Unit)()
            }
            // Kind 1 takes the two values the other way round: argument is the dialog to close and
            // target is the Context for the info dialog.
            1 -> {
                (argument as Dialog).dismiss()
                AlertDialog.Builder(target as Context)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.app_info)
                    .setPositiveButton("OK", null)
                    .show()
            }
            else -> PhraseItemClickListener(target as PhrasesAdapter.PhraseViewHolder, argument as PhrasesAdapter, 1).onClick(view)
        }
    }
}
