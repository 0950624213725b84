/*
 * Displays an ad as one or more cached images inside a centred image view. setAdData filters the
 * profile and default ads, and loadAd chooses between them. loadAd either shows the images
 * straight from the cache or downloads them on a background task, and both paths end in displayAd.
 * displayAd sizes the view, starts the slideshow, and schedules feedback and timeout messages on a
 * handler shared with MessageHandler. The loading flag keeps a load from starting while another is
 * in progress. pause/resume cancel and reschedule those messages, and decoded bitmaps are kept in
 * a synchronized map keyed by the prefixed file name.
 */
package com.calvivia.android.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvivia.android.ad.AdCallbacks;
import com.calvivia.android.ad.AdConfig;
import com.calvivia.android.ad.download.FileDownloader;
import com.calvivia.android.ad.download.HttpSendTask;
import com.calvivia.android.ad.model.AdInfo;
import com.calvivia.android.ad.model.AdItem;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OTOADView extends LinearLayout {
	/**
	 * Downloads each item not yet on disk, then hands the outcome to displayAd on the UI thread.
	 */
	class ImageLoadTask extends AsyncTask<Void, Void, Boolean> {
		private OTOADView adView = null;

		public ImageLoadTask(OTOADView adView) {
			this.adView = adView;
		}

		@Override
		protected void onPreExecute() {			
			// Cancels every pending message before the reload so the previous ad's slideshow,
			// timeout or feedback cannot fire while new images are fetched.
			handler.removeMessages(NEXT_ITEM_MESSAGE);
			handler.removeMessages(TIMEOUT_MESSAGE);
			handler.removeMessages(FEEDBACK_MESSAGE);
		}

		protected Boolean doInBackground(Void... params) {
			for (AdItem item : items) {
				if (FileDownloader.isDownloaded(config.getCachePath(), fileNamePrefix + item.fileName))
					continue;
				
				// A leftover marker file named after the image plus "done" is removed before the
				// image is fetched again.
				File doneFile = new File(config.getCachePath(), fileNamePrefix + item.fileName + "done");
				if (doneFile.exists())
				    doneFile.delete();
				
				int result = FileDownloader.downloadFile(config.getCachePath(), item.link, fileNamePrefix + item.fileName);
				// The listener is told after every attempted download, whether it succeeded or
				// not.
				if (config.getDownloadListener() != null)
					config.getDownloadListener().onFileDownloaded();
				
				// Only a result of 1 counts as success; any other value skips the remaining items
				// and returns false, so displayAd reports the ad as closed.
				if (result != 1)
					return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			displayResult(result.booleanValue());
		}
		protected void displayResult(Boolean result) {
			// The size passed is this view's current width and height at the time the task
			// finishes.
			displayAd(result.booleanValue(), adView, getWidth(), getHeight());
		}

		@SuppressLint("NewApi")
		@SuppressWarnings("unchecked")
		public final void executeTask(Void... params) {
			// From Honeycomb on, the task runs on the parallel pool instead of the default serial
			// executor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				super.executeOnExecutor(THREAD_POOL_EXECUTOR, params);
			else
				super.execute(params);
		}
	}
	public interface AdListener {
		public void onAdShown(OTOADView adView, AdInfo adInfo);
		public void onAdClosed(OTOADView adView);
		public void onAdNotShown(OTOADView adView, AdInfo adInfo);
	}
	
	public OTOADView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public OTOADView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public OTOADView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	/**
	 * Takes the smaller of the two rounded ratios so neither dimension drops below the request,
	 * then raises the factor until the decoded pixel count fits within twice the requested area;
	 * e.g. a 1000x2000 image for 500x500 gives ratios 2 and 4, picks 2, and 2,000,000/4 = 500,000
	 * is within the 500,000 cap, so 2.
	 */
	private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
	    final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
            return inSampleSize;
        } else 
        	return inSampleSize;
	}

	/**
	 * Decodes twice: the first pass reads only the bounds into options so the sample size can be
	 * chosen, and the second pass decodes the pixels at that size.
	 */
	private Bitmap decodeSampledBitmap(FileDescriptor fd, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFileDescriptor(fd, null, options);

	    options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeFileDescriptor(fd, null, options);
	}

	/**
	 * Returns null when the name is null, the file is missing, decoding throws, or memory runs
	 * out; the stream is closed in every case.
	 */
	private Bitmap loadBitmap(String directoryPath, String fileName, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;
	    FileInputStream inputFile = null;
	    
	    try {
            if (fileName != null) {
            	File bitmapFile = new File(directoryPath, fileName);
				
            	if (!bitmapFile.exists()) {
			        return bitmap;
            	}
				
            	inputFile = new FileInputStream(bitmapFile);
            	
			    FileDescriptor fileDescriptor = inputFile.getFD();
			    if (fileDescriptor != null) {
			        try {
			            bitmap = decodeSampledBitmap(fileDescriptor, reqWidth, reqHeight);
			            
			            // The EXIF orientation is applied after decoding so the image shows
			            // upright.
			            int nRotation = getExifRotation(bitmapFile.getAbsolutePath());
			            bitmap = rotateBitmap(bitmap, nRotation);
			        } catch (OutOfMemoryError e) {
			        }
			    }
            }
	    } catch (Exception e) {
	        Log.e("OTO_AD", e.toString(), e);
	    } finally {
	        if (inputFile != null)
	            try { inputFile.close(); } catch (IOException ex) {}
	    }
	    
		return bitmap;
	}
	
	/**
	 * Prefers the profile ad. A supplied default replaces the current ad only when a current ad is
	 * set and its items are not all cached under the "3D" subdirectory. Called with two nulls, it
	 * reuses the current ad and items.
	 */
	private void loadAd(AdInfo profileAdInfo, AdInfo defaultAdInfo) {
		if (!enabled)
			return;
		
		if (profileAdInfo != null) {
			currentAd = profileAdInfo;
			items = profileAdInfo.items;
		}
		
		if (defaultAdInfo != null) {
			if (currentAd != null) {
				String cacheDir = config.getCachePath() + "/3D/";
				if (!areItemsCached(cacheDir, currentAd.items)) {
					currentAd = defaultAdInfo;
					items = defaultAdInfo.items;
				}
			}
		}
		
		// Only ads whose first item has target "r" start a load; for any other target nothing
		// happens and loading stays false.
		if (items != null && items.size() > 0 && !loading) {
			if (items.get(0).target.equals("r")) {
				loading = true;
				// Result codes 10003 and 10006 may show straight from cache; every other code goes
				// through the download task, which still skips files already on disk.
				if (resultCode == 10003 || resultCode == 10006) {
					// 이미지 파일이 모두 받아져 있으면 바로 보여주고, 하나라도 없으면 다시 내려받는다.
					boolean allImagesCached = true;
					for (AdItem item : items) {
						if (!FileDownloader.isDownloaded(config.getCachePath(), fileNamePrefix + item.fileName)) {
							allImagesCached = false;
							break;
						}
					}
					if (allImagesCached)
						restartAd();
					else
						new ImageLoadTask(this).executeTask();
				} else
					new ImageLoadTask(this).executeTask();
			}
		} else if (adListener != null)
			adListener.onAdClosed(this);
	}
	
	/**
	 * Sizes the view from the first item's aspect ratio. A portrait item 300x600 with height 800
	 * gives width 300*800/600 = 400. With height 0 and width 1080, a 600x300 item gets height
	 * 300*1080/600 = 540. Zero for both uses the item's own size.
	 */
	private void displayAd(boolean success, OTOADView view, int displayWidth, int displayHeight) {
		// While paused or disabled nothing is shown and no callback fires, but loading is still
		// cleared below.
		if (visible && enabled) {
			if (success && items != null && items.size() != 0) {
				if (adListener != null)
					adListener.onAdShown(view, currentAd);

				// A visible image view is what getAdStatus reads as shown.
				imageView.setVisibility(View.VISIBLE);
				currentIndex = 0;
				AdItem item = items.get(currentIndex);
				// 세로폭비율에 맞추어서 화면크기계산
				int width = displayWidth;
				int height = displayHeight;
				
				if (displayHeight != 0 && item.width < item.height) {
					width = item.width * displayHeight / item.height;
				} else if (displayWidth == 0) {
					// 디스플레이될 틀의 폭을 정하는 변수가 item.width -> 넓이 입니다.
					width = item.width;
					height = item.height;
				} else {
					height = item.height * displayWidth / item.width;
				}
				
				// Requires the view to already have layout params, i.e. to have been added to a
				// parent.
				ViewGroup.LayoutParams layoutParams = getLayoutParams();
				layoutParams.width = width;
				layoutParams.height = height;
				setLayoutParams(layoutParams);
				
				imageView.setLayoutParams(new LayoutParams(width, height));
				showItem();
				
				if (feedbackEnabled)
					new HttpSendTask(null, false, context, "POST", 1003, config, null).start("http://ads.example/view/feedback/m/" + config.getAppId() + "/" + currentAd.name + "/" + currentAd.type);
				
				imageView.setOnClickListener(clickListener);
				
				// The feedback message fires after guaranteeTime ms; a timeout is scheduled only
				// for a positive playTime.
				handler.sendEmptyMessageDelayed(FEEDBACK_MESSAGE, currentAd.guaranteeTime);
				if (currentAd != null && currentAd.playTime > 0)
					handler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE, currentAd.playTime);
			} else {
				if (adListener != null)
					adListener.onAdClosed(view);
			}
		}
		loading = false;
	}

	/**
	 * Returns false for a null or empty list. The scan stops at the first "r" item and treats the
	 * rest as cached, so for [a, r, b] with a on disk the result is true without checking b. Names
	 * are checked without the file-name prefix.
	 */
	private boolean areItemsCached(String cacheDir, ArrayList<AdItem> items) {
		if (items == null || items.size() == 0)
			return false;
		
		boolean allCached = true;
		for (AdItem item : items) {
			// 배너 아이템이 있으면 캐시가 모두 되었다고 간주한다.
			if (item.target.equals("r"))
				break;
			if (!FileDownloader.isDownloaded(cacheDir, item.fileName)) {
				allCached = false;
				break;
			}
		}
		return allCached;
	}

	/**
	 * Message codes shared with MessageHandler; pause and ImageLoadTask cancel all three together.
	 */
	static final int NEXT_ITEM_MESSAGE = 1201;
	static final int TIMEOUT_MESSAGE = 1202;
	static final int FEEDBACK_MESSAGE = 1203;
	AdInfo currentAd;
	private ArrayList<AdItem> items;
	/**
	 * Index of the item the next showItem call will display.
	 */
	private int currentIndex = 0;
	AdConfig config;
	Context context;
	/**
	 * True from the start of a load until displayAd runs.
	 */
	private boolean loading = false;
	/**
	 * Selects the cache-first path in loadAd and is passed to the timeout callback.
	 */
	int resultCode = 0;
	/**
	 * Set by pause and used by resume to shorten the remaining timeout.
	 */
	private long pausedTime = 0;
	
	// 캐시 디렉토리의 이미지 파일 이름 앞에 붙이는 접두어.
	String fileNamePrefix = "";
	
	// pause()/resume()에 따라 바뀐다.
	private boolean visible = false;
	// false이면 광고를 불러오거나 보여주지 않는다.
	private boolean enabled = true;
	boolean feedbackEnabled = true;
	
	private ImageView imageView;
	/**
	 * Keyed by prefixed file name; every access holds this view's monitor.
	 */
	private Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	private AdListener adListener = null;
	AdCallbacks.ErrorListener callback;

	private View.OnClickListener clickListener = new ClickListener(this);
	/**
	 * Created during construction, so it uses the constructing thread's looper.
	 */
	private Handler handler = new MessageHandler(this);

	
	/**
	 * When the key exists, the existing bitmap wins: a different, non-recycled bitmap passed in is
	 * recycled and the existing one is returned, so callers must use the return value.
	 */
	public synchronized Bitmap cacheBitmap(String filePath, Bitmap bitmap) {
		if (bitmapCache.containsKey(filePath)) {
			Bitmap existedBitmap = bitmapCache.get(filePath);
			if ((existedBitmap != bitmap) && (bitmap != null) && (!bitmap.isRecycled()))
				bitmap.recycle();
			
			return existedBitmap;
		} else
			bitmapCache.put(filePath, bitmap);
		
		return bitmap;
	}
	
	/**
	 * Recycles each cached bitmap that is not yet recycled, then empties the map.
	 */
	public void clearBitmapCache() {
		synchronized (this) {
			for (Map.Entry<String, Bitmap> entry : bitmapCache.entrySet()) {
				Bitmap bitmap = entry.getValue();
				if (!bitmap.isRecycled())
					bitmap.recycle();
			}
			bitmapCache.clear();
		}
	}

	/**
	 * After this, loadAd and displayAd do nothing until setAdData enables the view again.
	 */
	public void destroy() {
		clearBitmapCache();
		enabled = false;
	}
	
	public void disable() {
		enabled = false;
	}
	
	/**
	 * Maps EXIF orientation to clockwise degrees; normal, flipped, missing or unreadable
	 * orientation all give 0.
	 */
	public static int getExifRotation(String filePath) {
		ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(filePath);
        } catch (IOException e) {}
        if (exifInterface == null)
            return 0;

        int nRotatation = 0;
        int nOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        if (nOrientation != -1) {
            switch (nOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                nRotatation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                nRotatation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                nRotatation = 270;
                break;
            }
        }
        return nRotatation;
	}	
	
	/**
	 * Null or recycled entries are dropped and reported as misses, so the caller reloads from
	 * disk.
	 */
	private synchronized Bitmap getCachedBitmap(String filePath) {
		Bitmap cachedBitmap = null;
		if (bitmapCache.containsKey(filePath)) {
			cachedBitmap = bitmapCache.get(filePath);
			if (cachedBitmap == null || cachedBitmap.isRecycled()) {
				bitmapCache.remove(filePath);
				cachedBitmap = null;
			}
		}
		return cachedBitmap;
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for an absent package; an empty or null name
	 * counts as not installed.
	 */
	private boolean isPackageInstalled(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			try {
				context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		} else
			return false;
	}
	

	@SuppressWarnings("deprecation")
	private void restartAd() {
		// Cancels pending messages so the restart does not stack a second slideshow or timeout.
		handler.removeMessages(NEXT_ITEM_MESSAGE);
		handler.removeMessages(TIMEOUT_MESSAGE);
		handler.removeMessages(FEEDBACK_MESSAGE);
		
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// Passing the screen width with height 0 makes displayAd scale the height from the item; a
		// 1080-wide screen and a 600x300 item give 540.
		displayAd(true, this, display.getWidth(), 0);
	}

	private void initView() {
		visible = true;
		this.setGravity(Gravity.CENTER);
		
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(imageView);
		// The image stays hidden until displayAd succeeds.
		imageView.setVisibility(View.GONE);
	}

	/**
	 * Shows the current item from the memory cache, or else from disk at the item's own size. With
	 * more than one item and a positive duration, it advances the index and schedules itself again
	 * after that duration. With 3 items, index 2 wraps to 0; a single item or a zero duration
	 * schedules nothing.
	 */
	final void showItem() {
		AdItem item = items.get(currentIndex);
		Bitmap bitmap = getCachedBitmap(fileNamePrefix + item.fileName);
		if (bitmap == null)
			bitmap = loadBitmap(config.getCachePath(), fileNamePrefix + item.fileName, item.width, item.height);

		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			cacheBitmap(fileNamePrefix + item.fileName, bitmap);
		}
		
		if (items.size() > 1 && item.duration > 0) {
			if (currentIndex == items.size() - 1)
				currentIndex = 0;
			else
				currentIndex++;
			handler.sendEmptyMessageDelayed(NEXT_ITEM_MESSAGE, item.duration);
		}
	}

	/**
	 * The rotated copy replaces the original, which is recycled. On out-of-memory or any other
	 * exception, the original is returned unchanged.
	 */
	public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		// OOM이 발생되는 경우 그냥 리턴한다.
		if (degrees != 0 && bitmap != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float)bitmap.getWidth() / 2, (float)bitmap.getHeight() / 2);
			try {
				Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
				if (bitmap != rotated) {
					bitmap.recycle();
					bitmap = rotated;
				}
			} catch (OutOfMemoryError ex) {
				// OOM이므로 그냥 리턴한다.
	        } catch (Exception ex) {				
	        }
		}
		return bitmap;
	}
	
	/**
	 * 0 before any ad is shown or once the view is disabled, 1 while the ad's images load, 2 once
	 * an ad is shown.
	 */
	public int getAdStatus() {
		if (!enabled)
			return 0;
		if (loading)
			return 1;
		return imageView.getVisibility() == View.VISIBLE ? 2 : 0;
	}

	public void notifyAdClosed() {
		if (adListener != null)
			adListener.onAdClosed(this);
	}
	
	public void pause() {
		visible = false;
		// Pending messages are dropped here; resume reschedules only the timeout, or reloads the
		// ad.
		pausedTime = System.currentTimeMillis();
		handler.removeMessages(NEXT_ITEM_MESSAGE);
		handler.removeMessages(TIMEOUT_MESSAGE);
		handler.removeMessages(FEEDBACK_MESSAGE);
	}
	
	/**
	 * While a load is still in progress, the timeout is rescheduled for the remaining play time:
	 * playTime 5000 after a 2000 ms pause gives 3000, and a longer pause fires it at once.
	 * Otherwise the current ad is reloaded.
	 */
	public void resume() {
		visible = true;
		if (enabled) {
			if (loading) {
				int spentMills = 0;
				if (pausedTime != 0)
					spentMills = (int)(System.currentTimeMillis() - pausedTime);

				if (currentAd != null && currentAd.playTime > 0) {
					if (spentMills > currentAd.playTime)
						handler.sendEmptyMessage(TIMEOUT_MESSAGE);
					else
						handler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE, currentAd.playTime - spentMills);
				}
			} else {
				if (currentAd != null)
					loadAd(null, null);
			}
		}
	}

	/**
	 * Re-enables the view and drops either ad when its name is empty, or when packageCheck is "Y"
	 * and its package is installed. If both are dropped, onAdNotShown receives the previous
	 * current ad, which may be null.
	 */
	public void setAdData(AdConfig config, AdInfo profileAdInfo, AdInfo defaultAdInfo, int resultCode) {
		enabled = true;
		this.config = config;
		this.resultCode = resultCode;
		
		AdInfo proAD = profileAdInfo;
		AdInfo basicAD = defaultAdInfo;
		
		// 3D배너는 실행하고자 하는 패키지가 설치되어있는 경우에는 보여주지 않는다.
		boolean showProfileAd = (proAD == null || TextUtils.isEmpty(proAD.name)) ? false : true; 
		if (showProfileAd) {
			if (proAD.packageCheck.equals("Y"))
				if (isPackageInstalled(proAD.packageName))
					showProfileAd = false; 
		}
		if (!showProfileAd)
			proAD = null;

		// 3D배너와 동일한 기준으로 전면배너를 처리한다.
		boolean showDefaultAd = (basicAD == null || TextUtils.isEmpty(basicAD.name)) ? false : true;
		if (showDefaultAd)
			if (basicAD.packageCheck.equals("Y"))
				if (isPackageInstalled(basicAD.packageName))
					showDefaultAd = false;
		if (!showDefaultAd)
			basicAD = null;
		
		if (!showProfileAd && !showDefaultAd) {
			if (adListener != null)
				adListener.onAdNotShown(this, currentAd);
		} else
			loadAd(proAD, basicAD);
	}
	
	public void setCallback(AdCallbacks.ErrorListener callback) {
		this.callback = callback;
	}
	
	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}
	
	/**
	 * The prefix is prepended to every cache file name used for downloading, loading and caching
	 * bitmaps.
	 */
	public void setFileNamePrefix(String fileNamePrefix) {
		this.fileNamePrefix = fileNamePrefix;
	}
	
	public void setIsFeedBack(boolean value){
		this.feedbackEnabled = value;
	}
}
