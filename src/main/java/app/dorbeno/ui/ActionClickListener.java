/*
 * Handles two kinds of click, chosen by an integer action, with three untyped slots whose meaning
 * depends on that action. For action 0 the slots hold an activity, a dialog and a preferences
 * object. The click clears a stored title, dismisses the dialog and starts an intent built from
 * the stored link and type. For other actions the slots hold a phrase, its adapter and its view
 * holder. The click flips the phrase's favourite flag and hands the follow-up work to a coroutine
 * on the IO dispatcher.
 */
package app.dorbeno.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import app.model.PhraseItem;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import tj.yoqubjon.rustajphrasebook.MainActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The slots are cast back to concrete types in onClick, so the objects passed to the
     * constructor must match the action, or the cast throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public final int action;

    public ActionClickListener(Object first, Object second, Object third, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View view) {
        // 0 follows the promoted link of the dialog, any other action toggles a phrase's favourite state
        switch (this.action) {
            case 0:
                Context activity = (MainActivity) this.first;
                Dialog dialog = (Dialog) this.second;
                SharedPreferences sharedPreferences = (SharedPreferences) this.third;

                // The title is cleared in the activity's "app" preferences, while the link and
                // type below are read from the preferences object passed in, not through this
                // editor.
                SharedPreferences.Editor editor = activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit();
                editor.putString("title", "");
                editor.apply();
                dialog.dismiss();
                // Missing keys read as empty strings.
                String appUrl = sharedPreferences.getString("app_url", "");
                String type = sharedPreferences.getString("type", "");


                // Type "url" opens app_url as is, "package" treats app_url as a package id for the
                // store, and any other type, including empty, restarts MainActivity.
                // Without a store app, "package" opens the store's web page; a link that nothing
                // handles starts nothing.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // This data survives only for type "url"; both other branches replace the whole
                // intent.
                intent.setData(Uri.parse(appUrl));
                if ("package".equals(type)) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appUrl));
                } else if (!"url".equals(type)) {
                    intent = new Intent(activity, MainActivity.class);
                }

                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    if ("package".equals(type)) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id=" + appUrl)));
                    }
                }
                return;
            default:
                PhraseItem phraseItem = (PhraseItem) this.first;
                PhrasesAdapter phrasesAdapter = (PhrasesAdapter) this.second;
                PhrasesAdapter.PhraseViewHolder viewHolder = (PhrasesAdapter.PhraseViewHolder) this.third;

                // isFav is a string flag, and any value other than "true", including null, counts
                // as not favourite and becomes "true" on this click.
                if ("true".equals(phraseItem.isFav)) {
                    // The flag changes on the clicking thread before the IO coroutine is launched,
                    // so the coroutine already sees the new value.
                    phraseItem.isFav = "false";
                    // Each click creates a fresh CoroutineScope on Dispatchers.IO with no parent
                    // job, so the launched work is not bound to any activity's lifecycle.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FavRemoveCoroutine(phrasesAdapter, phraseItem, viewHolder));
                    return;
                }

                phraseItem.isFav = "true";
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FavAddCoroutine(phrasesAdapter, phraseItem, viewHolder));
                return;
        }
    }

}
