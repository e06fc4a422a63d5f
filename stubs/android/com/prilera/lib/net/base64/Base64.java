/* Stand-in for the maker's own network helper library com.prilera.lib.net (not served by any registry): a java.util.Base64-like encoder over android.util.Base64. */
package com.prilera.lib.net.base64;

public class Base64 {
    private static final Encoder ENCODER = new Encoder();

    private Base64() {
    }

    public static Encoder getEncoder() {
        return ENCODER;
    }

    public static class Encoder {
        private Encoder() {
        }

        /** Standard alphabet, padded, on one line. */
        public String encodeToString(byte[] src) {
            return android.util.Base64.encodeToString(src, android.util.Base64.NO_WRAP);
        }
    }
}
