/*
 * Displays a permission explanation text in a dialog pinned to the top of the screen, on a black
 * window background that fills the whole screen.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;

public class PermissionExplainDialog extends Dialog {

    public PermissionExplainDialog(Context context) {
        // The one-argument form uses the top notify style; the two-argument form takes any theme,
        // and both run the same setup.
        super(context, R.style.top_notify_dialog_style);
        init();
    }

    public PermissionExplainDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private TextView mTvExplain;

    private void init() {
        setContentView(R.layout.dialog_permission_explain);
        // Window settings are applied after setContentView, and the text view is looked up here
        // too, so setExplainText works right after construction.
        setDialogTheme();
        mTvExplain = findViewById(R.id.tv_permission_explain);
    }

    private void setDialogTheme() {
        getWindow().setGravity(Gravity.TOP);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void setExplainText(String explain) {
        this.mTvExplain.setText(explain);
    }
}
