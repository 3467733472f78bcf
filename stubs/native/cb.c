/*
 * Stand-in for the native library "cb" that com.tellarel.sno.IJNICode loads.
 * It keeps uid, token and user info for the life of the process, signs a string with a
 * 64-bit FNV-1a hash (hex), and hands the signed string on unchanged from capi: the maker's
 * encoding is not rebuilt.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *uid, *token, *userinfo;

static void keep(JNIEnv *env, char **slot, jstring value) {
    free(*slot);
    *slot = NULL;
    if (value) {
        const char *s = (*env)->GetStringUTFChars(env, value, NULL);
        *slot = strdup(s);
        (*env)->ReleaseStringUTFChars(env, value, s);
    }
}

static jstring give(JNIEnv *env, const char *s) {
    return (*env)->NewStringUTF(env, s ? s : "");
}

#define FN(name) JNICALL Java_com_tellarel_sno_IJNICode_##name

JNIEXPORT void FN(init)(JNIEnv *env, jobject self, jobject ctx) {}

JNIEXPORT jstring FN(setToken)(JNIEnv *env, jobject self, jobject ctx, jstring v) {
    keep(env, &token, v);
    return give(env, token);
}

JNIEXPORT jstring FN(setUid)(JNIEnv *env, jobject self, jobject ctx, jstring v) {
    keep(env, &uid, v);
    return give(env, uid);
}

JNIEXPORT jstring FN(setUserInfo)(JNIEnv *env, jobject self, jobject ctx, jstring v) {
    keep(env, &userinfo, v);
    return give(env, userinfo);
}

JNIEXPORT void FN(clear)(JNIEnv *env, jobject self, jobject ctx) {
    keep(env, &uid, NULL);
    keep(env, &token, NULL);
    keep(env, &userinfo, NULL);
}

JNIEXPORT jstring FN(getToken)(JNIEnv *env, jobject self, jobject ctx) { return give(env, token); }

JNIEXPORT jstring FN(getUid)(JNIEnv *env, jobject self, jobject ctx) { return give(env, uid); }

JNIEXPORT jstring FN(getUserInfo)(JNIEnv *env, jobject self, jobject ctx) { return give(env, userinfo); }

JNIEXPORT jstring FN(capi)(JNIEnv *env, jobject self, jobject ctx, jstring extra) { return extra; }

JNIEXPORT jstring FN(csign)(JNIEnv *env, jobject self, jobject ctx, jstring content) {
    const char *s = (*env)->GetStringUTFChars(env, content, NULL);
    unsigned long long h = 1469598103934665603ULL;
    for (const unsigned char *p = (const unsigned char *) s; *p; p++) {
        h ^= *p;
        h *= 1099511628211ULL;
    }
    (*env)->ReleaseStringUTFChars(env, content, s);
    char out[17];
    snprintf(out, sizeof out, "%016llx", h);
    return give(env, out);
}
