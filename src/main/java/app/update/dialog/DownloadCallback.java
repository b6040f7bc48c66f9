/*
 * Receives download events for an UpdateDialog and updates its views through
 * UpdateDialog.getBinding. Progress values go to the progress bar. Both finishing and failing hide
 * the bar and restore the upgrade button and the options row. Failure also reveals the browser
 * link and shows a toast.
 */
package app.update.dialog;

import android.view.View;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;

import java.io.File;

import app.update.UpdateManager;

public class DownloadCallback implements UpdateManager.DownloadListener {
    public final UpdateDialog dialog;

    public DownloadCallback(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinished(File apk) {
        // Undoes the upgrade click's changes (text, disabled state, grey colour) so the user can
        // start the download again.
        UpdateDialog.getBinding(dialog).btnOk.setText("升级");
        UpdateDialog.getBinding(dialog).btnOk.setEnabled(true);
        UpdateDialog.getBinding(dialog).btnOk.setTextColor(dialog.getContext().getResources().getColor(R.color.white));
        UpdateDialog.getBinding(dialog).llOptions.setVisibility(View.VISIBLE);
        UpdateDialog.getBinding(dialog).npb.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(int progressPercentage) {
        // Passes the value straight to the bar, which the click handler reset to 0 before
        // starting.
        UpdateDialog.getBinding(dialog).npb.setProgress(progressPercentage);
    }

    @Override
    public void onFailed() {
        UpdateDialog.getBinding(dialog).btnOk.setText("升级");
        UpdateDialog.getBinding(dialog).btnOk.setEnabled(true);
        UpdateDialog.getBinding(dialog).btnOk.setTextColor(dialog.getContext().getResources().getColor(R.color.white));
        UpdateDialog.getBinding(dialog).llOptions.setVisibility(View.VISIBLE);
        UpdateDialog.getBinding(dialog).npb.setVisibility(View.GONE);
        // The browser link appears only on failure, as another way to get the update.
        UpdateDialog.getBinding(dialog).tvBrowser.setVisibility(View.VISIBLE);
        Toast.makeText(dialog.getContext(), "下载失败,请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
