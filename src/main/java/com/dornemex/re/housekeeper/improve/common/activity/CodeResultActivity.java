/*
 * Shows the outcome of checking a scanned pass code. The raw code arrives either from the
 * scanner's data-string intent extra or from a "result" extra set by show(Context, String), and
 * handleCodeResult parses it and routes it to one of three server checks. Each check first sets
 * which detail rows are visible and clears every text field through setEmptyText. It then
 * subscribes to a Retrofit call whose observer fills the fields, sets the result text and plays a
 * success or failure sound from raw resources. pageFrom is shared state read by initView, initData
 * and onNewIntent to decide where the code comes from.
 */
package com.dornemex.re.housekeeper.improve.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.databinding.ActivityCodeResultBinding;
import com.dornemex.re.housekeeper.improve.common.bean.CheckCommunityPassBean;
import com.dornemex.re.housekeeper.improve.common.bean.CheckParkPassBean;
import com.dornemex.re.housekeeper.improve.common.bean.CheckParkVisitorPassBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.improve.utils.SoundUtils;
import com.dornemex.re.housekeeper.utils.ScanCodeIntents;

import app.ui.Starter;

import mainthread.MainSchedulers;
import schedulers.IoSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

import log.LogUtils;
import statusbar.StatusBarUtils;

public class CodeResultActivity extends BaseActivity<Starter, ActivityCodeResultBinding> {
    /**
     * Values for the pageFrom extra; FROM_DEVICE is also the default whenever the extra is
     * missing.
     */
    public static final int FROM_HOME = 3002;
    public static final int FROM_DEVICE = 3003;
    private int pageFrom = FROM_DEVICE;
    /**
     * One observer instance serves every community-pass check, so its callbacks write into this
     * activity's current binding.
     */
    private CommunityPassObserver mPassObserver = new CommunityPassObserver();

    /**
     * Starts the screen without a code; with a pageFrom other than FROM_DEVICE, initData reads a
     * null "result" extra and handleCodeResult returns at once, leaving only the scan button to
     * act on.
     */
    public static void show(Context context, int pageFrom) {
        Intent intent = new Intent(context, CodeResultActivity.class);
        intent.putExtra("pageFrom", pageFrom);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with a code already in hand, marked FROM_HOME so initData reads it from
     * the "result" extra.
     */
    public static void show(Context context, String result) {
        Intent intent = new Intent(context, CodeResultActivity.class);
        intent.putExtra("pageFrom", FROM_HOME);
        intent.putExtra("result", result);
        context.startActivity(intent);
    }

    /**
     * Community passes show the owner and address rows and hide the company, follower and
     * visit-reason rows before the request goes out.
     */
    public void checkCommunityPass(String passId) {
        binding.llCompany.setVisibility(View.GONE);
        binding.dividerCompany.setVisibility(View.GONE);

        binding.llFollower.setVisibility(View.GONE);
        binding.dividerFollower.setVisibility(View.GONE);

        binding.llVisitReason.setVisibility(View.GONE);
        binding.dividerVisitReason.setVisibility(View.GONE);

        binding.llOwner.setVisibility(View.VISIBLE);
        binding.dividerOwner.setVisibility(View.VISIBLE);

        binding.llAddress.setVisibility(View.VISIBLE);
        binding.dividerAddress.setVisibility(View.VISIBLE);

        // Fields are only written when the response has a non-empty value, so clearing first keeps
        // a previous scan's data from lingering.
        setEmptyText();
        // The first subscribeOn moves the network call to the io scheduler, while the later
        // subscribeOn(mainThread) makes doOnSubscribe, and so showProgress, run on the main
        // thread; observeOn delivers results on the main thread and doFinally hides progress after
        // success, error or disposal.
        RetrofitManager.getService().checkGuestPassCode(passId)
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(IoSchedulers.io())
                .doOnSubscribe(__ -> showProgress())
                .subscribeOn(MainSchedulers.mainThread())
                .observeOn(MainSchedulers.mainThread())
                .doFinally(this::hideProgress)
                .subscribe(mPassObserver);
    }

    /**
     * Park passes show only the company row among the optional rows.
     */
    private void checkParkPass(String passId) {
        binding.llCompany.setVisibility(View.VISIBLE);
        binding.dividerCompany.setVisibility(View.VISIBLE);

        binding.llOwner.setVisibility(View.GONE);
        binding.dividerOwner.setVisibility(View.GONE);

        binding.llAddress.setVisibility(View.GONE);
        binding.dividerAddress.setVisibility(View.GONE);

        binding.llFollower.setVisibility(View.GONE);
        binding.dividerFollower.setVisibility(View.GONE);

        binding.llVisitReason.setVisibility(View.GONE);
        binding.dividerVisitReason.setVisibility(View.GONE);

        setEmptyText();
        RetrofitManager.getService().checkParkPassCode(passId)
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(IoSchedulers.io())
                .doOnSubscribe(__ -> showProgress())
                .subscribeOn(MainSchedulers.mainThread())
                .observeOn(MainSchedulers.mainThread())
                .doFinally(this::hideProgress)
                .subscribe(new BaseObserver<CheckParkPassBean>() {
                    @Override
                    public void onSuccess(CheckParkPassBean resp) {
                        // The check counts as passed only when resp is non-null and isSuccess is
                        // true; a null response or isSuccess false both fall through to the
                        // failure branch below.
                        boolean pass = false;
                        if (resp != null) {
                            if (resp.isSuccess) {
                                pass = true;
                                binding.tvCheckResult.setText("查验通过");
                                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + "check_suc");
                                SoundUtils.playRingtone(CodeResultActivity.this, uri);
                            }

                            // Details are filled even when the check failed, as long as parkPassVo
                            // is present.
                            if (resp.parkPassVo != null) {
                                if (!TextUtils.isEmpty(resp.parkPassVo.phone))
                                    binding.tvGuestPhone.setText(resp.parkPassVo.phone);
                                if (!TextUtils.isEmpty(resp.parkPassVo.employeeName))
                                    binding.tvGuestName.setText(resp.parkPassVo.employeeName);
                                if (!TextUtils.isEmpty(resp.parkPassVo.enterpriseName))
                                    binding.tvCompanyName.setText(resp.parkPassVo.enterpriseName);

                            }

                        }

                        if (!pass) {
                            binding.tvCheckResult.setText("查验失败,请走人工通道");

                            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + "check_fail");
                            SoundUtils.playRingtone(CodeResultActivity.this, uri);

                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Request errors show the message, set the failure text and play the
                        // failure sound, the same outcome as a rejected pass.
                        super.onFailure(code, msg);
                        showMessage(msg);
                        binding.tvCheckResult.setText("查验失败,请走人工通道");

                        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + "check_fail");
                        SoundUtils.playRingtone(CodeResultActivity.this, uri);
                    }
                });
    }

    /**
     * Visitor passes show the follower, company and visit-reason rows and hide owner and address.
     */
    private void checkParkPassVisit(String passId) {
        binding.llOwner.setVisibility(View.GONE);
        binding.dividerOwner.setVisibility(View.GONE);

        binding.llAddress.setVisibility(View.GONE);
        binding.dividerAddress.setVisibility(View.GONE);

        binding.llFollower.setVisibility(View.VISIBLE);
        binding.dividerFollower.setVisibility(View.VISIBLE);


        binding.llCompany.setVisibility(View.VISIBLE);
        binding.dividerCompany.setVisibility(View.VISIBLE);

        binding.llVisitReason.setVisibility(View.VISIBLE);
        binding.dividerVisitReason.setVisibility(View.VISIBLE);

        setEmptyText();
        RetrofitManager.getService().checkVisitorCode(passId)
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(IoSchedulers.io())
                .doOnSubscribe(__ -> showProgress())
                .subscribeOn(MainSchedulers.mainThread())
                .observeOn(MainSchedulers.mainThread())
                .doFinally(this::hideProgress)
                .subscribe(new BaseObserver<CheckParkVisitorPassBean>() {

                    @Override
                    public void onSuccess(CheckParkVisitorPassBean resp) {
                        // Unlike the park check, any non-null response counts as passed; there is
                        // no separate success flag to test.
                        if (resp != null) {
                            binding.tvCheckResult.setText("查验通过");
                            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + "check_suc");
                            SoundUtils.playRingtone(CodeResultActivity.this, uri);
                            if (!TextUtils.isEmpty(resp.phone))
                                binding.tvGuestPhone.setText(resp.phone);
                            if (!TextUtils.isEmpty(resp.name))
                                binding.tvGuestName.setText(resp.name);
                            if (!TextUtils.isEmpty(resp.cusCompany))
                                binding.tvCompanyName.setText(resp.cusCompany);
                            if (!TextUtils.isEmpty(resp.visitReason))
                                binding.tvVisitReason.setText(resp.visitReason);
                            if (!TextUtils.isEmpty(resp.followers))
                                binding.tvFollowCount.setText(resp.followers);
                        } else {
                            binding.tvCheckResult.setText("查验失败,请走人工通道");

                            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + "check_fail");
                            SoundUtils.playRingtone(CodeResultActivity.this, uri);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        showMessage(msg);
                        binding.tvCheckResult.setText("查验失败,请走人工通道");

                        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + "check_fail");
                        SoundUtils.playRingtone(CodeResultActivity.this, uri);
                    }
                });
    }

    /**
     * Expects JSON with module, id and type; for module "cp", type "4" goes to the park check, "5"
     * to the visitor check and anything else, including a missing type (optString gives ""), to
     * the community check. A module other than "cp" does nothing. Input that is not JSON is sent
     * whole as a community pass id, e.g. "ABC123" throws JSONException and becomes
     * checkCommunityPass("ABC123"), while {"module":"cp","id":"77","type":"4"} becomes
     * checkParkPass("77").
     */
    private void handleCodeResult(String result) {
        if (result == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String module = jsonObject.optString("module");
            if ("cp".equals(module)) {
                String id = jsonObject.optString("id");
                String type = jsonObject.optString("type");

                LogUtils.d("跳转通行证，id:" + id + ",type=" + type);

                if ("4".equals(type)) {
                    checkParkPass(id);
                } else if ("5".equals(type)) {
                    checkParkPassVisit(id);
                } else {
                    checkCommunityPass(id);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            checkCommunityPass(result);
        }

    }

    @Override
    public void initBundleData() {
        // A launch without a pageFrom extra counts as FROM_DEVICE, which makes initData look for
        // the scanner's data-string extra instead of "result".
        pageFrom = getIntent().getIntExtra("pageFrom", FROM_DEVICE);
    }

    @Override
    public Starter getPresenter() {
        // No presenter is used; every request is made directly from this activity.
        return null;
    }

    @Override
    public ActivityCodeResultBinding createBinding() {
        return ActivityCodeResultBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        setTitle("通行验证");
        StatusBarUtils.initStatusBar(this);
        // Device launches hide the scan button; other launches show it so another code can be
        // scanned from here. The check methods later reset the detail rows for the pass type.
        if (pageFrom == FROM_DEVICE) {
            binding.btnScan.setVisibility(View.GONE);

            binding.llCompany.setVisibility(View.GONE);
            binding.dividerCompany.setVisibility(View.GONE);

        } else {
            binding.btnScan.setVisibility(View.VISIBLE);

            binding.llOwner.setVisibility(View.GONE);
            binding.dividerOwner.setVisibility(View.GONE);

            binding.llAddress.setVisibility(View.GONE);
            binding.dividerAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        binding.btnScan.setOnClickListener(__ -> scan());
    }

    @Override
    public void initData() {
        Intent data = getIntent();
        // Logs every extra of the launch intent before choosing which one holds the code.
        LogUtils.printBundle(data.getExtras());
        if (pageFrom == FROM_DEVICE) {
            String result = data.getStringExtra("com.symbol.datawedge.data_string");
            handleCodeResult(result);
        } else {
            String result = data.getStringExtra("result");
            handleCodeResult(result);
        }
    }

    /**
     * Resets all eight text views, including ones in hidden rows, so no view keeps text from an
     * earlier check.
     */
    private void setEmptyText() {
        binding.tvCheckResult.setText("");
        binding.tvGuestName.setText("");
        binding.tvOwnerName.setText("");
        binding.tvGuestPhone.setText("");
        binding.tvRoomName.setText("");
        binding.tvCompanyName.setText("");
        binding.tvFollowCount.setText("");
        binding.tvVisitReason.setText("");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads pageFrom and the code from the new intent itself, so a later scan delivered to
        // this existing instance runs a fresh check.
        if (intent != null) {
            pageFrom = intent.getIntExtra("pageFrom", FROM_DEVICE);
            if (pageFrom == FROM_DEVICE) {
                String result = intent.getStringExtra("com.symbol.datawedge.data_string");
                handleCodeResult(result);
            } else {
                String result = intent.getStringExtra("result");
                handleCodeResult(result);
            }
        }
    }

    /**
     * Opens the scan screen flagged isFromHome; its result comes back under request code 1009.
     */
    public void scan() {
        Intent intent = ScanCodeIntents.createScanCodeIntent(CodeResultActivity.this);
        intent.putExtra("isFromHome", true);
        startActivityForResult(intent, 1009);
    }

    /**
     * Handles community check responses: resp.pass picks the result text and sound, then
     * communityPassVo fills the detail rows.
     */
    public class CommunityPassObserver extends BaseObserver<CheckCommunityPassBean> {
        @Override
        public void onSuccess(CheckCommunityPassBean resp) {
            if (resp != null) {
                if (resp.pass) {
                    binding.tvCheckResult.setText("查验通过");
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + "check_suc");
                    SoundUtils.playRingtone(CodeResultActivity.this, uri);
                } else {
                    binding.tvCheckResult.setText("查验失败,请走人工通道");

                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + "check_fail");
                    SoundUtils.playRingtone(CodeResultActivity.this, uri);
                }
                if (resp.communityPassVo != null) {
                    if (!TextUtils.isEmpty(resp.communityPassVo.ownerName))
                        binding.tvOwnerName.setText(resp.communityPassVo.ownerName);
                    // Type 0 shows the owner's name and phone in the guest fields and type 1 shows
                    // the guest's own; any other type leaves the guest fields as cleared by
                    // setEmptyText.
                    if (resp.communityPassVo.type == 0) {
                        if (!TextUtils.isEmpty(resp.communityPassVo.ownerName))
                            binding.tvGuestName.setText(resp.communityPassVo.ownerName);
                        if (!TextUtils.isEmpty(resp.communityPassVo.ownerPhone))
                            binding.tvGuestPhone.setText(resp.communityPassVo.ownerPhone);
                    } else if (resp.communityPassVo.type == 1) {
                        if (!TextUtils.isEmpty(resp.communityPassVo.guestName))
                            binding.tvGuestName.setText(resp.communityPassVo.guestName);
                        if (!TextUtils.isEmpty(resp.communityPassVo.guestPhone))
                            binding.tvGuestPhone.setText(resp.communityPassVo.guestPhone);
                    }

                    if (!TextUtils.isEmpty(resp.communityPassVo.roomName))
                        binding.tvRoomName.setText(resp.communityPassVo.roomName);
                }

            } else {
                // A null response only shows a network message; no result text or sound is set.
                showMessage("网络出错，请重试");
            }
        }

        /**
         * Request errors show the message and play the failure sound; the result text stays as
         * cleared by setEmptyText.
         */
        @Override
        public void onFailure(int code, String msg) {
            super.onFailure(code, msg);
            showMessage(msg);

            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + "check_fail");
            SoundUtils.playRingtone(CodeResultActivity.this, uri);
        }
    }

}
