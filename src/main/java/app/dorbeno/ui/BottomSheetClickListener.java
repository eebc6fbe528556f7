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

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.radiobutton.MaterialRadioButton;

import support.Support;
import tj.yoqubjon.rustajphrasebook.MainActivity;
import tj.yoqubjon.rustajphrasebook.R;

/**
 * One class for three roles chosen by action; the theme picker reuses it with action 2 for its
 * rows.
 */
public final class BottomSheetClickListener implements View.OnClickListener {
    public final int action;
    public final BottomSheetDialog bottomSheet;
    public final MainActivity activity;

    public BottomSheetClickListener(int i, BottomSheetDialog bottomSheet, MainActivity activity) {
        this.action = i;
        this.bottomSheet = bottomSheet;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stays "Light" only when the llDayMode row is tapped; see the id mapping below.
        String str = "Light";
        // 0 shares the app, 1 opens the theme picker, any other action applies the picked theme
        switch (this.action) {
            case 0:
                Context context = this.activity;
                AppCompatDialog appCompatDialog = this.bottomSheet;
                Intent addFlags = new Intent(Intent.ACTION_SEND);
                addFlags.setType("text/plain");
                addFlags.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());

                context.startActivity(Intent.createChooser(addFlags, "Поделиться"));
                appCompatDialog.dismiss();
                return;
            case 1:
                AppCompatDialog appCompatDialog2 = this.bottomSheet;
                MainActivity context2 = this.activity;
                // Closes the menu sheet before the theme sheet opens, so only one sheet is on
                // screen.
                appCompatDialog2.dismiss();
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context2);
                bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (bottomSheetDialog.getWindow() != null) {
                    // A transparent window adds no background behind the sheet layout.
                    ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                    Window window = bottomSheetDialog.getWindow();
                    window.setBackgroundDrawable(colorDrawable);
                }

                bottomSheetDialog.setContentView(R.layout.bottom_sheet_dark_mode);

                // Check and highlight the radio button of the stored theme
                String string = context2.getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE).getString("ui_mode", "");
                // A null or any value other than "Dark" or "Light" (including the empty default)
                // checks the System button.
                if ("Dark".equals(string != null ? string : "")) {
                    MaterialRadioButton darkButton = (MaterialRadioButton) bottomSheetDialog.findViewById(R.id.rbtnDarkMode);
                    if (darkButton != null) {
                        darkButton.setChecked(true);
                    }
                    MaterialRadioButton materialRadioButton = (MaterialRadioButton) bottomSheetDialog.findViewById(R.id.rbtnDarkMode);
                    if (materialRadioButton != null) {
                        TypedValue typedValue = new TypedValue();
                        // The checked button's tint is resolved from the orange600 theme attribute
                        // each time the picker opens.
                        context2.getTheme().resolveAttribute(R.attr.orange600, typedValue, true);
                        int i3 = typedValue.data;

                        materialRadioButton.setButtonTintList(ColorStateList.valueOf(i3));
                    }
                } else if ("Light".equals(string)) {
                    MaterialRadioButton lightButton = (MaterialRadioButton) bottomSheetDialog.findViewById(R.id.rbtnLightMode);
                    if (lightButton != null) {
                        lightButton.setChecked(true);
                    }
                    MaterialRadioButton materialRadioButton2 = (MaterialRadioButton) bottomSheetDialog.findViewById(R.id.rbtnLightMode);
                    if (materialRadioButton2 != null) {
                        TypedValue typedValue2 = new TypedValue();
                        context2.getTheme().resolveAttribute(R.attr.orange600, typedValue2, true);
                        int i32 = typedValue2.data;

                        materialRadioButton2.setButtonTintList(ColorStateList.valueOf(i32));
                    }
                } else {
                    MaterialRadioButton systemButton = (MaterialRadioButton) bottomSheetDialog.findViewById(R.id.rbtnSystemMode);
                    if (systemButton != null) {
                        systemButton.setChecked(true);
                    }
                    MaterialRadioButton materialRadioButton3 = (MaterialRadioButton) bottomSheetDialog.findViewById(R.id.rbtnSystemMode);
                    if (materialRadioButton3 != null) {
                        TypedValue typedValue3 = new TypedValue();
                        context2.getTheme().resolveAttribute(R.attr.orange600, typedValue3, true);
                        int i4 = typedValue3.data;

                        materialRadioButton3.setButtonTintList(ColorStateList.valueOf(i4));
                    }
                }


                // One listener serves all three rows; the default branch tells them apart by view
                // id.
                BottomSheetClickListener bottomSheetClickListener = new BottomSheetClickListener(2, bottomSheetDialog, context2);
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
                AppCompatDialog appCompatDialog3 = this.bottomSheet;
                Context context3 = this.activity;
                // The picker closes before the theme is applied and saved.
                appCompatDialog3.dismiss();


                // llDarkMode gives "Dark", llDayMode keeps "Light", and any other id gives
                // "System".
                int id = view.getId();
                if (id == R.id.llDarkMode) {
                    str = "Dark";
                } else if (id != R.id.llDayMode) {
                    str = "System";
                }
                // Saved under the same key and file that the picker reads, so the next opening
                // checks this choice.
                Support.applyTheme(str);

                SharedPreferences.Editor edit = context3.getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE).edit();
                edit.putString("ui_mode", str);
                // apply() writes in the background, so the value may reach disk after this method
                // returns.
                edit.apply();
                return;
        }
    }

    /**
     * Always builds a share listener (action 0).
     */
    public BottomSheetClickListener(MainActivity activity, BottomSheetDialog bottomSheet) {
        this.action = 0;
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

}
