/*
 * A chat input bar that swaps between a hold-to-talk voice panel and a text editor panel, and
 * reports user actions to optional listeners set from outside. In voice mode, touches on the voice
 * button drive a small state machine: a press schedules the recording start after a delay,
 * dragging upward past a threshold toggles cancellation, and lifting either ends the recording
 * (firing stop or cancel) or just resets the button. In text mode, the send button, the IME
 * send/go/done actions and a plain Enter key all send the trimmed text and clear it, while a text
 * watcher keeps the send button and the editor height in sync. A looping animator redraws the
 * input box border and elevation while the editor has focus.
 */
package com.garravik.aiworkorder.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garravik.aiworkorder.R;
import com.garravik.aiworkorder.models.SDKTheme;
import com.garravik.aiworkorder.utils.SDKConstants;

/**
 * 输入栏 View
 * 包含语音/键盘模式切换、语音输入按钮、相册按钮、发送按钮
 */
public class InputBarView extends FrameLayout {

    /**
     * Delay in milliseconds between finger down and recording start; a release before it elapses
     * counts as a tap and only resets the button.
     */
    private static final long LONG_PRESS_DURATION = 300L;

    public interface OnCameraClickListener { void onCameraClick(); }
    public interface OnSendClickListener { void onSendClick(String message); }
    public interface OnTextChangedListener { void onTextChanged(String text); }
    public interface OnVoiceCancelListener { void onVoiceCancel(); }
    public interface OnVoiceCancelledChangedListener { void onChanged(boolean cancelled); }
    public interface OnVoiceStartListener { void onVoiceStart(); }
    public interface OnVoiceStopListener { void onVoiceStop(); }

    public enum InputMode { VOICE, TEXT }

    /**
     * Gates updateGlowBackground so animator frames that arrive after stopGlowAnimation do not
     * repaint the box; it is also read on reattach to decide whether to restart the animator.
     */
    private boolean isGlowActive = false;
    private InputMode inputMode = InputMode.VOICE;
    /**
     * Set only by startRecording and cleared on release or by resetRecordingState; ACTION_MOVE
     * ignores finger movement unless it is true.
     */
    private boolean isRecording = false;
    /**
     * While true, handleVoiceTouch drops every touch event, so no recording can start during
     * recognition.
     */
    private boolean isRecognizing = false;
    /**
     * Tells a completed hold from a short tap when the finger lifts, because only the delayed
     * runnable sets it.
     */
    private boolean isLongPress = false;
    /**
     * Decides whether endRecording reports a cancel or a stop; cleared on each press and after a
     * cancel is reported.
     */
    private boolean isCancelled = false;
    /**
     * Raw screen Y of the press, used as the baseline for measuring upward drag.
     */
    private float touchStartY = 0;
    /**
     * Created per press and nulled once its callback is removed, so a later release or reset does
     * not remove it twice.
     */
    private Handler longPressHandler;
    private ValueAnimator glowAnimator;

    /**
     * A single runnable instance is kept so removeCallbacks matches exactly the one that was
     * posted.
     */
    private final Runnable longPressRunnable = this::startRecording;

    private OnCameraClickListener onCameraClick;
    private OnSendClickListener onSendClick;
    private OnTextChangedListener onTextChanged;
    private OnVoiceCancelListener onVoiceCancel;
    private OnVoiceCancelledChangedListener onVoiceCancelledChanged;
    private OnVoiceStartListener onVoiceStart;
    private OnVoiceStopListener onVoiceStop;
    private ImageButton sendButton;
    private EditText messageInput;
    private ImageButton switchToTextBtn;
    private ImageButton switchToVoiceBtn;
    private VoiceInputButton voiceInputBtn;
    private ImageButton voiceGalleryBtn;
    private ImageButton textGalleryBtn;
    private LinearLayout voiceModeContainer;
    private LinearLayout textModeContainer;
    private LinearLayout inputBox;
    private SDKTheme theme;

    public InputBarView(Context context) {
        this(context, null);
    }

    public InputBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, null);
    }

    public InputBarView(Context context, AttributeSet attrs, int defStyleAttr, SDKTheme theme) {
        super(context, attrs, defStyleAttr);
        // The null fallback must happen before init, because the background drawing reads colours
        // from the theme.
        this.theme = theme!=null?theme: SDKTheme.getDefault();
        init();
    }

    /**
     * Reached only on release after the hold delay has fired; it clears both gesture flags before
     * notifying, so listeners see the bar as idle.
     */
    private void endRecording() {
        isRecording = false;
        isLongPress = false;

        if (isCancelled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    // The waveform is played once (repeat -1) and differs from the one-shot pulse
                    // used at start and when crossing the cancel line, so the two outcomes feel
                    // different.
                    vibrator.vibrate(VibrationEffect.createWaveform(new long[]{30, 30, 30}, -1));
                }
            }
            if (onVoiceCancel != null) onVoiceCancel.onVoiceCancel();
            // Cleared after reporting so the next gesture starts uncancelled, even though
            // ACTION_DOWN also clears it.
            isCancelled = false;
        } else {
            if (onVoiceStop != null) onVoiceStop.onVoiceStop();
        }

        resetVoiceButton();
    }

    /**
     * Consumes events from the voice button; the recording itself only begins when the posted
     * runnable runs, not on the press.
     */
    private void handleVoiceTouch(MotionEvent event) {
        if (isRecognizing) return;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used so the drag distance is in screen pixels and unaffected
                // by the button's own position.
                touchStartY = event.getRawY();
                isCancelled = false;
                messageInput.clearFocus();
                messageInput.setCursorVisible(false);
                hideKeyboard();
                // Posting to the main looper runs startRecording on the UI thread, where the views
                // may be touched.
                longPressHandler = new Handler(Looper.getMainLooper());
                longPressHandler.postDelayed(longPressRunnable, LONG_PRESS_DURATION);
                break;

            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    // Positive when the finger moves up; for example a press at 1000 and a move to
                    // 850 gives 150, which cancels if it exceeds the threshold.
                    float moveY = touchStartY - event.getRawY();
                    if (moveY > SDKConstants.CANCEL_THRESHOLD_PX) {
                        // Acts only on the transition, so the listener and the vibration fire once
                        // per crossing rather than on every move event.
                        if (!isCancelled) {
                            isCancelled = true;
                            voiceInputBtn.setCancelled(true);
                            if (onVoiceCancelledChanged != null) onVoiceCancelledChanged.onChanged(true);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                                if (vibrator != null) {
                                    vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
                                }
                            }
                        }
                    } else {
                        // Moving back below the threshold undoes the cancel, so the user can
                        // change their mind before lifting.
                        if (isCancelled) {
                            isCancelled = false;
                            voiceInputBtn.setCancelled(false);
                            if (onVoiceCancelledChanged != null) onVoiceCancelledChanged.onChanged(false);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the pending start here means a finger lifted before the delay never
                // starts recording.
                if (longPressHandler != null) {
                    longPressHandler.removeCallbacks(longPressRunnable);
                    longPressHandler = null;
                }

                // Only a hold that reached startRecording fires stop or cancel; a tap just
                // restores the button visuals.
                if (isLongPress) {
                    endRecording();
                } else {
                    resetVoiceButton();
                }
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        }
    }

    /**
     * The layout must be inflated before the lookups, and listeners are wired before the animator
     * is built.
     */
    private void init() {
        inflate(getContext(), R.layout.view_input_bar, this);

        inputBox = findViewById(R.id.inputBox);
        voiceModeContainer = findViewById(R.id.voiceModeContainer);
        textModeContainer = findViewById(R.id.textModeContainer);
        switchToTextBtn = findViewById(R.id.switchToTextBtn);
        switchToVoiceBtn = findViewById(R.id.switchToVoiceBtn);
        voiceInputBtn = findViewById(R.id.voiceInputBtn);
        voiceGalleryBtn = findViewById(R.id.voiceGalleryBtn);
        textGalleryBtn = findViewById(R.id.textGalleryBtn);
        sendButton = findViewById(R.id.sendButton);
        messageInput = findViewById(R.id.messageInput);

        setupUI();
        setupGlowAnimation();
    }

    private void resetInputHeight() {
        int INPUT_MIN_HEIGHT_DP = 44;
        float density = getContext().getResources().getDisplayMetrics().density;
        // For example 44 dp at density 3.0 gives 132 px; the cast truncates fractions.
        int minHeightPx = (int) (INPUT_MIN_HEIGHT_DP * density);

        ViewGroup.LayoutParams params = messageInput.getLayoutParams();
        params.height = minHeightPx;
        messageInput.setLayoutParams(params);
    }

    private void resetVoiceButton() {
        voiceInputBtn.setRecording(false);
        voiceInputBtn.setCancelled(false);
    }

    /**
     * 焦点光晕动画设置
     * 输入框区域的发光效果：边框透明度与阴影随动画变化
     */
    private void setupGlowAnimation() {
        // With REVERSE and INFINITE repeat, the value runs 0 to 1 over 2000 ms and back over the
        // next 2000 ms, so one full pulse takes 4 seconds.
        int GLOW_CYCLE_MS = 2000;
        glowAnimator = ValueAnimator.ofFloat(0f, 1f);
        glowAnimator.setDuration(GLOW_CYCLE_MS);
        glowAnimator.setRepeatMode(ValueAnimator.REVERSE);
        glowAnimator.setRepeatCount(ValueAnimator.INFINITE);
        glowAnimator.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
        glowAnimator.addUpdateListener(animation -> {
            if (isGlowActive) {
                updateGlowBackground((Float) animation.getAnimatedValue());
            }
        });
    }

    private void setupUI() {
        switchToTextBtn.setOnClickListener(v -> switchToTextMode());
        switchToVoiceBtn.setOnClickListener(v -> switchToVoiceMode());

        voiceInputBtn.setOnTouchListener((v, event) -> {
            handleVoiceTouch(event);
            // Returning true claims the whole gesture, so the button keeps receiving the move, up
            // and cancel events that drive the state machine.
            return true;
        });

        sendButton.setOnClickListener(v -> {
            String text = getText();
            // The text is trimmed, so whitespace-only input is never sent; clearing afterwards
            // also fires the text watcher, which disables the button again.
            if (!text.isEmpty()) {
                if (onSendClick != null) onSendClick.onSendClick(text);
                clearText();
            }
        });

        voiceGalleryBtn.setOnClickListener(v -> { if (onCameraClick != null) onCameraClick.onCameraClick(); });
        textGalleryBtn.setOnClickListener(v -> { if (onCameraClick != null) onCameraClick.onCameraClick(); });

        messageInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires for every edit, including those made by clearText and setText.
                if (onTextChanged != null) onTextChanged.onTextChanged(s.toString());
                updateSendButton();
            }
            @Override
            public void afterTextChanged(android.text.Editable s) { updateInputHeight(); }
        });

        // 焦点光晕动画：获焦时启动，失焦时停止
        messageInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                startGlowAnimation();
            } else {
                stopGlowAnimation();
            }
        });

        messageInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                String text = getText();
                if (!text.isEmpty()) {
                    if (onSendClick != null) onSendClick.onSendClick(text);
                    clearText();
                }
                // The action is consumed even when there is nothing to send, so the IME's default
                // handling does not run.
                return true;
            }
            return false;
        });

        messageInput.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                if (keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
                    // Shift+Enter is left to the editor's default key handling instead of sending.
                    if (event.isShiftPressed()) return false;
                    String text = getText();
                    if (!text.isEmpty()) {
                        if (onSendClick != null) onSendClick.onSendClick(text);
                        clearText();
                    }
                    // Plain Enter is consumed even with empty text, so it never falls through to
                    // the editor.
                    return true;
                }
            }
            return false;
        });

        // Sets the initial state: disabled at half opacity, since the editor starts empty.
        updateSendButton();
    }

    public void clearText() {
        messageInput.getText().clear();
        // Snaps back to the minimum height directly instead of waiting for the posted
        // recalculation.
        resetInputHeight();
    }

    public String getText() {
        CharSequence text = messageInput.getText();
        // Returns the trimmed text, or an empty string when the editable is null.
        return text != null ? text.toString().trim() : "";
    }

    /**
     * Stops any pending start and clears the gesture flags without firing stop or cancel
     * listeners.
     */
    public void resetRecordingState() {
        if (longPressHandler != null) {
            longPressHandler.removeCallbacks(longPressRunnable);
            longPressHandler = null;
        }
        isRecording = false;
        isLongPress = false;
        isRecognizing = false;
        resetVoiceButton();
    }

    public void setOnCameraClick(OnCameraClickListener listener) { this.onCameraClick = listener; }
    public void setOnSendClick(OnSendClickListener listener) { this.onSendClick = listener; }
    public void setOnTextChanged(OnTextChangedListener listener) { this.onTextChanged = listener; }
    public void setOnVoiceCancel(OnVoiceCancelListener listener) { this.onVoiceCancel = listener; }
    public void setOnVoiceCancelledChanged(OnVoiceCancelledChangedListener listener) { this.onVoiceCancelledChanged = listener; }
    public void setOnVoiceStart(OnVoiceStartListener listener) { this.onVoiceStart = listener; }
    public void setOnVoiceStop(OnVoiceStopListener listener) { this.onVoiceStop = listener; }
    /**
     * Besides the flag, the button is disabled and dimmed to half opacity while recognition runs.
     */
    public void setRecognizing(boolean recognizing) {
        isRecognizing = recognizing;
        voiceInputBtn.setEnabled(!recognizing);
        voiceInputBtn.setAlpha(recognizing ? 0.5f : 1.0f);
    }

    public void setText(String text) {
        messageInput.setText(text);
        // Places the cursor after the new text; a null text puts it at position 0.
        messageInput.setSelection(text != null ? text.length() : 0);
        resetInputHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the animator, so it is resumed here if the editor still counts as
        // glowing.
        if (isGlowActive && glowAnimator != null && !glowAnimator.isStarted()) {
            glowAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (glowAnimator != null) {
            glowAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void startGlowAnimation() {
        isGlowActive = true;
        if (glowAnimator != null) {
            glowAnimator.start();
        }
    }

    /**
     * Runs from the delayed runnable once the hold delay has elapsed; it hides the keyboard so it
     * does not cover the recording UI.
     */
    private void startRecording() {
        isRecording = true;
        isLongPress = true;
        isCancelled = false;
        messageInput.clearFocus();
        messageInput.setCursorVisible(false);
        hideKeyboard();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        }

        voiceInputBtn.setRecording(true);
        if (onVoiceStart != null) onVoiceStart.onVoiceStart();
    }

    /**
     * Stops the pulse and restores a static rounded background with theme colours and no
     * elevation.
     */
    private void stopGlowAnimation() {
        isGlowActive = false;
        if (glowAnimator != null) {
            glowAnimator.cancel();
        }
        // 恢复默认背景
        float density = getContext().getResources().getDisplayMetrics().density;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(theme.getBgSecondaryColor());
        drawable.setCornerRadius(22f * density);
        // The stroke is 1 dp truncated to whole pixels, for example 2 px at density 2.75.
        drawable.setStroke((int) (1f * density), theme.getBorderLightColor());
        inputBox.setBackground(drawable);
        inputBox.setElevation(0f);
    }

    private void switchToTextMode() {
        inputMode = InputMode.TEXT;
        voiceModeContainer.setVisibility(GONE);
        textModeContainer.setVisibility(VISIBLE);
        messageInput.setCursorVisible(true);
        // Requesting focus triggers the focus listener, which starts the glow.
        messageInput.requestFocus();
    }

    private void switchToVoiceMode() {
        inputMode = InputMode.VOICE;
        textModeContainer.setVisibility(GONE);
        voiceModeContainer.setVisibility(VISIBLE);
        messageInput.clearFocus();
        messageInput.setCursorVisible(false);
        hideKeyboard();
        // Called explicitly because clearing focus may not reach the focus listener when the
        // editor had no focus.
        stopGlowAnimation();
    }

    /**
     * A new drawable is built on every animator frame; only the border alpha and the elevation
     * vary with glowValue.
     */
    private void updateGlowBackground(float glowValue) {
        float density = getContext().getResources().getDisplayMetrics().density;

        int baseBgColor = theme.getBgSecondaryColor();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(baseBgColor);
        drawable.setCornerRadius(22f * density);

        // 边框：青绿色，透明度随动画变化
        int borderAlpha = (int) (255f * glowValue);
        int borderR = 48;
        int borderG = 194;
        int borderB = 179;
        int glowBorderColor = Color.argb(borderAlpha, borderR, borderG, borderB);
        int borderWidth = (int) (1f * density);

        drawable.setStroke(borderWidth, glowBorderColor);
        inputBox.setBackground(drawable);

        // 阴影增强
        inputBox.setElevation(2f + 4f * glowValue);
    }

    private void updateInputHeight() {
        float density = getContext().getResources().getDisplayMetrics().density;
        int INPUT_MAX_HEIGHT_DP = 124;
        int INPUT_MIN_HEIGHT_DP = 44;
        int maxHeightPx = (int) (INPUT_MAX_HEIGHT_DP * density);
        int minHeightPx = (int) (INPUT_MIN_HEIGHT_DP * density);

        // Posted so the line count is read after the new text has been laid out. For example at
        // density 2 with a 40 px line height and 24 px padding, 3 lines give 144 px within 88 to
        // 248, while 6 lines give 264 and are clamped to 248.
        messageInput.post(() -> {
            int lineCount = messageInput.getLineCount();
            int lineHeight = messageInput.getLineHeight();
            int paddingVertical = messageInput.getPaddingTop() + messageInput.getPaddingBottom();
            int contentHeight = lineHeight * lineCount + paddingVertical;
            int newHeight = Math.max(minHeightPx, Math.min(maxHeightPx, contentHeight));

            // Layout params are reassigned only when the height changes, which avoids an extra
            // layout pass on every edit.
            if (messageInput.getHeight() != newHeight) {
                ViewGroup.LayoutParams params = messageInput.getLayoutParams();
                params.height = newHeight;
                messageInput.setLayoutParams(params);
            }
        });
    }

    private void updateSendButton() {
        // The same trimmed check as sending, so the button is enabled exactly when a send would go
        // through.
        boolean hasText = !getText().isEmpty();
        sendButton.setEnabled(hasText);
        sendButton.setAlpha(hasText ? 1.0f : 0.5f);
    }
}
