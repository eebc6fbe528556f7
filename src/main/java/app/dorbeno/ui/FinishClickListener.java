/*
 * Closes the activity it was built with when clicked, casting it to PhraseActivity for action 0
 * and to SearchActivity for any other action.
 */
package app.dorbeno.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import tj.yoqubjon.rustajphrasebook.PhraseActivity;
import tj.yoqubjon.rustajphrasebook.SearchActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;

    public final int action;

    public FinishClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 0 closes a PhraseActivity, any other action a SearchActivity
        switch (this.action) {
            case 0:
                // The cast throws ClassCastException if the activity given for action 0 is not a
                // PhraseActivity, even though finish itself would work on any activity.
                PhraseActivity phraseActivity = (PhraseActivity) this.activity;
                phraseActivity.finish();
                return;
            default:
                SearchActivity searchActivity = (SearchActivity) this.activity;
                searchActivity.finish();
                return;
        }
    }

}
