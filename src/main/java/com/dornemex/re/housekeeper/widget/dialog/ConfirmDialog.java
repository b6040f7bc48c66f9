/*
 * Shows a confirm/cancel dialog. The nested Builder collects its settings, and build() copies them
 * onto a new dialog and then calls init(), which inflates the view binding, applies the settings
 * once and wires both buttons. With a countdown set, onStart starts a one-second ticker that
 * rewrites the confirm label and fires the confirm listener itself at zero, and onStop disposes
 * the ticker. The countdown flag or the not-cancelable flag hides the cancel button and blocks
 * outside-touch cancelling. After building, setContent can still change the text because the
 * binding already exists.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.DialogConfirmBinding;

import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import mainthread.MainSchedulers;

public class ConfirmDialog extends RxDialog {

    private String title;
    private boolean isShowTitle;
    private CharSequence content;
    //是否不需要点击空白取消dialog
    private boolean isNotCancelable;
    //确认按钮带秒数
    private int confirmInterval = 3;
    private final int DEF_INTERVAL = 3;
    /**
     * Holds the running countdown subscription, captured in doOnSubscribe so onStop can cancel it;
     * it stays null until a countdown has started.
     */
    private Disposable countDownDisposable;

    private OnConfirmListener mConfirmListener;
    private OnCancelListener mCancelListener;
    private DialogConfirmBinding binding;

    private boolean isHasCountDown;

    private String confirmBtnText;
    private String cancelBtnText;
    /**
     * When false, a confirm click only notifies the listener and leaves the dialog open; the
     * cancel button dismisses either way.
     */
    private boolean confirmDismiss = true;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Reads every field once, so it must run after they are set, as build() does; later field
     * changes are not reapplied, except content through setContent. A shown title that is empty
     * falls back to the common_dialog_title string.
     */
    private void init() {
        binding = DialogConfirmBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 标题
        if (isShowTitle) {
            if (TextUtils.isEmpty(title)) {
                binding.dialogConfirmTitle.setText(R.string.common_dialog_title);
            } else {
                binding.dialogConfirmTitle.setText(title);
            }
            binding.dialogConfirmTitle.setVisibility(View.VISIBLE);
        } else {
            binding.dialogConfirmTitle.setVisibility(View.GONE);
        }
        // 内容
        if (TextUtils.isEmpty(content)) {
            binding.dialogConfirmContent.setVisibility(View.GONE);
        } else {
            // Goes through setContent so Spanned content also gets link handling.
            setContent(content);
        }
        if (!TextUtils.isEmpty(confirmBtnText)) {
            binding.btnDialogConfirm.setText(confirmBtnText);
        } else {
            binding.dialogConfirmContent.setVisibility(View.VISIBLE);
            binding.dialogConfirmContent.setText(content);
        }
        if (!TextUtils.isEmpty(cancelBtnText)) {
            binding.btnDialogCancel.setText(cancelBtnText);
        }
        // 确认按钮是否倒计时
        if (isHasCountDown || isNotCancelable) {
            binding.dividerBtn.setVisibility(View.GONE);
            binding.btnDialogCancel.setVisibility(View.GONE);
            setCanceledOnTouchOutside(false);
        }
        // 监听
        binding.btnDialogConfirm.setOnClickListener(v -> {
            if (mConfirmListener != null) {
                mConfirmListener.onConfirm();
            }
            if (confirmDismiss) {
                dismiss();
            }
        });
        binding.btnDialogCancel.setOnClickListener(v -> {
            if (mCancelListener != null) {
                mCancelListener.onCancel();
            }
            dismiss();
        });
    }

    /**
     * Ticks arrive at once and then every second as 0, 1, 2 and so on, and they are kept while
     * tick <= confirmInterval. With confirmInterval 3, ticks 0 to 3 give labels text(3S),
     * text(2S), text(1S) and text(0S). At tick 3 finalTime is 0, so the label returns to the plain
     * text and, if a confirm listener is set, it is called and the dialog dismissed. Tick 4 fails
     * takeWhile and ends the stream, and observeOn puts each tick on the main thread before views
     * are touched.
     */
    private void intervalButton() {
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .takeWhile(aLong -> aLong <= confirmInterval)
                .observeOn(MainSchedulers.mainThread())
                .flatMap(aLong -> {
                    long finalTime = confirmInterval - aLong;
                    binding.btnDialogConfirm.setText(String.format(Locale.getDefault(), "%s(%d" + "S)", confirmBtnText, finalTime));
                    if (finalTime == 0) {
                        binding.btnDialogConfirm.setText(confirmBtnText);
                        if (mConfirmListener != null) {
                            mConfirmListener.onConfirm();
                            dismiss();
                        }
                    }
                    return Observable.just(true);
                })
                .doOnSubscribe(disposable -> countDownDisposable = disposable)
                .subscribe();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each show starts a fresh ticker from tick 0, so the countdown restarts from
        // confirmInterval after onStop has disposed the previous one.
        if (isHasCountDown) {
            intervalButton();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing stops further ticks, so a stopped dialog is not auto-confirmed later.
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
    }

    public interface OnConfirmListener {
        /**
         * 确认
         */
        void onConfirm();
    }

    public interface OnCancelListener {
        /**
         * 取消
         */
        void onCancel();
    }

    /**
     * Before init the binding is null and the value is only stored for init to apply. Spanned
     * content gets LinkMovementMethod so clickable spans respond to taps, and plain text clears
     * the movement method.
     */
    public void setContent(CharSequence content) {
        this.content = content;
        if (binding != null) {
            if (TextUtils.isEmpty(content)) {
                binding.dialogConfirmContent.setVisibility(View.GONE);
            } else {
                binding.dialogConfirmContent.setVisibility(View.VISIBLE);
                binding.dialogConfirmContent.setText(content);
                binding.dialogConfirmContent.setMovementMethod(content instanceof Spanned ? LinkMovementMethod.getInstance() : null);
            }
        }
    }


    /**
     * Defaults: title shown, confirm dismisses. confirmInterval starts at the dialog's default of 3
     * here, and build() copies it over the dialog's own value.
     */
    public static class Builder {

        private String title;
        private boolean isShowTitle = true;
        private CharSequence content;
        private OnConfirmListener mConfirmListener;
        private OnCancelListener mCancelListener;
        private boolean isNotCancelable;
        private boolean isHasCountDown;
        private int confirmInterval = 3;
        private String confirmBtnText;
        private String cancelBtnText;
        private boolean mConfirmDismiss = true;


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIsShowTitle(boolean isShowTitle) {
            this.isShowTitle = isShowTitle;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setConfirmListener(OnConfirmListener confirmListener) {
            this.mConfirmListener = confirmListener;
            return this;
        }

        public Builder setConfirmDismiss(boolean dismiss) {
            this.mConfirmDismiss = dismiss;
            return this;
        }

        public Builder setCancelListener(OnCancelListener cancelListener) {
            this.mCancelListener = cancelListener;
            return this;
        }

        public Builder setIsNotCancelable(boolean isNotCancelable) {
            this.isNotCancelable = isNotCancelable;
            return this;
        }

        public Builder setHasCountDown(boolean hasCountDown) {
            isHasCountDown = hasCountDown;
            return this;
        }

        public Builder setConfirmInterval(int confirmInterval) {
            this.confirmInterval = confirmInterval;
            return this;
        }

        public Builder setConfirmBtnText(String confirmBtnText) {
            this.confirmBtnText = confirmBtnText;
            return this;
        }

        public Builder setCancelBtnText(String cancelBtnText) {
            this.cancelBtnText = cancelBtnText;
            return this;
        }

        /**
         * Every builder value is copied before init() runs, because init reads them only once.
         */
        public ConfirmDialog build(Context context) {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.title = title;
            dialog.isShowTitle = isShowTitle;
            dialog.content = content;
            dialog.mConfirmListener = mConfirmListener;
            dialog.mCancelListener = mCancelListener;
            dialog.isNotCancelable = isNotCancelable;
            dialog.isHasCountDown = isHasCountDown;
            dialog.confirmBtnText = confirmBtnText;
            dialog.cancelBtnText = cancelBtnText;
            dialog.confirmInterval = confirmInterval;
            dialog.confirmDismiss = mConfirmDismiss;
            dialog.init();
            return dialog;
        }
    }
}
