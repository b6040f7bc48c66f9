/*
 * Implements a press-to-talk control as a FrameLayout holding one bold, centered TextView whose
 * text and color show idle, recording or cancel states. Every touch is intercepted before it
 * reaches the label and goes to onTouchEvent, which hands it to a single stored listener when one
 * is set. Callers drive the visuals through setRecording and setCancelled, and updateText picks
 * the label, with cancel taking priority over recording. Colors come from the SDKTheme that was
 * passed in, or from the default theme when none is given.
 */
package com.garravik.aiworkorder.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garravik.aiworkorder.models.SDKTheme;

/**
 * 语音输入按钮
 * 静止："按住 说话"
 * 录音中："松开 结束"
 * 取消：错误色 + "松开 取消"
 */
public class VoiceInputButton extends FrameLayout {

    private static final String TAG = "Kingdee_Voice";

    /**
     * Never null after construction, because the constructor falls back to SDKTheme.getDefault().
     */
    private final SDKTheme theme;
    private final Paint backgroundPaint;
    private final RectF rectF = new RectF();
    private float cornerRadius;

    /**
     * Together with isCancelled, this is the only input to updateText.
     */
    private boolean isRecording = false;
    private boolean isCancelled = false;

    private int buttonPrimaryColor;

    private int errorColor;

    private TextView textView;

    /**
     * The listener is kept here because setOnTouchListener is overridden without calling super, so
     * View's own listener slot stays empty and the listener is only reached from onTouchEvent.
     */
    private OnTouchListener onTouchListener;

    public VoiceInputButton(Context context) {
        this(context, null);
    }

    public VoiceInputButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceInputButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, null);
    }

    /**
     * The other constructors chain into this one, passing a null theme.
     */
    public VoiceInputButton(Context context, AttributeSet attrs, int defStyleAttr, SDKTheme theme) {
        super(context, attrs, defStyleAttr);
        this.theme = theme != null ? theme : SDKTheme.getDefault();
        // The value is 22dp converted to pixels, so density 3 gives 66px.
        cornerRadius = getResources().getDisplayMetrics().density * 22;
        buttonPrimaryColor = this.theme.getPrimaryColor();
        errorColor = this.theme.getDangerColor();
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    private void init() {
        // FrameLayout skips onDraw by default, and this call lets onDraw run for this view.
        setWillNotDraw(false);
        setClickable(true);
        setLongClickable(false);

        // 文字
        textView = new TextView(getContext());
        textView.setText("按住 说话");
        textView.setTextSize(16);
        textView.setTextColor(theme.getTextPrimaryColor());
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // 禁用文字的任何点击/焦点行为
        textView.setClickable(false);
        textView.setFocusable(false);
        textView.setLongClickable(false);
        textView.setTextIsSelectable(false);
        // The label fills the whole button, so centered text sits in the middle of the full touch
        // area.
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // 不调用super，阻止ViewGroup向子View分发事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getAction();
        return true; // 拦截所有事件，不传递给子View
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        this.onTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        if (onTouchListener != null) {
            return onTouchListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * The text set here lasts only until the next setRecording or setCancelled call, which
     * overwrites it through updateText.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Calls that repeat the current value return early. setCancelled has no such guard and always
     * refreshes the label.
     */
    public void setRecording(boolean recording) {
        if (isRecording == recording) return;
        isRecording = recording;
        updateText();
        invalidate();
    }

    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
        updateText();
        invalidate();
    }

    /**
     * Priority is cancel, then recording, then idle. For example, with both flags true the label
     * shows the cancel text in errorColor, and clearing only the cancel flag brings back the end
     * text in the primary color.
     */
    private void updateText() {
        if (isCancelled) {
            textView.setText("松开 取消");
            textView.setTextColor(errorColor);
        } else if (isRecording) {
            textView.setText("松开 结束");
            textView.setTextColor(buttonPrimaryColor);
        } else {
            textView.setText("按住 说话");
            textView.setTextColor(theme.getTextPrimaryColor());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
