/*
 * Deprecated helper that registers KeysetPrimitiveWrapper on every call before asking the keyset
 * handle for a KeysetPrimitive; lookup failures surface as GeneralSecurityException.
 */
package app.crypto.tink;

import com.google.crypto.tink.KeysetHandle;

import java.security.GeneralSecurityException;

import core.KeysetPrimitive;

@Deprecated
public final class KeysetPrimitiveGetter {
    @Deprecated
    public static KeysetPrimitive getPrimitive(KeysetHandle keysetHandle) throws GeneralSecurityException {
        KeysetPrimitiveWrapper.register();
        return keysetHandle.getPrimitive(KeysetPrimitive.class);
    }
}
