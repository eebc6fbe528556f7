package app.dorbeno.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import tj.yoqubjon.rustajphrasebook.MainActivity;
import tj.yoqubjon.rustajphrasebook.PhraseActivity;

/**
 * Handles the two options of the main bottom sheet; the sheet is dismissed after either option
 * starts its activity.
 */
public final class DialogOptionClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final BottomSheetDialog bottomSheet;

    public DialogOptionClickListener(int i, BottomSheetDialog bottomSheet, MainActivity activity) {
        this.action = i;
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }


    @Override
    public void onClick(View view) {
        // 0 opens the favourites, any other action opens the app's store page
        switch (this.action) {
            case 0:
                Context context = this.activity;
                AppCompatDialog appCompatDialog = this.bottomSheet;
                // Passes id 0 with a fixed category name so PhraseActivity opens as the favourites
                // list.
                context.startActivity(new Intent(context, PhraseActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("id", 0)
                        .putExtra("cat_name", "Избранные"));
                appCompatDialog.dismiss();
                return;
            default:
                Context context2 = this.activity;
                AppCompatDialog appCompatDialog2 = this.bottomSheet;
                try {
                    // The market scheme throws ActivityNotFoundException when no store app handles
                    // it, so the catch retries with the web page of the same package.
                    context2.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context2.getPackageName())));
                } catch (ActivityNotFoundException unused) {
                    context2.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + context2.getPackageName())));
                }
                appCompatDialog2.dismiss();
                return;
        }
    }
}
