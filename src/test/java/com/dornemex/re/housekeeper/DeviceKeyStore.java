/*
 * Installs the keystore.AndroidKeyStoreProvider security provider each time Robolectric sets up
 * the application state, so code that asks for the Android key store while the Application starts
 * can find it.
 */
package com.dornemex.re.housekeeper;

import keystore.AndroidKeyStoreProvider;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Puts the device key store stand-in (keystore.AndroidKeyStoreProvider) among the security
 * providers before each test's Application is made, as a device has it before the app starts.
 * Robolectric finds this plugin through META-INF/services; it runs for every test and StartProgram.
 */
public class DeviceKeyStore implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreProvider.install();
    }
}
