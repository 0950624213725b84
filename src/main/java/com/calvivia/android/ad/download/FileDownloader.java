/*
 * Downloads a URL into a file and marks success with a companion file whose name is the file name
 * plus "done". downloadFile skips the download when that marker exists. Otherwise it deletes the
 * old file and streams the HTTP body to disk. In its finally block it keeps the file and writes
 * the marker only if the written length equals the reported content length. isDownloaded checks
 * the same pair of files.
 */
package com.calvivia.android.ad.download;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

	/**
	 * True needs both a non-empty file and its marker, while downloadFile checks only the marker.
	 */
	public static boolean isDownloaded(String path, String fileName) {
		File file = new File(path,fileName);
		if (file != null && file.exists() && file.length() > 0 && new File(path, fileName + "done").exists())
			return true;
		else
			return false;
	}

	/**
	 * Returns 1 when the marker exists or the body was read to its end, 3 for any HTTP status
	 * other than 200, and 2 on any exception; a 1 alone does not show that the marker was written.
	 */
	public static int downloadFile(String path, String url, String fileName) {
		
		HttpURLConnection conn = null;
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		File rFile = null;
		int rValue = 1;
		int contentSize = -1;
		
		try {
			
			if (path != null) {
				File tmp = new File(path);
				if (tmp.exists() == false)
					tmp.mkdirs();
			}

			// 다운로드 완료가 있으면 새로 받지 않음
			File doneFile = new File(path, fileName + "done");
			// Returning here still runs the finally block, but rFile is still null there, so no
			// size check or marker creation happens.
			if (doneFile.exists()) {
				return rValue;
			}
			
			rFile = new File(path, fileName);
			if (rFile.exists()) {
				rFile.delete();
			}
			
			Log.i("TTTTTT", "downloadUrlToStream :: " + rFile.getAbsolutePath() );
			conn = (HttpURLConnection) (new URL(url)).openConnection();

			rValue = 1;
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = new BufferedInputStream(conn.getInputStream(), 8192);
				int buffSize = 50 * 1024;
				byte[] byteArr = new byte[buffSize];
				int readBytes = -1;
				contentSize = conn.getContentLength();
				
				rFile= new File(path, fileName);
				out = new BufferedOutputStream(new FileOutputStream(rFile), 8192);
				int accumulatedSize = 0;
				while (true) {
					if ((readBytes = in.read(byteArr)) == -1) {
						break;
					}
					accumulatedSize += readBytes;
					out.write(byteArr, 0, readBytes);
				}
				out.flush();
				
			} else {
				rValue = 3;
			}
			
		} catch (IOException e) {
			Log.e("OTO_AD", e.toString(), e);
			rValue = 2;
			
		}catch (Exception e){
		  rValue = 2;
		  
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
			
			// contentSize stays -1 on a non-200 status, on a failure before the headers are read,
			// or when the length is unknown, and then the file is kept without a marker. Example:
			// a length of 1000 with only 600 bytes written before an IOException deletes the file.
			if (rFile != null && contentSize != -1) {
				// 원래 사이즈와 받은 파일 사이즈가 같은지를 체크
				if (rFile.length() != contentSize) {
					rFile.delete();
				} else {
					createDoneFile(path, fileName);
				}
			}
		}
		
		return rValue;
	}
	
	// 다운로드 완료 파일 생성
	private static void createDoneFile(String path, String fileName) {
		File tmpFile = new File(path, fileName + "done");
		try {
			tmpFile.createNewFile();
		} catch (Exception e) {
		}
	}
}
