/*
 * Stand-in for the native library that dalilnumberbook.uitl loads under a hidden name. The real library and the
 * base URLs it holds are not part of the sources, so each of the seven functions returns no URL: an empty string.
 */
#include <jni.h>

static jstring no_url(JNIEnv *env) { return (*env)->NewStringUTF(env, ""); }

#define BASE_URL(name) \
    JNIEXPORT jstring JNICALL Java_com_mitenex_kascallerbookid_dalilnumberbook_uitl_##name(JNIEnv *env, jclass c) \
    { return no_url(env); }

BASE_URL(baseUrlFromJNI6)
BASE_URL(baseUrlFromJNI7)
BASE_URL(baseUrlFromJNI8)
BASE_URL(baseUrlFromJNI9)
BASE_URL(baseUrlFromJNIsa2)
BASE_URL(baseUrlFromJNIup)
BASE_URL(baseUrlFromJNInumber)
