/*
 * Image helpers that read EXIF rotation, rotate and save bitmaps, shrink a photo file into a
 * bounded JPEG, and build display options for the Universal Image Loader. The two compress methods
 * run the same steps. They read the bounds only, pick a sample size, decode, turn the bitmap by
 * the angle from getExifRotation through rotateBitmap, scale the long side to its bound and write
 * a JPEG at quality 100. Exceptions in those steps are logged through Logger rather than thrown.
 */
package com.calvivia.android.yg.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.calvivia.android.yg.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {
	
	/**
	 * Maps the EXIF orientation tag to clockwise degrees of 90, 180 or 270. An unreadable file, a
	 * missing tag, or any other orientation value, mirrored ones included, gives 0.
	 */
	public static int getExifRotation(String imageUrl) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(imageUrl);
		} catch (IOException e) {
		}
		
		if(exif != null) {
			final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			
			if(orientation != -1) {
				int rotate = 0;
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90: rotate = 90; break;
				case ExifInterface.ORIENTATION_ROTATE_180: rotate = 180; break;
				case ExifInterface.ORIENTATION_ROTATE_270: rotate = 270; break;
				}
				return rotate;
			}
		}
		
		return 0;
	}
	
	/***
	 * 지정된 각도로 돌린 비트맵을 반환하고, 원본 비트맵은 해제 한다.
	 * @param bitmap
	 * @param angle
	 * @return 예외가 발생할 경우 원본 비트맵을 반환한다.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
		if (angle == 0) {
			return bitmap;
		} else {
			if(bitmap == null) {
				return bitmap;
			} else {
				Bitmap rotBitmap = null;
				Matrix mat = new Matrix();
				// Rotates about the centre; createBitmap then fits the output to the turned
				// bounds, so a 400x300 bitmap at 90 degrees comes back 300x400.
				mat.setRotate(angle, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
				try {
					rotBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
					
					// createBitmap can hand back the same object, and recycling it then would
					// destroy the result, so the source is freed only when a new bitmap was made.
					// On OutOfMemoryError or another exception, the untouched source is returned.
					if(bitmap != rotBitmap) {
						bitmap.recycle();
						bitmap = rotBitmap;					
					}
				} catch (OutOfMemoryError e) {
					
				} catch (Exception e) {
					
				}
				
				return bitmap;
			}
		}
	}
	
	public static boolean saveBitmapAsPng(Bitmap bitmap, String strFullPath) {
		if (bitmap == null || strFullPath == null)
			return true;
		
		try {
			FileOutputStream fos = new FileOutputStream(strFullPath);
			
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			
			fos.close();
		} catch(Exception e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Same steps as compressImage, with bounds given by the caller; width and height must be
	 * positive because they are divided by. strDstFolder is used as the output file path, and the
	 * Context is not read.
	 */
	public static void compressImageToSize(String strFullPath, String strDstFolder, Context context, int width, int height) {
		
		if (strFullPath != null) {
			
			int nRatio = 0;
			int nHeightRatio = 0;

			Bitmap bitmap = null;
			OutputStream out = null;
			try {
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(strFullPath, options);
				int nW = options.outWidth;
				int nH = options.outHeight;
				if (nW > width) {
					// Each axis ratio is the integer quotient plus one, and an axis within its
					// bound keeps 0.
					nRatio = nW / width + 1;
				}
				if (nH > height) {
					nHeightRatio = nH / height + 1;
				}

				// Keeps the larger of the two ratios. When both axes fit, the 0 that remains
				// becomes 1, meaning no subsampling.
				if (nRatio <= nHeightRatio || nRatio == nHeightRatio) {
					nRatio = nHeightRatio;
				}
				if (nRatio == 0)
					nRatio = 1;

				options.inJustDecodeBounds = false;
				options.inSampleSize = nRatio;
				bitmap = BitmapFactory.decodeFile(strFullPath, options);

				// For 90 or 270 degrees the width and height swap so the later checks see the
				// upright shape. nW and nH stay the sizes of the full file, not of the sampled
				// bitmap, and serve only for the aspect ratio and the bound checks.
				int nDegrees = getExifRotation(strFullPath);
							
				if(nDegrees == 90 || nDegrees == 270) {
					int temp = nW;
					nW = nH;
					nH = temp;
				}
				
				bitmap = rotateBitmap(bitmap, nDegrees);
				
				boolean bHorizontal = nW > nH;
				
				// Only the longer side is limited: a landscape image is scaled to exactly width
				// wide, and a portrait or square one to exactly height tall, with aspect kept in
				// integer math.
				if(bHorizontal) {
					if(nW > width) {
						bitmap = Bitmap.createScaledBitmap(bitmap, width, width * nH / nW, true);
					}
				} else {
					if(nH > height) {
						bitmap = Bitmap.createScaledBitmap(bitmap, height * nW / nH, height, true);
					}
				}
				
				// Creates missing parent folders before the stream opens. createNewFile does
				// nothing when the file already exists, and FileOutputStream then truncates it.
				File file = new File(strDstFolder);
				if(!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
				file.createNewFile();
				out = new FileOutputStream(file);

				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				
			} catch (Exception e) {
				Logger.logErrorWithThrowable("YG_PROJECT", e.toString(), e);
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
	}
	
	/**
	 * Shrinks the photo at strFullPath to at most 720 wide for landscape, or 1280 tall otherwise,
	 * and writes it as a JPEG to strDstFolder, which is the output file path. A null source path
	 * does nothing.
	 */
	public static void compressImage(String strFullPath, String strDstFolder, Context context) {
		
		if (strFullPath != null) {
			
			int nRatio = 0;
			int nHeightRatio = 0;

			Bitmap bitmap = null;
			OutputStream out = null;
			try {
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(strFullPath, options);
				int nW = options.outWidth;
				int nH = options.outHeight;
				if (nW > 720) {
					// For a 3000x4000 photo, the width ratio is 3000/720+1 = 5 and the height
					// ratio 4000/1280+1 = 4, so 5 is passed as inSampleSize.
					nRatio = nW / 720 + 1;
				}
				if (nH > 1280) {
					nHeightRatio = nH / 1280 + 1;
				}

				if (nRatio <= nHeightRatio || nRatio == nHeightRatio) {
					nRatio = nHeightRatio;
				}
				if (nRatio == 0)
					nRatio = 1;

				options.inJustDecodeBounds = false;
				options.inSampleSize = nRatio;
				bitmap = BitmapFactory.decodeFile(strFullPath, options);

				int nDegrees = getExifRotation(strFullPath);
							
				if(nDegrees == 90 || nDegrees == 270) {
					int temp = nW;
					nW = nH;
					nH = temp;
				}
				
				bitmap = rotateBitmap(bitmap, nDegrees);
				
				boolean bHorizontal = nW > nH;
				
				// A 4000x3000 landscape is scaled to 720 x 720*3000/4000 = 540. A 3000x4000
				// portrait becomes 1280*3000/4000 = 960 x 1280. An 800x1000 portrait is not
				// scaled, but its width ratio of 2 already sampled it to 400x500.
				if(bHorizontal) {
					if(nW > 720) {
						bitmap = Bitmap.createScaledBitmap(bitmap, 720, 720 * nH / nW, true);
					}
				} else {
					if(nH > 1280) {
						bitmap = Bitmap.createScaledBitmap(bitmap, 1280 * nW / nH, 1280, true);
					}
				}
				
				File file = new File(strDstFolder);
				if(!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
				file.createNewFile();
				out = new FileOutputStream(file);

				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				
			} catch (Exception e) {
				Logger.logErrorWithThrowable("YG_PROJECT", e.toString(), e);
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
	}
	
	/**
	 * Options for network images cached in memory and on disk, decoded as RGB_565 at two bytes a
	 * pixel. The second imageScaleType call replaces the first, so IN_SAMPLE_POWER_OF_2 applies.
	 */
	public static DisplayImageOptions createDefaultDisplayOptions() {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(0)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
	}
	
	/**
	 * Same as the default options, but with no memory cache, and the disk cache left at the
	 * builder's default.
	 */
	public static DisplayImageOptions createNoDiskCacheDisplayOptions() {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(0)
		.resetViewBeforeLoading(true)
		.cacheInMemory(false)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
	}
	
	/**
	 * Like the default options, but drawn with rounded corners whose radius is the common_150
	 * dimension in pixels.
	 */
	public static DisplayImageOptions createThumbnailDisplayOptions(Context context) {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(0)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.common_150)))
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
	}
	
	/**
	 * Builds the same settings as createDefaultDisplayOptions.
	 */
	public static DisplayImageOptions createCachedDisplayOptions() {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(0)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
	}
	
	/**
	 * For the gallery grid: local files, so they are kept in memory only, turned by their EXIF
	 * orientation.
	 */
	public static DisplayImageOptions createGridThumbDisplayOptions() {
		// considerExifParams makes the loader apply the EXIF rotation itself, so these thumbnails
		// need no rotateBitmap call.
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(0)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(false)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
	}
}
