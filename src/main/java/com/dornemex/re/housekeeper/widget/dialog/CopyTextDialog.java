/*
 * Shows a text in a dialog whose single button closes it, and copies the same text to the system
 * clipboard when it is set.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dornemex.re.housekeeper.databinding.DialogCopyTextBinding;

public class CopyTextDialog extends RxDialog {

    private DialogCopyTextBinding binding;
    private final ClipboardManager myClipboard;

    public CopyTextDialog(Context context) {
        super(context);
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        init();
    }

    private void init() {
        binding = DialogCopyTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnConfirm.setOnClickListener(v -> dismiss());
    }

    /**
     * Showing and copying happen together: the clip is plain text labelled "text", and the copy is
     * skipped when no clipboard service was returned.
     */
    public void setContent(String result) {
        binding.tvContent.setText(result);
        ClipData clip = ClipData.newPlainText("text", result);
        if (myClipboard != null)
            myClipboard.setPrimaryClip(clip);
    }

    public interface CloseConfirmListener {
        void onConfirm(String result);
    }

}
