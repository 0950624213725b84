/*
 * Keeps a folder of cached files within limits on count, total bytes and age. The constructor
 * clamps the limits and creates the folder; start sets running and launches a CacheCleaner thread,
 * which reads running, cleaned, lastCleanTime and the limits, and calls trim. wakeUp notifies that
 * thread and does nothing before start. trim gathers every file below the folder, sorts them
 * oldest first by modification time, and deletes each chosen file together with its "done" marker.
 */
package com.calvivia.android.ad.cache;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileCache {
	long maxCount = 100;
	long maxBytes = 50 * 1024 * 1024;
	/**
	 * 86,400,000 ms per day times 90, so about 90 days.
	 */
	long maxAge = 86400L * 1000 * 30 * 3;
	File cacheDir;

	private final long defaultMaxSize = 50 * 1024 * 1024;
	private final long defaultMaxCount = 100;
	private final long defaultMaxAge = 86400L * 1000 * 30 * 3;
	boolean running = false;

	boolean cleaned = false;
	long lastCleanTime = 0;
	/**
	 * One hour in milliseconds, the minimum gap between trims after the first.
	 */
	final long cleanIntervalMs = 1 * 60 * 60 * 1000;

	/**
	 * Also the monitor that CacheCleaner waits on and wakeUp notifies.
	 */
	Runnable cleaner = new CacheCleaner(this);
	
	public FileCache(Context context, String path, long maxCount, long maxBytes, long maxAge) {

		// Out-of-range limits fall back to defaults: a count of 1 or less becomes 100, bytes up to
		// 1 MiB become 50 MiB, and an age up to one hour becomes 90 days; -1 therefore also ends
		// up as a default here.
		this.maxCount = maxCount <= 1 ? defaultMaxCount : maxCount;
		this.maxBytes = maxBytes <= 1024 * 1024 ? defaultMaxSize : maxBytes;
		this.maxAge = maxAge <= 60 * 60 * 1000 ? defaultMaxAge : maxAge;

		this.cacheDir = new File(path);

		if (!this.cacheDir.exists()) {
			this.cacheDir.mkdirs();
		}
	}

	// Deletes the file together with its "done" marker file.
	private void deleteWithMarker(File file) {

		File marker = new File(file.getAbsolutePath() + "done");
		if (marker.exists()) {
			marker.delete();
		}
			
		file.delete();
	}

	final void trim(File folder, long maxBytes, long maxCount, long maxAge) {
		List<File> files = new ArrayList<File>();
		collectFiles(folder, files);

		// oldest files first
		if (files.size() > 1)
			Collections.sort(files, new LastModifiedComparator());

		if (files.size() <= 0)
			return;

		List<File> filesLeft = new ArrayList<File>();
		long dirLength = 0;
		// -1 means the count limit is not exceeded; trim treats -1 for any of its limits as no
		// limit.
		long excessCount = -1;

		if (maxCount != -1 && files.size() > maxCount) {
			excessCount = files.size() - maxCount;
		}

		for (int i = 0; i < files.size(); i++) {
			File f = files.get(i);
			if (f.exists()) {

				// Indexes 0 through excessCount - 1 are deleted, so with excessCount 5 the five
				// oldest files go.
				if (excessCount != -1 && excessCount > i) {
					deleteWithMarker(f);

				} else if (maxAge != -1 && f.lastModified() < (System.currentTimeMillis() - maxAge)) {
					
					deleteWithMarker(f);
				} else {
					dirLength += f.length();
					filesLeft.add(f);
				}
			}
		}

		// remove the oldest remaining files while the total size is over the limit
		for (int i = 0; i < filesLeft.size(); i++) {
			// Deletion continues while the total is at or above maxBytes; for example, 60 MiB left
			// under a 50 MiB limit removes the oldest files until the sum drops below 50 MiB.
			if (maxBytes == -1 || dirLength < maxBytes) {
				break;
			}
			File f = filesLeft.get(i);
			if (f.exists()) {
				dirLength -= f.length();
				deleteWithMarker(f);
			}
		}

		files.clear();
		filesLeft.clear();
	}

	private void collectFiles(File directory, List<File> files) {
		File[] fList = directory.listFiles();

		int fCount = fList.length;
		for (int i = 0; i < fCount; i++) {
			if (fList[i].isDirectory()) {
				collectFiles(fList[i], files);
			} else if (fList[i].isFile()) {
				files.add(fList[i]);
			}
		}
	}

	public void start() {
		running = true;
		
		// Priority 3, below normal, so trimming competes less with other threads.
		Thread clean = new Thread(cleaner);
		clean.setPriority(Thread.NORM_PRIORITY - 2);
		clean.start();
	}

	
	public void wakeUp()
	{
		if(running)
		{
			synchronized (cleaner) {
				cleaner.notify();
			}
		}
	}
	
	
	public class LastModifiedComparator implements Comparator<File> {
		public int compareModified(File f1, File f2) {
			return f1.lastModified() > f2.lastModified() ? 1 : f1.lastModified() == f2.lastModified() ? 0 : -1;
		}

		@Override
		public int compare(File lhs, File rhs) {
			return compareModified(lhs, rhs);
		}

	}
}
