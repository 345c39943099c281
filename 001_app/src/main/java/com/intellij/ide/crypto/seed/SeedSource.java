package com.intellij.ide.crypto.seed;

/**
 * Source of the seeds the string tables are keyed with: a seed made from two longs and an optional
 * context object, from which further values are derived.
 */
public final class SeedSource {

	private final long state;

	private SeedSource(long state) {
		this.state = state;
	}

	public static SeedSource create(long a, long b, Object context) {
		long s = a * 0x9E3779B97F4A7C15L ^ Long.rotateLeft(b, 31);
		if(context != null) {
			s ^= context.hashCode();
		}
		return new SeedSource(mix(s));
	}

	public long derive(long salt) {
		return mix(state ^ salt);
	}

	private static long mix(long z) {
		z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
		z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
		return z ^ (z >>> 31);
	}

}
