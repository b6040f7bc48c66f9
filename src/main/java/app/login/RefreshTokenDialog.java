/*
 * Modal dialog that gets a fresh access token as soon as it is created, using credentials saved in
 * CqConfigPrefs. It first asks the server for an app token, then uses that token and the device
 * phone number to log in. A successful login stores the new access token and posts a
 * TokenRefreshedEvent. A failed login, missing saved settings or the cancel button logs the user
 * out. The dialog dismisses itself after any of these outcomes.
 */
package app.login;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.DialogRefreshTokenBinding;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.retrofit.CustomException;
import com.dornemex.re.housekeeper.improve.common.retrofit.JsonUtils;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResult;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResultObserver;
import com.dornemex.re.housekeeper.improve.cq.login.bean.LoginBean;
import com.dornemex.re.housekeeper.improve.utils.CqConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.LogoutHelper;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.ToastUtils2;

import token.TokenRefreshedEvent;
import bus.EventBusHelper;
import schedulers.IoSchedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RefreshTokenDialog extends AlertDialog {
    public final DialogRefreshTokenBinding binding;

    public RefreshTokenDialog(Context context) {
        super(context, R.style.DialogTheme);
        // Touching outside or pressing back cannot close the dialog, so only the cancel button or
        // the outcome of the refresh dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        binding = DialogRefreshTokenBinding.inflate(LayoutInflater.from(getContext()));
        setView(binding.getRoot());
        // Cancelling ends the session rather than leaving the old token in place.
        binding.btnCancel.setOnClickListener(v -> {
            LogoutHelper.logout();
            dismiss();
        });
        // The request starts inside the constructor, before the dialog is shown, so dismiss may
        // run before show.
        refreshToken();
    }

    public void refreshToken() {
        String phone = DeviceInfoUtils.getPhone(KingdeeApp.getContext());
        String accountID = CqConfigPrefs.getString("accountID", null);
        String appId = CqConfigPrefs.getString("appId", null);
        String appSecret = CqConfigPrefs.getString("appSecret", null);
        String tenantId = CqConfigPrefs.getString("tenant_id", null);
        String currentUrl = CqConfigPrefs.getString("currentUrl", null);
        // If any one of the six saved values is null or empty, no request is sent and the user is
        // logged out.
        if (TextUtils.isEmpty(currentUrl) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(accountID) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(tenantId)) {
            LogoutHelper.logout();
            dismiss();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appSecuret", appSecret);
        map.put("tenantid", tenantId);
        map.put("accountId", accountID);
        map.put("language", "zh_CN");
        String json = JsonUtils.mGson.toJson(map);
        String url = currentUrl + "/api/getAppToken.do";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Both requests run on the IO scheduler, and flatMap sends the login request only after
        // the app-token response arrives.
        RetrofitManager.getService().getAppToken(url, body).subscribeOn(IoSchedulers.io()).flatMap(appTokenBeanResponse -> {
            // An unsuccessful app-token response throws here, which ends the chain before the
            // login request is built.
            if (!appTokenBeanResponse.isSuccess()) {
                throw new CustomException(appTokenBeanResponse.message);
            }
            // The login body combines the phone number, the newly issued app token, and the same
            // tenant and account ids used for the first request.
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("user", phone);
            map1.put("usertype", "Mobile");
            map1.put("apptoken", appTokenBeanResponse.data.app_token);
            map1.put("tenantid", tenantId);
            map1.put("accountId", accountID);
            String postJson = JsonUtils.mGson.toJson(map1);
            RequestBody postBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
            String postUrl = currentUrl + "/api/login.do";
            return RetrofitManager.getService().loginToExternalSystem(postUrl, postBody).subscribeOn(IoSchedulers.io());
        }).subscribe(new DataResultObserver<LoginBean>() {
            @Override
            public void postResult(DataResult<LoginBean> data) {
                // The application context is used for the toast because the dialog may already be
                // gone.
                Application context = (Application) KingdeeApp.getContext();
                if (data.getResponseStatus().isSuccess()) {
                    // The new token replaces the stored one, and the event tells subscribers that
                    // a refreshed token is available.
                    CqConfigPrefs.putString("token", data.getResult().access_token);
                    EventBusHelper.getDefault().post(new TokenRefreshedEvent());
                } else {
                    LogoutHelper.logout();
                    ToastUtils2.showToastMessage(context, "登录信息失效,请重新登录");
                }
                // The dialog is dismissed in both branches, after the token has been stored or the
                // user logged out.
                RefreshTokenDialog.this.dismiss();
            }
        });
    }


}
