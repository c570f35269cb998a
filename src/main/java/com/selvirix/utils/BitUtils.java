package com.selvirix.utils;

final class BitUtils {
	static final private int INTEGER_SIGN_BIT = 1 << (Integer.SIZE - 1);
	static final private long LONG_SIGN_BIT = 1L << (Long.SIZE - 1);

	/**
	 * This class is not meant to be instantiated.
	 */
	private BitUtils() {
	}

	/**
	 * Gives 32 for 0 and 0 for any negative value, since the sign bit is set. For example 1 gives
	 * 31.
	 */
	static int countLeadingZeros(int x) {
		if (x <= 0) {
			return (x == 0) ? Integer.SIZE : 0;
		}

		int count = 0;

		// Narrows by 16 and then 8 bits. After that the top byte is nonzero, so the loop runs at
		// most 7 times.
		if ((x & 0xffff0000) == 0) {
			x <<= 16;
			count += 16;
		}

		if ((x & 0xff000000) == 0) {
			x <<= 8;
			count += 8;
		}
		while (x > 0) {
			x <<= 1;
			count++;
		}
		return count;
	}

	static int countLeadingZeros(long x) {
		// Counts the high half first, and adds the low half only when the high half is all zero.
		// For example 1L gives 32 + 31 = 63.
		int c = countLeadingZeros((int) (x >> Integer.SIZE));
		return (c == Integer.SIZE) ? Integer.SIZE + countLeadingZeros((int) x)
				: c;
	}

	/**
	 * Unsigned shift that ORs 1 into the low bit when any shifted-out bit was set, so a later
	 * rounding sees the result as inexact. For example 0b1011 by 2 gives 0b11.
	 */
	static int stickyRightShift(int x, int count) {
		if (count >= Integer.SIZE) {
			return (x == 0) ? 0 : 1;
		}
		return ((x << (Integer.SIZE - count)) == 0) ? x >>> count
				: (x >>> count) | 1;
	}

	static long stickyRightShift(long x, int count) {
		if (count >= Long.SIZE) {
			return (x == 0) ? 0 : 1;
		}
		return ((x << (Long.SIZE - count)) == 0L) ? x >>> count
				: (x >>> count) | 1L;
	}

	/**
	 * Unsigned shift with round-half-to-even. The shifted-out bits are moved to the top, so a
	 * negative remainder means at least one half. For example 6 by 2 gives 2 (1.5 rounds up), and
	 * 10 by 2 gives 2 (2.5 stays even).
	 */
	static int roundingRightShift(int x, int count) {
		if (count > Integer.SIZE) {
			return 0;
		}

		/*
		 * Shift x to the right by the given count and determine remainder.
		 */
		int remainder;

		// A count of 32 is handled apart because Java masks shift distances, so x << 0 would leave
		// x unchanged.
		if (count == Integer.SIZE) {
			remainder = x;
			x = 0;
		} else {
			remainder = x << (Integer.SIZE - count);
			x = x >>> count;
		}

		/*
		 * Round up x if remainder is greater than 1/2.
		 */
		if (remainder < 0) {

			/*
			 * If the remainder is exactly 1/2, round up x if it's odd.
			 */
			if (remainder != INTEGER_SIGN_BIT || (x & 1) == 1) {
				return x + 1;
			}
		}

		return x;
	}

	static long roundingRightShift(long x, int count) {
		if (count > Long.SIZE) {
			return 0;
		}

		/*
		 * Shift x to the right by the given count and determine remainder.
		 */
		long remainder;

		if (count == Long.SIZE) {
			remainder = x;
			x = 0;
		} else {
			remainder = x << (Long.SIZE - count);
			x = x >>> count;
		}

		/*
		 * Round up x if remainder is greater than 1/2.
		 */
		if (remainder < 0) {

			/*
			 * If the remainder is exactly 1/2, round up x if it's odd.
			 */
			if (remainder != LONG_SIGN_BIT || (x & 1L) == 1L) {
				return x + 1L;
			}
		}

		return x;
	}

}
