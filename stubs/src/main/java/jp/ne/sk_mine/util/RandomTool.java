/*
 * Stand-in for the maker's utility library class jp.ne.sk_mine.util.RandomTool, which is not
 * available; written from its callers in 004_ranking.
 */
package jp.ne.sk_mine.util;

import java.util.Random;

/**
 * A seeded generator: the same seed gives the same draws, which the replays depend on.
 */
public final class RandomTool {
	private final Random random;

	public RandomTool(long seed) {
		random = new Random(seed);
	}

	/** Returns a value in 0..n-1. */
	public final int nextInt(int n) {
		return random.nextInt(n);
	}

	/** Returns a value in low..high, both included. */
	public final int nextInt(int low, int high) {
		return low + random.nextInt(high - low + 1);
	}
}
