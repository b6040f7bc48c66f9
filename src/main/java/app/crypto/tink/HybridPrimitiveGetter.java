/*
 * Deprecated helper that registers HybridPrimitiveWrapper on every call before asking the keyset
 * handle for a HybridPrimitive; lookup failures surface as GeneralSecurityException.
 */
package app.crypto.tink;

import com.google.crypto.tink.KeysetHandle;

import java.security.GeneralSecurityException;

import core.HybridPrimitive;

@Deprecated
public final class HybridPrimitiveGetter {
    @Deprecated
    public static HybridPrimitive getPrimitive(KeysetHandle keysetHandle) throws GeneralSecurityException {
        HybridPrimitiveWrapper.register();
        return keysetHandle.getPrimitive(HybridPrimitive.class);
    }
}
