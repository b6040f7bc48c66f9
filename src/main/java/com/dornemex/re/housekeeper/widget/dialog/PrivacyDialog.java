/*
 * Shows a non-dismissable bottom sheet that asks the user to accept the app's terms before
 * continuing. It lists the device permissions the app uses, and shows a hint text with three
 * clickable links: two open web pages and one opens the in-app third-party SDK screen. The only
 * ways out are the exit and accept buttons; each runs its optional Runnable and then dismisses.
 * Listeners can be set on the dialog directly or through the nested Builder, which creates the
 * dialog and copies both listeners onto it.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.DialogPrivacyBinding;
import com.dornemex.re.housekeeper.improve.common.bean.PermissionBean;
import com.dornemex.re.housekeeper.improve.mine.view.activity.ThirdPartySdkActivity;

import java.util.ArrayList;
import java.util.List;

public class PrivacyDialog extends BottomSheetDialog {
    private DialogPrivacyBinding binding;
    private Runnable mCancelListener;
    private Runnable mAcceptListener;

    public PrivacyDialog(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Builds the whole UI once, from the constructor. Back press and outside taps are disabled, so
     * the sheet can only be closed through the two buttons below.
     */
    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        binding = DialogPrivacyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Show the sheet fully expanded on a transparent background
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setHideable(false);
            // Setting the peek height to the full screen height makes even the collapsed state
            // show the whole sheet. Together with hideable being false, a drag cannot shrink or
            // hide it.
            behavior.setPeekHeight(getContext().getResources().getDisplayMetrics().heightPixels);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        binding.rvPermission.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is not kept in a field. bindToRecyclerView attaches it to the list, and the
        // list keeps it alive.
        new BaseQuickAdapter<PermissionBean, BaseViewHolder>(R.layout.item_privacy_permission, requiredPermissions()){
            @Override
            public void convert(BaseViewHolder holder, PermissionBean item) {
                // Loads the row icon from item.resID with Glide. Each PermissionBean fills one
                // row: icon, title and description.
                Glide.with(mContext)
                        .load(item.resID)
                        .into((ImageView) holder.getView(R.id.iv_permission));
                holder.setText(R.id.tv_permission_name,item.title);
                holder.setText(R.id.tv_permission_desc,item.desc);

            }
        }.bindToRecyclerView(binding.rvPermission);

        // The pieces are appended in reading order, plain text alternating with linked spans.
        // Moving an append changes where a link appears in the sentence.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("同时阅读并同意我们的");
        spannableStringBuilder.append(wrapUnusualSpanString("《用户协议》", () -> {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-docs.example/privacy/61e4d440edc9100052aa921e")));
        }));
        spannableStringBuilder.append("与");
        spannableStringBuilder.append(wrapUnusualSpanString("《隐私政策》", () -> {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-docs.example/privacy/61e4d41e7334a200604cb8f1")));
        }));
        spannableStringBuilder.append("，了解您的用户权益及相关使用数据的处理方法。");
        spannableStringBuilder.append("您还可以查看");
        spannableStringBuilder.append(wrapUnusualSpanString(getContext().getString(R.string.third_party_sdk_entry), () -> {
            getContext().startActivity(new Intent(getContext(), ThirdPartySdkActivity.class));
        }));
        spannableStringBuilder.append("，了解本应用接入的各第三方SDK收集使用个人信息的情况。");

        // Without LinkMovementMethod the TextView ignores taps on ClickableSpan, so none of the
        // three links would respond.
        binding.tvPrivacyHint.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvPrivacyHint.setText(spannableStringBuilder);


        // The listener runs before dismiss, so the caller's code still sees the dialog showing. A
        // null listener just closes the sheet.
        binding.btnExit.setOnClickListener(v -> {
            if (mCancelListener != null) {
                mCancelListener.run();
            }
            dismiss();
        });

        binding.btnAccept.setOnClickListener(v -> {
            if (mAcceptListener != null) {
                mAcceptListener.run();
            }
            dismiss();
        });
    }

    /**
     * Builds a new list on each call. The order of the adds is the row order in the permission
     * list.
     */
    private List<PermissionBean> requiredPermissions(){
        List<PermissionBean> permissionBeans = new ArrayList<>();
        permissionBeans.add(new PermissionBean("获取位置信息","用于获取所在位置,用于巡更品质等功能"));
        permissionBeans.add(new PermissionBean("读取存储文件","用于上传附件,上传图片等功能"));
        permissionBeans.add(new PermissionBean("拍摄照片","用于巡更,巡检,维保,扫码拍照等功能"));
        permissionBeans.add(new PermissionBean("录制声音","用于品质检查时记录声音文件"));
        return permissionBeans;
    }

    // Colors the text green and makes it clickable
    private SpannableString wrapUnusualSpanString(String s, Runnable onClick) {
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.green));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.run();
            }
        };

        spannableString.setSpan(foregroundSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void setCancelListener(Runnable cancelListener) {
        mCancelListener = cancelListener;
    }

    public void setAcceptListener(Runnable acceptListener) {
        mAcceptListener = acceptListener;
    }

    /**
     * Holds the listeners until build. Either may stay null, because the dialog's buttons
     * null-check before running them.
     */
    public static class Builder {
        private Runnable mCancelListener;
        private Runnable mAcceptListener;

        public PrivacyDialog build(Context context) {
            PrivacyDialog privacyDialog = new PrivacyDialog(context);
            privacyDialog.setCancelListener(mCancelListener);
            privacyDialog.setAcceptListener(mAcceptListener);
            return privacyDialog;
        }

        public Builder setAcceptListener(Runnable acceptListener) {
            this.mAcceptListener = acceptListener;
            return this;
        }

        public Builder setCancelListener(Runnable cancelListener) {
            this.mCancelListener = cancelListener;
            return this;
        }
    }
}
