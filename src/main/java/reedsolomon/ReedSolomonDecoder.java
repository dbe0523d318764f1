package reedsolomon;

import d5.d_2;

import m5.c_2;
import m5.e_2;

public final class ReedSolomonDecoder {
    public final c_2 decoder = new c_2(m5.a_2.o);

    /**
     * Decodes the given codewords, which include both data and error-correction
     * codewords, and corrects errors in place in the input.
     * Mode 0 uses every codeword, mode 1 only the even-indexed and mode 2 only the odd-indexed ones.
     *
     * @param received data and error-correction codewords
     * @param startOffset index of the first codeword in {@code received}
     * @param dataCodewords number of data codewords
     * @param twoS number of error-correction codewords available
     * @param mode which codewords take part
     * @throws d_2 if decoding fails for any reason
     */
    public final void decode(byte[] received, int startOffset, int dataCodewords, int twoS, int mode) throws d_2 {
        int codewords = dataCodewords + twoS;
        int divisor;
        if (mode == 0) {
            divisor = 1;
        } else {
            divisor = 2;
        }
        // Each codeword is widened from a signed byte to 0..255. Example: 10 data plus 6
        // correction codewords in mode 1 give 8 slots, from indexes 0, 2, …, 14, and 3 correction
        // symbols.
        int[] data = new int[codewords / divisor];
        for (int i = 0; i < codewords; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                data[i / divisor] = received[i + startOffset] & 0xFF;
            }
        }
        try {
            decoder.a(twoS / divisor, data);
        } catch (e_2 e) {
            throw d_2.a();
        }
        // Only data positions are written back. Correction codewords in received keep their
        // original values.
        for (int i = 0; i < dataCodewords; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                received[i + startOffset] = (byte) data[i / divisor];
            }
        }
    }
}
