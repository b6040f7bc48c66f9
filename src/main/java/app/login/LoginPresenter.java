/*
 * Drives the login screen. Each action encrypts account data with a server public key, sends it
 * through the Retrofit service off the main thread, and reports the result back to the view held
 * in value on the main thread. Password login and SMS-code login both end in the shared
 * loginObserver. It stores the returned token and then calls checkEnterpriseCount, which chooses
 * between the multi-enterprise path and the normal after-login path. checkAccount and
 * sendVerifyCode are the steps before login that classify the account and request a code. start
 * must run before either login method, because it creates the observer they subscribe.
 */
package app.login;

import android.text.TextUtils;
import android.widget.Toast;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.login.bean.EnterpriseCountBean;
import com.dornemex.re.housekeeper.improve.login.contract.LoginContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.SwitchProjectEntity;
import com.dornemex.re.housekeeper.utils.Base64Utils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.RsaUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import log.LogUtils;

import app.rx.RxTransformers;

import session.SessionManager;

import location.CoordinateStore;

public class LoginPresenter extends ValueHolder<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Shared by login and loginWithSmsCode so both get the same result handling. It stays null
     * until start runs.
     */
    public LoginObserver loginObserver;


    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        loginObserver = new LoginObserver();
    }


    @Override
    public void loadSavedAccount() {

        // Asks the server for the project already saved in DeviceInfoUtils and stores its details back.
        RetrofitManager.getService().switchProject(DeviceInfoUtils.getProjectId(KingdeeApp.getContext()))
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.applyLoadingProgress(value))
                .subscribe(new BaseObserver<SwitchProjectEntity>() {
                    @Override
                    public void onSuccess(SwitchProjectEntity entity) {
                        DeviceInfoUtils.saveProjectName(KingdeeApp.getContext(), entity.name);
                        DeviceInfoUtils.saveProjectId(KingdeeApp.getContext(), entity.id);
                        DeviceInfoUtils.saveLatitude(entity.latitude);
                        DeviceInfoUtils.saveLongitude(entity.longitude);

                        value.afterSwitchProject(entity);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        super.onFailure(errCode, errMsg);
                        // The view receives null on failure, so afterSwitchProject must cope with
                        // a null entity. The stored project values are left as they were.
                        value.afterSwitchProject(null);
                    }
                });
    }

    /**
     * All request parts are built only after the public key arrives. The progress indicator is
     * shown on subscribe and hidden in doFinally, so it is hidden after success, error or disposal
     * alike.
     */
    @Override
    public void login(String countryCode, String mobile, String password, String loginType, String ticketJson, String ticketStr) {
        // fetchPublicKey yields the key from getPublicKey, reused for up to five minutes. Every
        // encrypted field below is encrypted with that key.
        LoginUtils.fetchPublicKey()
                .flatMap((String publicKey) -> {
                    // The timestamp makes auth differ on each attempt. For example, "abc" becomes
                    // "abc_acmeapp_123" before Base64 and encryption.
                    String auth = password + "_acmeapp_" + System.currentTimeMillis();
                    auth = Base64Utils.encodeBase64(auth);

                    // The account string is the country prefix plus the number. For example, 852
                    // and 12345678 give 852-12345678, while 86 gives just 12345678.
                    String accountText = LoginUtils.formatCountryCode(countryCode) + mobile;
                    accountText = RsaUtils.encryptWithOaep(publicKey, accountText);
                    auth = RsaUtils.encryptWithOaep(publicKey, auth);
                    // Coordinates are read inside the flatMap, so they are taken when the key is
                    // available, not when login is called.
                    final String coordinates = CoordinateStore.getInstance().getCoordinates();

                    String optionText = null;
                    String optionType = null;
                    String option = null;
                    String ticketStrEncrypted = null;

                    // A null or empty ticketJson leaves optionText, optionType and option null,
                    // and they are passed to loginUser as null.
                    if (!TextUtils.isEmpty(ticketJson)) {
                        try {
                            JSONObject jsonObject = new JSONObject(ticketJson);
                            // The ticket value is taken out of the JSON and sent in clear as
                            // option, while the rest of the JSON is encrypted. remove gives null
                            // when the key is absent, which leaves option null.
                            option = (String) jsonObject.remove("ticket");
                            LogUtils.debug("ticket:" + jsonObject.toString());
                            optionText = RsaUtils.encryptWithOaep(publicKey, jsonObject.toString());
                            // "3" is the same option type that sendVerifyCode sends with its
                            // ticket data.
                            optionType = "3";
                        } catch (JSONException e) {
                            // A malformed ticketJson throws inside flatMap, which RxJava turns
                            // into onError, so LoginObserver.onError shows the error message.
                            throw new RuntimeException(e);
                        }

                    }

                    // ticketStr is encrypted on its own and does not depend on ticketJson. Either,
                    // both or neither may be set.
                    if (!TextUtils.isEmpty(ticketStr)) {
                        ticketStrEncrypted = RsaUtils.encryptWithOaep(publicKey, ticketStr);
                    }

                    return RetrofitManager.getService().loginUser(
                            accountText, auth, loginType, "android", "moreEnterprise",
                            optionText, optionType, option, ticketStrEncrypted, coordinates);


                })
                .compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(value))
                .doOnSubscribe(disposable -> value.showProgress())
                .doFinally(() -> value.hideProgress())
                .subscribe(loginObserver);
    }

    /**
     * Classifies an account before login. Unlike login, it parses the raw ResponseBody itself, so
     * the checks in onNext choose the view callback instead of LoginObserver.
     */
    @Override
    public void checkAccount(String countryCode, String account) {
        // The public key is the same cached value that fetchPublicKey gives login.
        LoginUtils.fetchPublicKey().flatMap(publicKey -> {
                    String accountText = LoginUtils.formatCountryCode(countryCode) + account;
                    accountText = RsaUtils.encryptWithOaep(publicKey, accountText);
                    final String coordinates = CoordinateStore.getInstance().getCoordinates();
                    return RetrofitManager.getService().checkAccountInOwnerCloud(accountText, coordinates);
                }).compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doOnSubscribe(disposable -> value.showProgress())
                .doFinally(() -> value.hideProgress())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        // Transport failures and exceptions thrown while building the request in
                        // flatMap both arrive here.
                        String errorMsg = HttpCallback.getErrorInfo(e);
                        value.showMessage(errorMsg);
                        LogUtils.error("验证手机号", e);
                    }


                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            // string reads the whole body, which can be read only once. A read or
                            // JSON failure jumps to the catch below, which shows the network error
                            // toast.
                            String bodyText = responseBody.string();
                            JSONObject jsonObject = new JSONObject(bodyText);
                            int code = jsonObject.optInt("code");
                            boolean success = jsonObject.optBoolean("success");
                            String msg = jsonObject.optString("msg");

                            JSONObject data = jsonObject.optJSONObject("data");
                            String  active=null;
                            boolean needMutilLogin=false;
                            // Without data, active stays null and needMutilLogin stays false, so a
                            // successful reply with no data is treated as registered.
                            if (data!=null){
                                active = data.optString("active");
                                needMutilLogin = data.optBoolean("needMutilLogin");
                            }
                                // The order of checks matters: an inactive account wins over
                                // needMutilLogin. For example, active "0" together with
                                // needMutilLogin true still calls unActivated.
                                if (success) {
                                    if ("0".equals(active)) {
                                        value.unActivated();

                                    } else if (needMutilLogin) {
                                        value.unTrusted();
                                    } else {

                                        //接口正常返回,且账号已激活
                                        value.registered();
                                    }

                                } else {
                                    // Only code 1032 maps to unRegistered. Any other failure shows
                                    // the server msg, or the network error text when msg is empty.
                                    if (code == 1032) {
                                        value.unRegistered();
                                    }else {
                                        if (!TextUtils.isEmpty(msg)) {
                                            Toast.makeText(KingdeeApp.getContext(), msg, Toast.LENGTH_LONG).show();
                                        }else {
                                            Toast.makeText(KingdeeApp.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();

                                        }

                                    }

                                }


                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(KingdeeApp.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                        }

                    }
                });


    }

    /**
     * Requests an SMS code. Unlike login, ticketJson is parsed with no emptiness check, so it has
     * to hold the captcha JSON. No progress indicator is shown for this request.
     */
    @Override
    public void sendVerifyCode(String countryCode, String account, String codeType, String ticketJson) {
        LoginUtils.fetchPublicKey().flatMap(publicKey -> {
                    String accountText = LoginUtils.formatCountryCode(countryCode) + account;

                    accountText = RsaUtils.encryptWithOaep(publicKey, accountText);

                    try {
                        JSONObject jsonObject = new JSONObject(ticketJson);
                        // Same split as in login: the ticket goes in clear as the last argument,
                        // and the rest of the JSON is encrypted.
                        String ticket = (String) jsonObject.remove("ticket");
                        LogUtils.debug("ticket:" + jsonObject.toString());
                        String ticketJsonEncrypted = RsaUtils.encryptWithOaep(publicKey, jsonObject.toString());

                        return RetrofitManager.getService().sendPhoneVcode(accountText, codeType, ticketJsonEncrypted, "3", ticket);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }).compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(value))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // Only the message is shown. sendSuccess is not called, so the view gets
                        // no callback on failure.
                        HttpCallback.showMsg(errMsg);

                    }

                    @Override
                    public void onSuccess(Object result) {

                        value.sendSuccess();
                    }
                });
    }

    /**
     * Registers the phone and logs in with one request, encrypting the SMS code with the same key.
     * The reply goes to loginObserver, so success and failure are handled exactly as in login.
     */
    @Override
    public void loginWithSmsCode(String countryCode, String account, String password, String smsCode) {
        LoginUtils.fetchPublicKey().flatMap(publicKey -> {
                // Builds auth from the password in the same format as login.
                String auth = password + "_acmeapp_" + System.currentTimeMillis();
                auth = Base64Utils.encodeBase64(auth);
                String accountText = LoginUtils.formatCountryCode(countryCode) + account;
                accountText = RsaUtils.encryptWithOaep(publicKey, accountText);
                auth = RsaUtils.encryptWithOaep(publicKey, auth);
                String smsCodeEncry = RsaUtils.encryptWithOaep(publicKey, smsCode);
                final String coordinates = CoordinateStore.getInstance().getCoordinates();
                return RetrofitManager.getService().registerPhoneAndLogin(accountText, auth, smsCodeEncry, coordinates);
        }    ).compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(value))
                .doOnSubscribe(disposable -> value.showProgress())
                .doFinally(() -> value.hideProgress())
                .subscribe(loginObserver);
    }




    /**
     * Called by LoginObserver once the token is saved. Its result decides the final navigation
     * after login.
     */
    public void checkEnterpriseCount() {
        RetrofitManager.getService().getEnterpriseCount()
                .compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(value))
                //登录成功后，查是否有多企业
                .subscribe(new BaseObserver<EnterpriseCountBean>() {
                    @Override
                    public void onSuccess(EnterpriseCountBean enterpriseCountBean) {
                        if (enterpriseCountBean != null) {
                            // A count above one goes to multipleLogin, and zero or one goes to
                            // afterLogin. For example, 2 gives multipleLogin and 1 gives
                            // afterLogin.
                            if (enterpriseCountBean.enterpriseCount > 1) {
                                value.multipleLogin();
                            } else {
                                value.afterLogin();
                            }
                        } else {
                            // A null bean shows a retry message and calls neither view callback,
                            // so the user stays on the login screen.
                            HttpCallback.showMsg("获取企业信息出错,请重试!");
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        HttpCallback.showMsg(errMsg);
                    }
                });
    }


    /**
     * Handles the token reply for both login methods. A token is stored only when the reply is
     * both an accepted code and successful.
     */
    public class LoginObserver extends SimpleObserver<HttpResponse<String>> {
        @Override
        public void onError(Throwable e) {
            String errorMsg = HttpCallback.getErrorInfo(e);
            value.showMessage(errorMsg);
        }

        @Override
        public void onNext(HttpResponse<String> response) {
            int code = response.getCode();
            // Codes 0 and 1 are the only ones that can succeed, and even then isSuccess must be
            // true. Every other path shows the server message and calls loginErr.
            if (code == 0 || code == 1) {
                if (response.isSuccess()) {
                    String token = response.getResult();

                    // The token is stored before checkEnterpriseCount runs, so it is already saved
                    // when that request is made.
                    DeviceInfoUtils.saveAccessToken(SessionManager.getContext(), token);

                    //登录成功
                    checkEnterpriseCount();
                } else {

                    //登录失败
                    value.showMessage(response.getMsg());
                    value.loginErr();

                }
            } else {
                value.showMessage(response.getMsg());
                value.loginErr();
            }
        }
    }
}
