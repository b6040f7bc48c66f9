/*
 * Inflates its layout in the constructor. setType sets both the button text and what confirming
 * does, and setRequire sets the text shown.
 */
package dialog;

import android.content.Context;
import android.view.View;

import com.dornemex.re.housekeeper.databinding.DialogPatrolRequirementBinding;
import com.dornemex.re.housekeeper.widget.dialog.RxDialog;

/**
 * 巡更点要求弹窗。type 0 只查看，确认即关闭；type 1 为签到前确认，确认后执行 OnConfirmListener。
 */
public class RequirementDialog extends RxDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final DialogPatrolRequirementBinding binding;
    /**
     * Starts at 0, so a dialog that never gets setType only closes on confirm.
     */
    private int type;
    private OnConfirmListener onConfirmListener;

    public RequirementDialog(Context context) {
        super(context);
        binding = DialogPatrolRequirementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvConfirm.setOnClickListener(this::onConfirmClicked);
    }

    private void onConfirmClicked(View v) {
        // Dismissed before the listener runs, so the confirm action starts with the dialog already
        // closed.
        dismiss();
        if (type == 1 && onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
    }

    public void setType(int type) {
        this.type = type;
        // Any value other than 1 shows the view-only text.
        binding.tvConfirm.setText(type == 1 ? "确认签到" : "知道了");
    }

    public void setRequire(String require) {
        binding.tvRequirementText.setText(require);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
