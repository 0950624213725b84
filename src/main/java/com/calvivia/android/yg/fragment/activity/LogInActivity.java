package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusClient;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.InputDialog;
import com.calvivia.android.yg.utils.TextHelper;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;

import org.apache.http.NameValuePair;

import java.util.Arrays;
import java.util.ArrayList;

/**
 * Login screen for email and password and for Google Plus and Facebook sign-in; Google buttons
 * stay disabled while a sign-in is running.
 */
public class LogInActivity extends BaseActivity implements View.OnClickListener {

    // Last connection failure, used to start its resolution.
    ConnectionResult connectionResult;

    // Connection related.
    PlusClient plusClient;
    boolean isGoogleResolving;

    // SNS login values.
    String pendingSnsId = null;
    String pendingNickname = null;

    /**
     * Makes an SNS login request to the server; the result is posted to the login handler.
     * @param sns_id SNS Id.
     * @param sns_type SNS Type.
     * @param email Email.
     * @param nickname Nickname.
     */
    final void requestSnsLogin(String sns_id, String sns_type, String email, String nickname) {

        // LI0002 replies arrive under 10003 and every other type under 10004, so loginHandler can
        // tell them apart.
        int messageId = 10004;
        if(sns_type.equals("LI0002")){
            messageId = 10003;
        }
        SocketTask task = new SocketTask(null, loginHandler, messageId, HttpSender.HTTP_METHOD_POST, this);

        ArrayList<NameValuePair> params = MakeValuePairs.makeLoginSNS(this, sns_id, sns_type, email, nickname);
        task.setParams(params);
        task.startRequest("https://api.service.example:8801/login/sns");


    }

    /**
     * Checks whether user is logged in or not; opens the login screen if not.
     * @param context
     * @return Whether user is logged in or not.
     */
    public static boolean ensureLoggedIn(Context context){
        // A missing or empty USER_UNIQUE_ID counts as logged out; the login screen is started and
        // the caller gets false.
        if(TextUtils.isEmpty(context.getSharedPreferences("COMMON", MODE_PRIVATE).getString("USER_UNIQUE_ID",null))) {
            Intent intent = new Intent(context, LogInActivity.class);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Controls on/off status of OnClickListener of the login buttons.
     * @param enabled 'false' to disable, 'true' to enable.
     */
    void setClickListenersEnabled(boolean enabled){
        // Removing the listeners makes taps on these views do nothing while a Google sign-in is in
        // progress.
        if(enabled) {
            googleButton.setOnClickListener(this);
            facebookButton.setOnClickListener(this);
            forgetPwView.setOnClickListener(this);
            findViewById(R.id.btn_sign_up).setOnClickListener(this);
            findViewById(R.id.btn_log_in).setOnClickListener(this);
        } else {
            googleButton.setOnClickListener(null);
            facebookButton.setOnClickListener(null);
            forgetPwView.setOnClickListener(null);
            findViewById(R.id.btn_sign_up).setOnClickListener(null);
            findViewById(R.id.btn_log_in).setOnClickListener(null);
        }
    }

    // Handler for the login responses.
    Handler loginHandler = new LogInMessageHandler(this);

    /**
     * Listener for the LI0003 name dialog.
     */
    private InputDialog.InputDialogListener googleNicknameListener = new LogInGoogleNicknameListener(this);

    /**
     * Listener for the LI0002 name dialog.
     */
    private InputDialog.InputDialogListener facebookNicknameListener = new LogInFacebookNicknameListener(this);

    /**
     * Handler for forgot password button.
     */
    private InputDialog.InputDialogListener forgetPwListener = new FindPasswordInputListener(this);

    /**
     * Displays the name entry dialog.
     * @param loginType LI0002 or LI0003.
     */
    final void showNicknameDialog(String loginType){
        InputDialog.InputDialogListener listener = null;
        // Any type other than LI0003 or LI0002 shows no dialog at all.
        if(loginType.equals("LI0003")) {
            listener = googleNicknameListener;
        } else if(loginType.equals("LI0002")){
            listener = facebookNicknameListener;
        }
        if(listener != null){
            InputDialog dialog = new InputDialog(this, false, listener);
            dialog.setupDialog(getString(R.string.find_pw_pop_name), getString(R.string.cm_name_hint), null,
                    getString(R.string.cm_ok), null, 3);
            dialog.show();
        }
    }



    // Google Plus.
    private GooglePlayServicesClient.ConnectionCallbacks googleConnectionCallbacks = new LogInGoogleConnectionCallback(this);

    private GooglePlayServicesClient.OnConnectionFailedListener googleConnectionFailedListener = new LogInGoogleConnectionFailedListener(this);

    /**
     * (Google Plus) Calls the resolve method on the received ConnectionResult.
     */
    private void resolveGoogleError(){
        try{
            if(connectionResult != null) {
                // Request code 1 is handled by the Google branch of onActivityResult.
                connectionResult.startResolutionForResult(this, 1);
            } else {
                // No failure to resolve (still connecting or connected): enable the buttons again.
                setClickListenersEnabled(true);
            }
        } catch (IntentSender.SendIntentException e) {
            // Retry the connection.
            if(plusClient != null)
                plusClient.connect();
        }
    }

    /**
     * Initializes the google client.
     */
    private void initGoogleClient(){
        // Initialize only if available through GooglePlayServicesUtil.
        if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)
        // The client is connected in onStart.
        plusClient = new PlusClient.Builder(this,
                googleConnectionCallbacks, googleConnectionFailedListener)
                .build();
    }

    /**
     * Connects google plus after verifying availability.
     */
    private void connectGoogle(){
        // Skipped while isGoogleResolving is set, and when plusClient is null because Play
        // services were unavailable in onCreate.
        if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS){
            // Connect to Google Services.
            if(!isGoogleResolving && plusClient != null)
                plusClient.connect();
        }
    }

    /**
     * Disconnects google plus.
     */
    private void disconnectGoogle(){
        // Disconnect from Google Services.
        if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS && plusClient != null && plusClient.isConnected()) {
            // The default account is cleared before disconnecting, so the next Google sign-in asks
            // for an account instead of reusing the last one.
            plusClient.clearDefaultAccount();
            plusClient.disconnect();
        }
    }

    /**
     * Passing true lets the session show the Facebook login UI; its result comes back through the
     * last branch of onActivityResult.
     */
    final void loginWithFacebook() {
        // Login via Facebook (login permission: basic profile, email).
        Session.openActiveSession(this, true, Arrays.asList("public_profile", "email"),
                new LogInFacebookSessionCallback(this));
    }

    /**
     * UI.
     */
    // Input area.
    EditText idInput = null;
    private EditText pwInput = null;
    private TextView forgetPwView = null;
    // SNS buttons area.
    private ImageView googleButton = null;
    private ImageView facebookButton = null;
    private View centerMargin = null;

    /**
     * Binds the views of the layout.
     */
    private void bindViews(){
        // Bind id/pw.
        idInput = (EditText) findViewById(R.id.et_input_id);
        pwInput = (EditText) findViewById(R.id.et_input_pw);

        // Bind login/sign up button.
        findViewById(R.id.btn_sign_up).setOnClickListener(this);
        findViewById(R.id.btn_log_in).setOnClickListener(this);

        // Bind forgot password button(text).
        forgetPwView = (TextView) findViewById(R.id.tv_log_in_forget_pw);
        forgetPwView.setText(Html.fromHtml("<u>" +getString(R.string.log_in_forget_pw)+"</u>"));
        forgetPwView.setOnClickListener(this);

        // Bind SNS button, center margin.
        googleButton = (ImageView) findViewById(R.id.iv_log_in_google);
        facebookButton = (ImageView) findViewById(R.id.iv_log_in_facebook);
        centerMargin = findViewById(R.id.v_gg_fb_center_margin);
        googleButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        TextView orLogin = (TextView) findViewById(R.id.tv_log_in_desc);

        // Read off information about SNS login from sharedPreference.
        SharedPreferences sharedpref = getSharedPreferences("COMMON", MODE_PRIVATE);
        String facebookON = sharedpref.getString("IS_FACEBOOK_LOGIN", null);
        String googleON = sharedpref.getString("IS_GOOGLE_LOGIN", null);

        // When Facebook login is off.
        if(TextUtils.isEmpty(facebookON) || "2".equals(facebookON)){
            facebookButton.setVisibility(View.GONE);
            centerMargin.setVisibility(View.GONE);
        }

        // When GooglePlus login is off.
        if(TextUtils.isEmpty(googleON) || "2".equals(googleON)){
            googleButton.setVisibility(View.GONE);
            centerMargin.setVisibility(View.GONE);
        }

        // When both Facebook and GooglePlus login are off.
        if((TextUtils.isEmpty(facebookON) || "2".equals(facebookON)) &&
           (TextUtils.isEmpty(googleON) || "2".equals(googleON))){
            orLogin.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The client has to exist before onStart, which connects it.
        initGoogleClient();

        // requestWindowFeature must come before setContentView; called after it, Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_log_in);

        // Apply the view.
        showTitle(getString(R.string.log_in_title));
        bindViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        connectGoogle();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disconnect if the Plus Client is connected.
        disconnectGoogle();
    }

    /**
     * Receives the result of {@link SignUpActivity}, of the Google Plus
     * resolution and of the Facebook login.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1002 matches the request code passed to SignUpActivity.start; a finished sign-up closes
        // this screen too.
        if (requestCode == 1002) {
                if(resultCode == RESULT_OK){
                    // Sign up is complete.
                    finish();
                }

        } else if (requestCode == 1 || requestCode == 2) {
            // Google Plus resolution result.
            if (plusClient != null && resultCode == RESULT_OK
                    && !plusClient.isConnected() && !plusClient.isConnecting()) {
                loadingDialog.show();
                plusClient.connect();
            } else {

                // Enable the buttons again.
                setClickListenersEnabled(true);
            }
            super.onActivityResult(requestCode, resultCode, data);

        } else {
            super.onActivityResult(requestCode, resultCode, data);

            // Pass the result to the Facebook session.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD &&
                    Session.getActiveSession() != null) {
                Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Click listener.
        switch (v.getId()) {
        case R.id.btn_sign_up:
            // Switch to the sign up screen.
            SignUpActivity.start(LogInActivity.this, 1002);
            break;

        case R.id.btn_log_in:
            // Log in if the id and password fields are valid.
            attemptLogin();
            break;
            
        case R.id.tv_log_in_forget_pw:
            InputDialog forgetDialog = new InputDialog(LogInActivity.this, false, forgetPwListener);
            forgetDialog.setupDialog(getString(R.string.find_pw_pop_title),
                    getString(R.string.find_pw_pop_hint), getString(R.string.find_pw_pop_desc),
                    getString(R.string.find_pw_pop_ok), getString(R.string.cm_cancel), 1);
            forgetDialog.show();
            break;
            
        case R.id.iv_log_in_google:

            // The buttons stay disabled until resolveGoogleError or onActivityResult enables them
            // again.
            setClickListenersEnabled(false);

            // google plus login.
            resolveGoogleError();

            break;
        case R.id.iv_log_in_facebook:

            // Facebook login.
            loginWithFacebook();
            break;
        }
    }



    /**
     * Validates the id and password fields and sends the login request.
     */
    private void attemptLogin() {
        // Input field 1.
    	if( idInput.getText().toString().trim().length() < 1 ){
    		Toast.makeText(this, getString(R.string.find_pw_pop_title), Toast.LENGTH_SHORT).show();
    		return;
    	}
        
        // Mail validation.
        if(!TextHelper.validateByType(103, idInput.getText().toString())){
            Toast.makeText(this, getString(R.string.sign_up_id_only_email), Toast.LENGTH_SHORT).show();
            return;
        }
        
        // The length is checked after trimming and must be 6 to 16 inclusive: "abcde" fails, and "
        // secret  " passes and is sent as "secret".
        if(pwInput.getText().toString().trim().length() < 6 || pwInput.getText().toString().trim().length() > 16){
        	// Length has to be between (6, 16) letters.
    		Toast.makeText(this, getString(R.string.pw_length_error), Toast.LENGTH_SHORT).show();
    		return;
    	}

        // Unlike the SNS request, this request is given loadingDialog.
        SocketTask task = new SocketTask(loadingDialog, loginHandler, 10008, HttpSender.HTTP_METHOD_POST, LogInActivity.this);

        ArrayList<NameValuePair> params = MakeValuePairs.makeLogin(this, idInput.getText().toString().trim(), pwInput.getText().toString().trim());
        task.setParams(params);
        task.startRequest("https://api.service.example:8801/login");

    }

}
