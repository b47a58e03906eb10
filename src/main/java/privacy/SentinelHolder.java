/*
 * Two distinct marker objects, compared by identity, act as keys for a shared static map of Long
 * values.
 */
package privacy;

import java.util.HashMap;

public final class SentinelHolder {
	/**
	 * No equals or hashCode override, so only the same instance matches a key.
	 */
	public static final class Sentinel { };
	public static final Sentinel sentinelFirst = new Sentinel();
	public static final Sentinel sentinelSecond = new Sentinel();
	public static final HashMap<Sentinel, Long> lastSeen = new HashMap<>();
};
