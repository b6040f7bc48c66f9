/*
 * Builds Tink KeyTemplate protos. Each factory serializes a format proto into the template value,
 * takes the type URL from a newly created key manager's getKeyType, and sets an output prefix
 * type. The static constants are built once when the class initializes. The templates use the TINK
 * prefix, except the one from createKekTemplate, which uses RAW. AES_CMAC_TEMPLATE and
 * HMAC_TEMPLATE carry no serialized format, only a type URL and a prefix.
 */
package keys;

import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.OutputPrefixType;

import protos.AesCtrHmacKeyFormat;
import protos.AesCtrKeyFormat;
import protos.AesCtrParams;
import protos.AesIvKeyFormat;
import protos.AesIvParams;
import protos.AesKeyFormat;
import protos.EnvelopeKeyFormat;
import protos.HmacKeyFormat;
import protos.HmacParams;
import protos.KeyTemplate;
import protos.UriKeyFormat;

public final class AesParameters {

    /**
     * AES-CTR with a 16-byte key and IV size 16, plus a 32-byte HMAC key with tag size 16 over
     * SHA-256.
     */
    public final static KeyTemplate AES128_CTR_HMAC_SHA256_KEY_TEMPLATE =
            createAesCtrHmacTemplate(
                    /*aesKeySize=*/ 16,
                    /*ivSize=*/ 16,
                    /*hmacKeySize=*/ 32,
                    /*tagSize=*/ 16,
                    HashType.SHA256);


    /**
     * Same layout with a 32-byte AES key and tag size 32.
     */
    public final static KeyTemplate AES256_CTR_HMAC_SHA256_KEY_TEMPLATE =
            createAesCtrHmacTemplate(
                    /*aesKeySize=*/ 32,
                    /*ivSize=*/ 16,
                    /*hmacKeySize=*/ 32,
                    /*tagSize=*/ 32,
                    HashType.SHA256);

    /**
     * Key sizes 16 and 32, both with IV size 16, through createAesGcmTemplate.
     */
    public final static KeyTemplate AES128_GCM_TEMPLATE = createAesGcmTemplate(16, 16);
    public final static KeyTemplate AES256_GCM_TEMPLATE = createAesGcmTemplate(32, 16);
    /**
     * Both go through createAesCtrTemplate, so each carries only an AesKeyFormat key size and
     * AesKeyManager's type URL.
     */
    public final static KeyTemplate AES128_CTR_HMAC_SHA256_TEMPLATE = createAesCtrTemplate(16);
    public final static KeyTemplate AES256_CTR_HMAC_SHA256_TEMPLATE = createAesCtrTemplate(32);
    /**
     * No value is set, so the template holds only the type URL from KeyboardUtils.getKeyType and
     * the TINK prefix.
     */
    public final static KeyTemplate AES_CMAC_TEMPLATE =
            KeyTemplate.newBuilder()
                    .setTypeUrl(new KeyboardUtils().getKeyType())
                    .setOutputPrefixType(OutputPrefixType.TINK)
                    .build();
    /**
     * Like AES_CMAC_TEMPLATE, this holds only a type URL, here from HmacKeyManager, and the TINK
     * prefix.
     */
    public final static KeyTemplate HMAC_TEMPLATE =
            KeyTemplate.newBuilder()
                    .setTypeUrl(new HmacKeyManager().getKeyType())
                    .setOutputPrefixType(OutputPrefixType.TINK)
                    .build();


    /**
     * Serializes an AesKeyFormat holding only the key size; for example, 32 yields a template
     * whose value encodes keySize 32.
     */
    public static KeyTemplate createAesCtrTemplate(int keySize) {
        AesKeyFormat aes = AesKeyFormat.newBuilder().setKeySize(keySize).build();
        return KeyTemplate.newBuilder().setValue(aes.toByteString()).setTypeUrl(new AesKeyManager().getKeyType()).setOutputPrefixType(OutputPrefixType.TINK).build();
    }

    /**
     * The key size and a nested AesIvParams IV size go into an AesIvKeyFormat; the type URL comes
     * from AesGcmKeyManager.
     */
    public static KeyTemplate createAesGcmTemplate(int keySize, int iVSize) {
        com.google.crypto.tink.shaded.protobuf.MessageLite aes =
                AesIvKeyFormat.newBuilder()
                        .setKeySize(keySize)
                        .setParams(AesIvParams.newBuilder().setIvSize(iVSize).build())
                        .build();
        return KeyTemplate.newBuilder()
                .setValue(aes.toByteString())
                .setTypeUrl(new AesGcmKeyManager().getKeyType())
                .setOutputPrefixType(OutputPrefixType.TINK)
                .build();
    }

    /**
     * Wraps the key URI in a UriKeyFormat as given, with no check here, and takes the type URL
     * from ListUtils.getKeyType.
     */
    public static KeyTemplate createKeyTemplate(String keyUri) {

        com.google.crypto.tink.shaded.protobuf.MessageLite aeadKeyFormat =
                UriKeyFormat.newBuilder().setKeyUri(keyUri).build();
        return KeyTemplate.newBuilder()
                .setValue(aeadKeyFormat.toByteString())
                .setTypeUrl(new ListUtils().getKeyType())
                .setOutputPrefixType(OutputPrefixType.TINK)
                .build();
    }

    /**
     * Nests the whole DEK template inside an EnvelopeKeyFormat next to the KEK URI; the RAW prefix
     * means output gets no key-id prefix.
     */
    public static KeyTemplate createKekTemplate(String kekUri, KeyTemplate dekTemplate) {


        com.google.crypto.tink.shaded.protobuf.MessageLite aeadKeyFormat =
                EnvelopeKeyFormat.newBuilder()
                        .setDekTemplate(dekTemplate)
                        .setKekUri(kekUri)
                        .build();

        return KeyTemplate.newBuilder()
                .setValue(aeadKeyFormat.toByteString())
                .setTypeUrl(new KekKeyManager().getKeyType())
                .setOutputPrefixType(OutputPrefixType.RAW)
                .build();
    }

    /**
     * Packs an AesCtrKeyFormat and an HmacKeyFormat into one AesCtrHmacKeyFormat whose type URL
     * comes from AesCtrHmacKeyManager.
     */
    public static KeyTemplate createAesCtrHmacTemplate(
            int aesKeySize, int ivSize, int hmacKeySize, int tagSize, HashType hashType) {
        // If this AES-CTR part is validated by AesCtrKeyManager, ivSize must lie within 12 to 16
        // to pass validateParams.
        AesCtrKeyFormat aesCtrKeyFormat =
                AesCtrKeyFormat.newBuilder()
                        .setParams(AesCtrParams.newBuilder().setIvSize(ivSize).build())
                        .setKeySize(aesKeySize)
                        .build();
        HmacKeyFormat hmacKeyFormat =
                HmacKeyFormat.newBuilder()
                        .setParams(HmacParams.newBuilder().setHash(hashType).setTagSize(tagSize).build())
                        .setKeySize(hmacKeySize)
                        .build();
        com.google.crypto.tink.shaded.protobuf.MessageLite format =
                AesCtrHmacKeyFormat.newBuilder().setAesCtrKeyFormat(aesCtrKeyFormat).setHmacKeyFormat(hmacKeyFormat).build();
        return KeyTemplate.newBuilder()
                .setValue(format.toByteString())
                .setTypeUrl(new AesCtrHmacKeyManager().getKeyType())
                .setOutputPrefixType(OutputPrefixType.TINK)
                .build();
    }

}
