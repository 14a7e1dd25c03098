/*
 * Stand-in for the maker's native library "ttdsdk" (libttdsdk.so), which
 * com.mitator.frame4sdk.TtdAesUtils loads to obtain the AES key, IVs and
 * algorithm names. The real library is not available; this one supplies
 * values of its own so the SDK can run on this machine. Built by the Maven
 * build (antrun, gcc) into target/native.
 */
#include <jni.h>

#define TTD_STRING(name, value) \
    JNIEXPORT jstring JNICALL Java_com_mitator_frame4sdk_TtdAesUtils_##name(JNIEnv *env, jclass cls) { \
        (void) cls; \
        return (*env)->NewStringUTF(env, value); \
    }

TTD_STRING(getNativeKey, "sTandInTtdKey016")
TTD_STRING(getNativeIv, "sTandInTtdIv0016")
TTD_STRING(getNativeKeyAlgorithm, "AES")
TTD_STRING(getNativeDefaultCipherAlgorithm, "AES/CBC/PKCS5Padding")
TTD_STRING(getNativeRespondKey, "sTandInRspKey016")
TTD_STRING(getNativeRespondIv, "sTandInRspIv0016")
