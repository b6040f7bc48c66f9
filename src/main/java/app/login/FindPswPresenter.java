/*
 * Presenter for the password-recovery screen, holding its view in the inherited value field. Both
 * requests first fetch a public key through LoginUtils.fetchPublicKey and use it to
 * RSA-OAEP-encrypt the sensitive fields. Only then do they call the Retrofit service, so each call
 * fetches a key before anything is sent. Results are switched through the IO/main transformer and
 * reported back via sendSuccess or afterFindPsw, while failures show the server message.
 */
package app.login;

import android.text.TextUtils;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.login.contract.FindPswContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.utils.Base64Utils;
import com.dornemex.re.housekeeper.utils.RsaUtils;

import org.json.JSONException;
import org.json.JSONObject;

import log.LogUtils;

import app.rx.RxTransformers;

/**
 * @Description 找回密码
 */

public class FindPswPresenter extends ValueHolder<FindPswContract.View> implements FindPswContract.Presenter {

    public FindPswPresenter(FindPswContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    /**
     * 获取验证码
     */
    @Override
    public void sendVerifyCode(String countryCode, String phone, String token) {
        // Encryption runs inside flatMap, so it waits for the key and any exception it throws
        // enters the Rx chain rather than this method.
        LoginUtils.fetchPublicKey()
                .flatMap(publicKey -> {
                    String type = "2";
                    try {
                        // The token is a JSON object whose ticket entry is removed and sent as its
                        // own plain parameter. Only the rest is encrypted; for example,
                        // {"ticket":"t","a":1} sends ticket t and encrypts {"a":1}.
                        JSONObject tokenJO = new JSONObject(token);
                        String ticket = (String) tokenJO.remove("ticket");
                        LogUtils.debug("ticket:" + ticket);
                        String tokenJson = tokenJO.toString();
                        String appId = "3";
                        String encryptedToken = RsaUtils.encryptWithOaep(publicKey, tokenJson);

                        // The country prefix is joined to the number before encryption, so for
                        // country code 852 and phone 12345678 the encrypted text is 852-12345678.
                        String encryptedPhone = RsaUtils.encryptWithOaep(publicKey, formatPhonePrefix(countryCode) + phone);
                        return RetrofitManager.getService().sendPhoneVcode(encryptedPhone, type, encryptedToken, appId, ticket);
                    } catch (JSONException e) {
                        LogUtils.error("图形验证码", e);
                    }

                    return null;
                })
                .compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(value))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // The numeric code is ignored; only the message is shown.
                        HttpCallback.showMsg(msg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        value.sendSuccess();
                    }
                });
    }

    /**
     * Returns an empty prefix for a null or empty code or for "86", and otherwise the code
     * followed by a dash, e.g. "1" gives "1-".
     */
    public String formatPhonePrefix(String code) {
        if (TextUtils.isEmpty(code) || "86".equals(code)) {
            return "";
        }
        return code + "-";
    }

    /**
     * 重置密码
     *
     * @param phone    手机号
     * @param password 密码
     */
    @Override
    public void resetPassword(String countryCode, String phone, final String password, final String verifyCode) {
        // The try only covers building and subscribing to the chain; errors raised later inside
        // the asynchronous steps do not reach this catch.
        try {
            LoginUtils.fetchPublicKey()
                    .flatMap(publicKey -> {
                        String tag = "_sampleapp_";
                        // The verify code is not sent on its own: it is concatenated with a fixed
                        // tag and the current time in milliseconds, Base64-encoded, and then
                        // encrypted as the seed.
                        String seed = verifyCode + tag + System.currentTimeMillis();
                        seed = Base64Utils.encodeBase64(seed);
                        String newPhone = RsaUtils.encryptWithOaep(publicKey, formatPhonePrefix(countryCode) + phone);
                        String newSeed = RsaUtils.encryptWithOaep(publicKey, seed);
                        String newPassword = RsaUtils.encryptWithOaep(publicKey, password);
                        return RetrofitManager.getService().forgetPassword(newPhone, newSeed, newPassword);
                    })
                    .compose(RxTransformers.ioMainObservableTransformer())
                    .compose(RxUtils.bindUntilDestroy(value))
                    .doOnSubscribe(disposable -> value.showProgress())
                    .doFinally(() -> value.hideProgress())
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onFailure(int code, String msg) {
                            super.onFailure(code, msg);
                            HttpCallback.showMsg(msg);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            value.afterFindPsw();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
