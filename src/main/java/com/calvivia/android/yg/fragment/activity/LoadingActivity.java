package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gcm.GCMRegistrar;
import com.calvivia.android.yg.R;
import app.info.EmergencyInfo;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.DeviceInfo;
import com.calvivia.android.yg.utils.socket.SocketRequestTask;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.utils.socket.parse.ParseAppVersion;

import org.apache.http.NameValuePair;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Loading(=Splash) screen: checks the app version, fetches the
 * push token, handles emergency info, registers for GCM
 * push if needed and then navigates to the next screen (Terms,
 * Intro or MainMenu).
 */
public class LoadingActivity extends BaseActivity {

	// Set once the app check request has been started; onResume then
	// requests the token instead.
	private boolean initialCheckDone = false;

	// Dialog callback listeners for the forced and the optional update.
	private DefaultDialog.DefaultDialogListener forcedUpdateListener = new LoadingForcedUpdateListener(this);

	private DefaultDialog.DefaultDialogListener optionalUpdateListener = new LoadingOptionalUpdateListener(this);

	// Handler receiving the network responses.
	private Handler uiHandler = new LoadingMessageHandler(this);

	// Forward flag to MainMenuActivity so the proper screen opens for push.
	boolean isPushNews = false;
	boolean isPushQna = false;
	boolean isPushComment = false;
	boolean isPushReply = false;

	// Records the time the splash screen was shown.
	private long startTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);

		// Time when the Activity starts.
		startTime = System.currentTimeMillis();

		// Extract push flags from the received intent.
		readPushExtras();

		// Register the device for GCM (push).
		registerGcm();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keep the provided intent so getIntent() returns the latest one.
		setIntent(intent);

		readPushExtras();

	}

	// Resume the loading screen.
	@Override
	protected void onResume() {
		super.onResume();

		// Scale resizable views according to the screen size.
		adjustLayoutSize();

		// The first call checks the version, later calls request the token.
		if (!initialCheckDone) {
			requestAppCheck();
		} else {
			requestToken();
		}

	}

	/**
	 * AT0001 API - app version check.
	 */
	private void requestAppCheck() {

		// Set before the request goes out, so every later onResume asks for the token instead of
		// repeating the app check.
		initialCheckDone = true;

		String networkOperator = DeviceInfo.getNetworkOperator(this);
		if (TextUtils.isEmpty(networkOperator)) {
			// An empty operator would leave an empty path segment ("//") and shift every later
			// segment; URLEncoder turns the single space into "+".
			networkOperator = " ";
		}

		// The target code depends on which login id is stored.
		String target_cd = "UT0001";
		SharedPreferences prefs = getSharedPreferences("COMMON", MODE_PRIVATE);
		String actID = prefs.getString("LOGIN_ACTOR_ID", null);
		String castID = prefs.getString("LOGIN_CASTER_ID", null);
		// The actor id wins when both ids are stored; with neither, UT0001 is sent.
		if (!TextUtils.isEmpty(actID)) {
			target_cd = "UT0002";
		} else if (!TextUtils.isEmpty(castID)) {
			target_cd = "UT0003";
		}

		String url = "https://appcheck.example:8801/app/check/AT0001/" + URLEncoder.encode(DeviceInfo.getModel())
				+ "/" + URLEncoder.encode(Build.VERSION.RELEASE) + "/"
				+ URLEncoder.encode(DeviceInfo.getVersionName(this)) + "/"
				+ URLEncoder.encode(networkOperator) + "/KR/"
				+ URLEncoder.encode(DeviceInfo.getLanguageCode(this)) + "/BCT0008" + "?target_cd=" + target_cd;
		new SocketRequestTask(null, uiHandler, 10016, HttpSender.HTTP_METHOD_POST, this)
				.executeTask(url);

	}

	/**
	 * Requests the token.
	 */
	final void requestToken() {
		SocketTask task = new SocketTask(null, uiHandler, 10001, HttpSender.HTTP_METHOD_POST, this);

		SharedPreferences pref = getSharedPreferences("COMMON", MODE_PRIVATE);
		// PUSH_TOKEN is read as stored right now and may still be null if GCM registration has not
		// finished yet.
		String unique = pref.getString("USER_UNIQUE_ID", null);
		ArrayList<NameValuePair> params = MakeValuePairs.makeGetToken(unique,
				pref.getString("PUSH_TOKEN", null),
				DeviceInfo.getDeviceId(this),
				DeviceInfo.getLanguageCode(this),
				pref.getString("ANSWER_SEQ", "0"),
				pref.getString("NEWS_SEQ", "0"),
				DeviceInfo.getVersionName(this));
		task.setParams(params);
		task.startRequest("https://api.service.example:8801/gettoken");

	}

	/**
	 * Adjust the size of components relative to the current screen,
	 * unless this has already been done.
	 */
	private void adjustLayoutSize() {
		SharedPreferences pref = getSharedPreferences("COMMON", MODE_PRIVATE);
		boolean isAlreadyLoaded = pref.getBoolean("IS_DEFAULT_SIZE_LOAD_NEW", false);
		// Measures only while the flag is false; post() defers the work until ll_root has been
		// laid out and has real sizes.
		if (!isAlreadyLoaded) {
			// Measure once the root layout has been laid out.
			findViewById(R.id.ll_root).post(new LoadingDisplayMetricsSaver(this));
		}
	}

	/**
	 * Moves on to the terms, the intro or the main menu screen.
	 */
	final void moveToNextScreen() {
		SharedPreferences pref = getSharedPreferences("COMMON", MODE_PRIVATE);

		// Show the terms screen only before the user has agreed to them.
		if (pref.getBoolean("IS_SHOW_TERMS_AND_AGREE", true)) {
			Intent termsIntent = new Intent(LoadingActivity.this, TermsActivity.class);
			// Set the flag to show the agree/disagree dialog.
			termsIntent.putExtra("INTENT_IS_AGREE", true);
			startActivity(termsIntent);
			// Finishing removes the splash from the back stack, so back never returns here.
			finish();
			return;
		}

		// Otherwise branch according to whether the intro screen should
		// still be shown.
		if (pref.getBoolean("IS_SHOW_INTRO", true)) {
			Intent intent = new Intent(LoadingActivity.this, IntroActivity.class);
			startActivity(intent);
			finish();

		} else {

			// Make the splash show for a minimum of 500ms.
			long duration = System.currentTimeMillis() - startTime;
			if (duration < 500) {
				uiHandler.postDelayed(new LoadingNavigateToMainRunnable(this), 500 - duration);
			} else {
				// Otherwise branch into the main session.
				Intent intent = new Intent(LoadingActivity.this, MainMenuActivity.class);
				// Forward the push flags.
				intent.putExtra("EXTRA_IS_PUSH_NEWS", isPushNews);
				intent.putExtra("EXTRA_IS_PUSH_QNA", isPushQna);
				intent.putExtra("EXTRA_IS_PUSH_COMMENT", isPushComment);
				intent.putExtra("EXTRA_IS_PUSH_REPLY", isPushReply);
				startActivity(intent);
				finish();
			}

		}

	}

	/**
	 * Reads the push flags carried on the current intent.
	 */
	private void readPushExtras(){
		Intent intent = getIntent();
		// Copy over the push flag data.
		isPushNews = intent.getBooleanExtra("EXTRA_IS_PUSH_NEWS", false);
		isPushQna = intent.getBooleanExtra("EXTRA_IS_PUSH_QNA", false);
		isPushComment = intent.getBooleanExtra("EXTRA_IS_PUSH_COMMENT", false);
		isPushReply = intent.getBooleanExtra("EXTRA_IS_PUSH_REPLY", false);
	}

	/**
	 * Registers for push (onCreate).
	 */
	private void registerGcm(){
		if (GCMRegistrar.checkDevice(this)) {
			GcmRegisterTask task = new GcmRegisterTask();
			task.run();
		}
	}

	/**
	 * Registers the device for GCM in the background and stores the
	 * registration id.
	 */
	class GcmRegisterTask extends AsyncTask<Void, Void, Void> {
		/**
		 * GCM sender id.
		 */
		public static final String SH_SENDER_ID = "YOUR_GCM_SENDER_ID";
		@Override
		protected void onPreExecute() {
		}
		public final void run(Void... param) {
			// From Honeycomb on, plain execute() runs AsyncTasks one at a time on a shared serial
			// executor; the thread pool keeps registration from waiting behind other tasks.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
			}else {
				super.execute(param);
			}
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Any exception during registration is dropped, so PUSH_TOKEN keeps whatever value it
			// held before.
			try {
				// Ensure the manifest is valid.
				if (GCMRegistrar.checkManifest(LoadingActivity.this)) {
					GCMRegistrar.register(LoadingActivity.this, SH_SENDER_ID);
					String registrationId = GCMRegistrar.getRegistrationId(LoadingActivity.this);
					if (!TextUtils.isEmpty(registrationId)) {
						// Remember this token.
						SharedPreferences pref = getSharedPreferences("COMMON", MODE_PRIVATE);
						pref.edit().putString("PUSH_TOKEN", registrationId).commit();
					}
				}
			} catch (Exception e) {
			}

			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			onRegistered(result);
		}
		protected void onRegistered(Void returns) {
			// Nothing to do after registration.
		}
	}

	/*
	 * Handles the app version check response; shows an update dialog when needed.
	 */
	public boolean handleVersionResponse(ParseAppVersion versionInfo) {
		// Returns true only when an update dialog was shown; a null response returns false and
		// stores nothing.
		boolean isUpdated = false;
		// On a successful response.
		if( versionInfo != null ){
			SharedPreferences pref = getSharedPreferences("COMMON", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();

			// Current installed version of the app.
			String currentVersion = DeviceInfo.getVersionName(this);
			String newVersion =  (versionInfo.getData_app().getApp_version());
			if(TextUtils.isEmpty(newVersion)){
				// An empty server version falls back to "1.0.0" before it is stored and compared.
				newVersion = "1.0.0";
			}
			// Remember the latest app version.
			editor.putString("CURRENT_APP_VERSION", newVersion).commit();
			String compulsionUpdate =  (versionInfo.getData_app().getComplusion_update_yn());
			if(TextUtils.isEmpty(compulsionUpdate)){
				compulsionUpdate = "N";
			}
			String dialogContent = versionInfo.getData_app().getContents();

			// Version check.
			try {
				// A "Y" flag short-circuits the comparison, so a forced update shows even when the
				// versions match; a comparison that throws means no dialog.
				if("Y".equals(compulsionUpdate) || DeviceInfo.isVersionNewer(newVersion, currentVersion))
					isUpdated = true;
			} catch (Exception e) {
				isUpdated = false;
			}

			// Store the notice sequence under its key.
			if(!TextUtils.isEmpty(versionInfo.getData_noti().getNotice_key())){
				// The notice sequence is stored in COMMON under the key name the server sends.
				pref.edit().putString(versionInfo.getData_noti().getNotice_key(),
						versionInfo.getData_noti().getNotice_seq()).commit();
			}

			// Store the emergency info.
			if(versionInfo.getData_emer() != null){
				EmergencyInfo.setEmergencyInfoData(pref,
						versionInfo.getData_emer().getTitle(),
						versionInfo.getData_emer().getContents(),
						versionInfo.getData_emer().getLink_url(),
						versionInfo.getData_emer().getSeq_no(),
						versionInfo.getData_emer().getEvent_type());
			}

			if(isUpdated){
				// A forced update uses its own listener and the server's content.
				DefaultDialog.DefaultDialogListener listener = optionalUpdateListener;
				String contentText = getString(R.string.update_default_contents);
				if("Y".equals(compulsionUpdate)) {
					listener = forcedUpdateListener;
					contentText = dialogContent;
					if(TextUtils.isEmpty(contentText))
						contentText = getString(R.string.complusion_update_default_contents);
				}
				DefaultDialog updateDialog = DefaultDialog.create(LoadingActivity.this, null, contentText,
						getString(R.string.cm_ok), getString(R.string.cm_cancel), false, null, listener);
				updateDialog.show();

			}

		}
		return isUpdated;
	}

}
