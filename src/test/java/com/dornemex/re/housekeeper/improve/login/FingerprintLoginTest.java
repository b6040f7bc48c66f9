/*
 * Tests fingerprint login from start to end: a password login, then the security centre switch,
 * then a login started from the fingerprint icon. The nested Sensor is installed through @Config
 * and replaces BiometricPrompt.authenticate, so the app's prompt only records its crypto object,
 * executor and callback in static fields. The test waits until the callback is set and calls
 * Sensor.touch to answer it. The static fields outlive a test, which is why setUp clears the
 * callback.
 */
package com.dornemex.re.housekeeper.improve.login;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.view.View;
import com.suke.widget.SwitchButton;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.improve.login.view.MultiEnterpriseActivity;
import com.dornemex.re.housekeeper.ui.UserSafeCenterActivity;
import com.dornemex.re.housekeeper.utils.BiometricLoginManager;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.HousekeeperServer;

/**
 * Fingerprint login: a password login keeps the account in the device key store (the
 * AndroidKeyStore stand-in), the security centre switches fingerprint login on, and the next login
 * screen logs in with the fingerprint, the device's sensor answering the prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FingerprintLoginTest.Sensor.class)
public class FingerprintLoginTest {
    private HousekeeperServer server;
    private Application app;

    @Before
    public void setUp() {
        server = HomeFlow.startServer();
        app = RuntimeEnvironment.getApplication();
        DeviceInfoUtils.saveAccessToken(app, "");
        // Cleared so that the wait for the prompt cannot pass on a callback left by an earlier
        // test.
        Sensor.callback = null;
        // a device with an enrolled strong biometric
        ShadowBiometricManager sensor = Shadow.extract(app.getSystemService(BiometricManager.class));
        // setCanAuthenticate(true) makes BiometricManager report that the device can authenticate,
        // so the app's biometric availability checks succeed.
        sensor.setCanAuthenticate(true);
    }

    /** Fingerprint login goes off again (the account file outlives the test), as the app turns it off. */
    @After
    public void settle() throws Exception {
        ServerSession.settle();
        BiometricLoginManager.clearCredentials();
    }

    @Test
    public void aPasswordLoginEnrolsTheFingerprintThatThenLogsIn() {
        LoginActivity login = HomeFlow.openLogin();
        HomeFlow.logIn(login, HomeFlow.PHONE, HomeFlow.PASSWORD);
        ShadowActivity shadowLogin = shadowOf(login);
        // The login starts the enterprise choice for a result; answering RESULT_OK completes it,
        // and the credentials reach the key store asynchronously, hence the wait.
        waitFor("the enterprise choice", () -> shadowLogin.peekNextStartedActivityForResult() != null);
        shadowLogin.receiveResult(shadowLogin.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor("the credentials in the key store", BiometricLoginManager::hasSavedCredentials);
        // The token of the password login, kept so the fingerprint login is detected by a
        // different token.
        String passwordToken = DeviceInfoUtils.getAccessToken(app);

        UserSafeCenterActivity centre = Robolectric.buildActivity(UserSafeCenterActivity.class).setup().get();
        // a tap on the switch (it tells its listener once its animation has run)
        ((SwitchButton) centre.findViewById(R.id.switch_fingerprint)).toggle();
        // Runs one second of main-looper time so the switch's animation ends and its listener
        // fires.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(BiometricLoginManager.isFingerprintEnabled());

        LoginActivity next = HomeFlow.openLogin();
        assertEquals(View.VISIBLE, next.binding.containerFingerprint.getVisibility());
        // Counts the login requests so far; the fingerprint login must add exactly one.
        long logins = server.received().stream().filter(r -> r.contains("/users/app/login")).count();
        next.binding.ivFingerprint.performClick();
        waitFor("the fingerprint prompt", () -> Sensor.callback != null);
        // Hands the stored crypto object back as a successful biometric result.
        Sensor.touch();

        // the account and password read back with the unlocked key go out as a password login
        waitFor("the fingerprint login", () -> !passwordToken.equals(DeviceInfoUtils.getAccessToken(app)));
        assertEquals(logins + 1, server.received().stream().filter(r -> r.contains("/users/app/login")).count());
    }

    /**
     * The device's fingerprint sensor behind the platform BiometricPrompt: it keeps the prompt's
     * crypto object and, touched, hands it back unlocked, as a device does (Robolectric's own
     * shadow answers without it).
     */
    @Implements(BiometricPrompt.class)
    public static class Sensor {
        /**
         * Set by authenticate and read by touch. They are static so the test can reach what the
         * app's prompt passed without holding the shadow instance.
         */
        static BiometricPrompt.CryptoObject crypto;
        static Executor executor;
        static BiometricPrompt.AuthenticationCallback callback;

        @Implementation
        protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel, Executor executor,
                                    BiometricPrompt.AuthenticationCallback callback) {
            Sensor.crypto = crypto;
            Sensor.executor = executor;
            Sensor.callback = callback;
        }

        static void touch() {
            // Builds an AuthenticationResult through its non-public constructor, with the stored
            // crypto object and the biometric result type, and delivers onAuthenticationSucceeded
            // on the executor the app supplied. The callback is cleared before delivery, so one
            // prompt is answered once, and touch must follow an authenticate call.
            BiometricPrompt.AuthenticationResult result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                    ClassParameter.from(BiometricPrompt.CryptoObject.class, crypto),
                    ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
            BiometricPrompt.AuthenticationCallback answer = callback;
            callback = null;
            executor.execute(() -> answer.onAuthenticationSucceeded(result));
        }
    }
}
