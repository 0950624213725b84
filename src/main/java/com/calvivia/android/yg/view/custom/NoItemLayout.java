package com.calvivia.android.yg.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvivia.android.yg.R;

/** 목록 비어있음, 네트워크 에러, 첫 로딩 등을 표시하는 레이아웃. */
public class NoItemLayout extends LinearLayout {

    /** 네트워크 에러일 때만 표시되는 아이콘 */
    private ImageView icon;
    /** 용도에 따리 텍스트 변경 가능 */
    private TextView messageText;
    /** 재시도 버튼.
     * 정보가 필요한 경우 Activity에 구현해놓은 기능을 사용할 수 있도록
     * setOnClickListener 대신 setOnRetryListener를 사용한다.
     *  */
    private Button retryButton;

    private Context context;

    /** 클릭 이벤트를 위한 리스너 */
    OnRetryListener retryListener;

    /** 마지막으로 표시한 타입이며 초기값은 0이다.
     * <br>0이면 네트워크 에러, 2이면 첫 로딩, 그 외에는 목록 비어있음이다. */
    private int lastType = 0;

    public NoItemLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public NoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public NoItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /** 레이아웃 및 속성 설정 초기화 */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_list_no_item_layout, this, true);

        icon = (ImageView) findViewById(R.id.iv_no_item_view_icon);
        messageText = (TextView) findViewById(R.id.tv_no_item_view_text);
        retryButton = (Button) findViewById(R.id.btn_no_item_view_try_again);

        // The click is sent through RetryClickListener, so the listener can be set or replaced
        // after inflation.
        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    /** 요청한 타입에 따라 레이아웃 변경.
     * 목록 비어있음, 네트워크 에러, 첫 로딩을 표시할 수 있다.
     * */
    public void showState(int type, String msg) {
        // The type is recorded before any view changes, so getLastType reports the last request
        // even when msg replaces the default text.
        lastType = type;
        String defMsg;

        // Only the network error state shows the icon and the retry button.
        if(type == 0) {
            // 네트워크 에러
            icon.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            defMsg = context.getString(R.string.no_item_network);
        } else if(type == 2) {
            // 첫 로딩
            icon.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            defMsg = context.getString(R.string.first_item_refresh);
        } else {
            // 목록이 비어있는 경우
            icon.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            defMsg = context.getString(R.string.no_item_empty_list);
        }

        // A null or empty msg falls back to the default message for the type.
        if(!TextUtils.isEmpty(msg)) {
            // 표시할 텍스트가 있는 경우.
            messageText.setText(msg);

        } else {
            // msg가 비어 있으므로 기본 메시지를 표시
            messageText.setText(defMsg);
        }
    }

    /** 새로고침 버튼 이벤트를 처리할 리스너 */
    public interface OnRetryListener {
        /** Activity에 구현해야 하는 새로고침 */
        void onRetry();
    }

    /** Activity에 구현한 리스너를 설정 */
    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    public int getLastType() {
        return lastType;
    }

    public void setLastType(int value) {
        lastType = value;
    }
}
