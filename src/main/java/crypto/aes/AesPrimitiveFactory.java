package crypto.aes;

import com.google.errorprone.annotations.Immutable;

import primitive.AesPrimitive;

import java.security.GeneralSecurityException;

@Immutable
public interface AesPrimitiveFactory {

    /** Creates an AesPrimitive from the given key. */
    AesPrimitive createPrimitive(final byte[] symmetricKey) throws GeneralSecurityException;

    /**
     * Byte length that every key passed to createPrimitive must have.
     */
    int getKeySizeInBytes();
}
