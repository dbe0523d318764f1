// Stand-in (stub) for the restaurant's web services, not the real service: the XXTEA block steps of the app's DataCipherUtil,
// with which the auth request token is decrypted and the answered auth token encrypted.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class Xxtea {
    private static final int DELTA = 0x9e3779b9;

    private Xxtea() {
    }

    /** Base64 of the text encrypted with the key, as the app's DataCipherUtil.encryptToBase64String makes it. */
    static String encrypt(String text, String key) {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        if (plain.length == 0) {
            return "";
        }
        int[] v = ints(plain, true);
        int[] k = key(key);
        int n = v.length - 1;
        int z = v[n];
        int sum = 0;
        for (int q = 6 + 52 / (n + 1); q > 0; q--) {
            sum += DELTA;
            int e = (sum >>> 2) & 3;
            int p;
            for (p = 0; p < n; p++) {
                z = v[p] += mx(sum, v[p + 1], z, p, k, e);
            }
            z = v[n] += mx(sum, v[0], z, p, k, e);
        }
        return Base64.getEncoder().encodeToString(bytes(v, false));
    }

    /** The text of a Base64 token encrypted with the key, as the app's token decryption reads it; null when it is not one. */
    static String decrypt(String base64, String key) {
        byte[] data;
        try {
            data = Base64.getDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (data.length < 8 || (data.length & 3) != 0) {
            return null;
        }
        int[] v = ints(data, false);
        int[] k = key(key);
        int n = v.length - 1;
        int y = v[0];
        for (int sum = (6 + 52 / v.length) * DELTA; sum != 0; sum -= DELTA) {
            int e = (sum >>> 2) & 3;
            int p;
            for (p = n; p > 0; p--) {
                y = v[p] -= mx(sum, y, v[p - 1], p, k, e);
            }
            y = v[0] -= mx(sum, y, v[n], p, k, e);
        }
        byte[] out = bytes(v, true);
        return out == null ? null : new String(out, StandardCharsets.UTF_8);
    }

    private static int mx(int sum, int y, int z, int p, int[] k, int e) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    /** The key's UTF-8 bytes cut or padded with zeros to 16. */
    private static int[] key(String key) {
        byte[] k = new byte[16];
        byte[] given = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(given, 0, k, 0, Math.min(given.length, 16));
        return ints(k, false);
    }

    private static int[] ints(byte[] data, boolean withLength) {
        int n = (data.length + 3) >>> 2;
        int[] r = new int[withLength ? n + 1 : n];
        if (withLength) {
            r[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            r[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        return r;
    }

    private static byte[] bytes(int[] data, boolean withLength) {
        int n = data.length << 2;
        if (withLength) {
            int m = data[data.length - 1];
            if (m < n - 7 || m > n - 4) {
                return null;
            }
            n = m;
        }
        byte[] r = new byte[n];
        for (int i = 0; i < n; i++) {
            r[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return r;
    }
}
