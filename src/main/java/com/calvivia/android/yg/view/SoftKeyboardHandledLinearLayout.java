package com.calvivia.android.yg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.calvivia.android.yg.utils.Logger;

/**
 * 루트 최상단에 위치:XML로 부터 인플레이션되어 생성하는 각 요소 생성자.
 * SoftKeyboardHandledLinearLayout 현재 키보드 상태에 따라서 데이터를 포함한 혹은 인터페이스 상태 변화에 따른
 * 이벤트 처리를 위한 요소.(버튼 실행)
 */
public class SoftKeyboardHandledLinearLayout extends LinearLayout
{
	public SoftKeyboardHandledLinearLayout(Context context)
	{
		super(context);
	}

	public SoftKeyboardHandledLinearLayout(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}

	public SoftKeyboardHandledLinearLayout(Context context, AttributeSet attributeSet, int style)
	{
		super(context, attributeSet, style);
	}

	public interface KeyboardListener
	{
		public void onKeyboardShown();

		public void onKeyboardHidden();
	}

	private KeyboardListener listener;

	/**
	 * Set from height changes and the back key, not from the input method itself, so it can
	 * disagree with the real keyboard state.
	 */
	public boolean keyboardShown;

	public void setListener(KeyboardListener listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event)
	{
		// Back while the keyboard is up is read as dismissing it. The event is still passed on.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && keyboardShown)
		{
			keyboardShown = false;
			// A listener must be set before any key or measure pass, or this throws
			// NullPointerException.
			listener.onKeyboardHidden();
		}

		return super.dispatchKeyEventPreIme(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int proposedheight = View.MeasureSpec.getSize(heightMeasureSpec);
		final int actualHeight = getHeight();

		// A shrinking height means the soft keyboard is shown
		if (actualHeight > proposedheight)
		{
			Logger.logDebug("TTTTTTTTTTT", "actualHeight : " + actualHeight + "   proposedheight : " + proposedheight + "  isKeyboardShown : " + keyboardShown);

			if (!keyboardShown)
			{
				keyboardShown = true;
				listener.onKeyboardShown();
			}
		}
		// A growing height means it is gone, however it was dismissed
		else if (actualHeight < proposedheight && keyboardShown)
		{
			keyboardShown = false;
			listener.onKeyboardHidden();
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
