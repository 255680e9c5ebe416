package de.gardarix.cezanne.cache;

import de.gardarix.util.integrated.CodeGroup;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

/**
 * A cache that holds its values by soft references, so the garbage collector
 * may drop them when memory runs short. Values are given up once they were not
 * asked for within the timeout. The estimated size of all values held is kept.
 *
 * @param <T> the type of the cached values
 */
@CodeGroup("cezanne-core")
public abstract class AbstractCache<T> implements Cache<T> {

	protected final Map<Object, CacheEntry<T>> entries;

	/** When each key was last asked for or stored, in milliseconds. */
	protected final Map<Object, Long> lastUse;

	/**
	 * Entries are registered with this queue, so that expunge can find the values the garbage
	 * collector dropped.
	 */
	protected final ReferenceQueue<T> queue = new ReferenceQueue<T>();

	/** Milliseconds a value is kept without being asked for; 0 or less: no timeout. */
	protected final long timeout;

	protected final SizeEstimator<T> estimator;

	protected long totalSize;

	protected AbstractCache(final int initialSize, final long timeout, final SizeEstimator<T> estimator) {
		this.entries = new HashMap<Object, CacheEntry<T>>(initialSize);
		this.lastUse = new HashMap<Object, Long>(initialSize);
		this.timeout = timeout;
		this.estimator = estimator;
	}

	@Override
	public synchronized T get(final Object key) {
		expunge();
		final CacheEntry<T> entry = entries.get(key);
		if (entry == null) {
			return null;
		}
		final long now = System.currentTimeMillis();
		// The timeout is only checked on reading; an expired entry is kept until it is asked for
		// or collected. lastUse holds a time for every key in entries, because put and remove
		// change both maps together.
		if (timeout > 0 && now - lastUse.get(key).longValue() > timeout) {
			remove(key);
			return null;
		}
		final T value = entry.get();
		if (value == null) {
			remove(key);
			return null;
		}
		// Each successful read restarts the timeout.
		lastUse.put(key, Long.valueOf(now));
		return value;
	}

	@Override
	public synchronized void put(final Object key, final T payload) {
		expunge();
		// Removing first subtracts the old size before the new one is added; a null payload only
		// removes.
		remove(key);
		if (payload == null) {
			return;
		}
		// Without an estimator every size is 0, so the total stays 0.
		final long size = estimator == null ? 0 : estimator.sizeOf(payload);
		entries.put(key, new CacheEntry<T>(payload, key, size, queue));
		lastUse.put(key, Long.valueOf(System.currentTimeMillis()));
		totalSize += size;
	}

	@Override
	public synchronized void clear() {
		entries.clear();
		lastUse.clear();
		totalSize = 0;
		// Drained so that references of dropped entries are not handled later.
		while (queue.poll() != null) {
			// drop the references collected meanwhile
		}
	}

	/** The estimated size of all values held. */
	public synchronized long getTotalSize() {
		expunge();
		return totalSize;
	}

	/**
	 * Takes no lock itself; the methods here call it while holding the cache's monitor.
	 */
	protected void remove(final Object key) {
		final CacheEntry<T> entry = entries.remove(key);
		lastUse.remove(key);
		if (entry != null) {
			totalSize -= entry.getSize();
		}
	}

	/** Forgets the entries whose values the garbage collector dropped. */
	protected void expunge() {
		Reference<? extends T> ref;
		while ((ref = queue.poll()) != null) {
			final CacheEntry<?> entry = (CacheEntry<?>) ref;
			// The key may have been stored again after the old value was queued; only the entry
			// that was dropped may be removed.
			if (entries.get(entry.getKey()) == entry) {
				remove(entry.getKey());
			}
		}
	}
}
