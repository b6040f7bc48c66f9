/*
 * Manages AES-CTR keys through Tink's KeyTypeManager. The PrimitiveFactory passed to super turns a
 * stored AesCtrKey into an AesCtrCipher. keyFactory parses and validates an AesCtrKeyFormat and
 * builds new keys from random bytes. validateKey checks a stored key's version, its AES key size
 * and its IV size. validateParams holds the IV range check that both the key path and the format
 * path share. register installs a new instance in the global Tink Registry.
 */
package keys;

import com.google.crypto.tink.internal.KeyTypeManager;
import com.google.crypto.tink.internal.PrimitiveFactory;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.subtle.Validators;

import java.security.GeneralSecurityException;

import primitives.AesCtrCipher;
import primitives.CipherPrimitive;
import primitives.Randoms;
import protos.AesCtrKey;
import protos.AesCtrKeyFormat;
import protos.AesCtrParams;

public class AesCtrKeyManager extends KeyTypeManager<AesCtrKey> {

    public AesCtrKeyManager() {
        super(AesCtrKey.class, new PrimitiveFactory<CipherPrimitive, AesCtrKey>(CipherPrimitive.class) {
            @Override
            public CipherPrimitive getPrimitive(AesCtrKey keyProto) throws GeneralSecurityException {
                // Builds the cipher from a byte-array copy of the key value and the IV size stored
                // in the key's params.
                return new AesCtrCipher(keyProto.getKeyValue().toByteArray(), keyProto.getParams().getIvSize());
            }
        });
    }

    public static final int KEY_VERSION = 12;

    @Override
    public int getVersion() {
        // createKey stamps this value on new keys, and validateKey compares each key's version
        // against it through Validators.validateVersion.
        return 0;
    }

    @Override
    public String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.AesCtrKey";
    }

    @Override
    public KeyData.KeyMaterialType getKeyMaterialType() {
        return KeyData.KeyMaterialType.SYMMETRIC;
    }

    public final void validateParams(AesCtrParams params) throws GeneralSecurityException {
        // Accepts IV sizes 12 through 16 inclusive: 12 and 16 pass, while 11 or 17 throws.
        if (params.getIvSize() < 12 || params.getIvSize() > 16) {
            throw new GeneralSecurityException("invalid IV size");
        }
    }

    @Override
    public void validateKey(AesCtrKey key) throws GeneralSecurityException {
        Validators.validateVersion(key.getVersion(), getVersion());
        // The size checked is the byte length of the stored key value, so a 16-byte value is
        // checked as 16.
        Validators.validateAesKeySize(key.getKeyValue().size());
        validateParams(key.getParams());
    }

    @Override
    public AesCtrKey parseKey(ByteString byteString) throws InvalidProtocolBufferException {
        // The empty extension registry means the key proto is parsed without any extensions.
        return AesCtrKey.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
    }

    @Override
    public KeyTypeManager.KeyFactory<AesCtrKeyFormat, AesCtrKey> keyFactory() {
        return new KeyTypeManager.KeyFactory<AesCtrKeyFormat, AesCtrKey>(AesCtrKeyFormat.class) {
            @Override
            public AesCtrKeyFormat parseKeyFormat(ByteString byteString) throws InvalidProtocolBufferException {
                return AesCtrKeyFormat.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
            }

            @Override
            public void validateKeyFormat(AesCtrKeyFormat format) throws GeneralSecurityException {
                Validators.validateAesKeySize(format.getKeySize());
                // Format validation repeats the key checks except the version check.
                validateParams(format.getParams());
            }

            @Override
            public AesCtrKey createKey(AesCtrKeyFormat format) throws GeneralSecurityException {
                // A new key copies the params from the format and takes random bytes of the
                // requested size, so a key size of 32 gives 32 random bytes; its version comes
                // from getVersion, which is 0.
                return AesCtrKey.newBuilder()
                        .setParams(format.getParams())
                        .setKeyValue(ByteString.copyFrom(Randoms.randomBytes(format.getKeySize())))
                        .setVersion(getVersion())
                        .build();
            }
        };
    }

    public static void register(boolean newKeyAllowed) throws GeneralSecurityException {
        // newKeyAllowed is passed straight to the Registry, which decides with it whether new keys
        // of this type may be generated through the Registry.
        com.google.crypto.tink.Registry.registerKeyManager(new AesCtrKeyManager(), newKeyAllowed);
    }
}
