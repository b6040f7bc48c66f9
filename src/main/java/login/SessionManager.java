/*
 * Logs in to an external platform through two chained HTTP calls. The first, getAppToken, sends
 * the app credentials; the second, login.do, sends the user's mobile number and the returned app
 * token. The resulting access token is saved in CqConfigPrefs. login runs the exchange with
 * credentials it is given and also stores them and the base URL. refreshToken reads those stored
 * values back and repeats the exchange once TOKEN_VALIDITY_MS has passed since the static
 * lastLoginTime, which is the state both paths share.
 */
package login;

import android.app.Application;
import android.text.TextUtils;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.retrofit.CustomException;
import com.dornemex.re.housekeeper.improve.common.retrofit.JsonUtils;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResult;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResultObserver;
import com.dornemex.re.housekeeper.improve.cq.login.bean.AppTokenBean;
import com.dornemex.re.housekeeper.improve.cq.login.bean.LoginBean;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.CqConfigPrefs;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.ToastUtils2;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import log.LogUtils;

import schedulers.IoSchedulers;

import mainthread.MainSchedulers;

import bus.EventBusHelper;

import token.TokenRefreshedEvent;

/**
 * 会话管理器
 */

public class SessionManager {

    // 单例模式
    public static SessionManager getInstance() {
        // SingletonHolder.INSTANCE is created once, when the holder class is first initialized, so
        // every getInstance call returns that same object.
        return SessionManager.SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static final SessionManager INSTANCE = new SessionManager();

        public static SessionManager getInstance() {
            return INSTANCE;
        }
    }

    // Token刷新间隔：3540000毫秒，即59分钟
    public static final long TOKEN_VALIDITY_MS = 3540000L;

    /**
     * 记录上次登录苍穹的时间
     */
    public static long lastLoginTime;

    public static boolean isCqEnv() {
        // Defaults to false, so refreshToken does nothing until this flag has been stored as true.
        return ConfigPrefs.getBoolean("isCqEnv", false);
    }


    /**
     * 刚开始授权登录
     */
    public void login(String mobile, String new_appId, String new_appSecret, String new_tenantId, String new_accountID, String REAL_IP) {
        /**
         * 获取token
         */
        HashMap<String, Object> map = new HashMap<>();
        // Keys are sent exactly as written, including "appSecuret" and "tenantid". Renaming any of
        // them changes the JSON the server receives.
        map.put("appId", new_appId);
        map.put("appSecuret", new_appSecret);
        map.put("tenantid", new_tenantId);
        map.put("accountId", new_accountID);
        map.put("language", "zh_CN");
        String json = JsonUtils.mGson.toJson(map);


        // REAL_IP is used as a plain prefix, so a base that ends in "/" yields
        // "//api/getAppToken.do".
        String url = REAL_IP + "/api/getAppToken.do";

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // Both requests are subscribed on the IO scheduler. A failed token response becomes a
        // CustomException inside flatMap, which ends the chain before login.do is requested.
        RetrofitManager.getService().getAppToken(url, requestBody)
                .subscribeOn(IoSchedulers.io())
                .flatMap(appTokenBeanBaseResponse -> {
                    if (!appTokenBeanBaseResponse.isSuccess()) {
                        throw new CustomException(appTokenBeanBaseResponse.message);
                    }
                    // A successful response with null data throws NullPointerException at
                    // body.app_token, and that also ends the chain.
                    AppTokenBean body = appTokenBeanBaseResponse.data;
                    HashMap<String, Object> loginMap = new HashMap<>();
                    loginMap.put("user", mobile);
                    loginMap.put("usertype", "Mobile");
                    loginMap.put("apptoken", body.app_token);
                    loginMap.put("tenantid", new_tenantId);
                    loginMap.put("accountId", new_accountID);
                    String loginJson = JsonUtils.mGson.toJson(loginMap);
                    RequestBody loginBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), loginJson);

//用户登录
                    String loginUrl = REAL_IP + "/api/login.do";
                    // The stream then emits only this login response, so postResult never sees the
                    // token response.
                    return RetrofitManager.getService().loginToExternalSystem(loginUrl, loginBody)
                            .subscribeOn(IoSchedulers.io());
                })
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new DataResultObserver<LoginBean>() {
                    @Override
                    public void postResult(DataResult<LoginBean> result) {
                        // This is session.SessionManager, a different class from this one. Its
                        // context is used only for the failure toast.
                        final Application sContext = (Application) session.SessionManager.getContext();

                        if (result.getResponseStatus().isSuccess()) {
                            // Credentials and base URL are saved only after a successful login.
                            // refreshToken reads these same keys, so renaming one here breaks
                            // refresh.
                            CqConfigPrefs.putString("token", result.getResult().access_token);
                            CqConfigPrefs.putString("accountID", new_accountID);
                            CqConfigPrefs.putString("appId", new_appId);
                            CqConfigPrefs.putString("appSecret", new_appSecret);
                            CqConfigPrefs.putString("tenant_id", new_tenantId);
                            // 记录配置的url
                            CqConfigPrefs.putString("currentUrl", REAL_IP);

                            // Here the event is posted before lastLoginTime is updated, while
                            // refreshToken updates the time first.
                            EventBusHelper.getInstance().post(new TokenRefreshedEvent());

                            // 记录登录时间
                            SessionManager.setLastLoginTime(System.currentTimeMillis());

                        } else {
                            ToastUtils2.showToastMessage(sContext, "苍穹平台登录失败");
                        }
                    }

                });
    }


    /**
     * token刷新
     */
    public void refreshToken() {
        if (!isCqEnv()) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Example: after a login at time t, refresh runs only from t + 3540000 ms (59 minutes) on.
        // lastLoginTime changes only when a login succeeds, so while a refresh is failing or still
        // in flight, each new call starts another exchange.
        if (currentTime - lastLoginTime >= TOKEN_VALIDITY_MS) {
            //登录手机号
            String mobile = DeviceInfoUtils.getPhone(KingdeeApp.getContext());

            String accountID = CqConfigPrefs.getString("accountID", null);
            String new_appId = CqConfigPrefs.getString("appId", null);
            String new_appSecret = CqConfigPrefs.getString("appSecret", null);
            String new_tenantId = CqConfigPrefs.getString("tenant_id", null);
            String REAL_IP = CqConfigPrefs.getString("currentUrl", null);

            // If any saved value is missing, as before the first successful login, the method
            // returns silently and logs nothing.
            if (TextUtils.isEmpty(REAL_IP)
                    || TextUtils.isEmpty(mobile)
                    || TextUtils.isEmpty(accountID)
                    || TextUtils.isEmpty(new_appId)
                    || TextUtils.isEmpty(new_appSecret)
                    || TextUtils.isEmpty(new_tenantId)) {
                return;
            }
            LogUtils.d("刷新苍穹token");

            /**
             * 获取token
             */
            HashMap<String, Object> map = new HashMap<>();
            map.put("appId", new_appId);
            map.put("appSecuret", new_appSecret);
            map.put("tenantid", new_tenantId);
            map.put("accountId", accountID);
            map.put("language", "zh_CN");
            String json = JsonUtils.mGson.toJson(map);


            String url = REAL_IP + "/api/getAppToken.do";
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            // Same two-step chain as login, but with no observeOn. postResult therefore runs on
            // the thread that emitted the login response, not the main thread.
            RetrofitManager.getService().getAppToken(url, requestBody)
                    .subscribeOn(IoSchedulers.io())

                    .flatMap(appTokenBeanBaseResponse -> {
                        if (!appTokenBeanBaseResponse.isSuccess()) {
                            throw new CustomException(appTokenBeanBaseResponse.message);
                        }
                        AppTokenBean body = appTokenBeanBaseResponse.data;
                        HashMap<String, Object> loginMap = new HashMap<>();
                        loginMap.put("user", mobile);
                        loginMap.put("usertype", "Mobile");
                        loginMap.put("apptoken", body.app_token);
                        loginMap.put("tenantid", new_tenantId);
                        loginMap.put("accountId", accountID);
                        String loginJson = JsonUtils.mGson.toJson(loginMap);
                        RequestBody loginBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), loginJson);

//用户登录
                        String loginUrl = REAL_IP + "/api/login.do";
                        return RetrofitManager.getService().loginToExternalSystem(loginUrl, loginBody)
                                .subscribeOn(IoSchedulers.io());
                    })

                    .subscribe(new DataResultObserver<LoginBean>() {
                        @Override
                        public void postResult(DataResult<LoginBean> result) {
                            final Application sContext = (Application) session.SessionManager.getContext();

                            if (result.getResponseStatus().isSuccess()) {
                                // Only the token is rewritten; credentials and URL stay as login
                                // stored them.
                                CqConfigPrefs.putString("token", result.getResult().access_token);

                                // 记录登录时间
                                SessionManager.setLastLoginTime(System.currentTimeMillis());

                                EventBusHelper.getInstance().post(new TokenRefreshedEvent());
                            }
                        }


                    });
        }
    }

    /**
     * Returns the value it assigns. login calls it on the main thread, and refreshToken calls it
     * from the response thread.
     */
    public static long setLastLoginTime(long currentTimeMillis) {
        return lastLoginTime = currentTimeMillis;
    }


}
