/*
 * Ties an AndroidX BiometricPrompt to a keystore-backed cipher so that an account and password can
 * be encrypted once and recovered later after a strong biometric check. startEnrollment and
 * startLogin set the shared enrolling flag, get an encryption or decryption cipher for KEY_ALIAS,
 * and open the prompt with that cipher. The prompt's callback then either encrypts
 * pendingCredentials into the "account" preferences or decrypts the stored blob and passes its two
 * parts to the caller's Callback. Ciphertext and IV are kept as Base64 strings under encryptData
 * and encryptIv, and the static helpers read, flag or wipe that same preferences file.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.utils.SpUtils2;

import javax.crypto.Cipher;

public class BiometricLoginManager {

    public static final String KEY_ALIAS = "wjy_bio_key";
    /**
     * Opened when the class first loads, so the application's static context must already be
     * available at that point. Every static helper and both flows share this one preferences file.
     */
    public static SharedPreferences accountPrefs = KingdeeApp.getContext().getSharedPreferences("account", Context.MODE_PRIVATE);

    /**
     * Supplies ciphers bound to KEY_ALIAS and performs the encryption and decryption that both
     * flows use.
     */
    public CipherCodec cipherStore;
    public BiometricPrompt prompt;
    public BiometricPrompt.PromptInfo promptInfo;
    public Context appContext;
    public BiometricManager biometricManager;
    public Callback callback;
    /**
     * Holds the account and password joined by one newline. It must be set before encryptAndStore
     * runs, and both saveCredentials and startEnrollment set it first.
     */
    public String pendingCredentials;
    /**
     * The prompt callback reads this to choose between storing pendingCredentials and decrypting
     * the saved blob. Each start method sets it just before authenticating.
     */
    public boolean enrolling;

    @RequiresApi(api = Build.VERSION_CODES.M)
    public BiometricLoginManager(AppCompatActivity activity, Callback callback) {
        this.callback = callback;
        this.appContext = activity.getApplicationContext();
        this.biometricManager = BiometricManager.from(this.appContext);
        this.cipherStore = new AndroidKeystoreCipher();
        this.prompt = new BiometricPrompt(activity, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // The negative button, which is the password-login choice, ends the prompt with
                // this code and is treated as a request to fall back. Other codes, such as
                // cancellation or lockout, are passed on with the system's message.
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    if (callback != null) {
                        callback.onFallback();
                    }
                } else {
                    callback.onError(errString);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                callback.onError(null);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // Both flows pass a CryptoObject to authenticate, so a crypto object is present
                // here, and its cipher is the one the biometric unlocked.
                Cipher cipher = result.getCryptoObject().getCipher();
                if (enrolling) {
                    encryptAndStore(cipher);
                    showMessage("已开启指纹登录");
                    callback.onSuccess();
                } else {
                    String base64DataStr = SpUtils2.getString(accountPrefs, "encryptData", null);
                    String decryptData = cipherStore.decryptData(Base64.decode(base64DataStr, Base64.DEFAULT), cipher);
                    // The stored plaintext is account + '\n' + password, so exactly two parts are
                    // expected. A value containing another newline gives more parts and takes the
                    // error branch; for example, "a\nb\nc" splits into 3.
                    String[] account = decryptData.split("\n");
                    if (account != null && account.length == 2) {
                        callback.onCredentials(account[0], account[1]);
                    } else {
                        callback.onError("登录失败,请使用密码登录");
                    }
                }
            }
        });
        final String title = activity.getString(R.string.app_name);
        // BIOMETRIC_STRONG is required because the prompt unlocks a cipher. With device
        // credentials not allowed, the library also requires negative button text.
        // setConfirmationRequired(false) only hints that passive modalities may skip an extra tap.
        this.promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .setTitle(title + "授权")
                .setSubtitle("请进行登录授权")
                .setDescription(title + " 正在使用指纹")
                .setConfirmationRequired(false)
                .setNegativeButtonText("密码登录")
                .build();
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static BiometricLoginManager create(AppCompatActivity activity, Callback callback) {
        return new BiometricLoginManager(activity, callback);
    }

    public static boolean isFingerprintEnabled() {
        // Needs both the user switch and a stored ciphertext/IV pair, so wiping the credentials
        // also makes this report false.
        return SpUtils2.getBoolean(accountPrefs, "fingerprintSwitch", false) && hasSavedCredentials();
    }

    public static void setFingerprintEnabled(boolean enabled) {
        SpUtils2.putBoolean2(accountPrefs, "fingerprintSwitch", enabled);
    }

    public static boolean hasSavedCredentials() {
        String encryptedData = SpUtils2.getString(accountPrefs, "encryptData", null);
        String iv = SpUtils2.getString(accountPrefs, "encryptIv", null);
        return !TextUtils.isEmpty(encryptedData) && !TextUtils.isEmpty(iv);
    }

    public static void clearCredentials() {
        SharedPreferences.Editor editor = accountPrefs.edit();
        // clear() removes every key in the "account" file, including fingerprintSwitch, not just
        // the encrypted pair.
        editor.clear().apply();
    }

    public boolean isBiometricAvailable() {
        // Succeeds only when the device has strong biometric hardware and at least one strong
        // biometric enrolled. Any other status, including none enrolled, counts as unavailable.
        int credentialState = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        return credentialState == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public void saveCredentials(String account, String password) {
        // Stores without showing a prompt. An empty account or password, or a null cipher, leaves
        // the stored values untouched.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            Cipher cipher = cipherStore.getInitializedCipherForEncryption(KEY_ALIAS);
            if (cipher != null) {
                pendingCredentials = account + '\n' + password;
                encryptAndStore(cipher);
            }
        }
    }

    /**
     * pendingCredentials and enrolling are set even when no prompt is shown; startLogin resets
     * enrolling itself.
     */
    @Deprecated
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void startEnrollment(String account, String password) {
        pendingCredentials = account + '\n' + password;
        enrolling = true;
        if (this.isBiometricAvailable()) {
            Cipher cipher = cipherStore.getInitializedCipherForEncryption(KEY_ALIAS);
            if (cipher != null) {
                this.prompt.authenticate(this.promptInfo, new BiometricPrompt.CryptoObject(cipher));
            } else {
                this.showMessage("指纹暂不可用,请重试");
            }
        } else {
            this.showMessage("手机不支持指纹验证");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void startLogin() {
        enrolling = false;
        if (this.isBiometricAvailable()) {
            String encryptedData = SpUtils2.getString(accountPrefs, "encryptData", null);
            String iv = SpUtils2.getString(accountPrefs, "encryptIv", null);
            // With nothing stored, this branch is skipped silently, with no toast and no callback.
            if (!TextUtils.isEmpty(encryptedData) && !TextUtils.isEmpty(iv)) {
                byte[] ivBytes = Base64.decode(iv, Base64.DEFAULT);
                // The IV saved at encryption time is needed to initialise the matching decryption
                // cipher. A null result is treated as an unusable key, so the whole preferences
                // file is wiped.
                Cipher cipher = cipherStore.getInitializedCipherForDecryption(KEY_ALIAS, ivBytes);
                if (cipher != null) {
                    this.prompt.authenticate(this.promptInfo, new BiometricPrompt.CryptoObject(cipher));
                } else {
                    BiometricLoginManager.clearCredentials();
                    this.showMessage("登录信息失效,请使用账号密码登录");
                }
            }
        } else {
            this.showMessage("手机不支持指纹验证");
        }
    }

    public final void showMessage(CharSequence message) {
        ToastUtils2.showToast(this.appContext, message);
    }

    public final void encryptAndStore(Cipher cipher) {
        try {
            // Ciphertext and IV are written as separate Base64 strings. Base64.DEFAULT may insert
            // line breaks, which the DEFAULT decoding elsewhere in this class accepts. Any
            // exception is only logged, so the enrolling branch still shows its message and calls
            // onSuccess.
            CipherCodec.KeyIvPair encryptResult = cipherStore.encryptData(pendingCredentials, cipher);
            String encryptedData = Base64.encodeToString(encryptResult.ciphertext, Base64.DEFAULT);
            SpUtils2.putString2(accountPrefs, "encryptData", encryptedData);
            String iv = Base64.encodeToString(encryptResult.iv, Base64.DEFAULT);
            SpUtils2.putString2(accountPrefs, "encryptIv", iv);
            log.LogUtils.info("saveEncryptData: 保存成功");
        } catch (Exception exception) {
            log.LogUtils.error("saveEncryptData: ", exception);
        }
    }

    /**
     * onCredentials follows a successful login, onSuccess a finished enrollment, and onFallback
     * the password button. onError covers any other failure, with either a message or null.
     */
    public interface Callback {

        void onCredentials(String account, String password);

        void onError(CharSequence error);

        void onSuccess();

        void onFallback();
    }
}
