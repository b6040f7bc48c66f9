/*
 * Sends broadcasts about upload state and child-task completion, and switches a block of loading
 * views to match an upload state string. Every upload broadcast shares the action
 * DOWNLOAD_INTENT_ACTION_NAME and carries the upload URL as its identifier plus a state string.
 * They differ only in the extra they add: a switch flag, an upload type, a message or error text.
 * Child-task completion uses its own action and literal extra keys. updateLoadingViews maps the
 * empty string and each BOOK_ZIP_STATE value to one visible view.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.todo.bean.TaskType;

/**
 * Upload Broadcast Utils
 */
public class UploadBroadcastUtils {

    /**
     * Receivers read extras by these exact strings, so sender and receiver must share the same
     * constants.
     */
    public static final String DOWNLOAD_INTENT_ACTION_NAME = "cn.dns.intent.action.bookshelf.upload.update";//上传信息的广播
    public static final String DOWNLOAD_URL_KEY = "download_url";//上传的唯一标识符
    public static final String DOWNLOAD_MSG_KEY = "message";//上传信息的key
    public static final String DOWNLOAD_STATE_KEY = "upload.book.zip.state.key";//上传状态的key
    public static final String DOWNLOAD_STATE_ERROR_MSG_KEY = "upload.book.zip.state.error.msg";//上传状态的错误信息的key
    public static final String DOWNLOAD_SWITCH_KEY = "switch.download.state";//上传状态开关的key
    //上传的状态
    public static final String BOOK_ZIP_STATE_WAITING = "book.zip.state.download.waiting";
    /**
     * These state strings go out under DOWNLOAD_STATE_KEY and are the values updateLoadingViews
     * compares against.
     */
    public static final String BOOK_ZIP_STATE_ING = "book.zip.state.download.ing";
    public static final String BOOK_ZIP_STATE_DONE = "book.zip.state.download.done";
    public static final String BOOK_ZIP_STATE_FAIL = "book.zip.state.download.fail";
    public static final String ACTION_CHILD_TASK_FINISH = "action_child_task_finish";

    /**
     * Extra key for the int upload type sent by sendUploadTypeBroadcast.
     */
    public static final String UPLOAD_TYPE = "key_upload_type";
    /**
     * upload类型广播
     * @param which 上传类型对应的值
     * @param key   state状态的唯一标识
     */

    public static void sendUploadTypeBroadcast(Context context, String uploadUrl, String key,
            boolean isSwitch, int which) {
        Intent intent = new Intent();
        intent.setAction(DOWNLOAD_INTENT_ACTION_NAME);
        intent.putExtra(DOWNLOAD_URL_KEY, uploadUrl);
        intent.putExtra(DOWNLOAD_STATE_KEY, key);
        // The switch flag travels as a boolean. sendUploadStateBroadcast and
        // sendUploadErrorBroadcast omit it, so receivers reading it get their own default.
        intent.putExtra(DOWNLOAD_SWITCH_KEY, isSwitch);
        intent.putExtra(UPLOAD_TYPE, which);
        context.sendBroadcast(intent);
    }
    /**
     * @param message 需要提示的信息
     * 上传信息广播
    */

    public static void sendUploadMessageBroadcast(Context context, String uploadUrl, String key,
            boolean isSwitch, String message) {
        Intent intent = new Intent();
        intent.setAction(DOWNLOAD_INTENT_ACTION_NAME);
        intent.putExtra(DOWNLOAD_URL_KEY, uploadUrl);
        intent.putExtra(DOWNLOAD_STATE_KEY, key);
        intent.putExtra(DOWNLOAD_SWITCH_KEY, isSwitch);
        intent.putExtra(DOWNLOAD_MSG_KEY, message);
        context.sendBroadcast(intent);
    }


    /**
     * @param key 上传状态
     * 上传状态广播
     */

    public static void sendUploadStateBroadcast(Context context, String uploadUrl, String key) {
        // Carries only the URL and the state, the smallest form of the upload broadcast.
        Intent intent = new Intent();
        intent.setAction(DOWNLOAD_INTENT_ACTION_NAME);
        intent.putExtra(DOWNLOAD_URL_KEY, uploadUrl);
        intent.putExtra(DOWNLOAD_STATE_KEY, key);

        context.sendBroadcast(intent);
    }

    /**
     *  发送子任务完成广播
     * @param url  对应的task的标识
     */

    public static void sendChildTaskFinishBroadcast(Context context, String url,TaskType taskType ) {
        Intent intent = new Intent();
        intent.setAction(ACTION_CHILD_TASK_FINISH );
        Bundle bundle = new Bundle();
        // The task type goes in a Bundle as a Serializable. Both keys here are literals rather
        // than class constants, so receivers must spell them identically.
        bundle.putSerializable("key_task_type", taskType);
        intent.putExtras(bundle);
        intent.putExtra("from_url", url);
        context.sendBroadcast(intent);
    }

    /**
     * @param errMsg 错误信息
     * 上传状态错误广播
     */
    public static void sendUploadErrorBroadcast(Context context, String uploadUrl, String key,
            String errMsg) {
        Intent intent = new Intent();
        intent.setAction(DOWNLOAD_INTENT_ACTION_NAME);
        intent.putExtra(DOWNLOAD_URL_KEY, uploadUrl);
        intent.putExtra(DOWNLOAD_STATE_KEY, key);
        // Error text uses its own key, separate from the message key of
        // sendUploadMessageBroadcast.
        intent.putExtra(DOWNLOAD_STATE_ERROR_MSG_KEY, errMsg);
        context.sendBroadcast(intent);
    }

    /**
     * @param cacheKey 上传状态
     */
    public static void showLoadingState(Context context, View parent,
            String cacheKey) {
        // With empty tips, the done state keeps its current text and the fail state shows the
        // network error hint.
        updateLoadingViews(context, parent, cacheKey, "");
    }

    /**
     * @param tips 提示信息
     */

    public static void updateLoadingViews(Context context, View parent,
            String cacheKey,
            String tips) {
        // parent must contain all five views; a missing id gives null, and the visibility calls
        // below then throw.
        TextView mUploadingTips = parent.findViewById(R.id.tv_loading_tips);
        TextView mUploadingWaiting = parent.findViewById(R.id.tv_loading_waiting);
        TextView mUploadingSuccess = parent.findViewById(R.id.tv_loading_success);
        TextView mUploadingFailed = parent.findViewById(R.id.tv_loading_failed);
        View uploadingProgress = parent.findViewById(R.id.pb_loading_tips);

        // cacheKey must not be null. The empty string counts as waiting, and an unknown value
        // matches no branch and leaves the views unchanged.
        if (cacheKey.equals("") || cacheKey
                .equals(BOOK_ZIP_STATE_WAITING)) {
            mUploadingTips.setVisibility(View.GONE);
            mUploadingWaiting.setVisibility(View.VISIBLE);
            mUploadingSuccess.setVisibility(View.GONE);
            mUploadingFailed.setVisibility(View.GONE);
            uploadingProgress.setVisibility(View.GONE);

        } else if (cacheKey.equals(BOOK_ZIP_STATE_ING)) {

            mUploadingTips.setVisibility(View.VISIBLE);
            mUploadingWaiting.setVisibility(View.GONE);
            mUploadingSuccess.setVisibility(View.GONE);
            mUploadingFailed.setVisibility(View.GONE);
            uploadingProgress.setVisibility(View.VISIBLE);
        } else if (cacheKey.equals(BOOK_ZIP_STATE_DONE)) {

            mUploadingTips.setVisibility(View.GONE);
            mUploadingWaiting.setVisibility(View.GONE);
            mUploadingSuccess.setVisibility(View.VISIBLE);
            mUploadingFailed.setVisibility(View.GONE);
            uploadingProgress.setVisibility(View.GONE);

            // The success view's text is replaced only when tips has a value; otherwise it keeps
            // whatever it showed before.
            if (!MaxLengthWatcher.isEmptyValue(tips)) {
                String format = context.getResources()
                        .getString(R.string.uploading_failed_hint);
                mUploadingSuccess.setText(String.format(format, tips));
            }


        } else if (cacheKey.equals(BOOK_ZIP_STATE_FAIL)) {

            // tips, or the net_error_hint string when tips is empty, fills the hint format.
            String format = context.getResources().getString(R.string.uploading_failed_hint);
            if (!TextUtils.isEmpty(tips)) {
                mUploadingFailed.setText(String.format(format, tips));
            } else {
                mUploadingFailed
                        .setText(String.format(format, context.getResources().getString(R.string.net_error_hint)));

            }
            mUploadingTips.setVisibility(View.GONE);
            mUploadingWaiting.setVisibility(View.GONE);
            mUploadingSuccess.setVisibility(View.GONE);
            mUploadingFailed.setVisibility(View.VISIBLE);
            uploadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * @param url 上传路径，唯一标识
     * @param key 上传状态
     */
    public static void sendDownloadStateBroadcast(Context context, String url,
            String key, boolean switchState) {
        // Carries the same extras as sendUploadTypeBroadcast without the type, or
        // sendUploadStateBroadcast plus the switch flag.
        Intent intent = new Intent();
        intent.setAction(DOWNLOAD_INTENT_ACTION_NAME);
        intent.putExtra(DOWNLOAD_URL_KEY, url);
        intent.putExtra(DOWNLOAD_STATE_KEY, key);
        intent.putExtra(DOWNLOAD_SWITCH_KEY, switchState);
        context.sendBroadcast(intent);
    }


}
