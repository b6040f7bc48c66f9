/*
 * Shows a block of code with syntax highlighting, using colors from the given theme, inside a
 * frame with a small copy button in its top-right corner. The constructor stores the content,
 * language and theme before setupView runs, because setupView reads all three. The button starts
 * hidden. A hover enter or exit event shows or hides it, and a long press toggles it. Tapping it
 * puts the raw code on the clipboard, switches the button to a confirmation label and color for
 * two seconds, and shows a toast.
 */
package com.garravik.aiworkorder.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garravik.aiworkorder.models.SDKTheme;
import com.garravik.aiworkorder.utils.SimpleSyntaxHighlighter;

public class CodeBlockView extends FrameLayout {

    private final String codeContent;
    private final String language;
    private final SDKTheme theme;
    private TextView copyButton;
    private TextView codeTextView;

    public CodeBlockView(Context context, String codeContent) {
        // The short form passes an empty language and a null theme, so the default theme applies.
        this(context, codeContent, "", null);
    }

    public CodeBlockView(Context context, String codeContent, String language, SDKTheme theme) {
        super(context);
        this.codeContent = codeContent;
        // A null language becomes an empty string before it reaches the highlighter.
        this.language = language != null ? language : "";
        this.theme = theme != null ? theme : SDKTheme.getDefault();
        setupView();
    }

    /**
     * code highlighting rendering
     */
    private void setupView() {
        // 代码文本
        codeTextView = new TextView(getContext());
        codeTextView.setText(SimpleSyntaxHighlighter.highlight(codeContent, language, theme));
        codeTextView.setTextSize(13);
        codeTextView.setTextColor(theme.getCodeTextColor());
        codeTextView.setPadding(12, 12, 12, 12);
        codeTextView.setLineSpacing(0, 1.2f);
        codeTextView.setTypeface(Typeface.MONOSPACE);
        setBackgroundColor(theme.getCodeBgColor());

        // 复制按钮
        copyButton = new TextView(getContext());
        copyButton.setText("复制");
        copyButton.setTextSize(12);
        copyButton.setTextColor(Color.WHITE);
        copyButton.setPadding(8, 4, 8, 4);
        int whiteColor = theme.getTextWhiteColor();
        // An alpha of 51 out of 255 is 20% opacity over the theme's white. The restore step in
        // copyToClipboard uses the same formula, so the two must stay in step.
        copyButton.setBackgroundColor(Color.argb(51, Color.red(whiteColor), Color.green(whiteColor), Color.blue(whiteColor)));
        copyButton.setGravity(android.view.Gravity.CENTER);
        copyButton.setVisibility(GONE);
        copyButton.setOnClickListener(v -> copyToClipboard());

        // The code view is added first, so the button added after it draws on top of the code.
        addView(codeTextView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutParams btnParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = android.view.Gravity.END | android.view.Gravity.TOP;
        btnParams.topMargin = 8;
        btnParams.rightMargin = 8;
        addView(copyButton, btnParams);

        // 悬浮显示复制按钮
        setOnTouchListener((v, e) -> {
            switch (e.getAction()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                    copyButton.setVisibility(VISIBLE);
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    copyButton.setVisibility(GONE);
                    break;
            }
            // Returning false leaves the touch unconsumed, so the normal touch handling still
            // detects the long press below.
            return false;
        });

        // 长按切换显示
        setOnLongClickListener(v -> {
            copyButton.setVisibility(copyButton.getVisibility() == VISIBLE ? GONE : VISIBLE);
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        });
    }

    private void copyToClipboard() {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Copies the unhighlighted source text, not the styled spans shown on screen.
        cm.setPrimaryClip(ClipData.newPlainText("code", codeContent));
        copyButton.setText("已复制");
        int primaryColor = theme.getPrimaryColor();
        // An alpha of 204 out of 255 gives an 80% tint of the primary color for the confirmation
        // state.
        copyButton.setBackgroundColor(Color.argb(204, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor)));
        final CodeBlockView view = this;
        // After 2000 ms the label and the 20% white background are restored. Repeated taps each
        // schedule their own restore.
        postDelayed(() -> {
            view.copyButton.setText("复制");
            int wc = view.theme.getTextWhiteColor();
            view.copyButton.setBackgroundColor(Color.argb(51, Color.red(wc), Color.green(wc), Color.blue(wc)));
        }, 2000);
        Toast.makeText(getContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Get original code
     */
    public String getCodeContent() {
        // Returns the plain text given to the constructor, without highlighting.
        return codeContent;
    }
}
