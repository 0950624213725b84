/*
 * Contact form screen that collects a phone number, title and body, takes an inquiry type from the
 * intent extras, and posts the form through a SocketTask. onCreate sets up the custom title bar
 * with the shared click listener and then calls initViews. initViews reads the extras, sets
 * askType and fills the type label. sendQuestion checks each field and only then starts the
 * request, whose result is delivered to the handler. askType must be set before updateAskTypeText
 * runs, since that method calls equals on it.
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.view.ILImageView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class ContactUsActivity extends BaseActivity {

	DefaultDialog.DefaultDialogListener dialogListener = new ContactUsDialogCallback(this);
	
	
	
	/**
	 * Stays null unless the intent flags a picked user, and is passed to makeQNAAdd as it is.
	 */
	private String userId = null;
	private ImageLoader imageLoader = null;
		
	
	
	private TextView askTypeText = null;
	private EditText titleEdit = null;
	private EditText phoneEdit = null;
	private EditText contentsEdit = null;
	
	
	
	
	
	
	
	
	
////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////// HANDLE SOCKET RESULT ///////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////

	private Handler handler = new ContactUsHandler(this);
	
	/**
	 * Holds one of IT0001, IT0002 or IT0003, the codes matched in updateAskTypeText; initViews
	 * picks the default from the pick-user flag.
	 */
	String askType;
	
	
	
	
	
	
	
	
	
	
	
	

	/**
	 * The same instance is registered on the ask-type row and on the title's left and second
	 * option buttons.
	 */
	private View.OnClickListener clickListener = new ContactUsClickListener(this);
	
	
	private void initViews(){
		imageLoader = ImageLoader.getInstance();
		
		// With INTENT_IS_PICK_USER true, the user's name and optional photo are shown and the type
		// defaults to IT0001; otherwise the user block is hidden, userId stays null and the type
		// defaults to IT0003.
		if(getIntent().getBooleanExtra("INTENT_IS_PICK_USER", false) == true){
			//	유저 선택 케이스
			userId = getIntent().getStringExtra("INTENT_USER_ID");
			
			TextView infoText = (TextView)findViewById(R.id.tv_contact_us_ask_actor_info);
			infoText.setText(getIntent().getStringExtra("INTENT_USER_NAME"));

			String url = getIntent().getStringExtra("INTENT_USER_PHOTO_URL");
			// The photo is loaded only for a non-empty URL; otherwise the image view keeps its
			// layout default.
			if(TextUtils.isEmpty(url) == false)
				imageLoader.displayImage(url, (ILImageView)findViewById(R.id.iv_contact_us_ask_actor_info), BitmapUtil.createThumbnailDisplayOptions(this));
			
			askType = "IT0001";
		} else {
			findViewById(R.id.ll_contact_us_actor_info).setVisibility(View.GONE);
			askType = "IT0003";			
		}
		
		findViewById(R.id.ll_contact_us_ask_type).setOnClickListener(clickListener);
		
		askTypeText = (TextView) findViewById(R.id.tv_contact_us_ask_type);
		titleEdit = (EditText) findViewById(R.id.et_contact_us_title);
		phoneEdit = (EditText) findViewById(R.id.et_contact_us_phone_number);
		contentsEdit = (EditText) findViewById(R.id.et_contact_us_contents);
		
		// Runs after askTypeText is bound, so the label shows the default type chosen above.
		updateAskTypeText();
		
	}
	
	

	final void sendQuestion(){
		// Fields are checked in the order phone, title, contents; the first empty one shows its
		// own error dialog and nothing is sent. The request is built only when all three have
		// text.
		if(phoneEdit.length() == 0){
			DefaultDialog.create(this, null, getString(R.string.contact_us_error_number), getString(R.string.cm_ok), null, true, null, null).show();
		} else if(titleEdit.length() == 0){
			DefaultDialog.create(this, null, getString(R.string.contact_us_error_title), getString(R.string.cm_ok), null, true, null, null).show();
		} else if(contentsEdit.length() == 0){
			DefaultDialog.create(this, null, getString(R.string.contact_us_error_contents), getString(R.string.cm_ok), null, true, null, null).show();
		} else {
			ArrayList<NameValuePair> pairs = MakeValuePairs.makeQNAAdd(this, askType, userId, phoneEdit.getText().toString(), titleEdit.getText().toString(), contentsEdit.getText().toString());
			
			// 10010 is passed together with the handler that receives the result; loadingDialog is
			// inherited, not declared here.
			SocketTask task = new SocketTask(loadingDialog, handler, 10010, HttpSender.HTTP_METHOD_POST, this);
			task.setParams(pairs);
			task.startRequest("https://api.service.example:8801/me/qna/add");
		}
	}
	
	

	
	
	
	/**
	 * Maps the three known codes to label strings; any other value leaves the label text
	 * unchanged.
	 */
	final void updateAskTypeText(){
		if(askType.equals("IT0001"))
			askTypeText.setText(getString(R.string.contact_us_ask_type_casting));
		else if(askType.equals("IT0002"))
			askTypeText.setText(getString(R.string.contact_us_ask_type_profile_edit));
		else if(askType.equals("IT0003"))
			askTypeText.setText(getString(R.string.contact_us_ask_type_etc));
	}
	
	
	
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Must come before setContentView, because window features cannot be requested after the
	    // content is set.
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_contact_us);
		
		showTitle(getString(R.string.cm_contact_us));
		setTitleLeftClickListener(clickListener);
		setTitleOpt2Icon(R.drawable.cm_ico_send);
		setTitleOpt2ClickListener(clickListener);
		
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
