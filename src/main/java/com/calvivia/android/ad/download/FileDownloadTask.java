/*
 * Downloads one ad file on a background thread. start runs the task, and onPreExecute calls
 * listener.onStart. doInBackground takes the AdItem at index, uses downloadFile to fetch its link
 * into the cache path's "3D" folder under its fileName, and wakes the FileCache cleaner.
 * onPostExecute then passes the result code, index and list to listener.onComplete. A zero-length
 * "done" file beside the download marks it complete, so a later run returns 1 without fetching
 * again, and FileCache deletes that marker along with the file.
 */
package com.calvivia.android.ad.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.calvivia.android.ad.AdConfig;
import com.calvivia.android.ad.listener.AdLoadListener;
import com.calvivia.android.ad.model.AdInfo;
import com.calvivia.android.ad.model.AdItem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class FileDownloadTask extends AsyncTask<Void, Void, Integer> {

	private final int BUFFER_SIZE = 8192;

	private Context context = null;
	private AdLoadListener listener = null;
	private ArrayList<AdInfo> items = null;
	private AdConfig config = null;

	private int index = 0;
	private boolean running = false;

	private boolean cancelled = false;

	public FileDownloadTask(Context context, AdLoadListener listener, ArrayList<AdInfo> items, int index, AdConfig config) {
		this.context = context;
		this.listener = listener;
		this.items = items;
		this.config = config;
		this.index = index;
	}

	// Returns 1 when the file is present or downloaded, 2 when cancelled or failed, 3 on a non-OK response.
	private int downloadFile(String downloadPath, String urlFile, String dnFileName) {

		File file = null;
		HttpURLConnection conn = null;
		int totalBytes = -1;

		BufferedOutputStream fos = null;
		BufferedInputStream in = null;

		try {
			if (downloadPath != null) {
				File pathFile = null;
				pathFile = new File(downloadPath);
				if (!pathFile.exists()) {
					pathFile.mkdirs();
				}
			}

			// A name that resolves outside downloadPath returns 2 before any file or connection is
			// made.
			if (!isInsideFolder(downloadPath, dnFileName)) {
				return 2;
			}

			// a "done" marker file means an earlier download completed
			File checkFile = null;
			checkFile = new File(downloadPath, dnFileName + "done");
			if (checkFile.exists()) {
				return 1;
			}

			file = new File(downloadPath, dnFileName);
			// Removes a leftover file from an earlier unfinished run so the new download starts
			// empty.
			if (file.exists()) file.delete();

			// ------------------------------------------------------------------------------------------
			// combination network connection. (HttpURLConnection)
			// ------------------------------------------------------------------------------------------
			conn = (HttpURLConnection) new URL(urlFile).openConnection();
			conn.setDoOutput(false);
			conn.setRequestMethod("GET");

			conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Connection", "Close");

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE);
				// This is -1 when the server sends no length; the finally block then neither
				// checks the size nor writes a marker.
				totalBytes = conn.getContentLength();

				file = new File(downloadPath, dnFileName);

				fos = new BufferedOutputStream(new FileOutputStream(file), BUFFER_SIZE);

				int downloadCount = 0;
				int read = 0;
				byte[] buffer = new byte[1024 * 50];
				while (((read = in.read(buffer)) != -1) && cancelled == false) {
					downloadCount += read;
					fos.write(buffer, 0, read);
					// Checked after every chunk, so a cancel stops the copy within one buffer
					// read.
					cancelled = isCancelled();
				}
				fos.flush();

				if (cancelled == true) {
					// The finally block still runs, and a file shorter than totalBytes is deleted
					// there.
					return 2;
				}

			} else {
				// Nothing was written for a non-OK response and totalBytes stays -1, so no marker
				// is created.
				return 3;
			}

		} catch (IOException e) {
			return 2;
		} catch (Exception e) {
			return 2;
		} finally {
			try {
				if (conn != null) {
					conn.disconnect();
				}
				if (fos != null) {
					fos.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}

			// keep a complete download and mark it done, drop a partial one
			if (file != null && totalBytes != -1) {
				// For example, a Content-Length of 1000 with 800 bytes written deletes the file;
				// exactly 1000 keeps it and creates dnFileName + "done".
				if (file.length() != totalBytes) {
					file.delete();
				} else {
					try {
						file = new File(downloadPath, dnFileName + "done");
						file.createNewFile();
					} catch (Exception e) {
					}
				}
			}

		}

		return 1;
	}

	// Checks that the named file resolves to a location below the download folder.
	private boolean isInsideFolder(String downloadPath, String fileName) throws IOException {
		if (fileName == null) {
			return false;
		}
		// The trailing separator stops a sibling prefix from matching: base "/cache/3D" becomes
		// "/cache/3D/", so a name resolving to "/cache/3Dx/a" fails.
		String basePath = new File(downloadPath == null ? "" : downloadPath).getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		String filePath = new File(downloadPath, fileName).getCanonicalPath();
		return filePath.startsWith(basePath);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		running = true;

		if (this.listener != null) {
			this.listener.onStart();
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);

		this.running = false;

		if (this.listener != null) {
			listener.onComplete(result, index, items);
		}
	}

	public final void start(Void... params) {
		// From API 11 on, tasks run on the shared thread pool so several downloads can proceed at
		// once; earlier versions use execute.
		if (Build.VERSION.SDK_INT >= 11) {
			super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			super.execute(params);
		}
	}

	public boolean isRunning() {
		return this.running;
	}

	protected Integer doDownload(Void... param) {
		int retVal = 3;

		String path = this.config.getCachePath() + "/3D/";

		AdItem item = this.items.get(this.index).item;

		retVal = downloadFile(path, item.link, item.fileName);

		// Lets the cleaner re-check the trim interval after each download.
		if (this.config.getFileCache() != null) {
			this.config.getFileCache().wakeUp();
		}
		
		return retVal;
	}

	@Override
	protected Integer doInBackground(Void... param) {
		return doDownload(param);
	}

}
