/*
 * Builds the "more" menu screen. The menu rows, the top image and the profile button all send taps
 * to one listener. Row heights and the top area are sized from the display and from a stored
 * width. The version row compares the installed version with a stored one. onCreate runs initViews
 * and then initAdvertise, which loads a banner ad. onResume rereads the "COMMON" preferences for
 * badges and login state, then resumes the ad view. The introShown and introLoaded flags are
 * changed by the ad listener and the homepage row, and they decide whether a homepage tap loads
 * the ad, shows it, or opens the introduction page.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvivia.android.ad.AdCallbacks;
import com.calvivia.android.ad.model.AdInfo;
import com.calvivia.android.ad.view.OTOADView;
import com.calvivia.android.yg.YGProjectApplication;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.utils.BadgeUtil;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.utils.DeviceInfo;
import com.calvivia.android.yg.view.custom.BadgeLayout;

public class MoreActivity extends BaseActivity {

    private ImageView topImage;
    private Button myProfileButton;
    private BadgeLayout profileLayout;
    private BadgeLayout myAccountLayout;
    private BadgeLayout settingLayout;
    private BadgeLayout noticeLayout;
    private BadgeLayout qaLayout;
    private BadgeLayout termsLayout;
    private BadgeLayout homepageLayout;

    private TextView versionText;
    private TextView versionInfoText;
    private TextView versionBadgeText;

    /**
     * Divisor for the height of each menu row, applied to the screen's shorter side.
     */
    private final int columnCount = 4;

    // Advertise

    OTOADView adView;

    AdCallbacks adManager;

    LinearLayout adLayout;

    Animation slideInAnimation;

    private Animation slideOutAnimation;

    private ImageLoader imageLoader = null;
    private DisplayImageOptions imageOptions = null;
    private final String introUrl = "http://www.intro-portal.example/service/introduce.php";

    private void initViews() {

        // refreshLoginState uses these options and this loader to draw the thumbnail, so they must
        // be set before the first onResume.
        imageOptions = BitmapUtil.createDefaultDisplayOptions();
        imageLoader = ImageLoader.getInstance();

        topImage = (ImageView) findViewById(R.id.iv_more_top_img);
        myProfileButton = (Button) findViewById(R.id.btn_more_my_profile);
        profileLayout = (BadgeLayout) findViewById(R.id.rl_more_profile);
        myAccountLayout = (BadgeLayout) findViewById(R.id.rl_more_my_acount);
        settingLayout = (BadgeLayout) findViewById(R.id.rl_more_setting);
        noticeLayout = (BadgeLayout) findViewById(R.id.rl_more_notice);
        qaLayout = (BadgeLayout) findViewById(R.id.rl_more_qa);
        termsLayout = (BadgeLayout) findViewById(R.id.rl_more_terms);
        homepageLayout = (BadgeLayout) findViewById(R.id.rl_more_homepage);

        versionText = (TextView) findViewById(R.id.tv_more_version);
        versionInfoText = (TextView) findViewById(R.id.tv_more_version_info);
        versionBadgeText = (TextView) findViewById(R.id.tv_more_version_badge);

        // All nine views share clickListener. Views whose IDs its switch does not match, such as
        // the top image, the profile button and the notice row, fall through to menuClickListener.
        topImage.setOnClickListener(clickListener);
        myProfileButton.setOnClickListener(clickListener);
        profileLayout.setOnClickListener(clickListener);
        myAccountLayout.setOnClickListener(clickListener);
        settingLayout.setOnClickListener(clickListener);
        noticeLayout.setOnClickListener(clickListener);
        qaLayout.setOnClickListener(clickListener);
        termsLayout.setOnClickListener(clickListener);
        homepageLayout.setOnClickListener(clickListener);

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        // The row height is the shorter side divided by columnCount. A 1080x1920 portrait display
        // gives 1080 / 4 = 270, and a 1920x1080 landscape display also gives 1080 / 4 = 270.
        int itemHeight = width / columnCount;
        if (width > height)
            itemHeight = height / columnCount;

        LinearLayout ll1 = (LinearLayout) findViewById(R.id.ll_more_line1);
        LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll_more_line2);

        // Both rows get the same params object, so they always share one height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        ll1.setLayoutParams(params);
        ll2.setLayoutParams(params);

        SharedPreferences common = getSharedPreferences("COMMON", MODE_PRIVATE);

        String nowVersion = DeviceInfo.getVersionName(this);
        // The default is the installed version, so when no server version is stored, both
        // arguments to isVersionNewer are the same string.
        String serverVersion = common.getString("CURRENT_APP_VERSION", nowVersion);

        boolean isNewVersion = DeviceInfo.isVersionNewer(serverVersion, nowVersion);

        // Only in this branch does the version row get a click listener, so taps on it open the
        // store only when the stored version counts as newer.
        if (isNewVersion == true) {
            versionText.setTextColor(getResources().getColor(R.color.color_004));
            versionText.setTextSize(11);
            versionText.setText(nowVersion + " -> " + serverVersion);
            versionText.setGravity(Gravity.CENTER);
            findViewById(R.id.rl_more_version).setOnClickListener(clickListener);
            versionInfoText.setText(getString(R.string.cm_update));
            versionBadgeText.setVisibility(View.VISIBLE);
            versionBadgeText.setText("N");
        } else {
            versionText.setText(nowVersion);
            versionText.setTextColor(getResources().getColor(R.color.color_008));
        }

        // top area keeps a 16:9 ratio of the stored display width
        int reWidth = common.getInt("DISPLAY_WIDTH", 0);
        // The height is cut down to an int. A stored width of 1080 gives 607.5, so 607. An absent
        // value gives 0, and the top area becomes 0 by 0.
        float rate = 9.0f * (reWidth / 16.0f);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(reWidth, (int) rate);

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_more_top);

        rl.setLayoutParams(topParams);
    }

    /**
     * Runs on every onResume, so a login or logout made on another screen shows on return. The
     * account row label depends on USER_UNIQUE_ID alone, while the top image depends on the other
     * login keys.
     */
    private void refreshLoginState() {

        SharedPreferences common = getSharedPreferences("COMMON", MODE_PRIVATE);

        if (TextUtils.isEmpty(common.getString("USER_UNIQUE_ID", null))) {
            myAccountLayout.setText(getString(R.string.more_login));
        } else {
            myAccountLayout.setText(getString(R.string.more_my_acount));
        }

        String userId = common.getString("LOGIN_ACTOR_ID", null);
        String castId = common.getString("LOGIN_CASTER_ID", null);
        String norId = common.getString("LOGIN_NORMAL_ID", null);
        String thumb_url = common.getString("LOGIN_THUMB_URL", null);

        // The thumbnail shows only when at least one of the three login IDs is non-empty and a
        // thumbnail URL is stored. Otherwise the static image is shown and the profile button is
        // hidden.
        if ((TextUtils.isEmpty(userId) && TextUtils.isEmpty(castId) && TextUtils.isEmpty(norId))
                || TextUtils.isEmpty(thumb_url)) {
            // show introduce image:
            topImage.setImageResource(R.drawable.more_img_about);
            myProfileButton.setVisibility(View.GONE);
        } else {
            imageLoader.displayImage(thumb_url, topImage, imageOptions);
            myProfileButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both badges are recomputed from preferences on each resume, and an empty badge text is used
     * for the no-badge state.
     */
    private void refreshBadges() {
        SharedPreferences common = getSharedPreferences("COMMON", MODE_PRIVATE);
        String answerCount = common.getString("ANSWER_COUNT", "0");
        // Any stored count other than empty or "0" sets the badge; for example, "3" shows it.
        if (TextUtils.isEmpty(answerCount) || answerCount.equals("0")) {
            qaLayout.setBadgeText("");
        } else {
            qaLayout.setBadgeText("N");
        }

        String nowCount = common.getString("KR_LT0001", "0");
        String latestCount = common.getString("KR_AT0001_LT0001", "0");
        // The two notice values are compared as strings, so "5" and "05" count as different. When
        // both are absent, they default to "0" and "0", and no badge is shown.
        if (nowCount.equals(latestCount)) {
            noticeLayout.setBadgeText("");
        } else {
            noticeLayout.setBadgeText("N");
        }
        BadgeUtil.updateBadge(this);
    }

    private View.OnClickListener menuClickListener = new MoreClickListener(this);

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.rl_more_profile:
                if (LogInActivity.ensureLoggedIn(MoreActivity.this) == true) {
                    startActivity(new Intent(MoreActivity.this, ProfileRequest.class));
                }
                break;
            case R.id.rl_more_my_acount:
                if (LogInActivity.ensureLoggedIn(MoreActivity.this) == true) {
                    startActivity(new Intent(MoreActivity.this, MyAccountActivity.class));
                }
                break;
            case R.id.rl_more_setting:
                startActivity(new Intent(MoreActivity.this, SettingActivity.class));
                break;
            case R.id.rl_more_qa:
                if (LogInActivity.ensureLoggedIn(MoreActivity.this) == true) {
                    startActivity(new Intent(MoreActivity.this, QnAListActivity.class));
                }
                break;
            case R.id.rl_more_terms:
                startActivity(new Intent(MoreActivity.this, TermsActivity.class));
                break;
            case R.id.rl_more_homepage:
                // The homepage row steps through a cycle. With introShown true, a tap opens the
                // introduction page. With both flags false, a tap requests the ad again and sets
                // introLoaded. With introLoaded true, a tap shows the ad layout and sets
                // introShown, so the next tap opens the page. introShown starts true, so until the
                // ad closes or fails, a tap goes straight to the page.
                if (introShown) {
                    CommonWebActivity.start(MoreActivity.this, getString(R.string.more_service_infomation), introUrl);
                } else {
                    if (introLoaded) {
                        adLayout.setVisibility(View.VISIBLE);
                        introShown = true;
                    } else {
                        adManager.loadAd(adView, 10004, "MORE_BANNER");
                        introLoaded = true;
                    }
                }
                break;
            case R.id.rl_more_version:
                // Opens this app's store details page through a market URI built from the package
                // name, then finishes this screen.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
                finish();
                break;
            default:
                // My profile and notice: MoreClickListener picks the profile screen and marks the
                // notice read.
                menuClickListener.onClick(v);
                break;
            }
        }
    };

    /**
     * Must run after setContentView. It also sets adManager, which homepage taps rely on. The ad
     * is loaded here once, with the same slot number and name the homepage row uses.
     */
    private void initAdvertise() {
        adLayout = (LinearLayout) findViewById(R.id.rl_advertise);
        adView = (OTOADView) findViewById(R.id.adv_advertise);

        slideInAnimation = AnimationUtils.loadAnimation(MoreActivity.this, R.anim.slide_from_bottom);
        slideOutAnimation = AnimationUtils.loadAnimation(MoreActivity.this, R.anim.slide_to_bottom);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                introShown = true;
            }
        });
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                introShown = false;
            }
        });
        adManager = ((YGProjectApplication) getApplication()).getAdManager();
        adManager.loadAd(adView, 10004, "MORE_BANNER"); // Banner

        adView.setAdListener(adListener);
    }

    /**
     * Starts true. onAdClose and onError set it to false, and a homepage tap sets it back to true
     * when it shows the layout.
     */
    boolean introShown = true;

    /**
     * Set when a homepage tap has requested the ad again. onAdClose clears it; onError leaves it
     * as it is.
     */
    boolean introLoaded = false;

    private OTOADView.AdListener adListener = new OTOADView.AdListener() {

        @Override
        public void onAdShown(OTOADView eventView, AdInfo info) {
            // Only logs the ad status and leaves both flags unchanged.
            onAdLoad();
        }

        @Override
        public void onAdClosed(OTOADView eventView) {
            onAdClose();
        }

        // No ad to show ends like a close, so the next homepage tap asks again.
        @Override
        public void onAdNotShown(OTOADView eventView, AdInfo info) {
            onAdClose();
        }

        public void onAdLoad() {

            if (adView != null) {

                android.util.Log.e("AD", "adView.getAdStatus() : " + adView.getAdStatus());
            }
        }

        // Hiding the layout and clearing both flags puts the homepage row back at its reload step.
        public void onAdClose() {
            adLayout.setVisibility(View.GONE);

            introShown = false;
            introLoaded = false;
        }

        // Hides the ad and clears introShown but keeps introLoaded. After an error that follows a
        // reload, the next homepage tap therefore shows the layout without loading again.
        public void onError(int errorCode) {

            android.util.Log.e("AD", "Error Code : " + errorCode);

            adLayout.setVisibility(View.GONE);

            introShown = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_more);
        showTitle(getString(R.string.cm_more));
        initViews();
        initAdvertise();
    } // end onCreate

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check skips the call when the layout lacks the ad view. destroy, pause and
        // resume on the ad view follow this screen's lifecycle.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshed here rather than in onCreate, so preference changes made on other screens
        // appear on return.
        refreshBadges();
        refreshLoginState();

        if (adView != null) {
            adView.resume();
        }
    }
}
