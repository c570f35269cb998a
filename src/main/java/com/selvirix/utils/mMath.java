package com.selvirix.utils;

/**
 * Math that CLDC 1.1 lacks.
 */
public final class mMath {

	private mMath() {
	}

	/**
	 * Angle of the point (x, y) in radians, from -PI to PI, as java.lang.Math.atan2.
	 */
	public static double atan2(double y, double x) {
		if (x == 0) {
			if (y == 0)
				return 0;
			return y > 0 ? Math.PI / 2 : -Math.PI / 2;
		}
		double a = atan(y / x);
		if (x > 0)
			return a;
		// For x < 0 the quotient's angle lies in the opposite half-plane, so PI is added or taken
		// off; y == 0 gives PI.
		return y >= 0 ? a + Math.PI : a - Math.PI;
	}

	static double atan(double v) {
		if (v < 0)
			return -atan(-v);
		if (v > 1)
			return Math.PI / 2 - atan(1 / v);
		// atan(v) = 2 atan(v / (1 + sqrt(1 + v*v))) brings v under 0.42 for the series
		double t = v / (1 + Math.sqrt(1 + v * v));
		double t2 = t * t, term = t, sum = 0;
		// The transform keeps t below about 0.42 (v = 1 gives 0.414), so 20 terms leave a
		// negligible remainder.
		for (int n = 1; n < 40; n += 2) {
			sum += term / n;
			term = -term * t2;
		}
		return 2 * sum;
	}
}
