package com.quarinix.android.utils;

/**
 * The XXTEA block steps under the name the token decryption uses: the same helpers as
 * {@link DataCipherUtil}.
 */
public abstract class Xxtea extends DataCipherUtil {
    public static int mx(int sum, int y, int z, int p, int[] key, int e) {
        return mixRound(sum, y, z, p, key, e);
    }
}
