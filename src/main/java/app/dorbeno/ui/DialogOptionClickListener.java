/*
 * Handles two options of a bottom sheet shown from MainActivity: opening the favourite phrases and
 * opening the app's store page. Both paths start an activity and then dismiss the sheet.
 */
package app.dorbeno.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import tj.yoqubjon.rustajphrasebook.MainActivity;
import tj.yoqubjon.rustajphrasebook.PhraseActivity;

public final class DialogOptionClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final BottomSheetDialog bottomSheet;

    public DialogOptionClickListener(int action, BottomSheetDialog bottomSheet, MainActivity activity) {
        this.action = action;
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }


    @Override
    public void onClick(View view) {
        // 0 opens the favourites, any other action opens the app's store page
        switch (this.action) {
            case 0:
                // PhraseActivity receives id 0 and the title "Избранные" as extras, and
                // FLAG_ACTIVITY_NEW_TASK is added even though an activity context starts it.
                activity.startActivity(new Intent(activity, PhraseActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("id", 0)
                        .putExtra("cat_name", "Избранные"));
                bottomSheet.dismiss();
                return;
            default:
                try {
                    // The market: scheme needs an installed store app; when none handles it, the
                    // web store page for the same package opens instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException unused) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
                // The sheet is dismissed after either start attempt.
                bottomSheet.dismiss();
                return;
        }
    }
}
