/*
 * Builds Tink key templates for ECIES hybrid encryption. createEciesParams packs the curve, hash
 * and salt into KEM params, wraps the given DEM key template into DEM params, and adds the point
 * format. createTemplate serializes those params inside a key-format message and stores the bytes
 * as the template value, tagged with the ECIES key manager's type URL and the chosen output
 * prefix. The three constants are built once at class initialization and differ only in point
 * format, DEM template and prefix.
 */
package app.crypto.tink;

import com.google.crypto.tink.proto.EcPointFormat;
import com.google.crypto.tink.proto.EllipticCurveType;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import keys.AesParameters;
import proto.DemParamsMessage;
import proto.EciesKeyFormatMessage;
import proto.EciesParamsMessage;
import proto.KemParamsMessage;
import proto.KeyTemplateMessage;

public final class EciesTemplates {
    /**
     * Must stay declared above the template constants: static initializers run in textual order,
     * so a later declaration would pass null as the salt to createTemplate.
     */
    public static final byte[] EMPTY_SALT = new byte[0];
    /**
     * ECIES over NIST P-256 with HKDF-SHA256 and uncompressed points, AES128-CTR-HMAC-SHA256 DEM,
     * TINK output prefix.
     */
    public static final KeyTemplateMessage ECIES_P256_TINK_TEMPLATE =
            createTemplate(
                    EllipticCurveType.NIST_P256,
                    HashType.SHA256,
                    EcPointFormat.UNCOMPRESSED,
                    AesParameters.AES128_CTR_HMAC_SHA256_TEMPLATE,
                    OutputPrefixType.TINK,
                    EMPTY_SALT);

    /**
     * ECIES over NIST P-256 with HKDF-SHA256 and compressed points, AES128-CTR-HMAC-SHA256 DEM,
     * RAW output prefix.
     */
    public static final KeyTemplateMessage ECIES_P256_COMPRESSED_RAW_TEMPLATE =
            createTemplate(
                    EllipticCurveType.NIST_P256,
                    HashType.SHA256,
                    EcPointFormat.COMPRESSED,
                    AesParameters.AES128_CTR_HMAC_SHA256_TEMPLATE,
                    OutputPrefixType.RAW,
                    EMPTY_SALT);

    /**
     * ECIES over NIST P-256 with HKDF-SHA256 and uncompressed points, AES256-GCM DEM,
     * TINK output prefix.
     */
    public static final KeyTemplateMessage ECIES_P256_TINK_ALT_DEM_TEMPLATE =
            createTemplate(
                    EllipticCurveType.NIST_P256,
                    HashType.SHA256,
                    EcPointFormat.UNCOMPRESSED,
                    AesParameters.AES256_GCM_TEMPLATE,
                    OutputPrefixType.TINK,
                    EMPTY_SALT);

    public static KeyTemplateMessage createTemplate(
            EllipticCurveType curve,
            HashType hashType,
            EcPointFormat pointFormat,
            KeyTemplateMessage demKeyTemplate,
            OutputPrefixType outputPrefixType,
            byte[] salt) {
        // Only the params are set; the template carries this message as serialized bytes, not as a
        // nested object.
        com.google.crypto.tink.shaded.protobuf.MessageLite format =
                EciesKeyFormatMessage.newBuilder()
                        .setParams(createEciesParams(curve, hashType, pointFormat, demKeyTemplate, salt))
                        .build();
        // The type URL comes from a fresh EciesKeyManager on every call, so it matches that
        // manager's key type.
        KeyTemplateMessage template =
                KeyTemplateMessage.newBuilder()
                        .setTypeUrl(new EciesKeyManager().getKeyType())
                        .setOutputPrefixType(outputPrefixType)
                        .setValue(format.toByteString())
                        .build();
        return template;
    }

    public static EciesParamsMessage createEciesParams(
            EllipticCurveType curve,
            HashType hashType,
            EcPointFormat pointFormat,
            KeyTemplateMessage demKeyTemplate,
            byte[] salt) {
        // ByteString.copyFrom copies the salt, so later changes to the caller's array do not reach
        // the params; an empty array gives an empty salt.
        KemParamsMessage kemParams =
                KemParamsMessage.newBuilder()
                        .setCurve(curve)
                        .setHashType(hashType)
                        .setSalt(ByteString.copyFrom(salt))
                        .build();
        // The DEM template is embedded whole, with its own type URL and output prefix, independent
        // of the outer template's prefix.
        DemParamsMessage demParams = DemParamsMessage.newBuilder().setDemTemplate(demKeyTemplate).build();
        EciesParamsMessage result =
                EciesParamsMessage.newBuilder()
                        .setKemParams(kemParams)
                        .setDemParams(demParams)
                        .setPointFormat(pointFormat)
                        .build();
        return result;
    }
}
