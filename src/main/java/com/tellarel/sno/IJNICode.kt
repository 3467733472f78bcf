/*
 * Binds Kotlin to the native library "cb": constructing an instance loads it, and each external
 * method, all taking an Android Context, runs in native code.
 */
package com.tellarel.sno

import android.content.Context

class IJNICode {

    init {
        // Must run before any external call; a missing library makes loadLibrary throw
        // UnsatisfiedLinkError.
        System.loadLibrary("cb")
    }

    external fun init(context: Context)

    external fun setToken(context: Context, token: String): String

    external fun setUid(context: Context, uid: String): String

    external fun clear(context: Context)

    external fun getToken(context: Context): String

    external fun getUid(context: Context): String

    external fun getUserInfo(context: Context): String

    external fun setUserInfo(context: Context, userinfo: String): String

    external fun capi(context: Context, extra: String): String

    external fun csign(context: Context, content: String): String
}
