/*
 * Stand-in for the door SDK's native library libeltavex_key_1.so (the vendor's closed key cipher),
 * which can't be had. It holds the two native methods the app calls and uses its own cipher: the
 * data XOR the key's bytes repeated, with the zero padding of the last block dropped. The key
 * strings from the server stand-in and the answers of a lock stand-in are made with the same cipher.
 * Built by build/resources.sh into target/native; the test JVM finds it through java.library.path.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jbyteArray xor_with_key(JNIEnv *env, const jbyte *data, jsize length, const jbyte *key, jsize keyLength)
{
    if (data == NULL || key == NULL || length <= 0 || keyLength <= 0) {
        return NULL;
    }
    jbyte *out = malloc(length);
    for (jsize i = 0; i < length; i++) {
        out[i] = data[i] ^ key[i % keyLength];
    }
    while (length > 0 && out[length - 1] == 0) {
        length--;
    }
    jbyteArray result = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, result, 0, length, out);
    free(out);
    return result;
}

/* NativeCryptUtil.nativeDecrypt(block, key, keyLength) */
JNIEXPORT jbyteArray JNICALL Java_com_dalretec_eltavex_sdk_common_util_NativeCryptUtil_nativeDecrypt(
        JNIEnv *env, jclass cls, jbyteArray raw, jbyteArray key, jint keyLength)
{
    if (raw == NULL || key == NULL) {
        return NULL;
    }
    jsize length = (*env)->GetArrayLength(env, raw);
    jsize available = (*env)->GetArrayLength(env, key);
    jbyte *data = (*env)->GetByteArrayElements(env, raw, NULL);
    jbyte *keyBytes = (*env)->GetByteArrayElements(env, key, NULL);
    jbyteArray result = xor_with_key(env, data, length, keyBytes, keyLength < available ? keyLength : available);
    (*env)->ReleaseByteArrayElements(env, key, keyBytes, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, raw, data, JNI_ABORT);
    return result;
}

/* MDKeyProtocol.parseNativeOpenData: the lock's answer decrypted with its local key (server_ssid);
 * null when the answer or the key is empty. */
JNIEXPORT jbyteArray JNICALL Java_com_dalretec_eltavex_sdk_core_protocol_MDKeyProtocol_parseNativeOpenData(
        JNIEnv *env, jobject self, jbyteArray response, jint responseLength, jstring localKey, jstring id2, jstring blePassword)
{
    if (response == NULL || localKey == NULL) {
        return NULL;
    }
    jsize length = (*env)->GetArrayLength(env, response);
    const char *key = (*env)->GetStringUTFChars(env, localKey, NULL);
    jbyte *data = (*env)->GetByteArrayElements(env, response, NULL);
    jbyteArray result = xor_with_key(env, data, responseLength < length ? responseLength : length,
            (const jbyte *) key, (jsize) strlen(key));
    (*env)->ReleaseByteArrayElements(env, response, data, JNI_ABORT);
    (*env)->ReleaseStringUTFChars(env, localKey, key);
    return result;
}
