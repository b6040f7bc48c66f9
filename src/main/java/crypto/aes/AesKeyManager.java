/*
 * Creates AES primitives for a single key size. The size is fixed at construction and only 16 or
 * 32 bytes are accepted. createPrimitive then rejects any key whose length differs from that size
 * before building an AesPrimitiveImpl, so one manager serves exactly one key length.
 */
package crypto.aes;

import aes.AesPrimitiveImpl;

import com.google.errorprone.annotations.Immutable;

import primitive.AesPrimitive;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

/** Implementation of AesPrimitiveFactory. */
@Immutable
public final class AesKeyManager implements AesPrimitiveFactory {

    public final int keySizeInBytes;

    public AesKeyManager(int keySizeInBytes) throws GeneralSecurityException {
        this.keySizeInBytes = validateKeySize(keySizeInBytes);
    }

    /**
     * Accepts only 16 and 32 bytes, AES-128 and AES-256; for example, 24 throws even though AES
     * defines that size.
     */
    public static int validateKeySize(int sizeInBytes) throws InvalidAlgorithmParameterException {
        if (!(sizeInBytes == 16 || sizeInBytes == 32)) {
            throw new InvalidAlgorithmParameterException(
                    String.format("Invalid AES key size, expected 16 or 32, but got %d", sizeInBytes));
        }
        return sizeInBytes;
    }

    @Override
    public AesPrimitive createPrimitive(final byte[] symmetricKey) throws GeneralSecurityException {
        // The check is against this manager's size, not any valid AES size, so a 32-byte manager
        // rejects a 16-byte key.
        if (symmetricKey.length != getKeySizeInBytes()) {
            throw new GeneralSecurityException(
                    String.format(
                            "Symmetric key has incorrect length; expected %s, but got %s",
                            getKeySizeInBytes(), symmetricKey.length));
        }
        return new AesPrimitiveImpl(symmetricKey);
    }

    @Override
    public int getKeySizeInBytes() {
        return this.keySizeInBytes;
    }
}
