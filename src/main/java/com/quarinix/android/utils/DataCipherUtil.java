/*
 * Encrypts a UTF-8 string with XXTEA-style rounds under a 16-byte key and returns the result as
 * single-line Base64. encryptToBase64String packs the text into little-endian ints with
 * toIntArray, appending the byte length as an extra int. It mixes the words in place with
 * mixRound, then unpacks every int, the length word included, with toByteArray. No state is shared
 * between calls.
 */
package com.quarinix.android.utils;

import java.nio.charset.StandardCharsets;

import android.util.Base64;

public abstract class DataCipherUtil {

    private static final int DELTA = 0x9e3779b9;

    public static String encryptToBase64String(String secureString, String key) {
        byte[] encrypted = secureString.getBytes(StandardCharsets.UTF_8);
        byte[] secret = key.getBytes(StandardCharsets.UTF_8);

        byte[] decrypted;

        if (encrypted.length != 0) {
            // The appended length word means any non-empty input yields at least two ints, so n is
            // at least 1; three bytes give two ints and eight output bytes.
            int[] data = toIntArray(encrypted, true);
            byte[] keyArray = secret;

            // Keys shorter than 16 bytes are zero-padded and longer ones truncated, so the key
            // always packs to exactly four ints.
            if (keyArray.length != 16) {
                byte[] keyTemp = new byte[16];
                System.arraycopy(keyArray, 0, keyTemp, 0, Math.min(keyArray.length, 16));
                keyArray = keyTemp;
            }
            int[] lKey = toIntArray(keyArray, false);

            int sum, e, z, y, p, q;
            int n = data.length - 1;
            // The round count falls as the block grows: two ints (n = 1) give 6 + 52 / 2 = 32
            // rounds, and fourteen ints give 6 + 52 / 14 = 9.
            if (n >= 1) {
                // XXTEA-style mixing rounds
                q = 6 + 52 / (n + 1);
                sum = 0;
                z = data[n];
                do {
                    sum += DELTA;
                    e = (sum >>> 2) & 3;
                    for (p = 0; p < n; p++) {
                        y = data[p + 1];
                        z = data[p] + mixRound(sum, y, z, p, lKey, e);
                        data[p] = z;
                    }
                    y = data[0];
                    z = data[n] + mixRound(sum, y, z, p, lKey, e);
                    data[n] = z;
                } while (--q > 0);
            }
            decrypted = toByteArray(data, false);
        } else
            decrypted = encrypted;

        try {
            // An empty input skips the mixing and is encoded as an empty byte array; any exception
            // from encoding returns null.
            return Base64.encodeToString(decrypted, Base64.NO_WRAP);
        } catch (Exception ex) {
            return null;
        }
    }

    // converts byte array data to int array
    public static int[] toIntArray(byte[] data, boolean includeLength) {
        // Rounds the byte count up to whole ints, so 5 bytes need 2 ints; byte i is OR-ed into int
        // i / 4 at bit offset 8 * (i % 4), little-endian.
        int n = (((data.length & 3) == 0) ? (data.length >>> 2) : ((data.length >>> 2) + 1));
        int[] result;

        if (includeLength) {
            result = new int[n + 1];
            result[n] = data.length;
        }
        else
            result = new int[n];

        int i;

        n = data.length;

        for (i = 0; i < n; ++i)
            result[i >>> 2] |= (0x000000ff & (int)data[i]) << ((i & 3) << 3);

        return result;
    }

    // converts int array to byte array
    public static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;

        if (includeLength) {
            int m = data[data.length - 1];
            // The stored length must fit inside the ints before the length word; a length outside
            // n - 7 to n - 4 makes this return null.
            if (m < n - 7 || m > n - 4)
                return null;
            n = m;
        }

        byte[] result = new byte[n];

        for (int i = 0; i < n; ++i)
            result[i] = (byte)(data[i >>> 2] >>> ((i & 3) << 3));

        return result;
    }

    /**
     * The key index (p & 3) ^ e picks one of the four key ints, so the key word used changes with
     * both position and round.
     */
    public static int mixRound(int sum, int y, int z, int p, int[] lKey, int e) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^
                ((sum ^ y) + (lKey[(p & 3) ^ e] ^ z));
    }

}
