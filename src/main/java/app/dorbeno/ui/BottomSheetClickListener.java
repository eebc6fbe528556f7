/*
 * Handles the clicks of a bottom-sheet menu: sharing the app's store link, opening a theme chooser
 * and applying the chosen theme. Action 1 builds a second bottom sheet, checks the button of the
 * stored theme and wires the sheet's three rows to a new listener with action 2. The chooser's
 * clicks therefore come back into the default branch of this same method. That branch maps the
 * clicked row's id to a mode name, applies it through Support.applyTheme and saves it under
 * "ui_mode" in "theme_prefs_key". Action 1 reads that same preference to decide which button to
 * check.
 */
package app.dorbeno.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.radiobutton.MaterialRadioButton;

import support.Support;
import tj.yoqubjon.rustajphrasebook.MainActivity;
import tj.yoqubjon.rustajphrasebook.R;

public final class BottomSheetClickListener implements View.OnClickListener {
    public final int action;
    public final BottomSheetDialog bottomSheet;
    public final MainActivity activity;

    public BottomSheetClickListener(int action, BottomSheetDialog bottomSheet, MainActivity activity) {
        this.action = action;
        this.bottomSheet = bottomSheet;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // "Light" is the fallback, kept only when the clicked row is the day row; the default
        // branch overwrites it for every other id.
        String mode = "Light";
        // 0 shares the app, 1 opens the theme picker, any other action applies the picked theme
        switch (this.action) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the store web address built from this app's own package name.
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());

                activity.startActivity(Intent.createChooser(intent, "Поделиться"));
                bottomSheet.dismiss();
                return;
            case 1:
                // The menu sheet closes first; the new listener gets the chooser sheet, so its own
                // bottomSheet refers to the chooser, not the menu.
                bottomSheet.dismiss();
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (bottomSheetDialog.getWindow() != null) {
                    // A transparent window adds no background behind the sheet layout.
                    bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                bottomSheetDialog.setContentView(R.layout.bottom_sheet_dark_mode);

                // Check and highlight the radio button of the stored theme
                String uiMode = activity.getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE).getString("ui_mode", "");
                // A missing ui_mode reads as "", which matches neither "Dark" nor "Light", so the
                // System button is checked; any unknown stored value lands there too.
                if ("Dark".equals(uiMode != null ? uiMode : "")) {
                    MaterialRadioButton darkButton = (MaterialRadioButton) bottomSheetDialog.findViewById(R.id.rbtnDarkMode);
                    if (darkButton != null) {
                        darkButton.setChecked(true);
                    }
                    // The button is looked up a second time to tint it with the theme's orange600
                    // attribute; the three branches differ only in the button id.
                    MaterialRadioButton materialRadioButton = (MaterialRadioButton) bottomSheetDialog.findViewById(R.id.rbtnDarkMode);
                    if (materialRadioButton != null) {
                        TypedValue typedValue = new TypedValue();
                        activity.getTheme().resolveAttribute(R.attr.orange600, typedValue, true);
                        materialRadioButton.setButtonTintList(ColorStateList.valueOf(typedValue.data));
                    }
                } else if ("Light".equals(uiMode)) {
                    MaterialRadioButton lightButton = (MaterialRadioButton) bottomSheetDialog.findViewById(R.id.rbtnLightMode);
                    if (lightButton != null) {
                        lightButton.setChecked(true);
                    }
                    MaterialRadioButton materialRadioButton = (MaterialRadioButton) bottomSheetDialog.findViewById(R.id.rbtnLightMode);
                    if (materialRadioButton != null) {
                        TypedValue typedValue = new TypedValue();
                        activity.getTheme().resolveAttribute(R.attr.orange600, typedValue, true);
                        materialRadioButton.setButtonTintList(ColorStateList.valueOf(typedValue.data));
                    }
                } else {
                    MaterialRadioButton systemButton = (MaterialRadioButton) bottomSheetDialog.findViewById(R.id.rbtnSystemMode);
                    if (systemButton != null) {
                        systemButton.setChecked(true);
                    }
                    MaterialRadioButton materialRadioButton = (MaterialRadioButton) bottomSheetDialog.findViewById(R.id.rbtnSystemMode);
                    if (materialRadioButton != null) {
                        TypedValue typedValue = new TypedValue();
                        activity.getTheme().resolveAttribute(R.attr.orange600, typedValue, true);
                        materialRadioButton.setButtonTintList(ColorStateList.valueOf(typedValue.data));
                    }
                }


                // One listener with action 2 serves all three rows; the default branch tells them
                // apart by the clicked view's id.
                BottomSheetClickListener bottomSheetClickListener = new BottomSheetClickListener(2, bottomSheetDialog, activity);
                // Each row is null-checked because findViewById on the dialog returns null when
                // the layout lacks that id.
                View systemModeView = bottomSheetDialog.findViewById(R.id.llSystemMode);
                if (systemModeView != null) {
                    systemModeView.setOnClickListener(bottomSheetClickListener);
                }
                View darkModeView = bottomSheetDialog.findViewById(R.id.llDarkMode);
                if (darkModeView != null) {
                    darkModeView.setOnClickListener(bottomSheetClickListener);
                }
                View dayModeView = bottomSheetDialog.findViewById(R.id.llDayMode);
                if (dayModeView != null) {
                    dayModeView.setOnClickListener(bottomSheetClickListener);
                }


                bottomSheetDialog.show();
                return;
            default:
                // Here bottomSheet is the chooser sheet given when action 1 created this listener.
                bottomSheet.dismiss();


                int id = view.getId();
                // The dark row gives "Dark", the day row keeps "Light", and any other id, such as
                // the system row, gives "System".
                if (id == R.id.llDarkMode) {
                    mode = "Dark";
                } else if (id != R.id.llDayMode) {
                    mode = "System";
                }
                // The theme is applied before it is saved, and apply() writes the preference
                // asynchronously.
                Support.applyTheme(mode);

                SharedPreferences.Editor edit = activity.getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE).edit();
                edit.putString("ui_mode", mode);
                edit.apply();
                return;
        }
    }

    /**
     * This constructor fixes the action at 0, so it always produces the share handler.
     */
    public BottomSheetClickListener(MainActivity activity, BottomSheetDialog bottomSheet) {
        this.action = 0;
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

}
