package app.math;

/**
 * Arithmetic in the prime field GF(929), backed by exponent and logarithm
 * tables of the generator 3.
 */
public final class GaloisField {

	/**
	 * Shared instance; each new GaloisField rebuilds both 929-entry tables.
	 */
	public static final GaloisField instance = new GaloisField();

	// expTable[n] = 3^n mod 929
	public final int[] expTable = new int[929];
	// logTable[3^n mod 929] = n
	public final int[] logTable = new int[929];

	// Constant 0/1 values
	public final ItemAddedCallback zero;
	public final ItemAddedCallback one;

	public GaloisField() {
		// 3 is a good generator for 929
		int state = 1;
		// state*3 stays under 2,784, far from int overflow; expTable[928] wraps back to 1.
		for (int power = 0; power < 929; ++power) {
			expTable[power] = state;
			state = (state * 3) % 929;
		}

		// Stops at 927 so logTable[1] stays 0 rather than 928. logTable[0] is never set.
		for (int i = 0; i < 928; ++i) {
			logTable[expTable[i]] = i;
		}

		// Built after both tables are filled, so 'this' is passed fully set up.
		zero = new ItemAddedCallback(this, new int[] { 0 });
		one = new ItemAddedCallback(this, new int[] { 1 });
	}

	/**
	 * Returns the modular addition of two numbers.
	 */
	public final int add(int first, int second) {
		// Inputs must already be in 0..928; one mod then suffices, e.g. add(928, 2) = 1.
		return (first + second) % 929;
	}

	/**
	 * Returns the multiplicative inverse of a number.
	 */
	public final int inverse(int value) {
		// Zero has no logarithm and no inverse.
		if (value == 0) {
			throw new ArithmeticException();
		}
		// 3^(928-n) * 3^n = 3^928 = 1, e.g. inverse(1) = expTable[928] = 1.
		return expTable[928 - logTable[value]];
	}

	/**
	 * Returns the modular multiplication of two numbers.
	 */
	public final int multiply(int first, int second) {
		// Zero has no logarithm, so it is handled before the table lookup.
		if (first == 0 || second == 0) {
			return 0;
		}
		// Exponents wrap at 928, e.g. multiply(3, 3) = expTable[2] = 9.
		return expTable[(logTable[first] + logTable[second]) % 928];
	}

}
