/*
 * Presenter that asks the server to send a phone verification code. It first fetches a public key,
 * then encrypts the prefixed phone number and the token without its ticket. It sends these with
 * the caller-supplied type and reports success to the view's sendSuccess. It follows the same
 * steps as FindPswPresenter.sendVerifyCode, but there the type is fixed and the prefix comes from
 * formatPhonePrefix.
 */
package app.login;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.login.contract.VerifyCodeContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.utils.RsaUtils;

import org.json.JSONException;
import org.json.JSONObject;

import log.LogUtils;

import app.rx.RxTransformers;

/**
 * @Description 验证码
 */

public class VerifyCodePresenter extends ValueHolder<VerifyCodeContract.View> implements VerifyCodeContract.Presenter {

    public VerifyCodePresenter(VerifyCodeContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void verifyCode(String countryCode, String phone, String type, String token) {
        LoginUtils.fetchPublicKey()
                .flatMap(publicKey -> {
                    try {
                        // The prefix format is decided by LoginUtils.formatCountryCode rather than
                        // by this class.
                        String phonePrefix = LoginUtils.formatCountryCode(countryCode);
                        String encryptedPhone = RsaUtils.encryptWithOaep(publicKey, phonePrefix + phone);

                        JSONObject tokenJO = new JSONObject(token);
                        // Removing ticket both extracts it as a separate plain parameter and keeps
                        // it out of the encrypted token JSON.
                        String ticket = (String) tokenJO.remove("ticket");
                        LogUtils.debug("ticket:" + ticket);
                        String tokenJson = tokenJO.toString();
                        String appId = "3";
                        String encryptedToken = RsaUtils.encryptWithOaep(publicKey, tokenJson);

                        // The type is passed through unchanged from the caller, so one presenter
                        // can serve different verification purposes.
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
                        // Failures only show the server message; the view gets no callback, so it
                        // must not wait for one to reset its state.
                        HttpCallback.showMsg(msg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        value.sendSuccess();
                    }
                });
    }
}
