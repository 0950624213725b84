/*
 * Runs on its own thread and trims the owning FileCache's folder: on the first pass it waits up to
 * five seconds, or less if woken, then trims; afterwards it blocks until FileCache.wakeUp notifies
 * it and trims only if the hourly interval has passed.
 */
package com.calvivia.android.ad.cache;

class CacheCleaner implements Runnable {
	final FileCache owner;

	CacheCleaner(FileCache owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (owner.running) {
			try {
				if (!owner.cleaned) {
					synchronized (owner.cleaner) {
						owner.cleaner.wait(5000);
					}
				}

				// trims on the first run and afterwards at most once an hour
				if (owner.running && (!owner.cleaned || owner.lastCleanTime + owner.cleanIntervalMs < System.currentTimeMillis())) {
					owner.cleaned = true;
					owner.lastCleanTime = System.currentTimeMillis();
					if (owner.cacheDir != null && owner.cacheDir.isDirectory()) {
						owner.trim(owner.cacheDir, owner.maxBytes, owner.maxCount, owner.maxAge);
					}
				}

				synchronized (owner.cleaner) {
					// This wait has no timeout, so every trim after the first needs a wakeUp call.
					owner.cleaner.wait();
				}
			} catch (java.lang.Exception e) {
			}
		}
	}

}
