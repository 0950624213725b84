/*
 * Builds a compound view from an inflated layout that holds an icon, a badge text and a
 * description text, and sets them up from XML attributes. Each constructor stores the context, and
 * the attributes when given, and then calls applyAttributes. Each of the three public setters
 * hides its view on empty input and shows it otherwise: empty or null text, or -1 for the image.
 * The attribute pass goes through those same setters.
 */
package com.calvivia.android.yg.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivia.android.yg.R;

public class BadgeLayout extends RelativeLayout {

    /** 이미지 */
    private ImageView icon;
    /** 배지 */
    private TextView badgeText;
    /** 설명 */
    private TextView text;

    private Context context;
    /**
     * Null when built from code with only a context; applyAttributes then skips all attribute
     * handling, so the inflated layout's own sizes and visibility stay as they are.
     */
    private AttributeSet attrs;

    private int badgeLeftMargin = 0;
    private int badgeBottomMargin = 0;
    /**
     * Set after the first non-empty badge text copies the margins onto the badge. Example: with
     * left 4px and bottom 2px, the first call applies both, a later call only changes the text,
     * and an empty call hides the badge but keeps the margins.
     */
    private boolean marginApplied = false;

    public BadgeLayout(Context context) {
        super(context);
        this.context = context;
        applyAttributes();
    }

    public BadgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        applyAttributes();
    }

    public BadgeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        applyAttributes();
    }

    /** 레이아웃 및 속성 설정 초기화 */
    private void applyAttributes() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_badge_layout, this, true);

        icon = (ImageView) findViewById(R.id.iv_icon);
        badgeText = (TextView) findViewById(R.id.tv_badge);
        text = (TextView) findViewById(R.id.tv_text);

        if(attrs != null) {
            // Attributes are read by index into the BadgeLayout styleable. Index 0 and 1 are the
            // icon width and height (default R.dimen.common_20), 2 the image and 3 the icon top
            // margin. Index 4 and 5 are the badge margins, 6 the badge text and 7 the description.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BadgeLayout);

            // 이미지의 가로세로값, 여백 설정 적용.
            LinearLayout.LayoutParams iconParam;
            int iconWidth = array.getDimensionPixelSize(
                    0,
                    context.getResources().getDimensionPixelOffset(R.dimen.common_20)
            );
            int iconHeight = array.getDimensionPixelSize(
                    1,
                    context.getResources().getDimensionPixelOffset(R.dimen.common_20)
            );
            int iconTopMargin = array.getDimensionPixelSize(3, 0);

            // The cast requires the icon's parent in custom_badge_layout to be a LinearLayout, and
            // setLayoutParams re-applies the edited params so the new size and margin take effect.
            iconParam = (LinearLayout.LayoutParams) icon.getLayoutParams();
            iconParam.width = iconWidth;
            iconParam.height = iconHeight;
            iconParam.topMargin = iconTopMargin;
            icon.setLayoutParams(iconParam);

            // 이미지의 src 설정 적용.
            setImageResource(array.getResourceId(2, -1));

            // The margins must be stored before setBadgeText runs below, because that call is the
            // only place they are applied.
            badgeLeftMargin = array.getDimensionPixelSize(4, 0);
            badgeBottomMargin = array.getDimensionPixelSize(5, 0);

            setBadgeText(array.getString(6));

            setText(array.getString(7));
            array.recycle();
        }
    }

    /** 배지 텍스트 설정 */
    public void setBadgeText(String value) {
        if(TextUtils.isEmpty(value)) {
            badgeText.setVisibility(View.GONE);

        } else {
            badgeText.setVisibility(View.VISIBLE);
            if(marginApplied == false ) {
                LinearLayout.LayoutParams badgeParam;
                badgeParam = (LinearLayout.LayoutParams) badgeText.getLayoutParams();
                badgeParam.leftMargin = badgeLeftMargin;
                badgeParam.bottomMargin = badgeBottomMargin;

                badgeText.setLayoutParams(badgeParam);
                marginApplied = true;
            }

            badgeText.setText(value);
        }
    }

    /** 설명 텍스트 설정 */
    public void setText(String value) {
        if(TextUtils.isEmpty(value)) {
            text.setVisibility(View.GONE);

        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(value);
        }
    }

    /** 이미지 설정 */
    public void setImageResource(int value) {
        // -1 is the default that applyAttributes passes from getResourceId when no image attribute
        // is given, so a missing image hides the icon instead of loading a resource.
        if(value == -1) {
            icon.setVisibility(View.GONE);

        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(value);
        }
    }
}
