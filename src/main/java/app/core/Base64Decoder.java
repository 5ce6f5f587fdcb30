/*
 * Decodes a Base64 string into text through a shared instance: null in gives null out, otherwise
 * the decoded bytes are read as UTF-8.
 */
package app.core;

import android.util.Base64;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

public final class Base64Decoder {
    private Base64Decoder() {
    }

    public static final Base64Decoder instance = new Base64Decoder();

    public final String decodeBase64(String str) {
        if (str == null) {
            return null;
        }
        // Flag 0 is the Android decoder's default mode. Malformed Base64 makes it throw
        // IllegalArgumentException.
        byte[] decode = Base64.decode(str, 0);
        Intrinsics.checkNotNull(decode);
        Charset forName = Charset.forName("UTF-8");
        Intrinsics.checkNotNullExpressionValue(forName, "forName(...)");
        return new String(decode, forName);
    }
}
