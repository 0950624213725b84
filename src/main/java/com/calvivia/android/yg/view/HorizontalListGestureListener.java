/*
 * Forwards gestures from a GestureDetector to the horizontal list. Down and fling go to the list's
 * own handlers. A scroll adds to the list's nextX offset and requests a layout. A confirmed single
 * tap is hit-tested against the visible children, and the first child under the finger is reported
 * to the item click and item selected listeners.
 */
package com.calvivia.android.yg.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final HorizontialListView listView;

	HorizontalListGestureListener( HorizontialListView listView )
	{
		this.listView = listView;
	}

	public boolean onDown( MotionEvent motionEvent )
	{
		return this.listView.onDown( motionEvent );
	}

	public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY )
	{
		return this.listView.onFling( e1, e2, velocityX, velocityY );
	}

	public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY )
	{
		synchronized ( this.listView )
		{
			// GestureDetector gives distanceX as previous minus current x, so a finger moving left
			// makes it positive and increases nextX. The fraction is dropped by the cast.
			this.listView.nextX += (int)distanceX;
		}
		this.listView.requestLayout();

		return true;
	}

	public boolean onSingleTapConfirmed( MotionEvent motionEvent )
	{
		Rect rect = new Rect();

		// The loop ends only through a return, and both exits return true: past the last child
		// with no hit, or right after the first hit.
		for ( int i = 0; ; i++ )
		{
			if ( i >= this.listView.getChildCount() )
				return true;
			View child = this.listView.getChildAt( i );
			int left = child.getLeft();
			int right = child.getRight();
			rect.set( left, child.getTop(), right, child.getBottom() );
			if ( rect.contains( (int)motionEvent.getX(), (int)motionEvent.getY() ) )
			{
				// adapter position of the tapped child
				if ( this.listView.onItemClickListener != null )
				{
					AdapterView.OnItemClickListener clickListener = this.listView.onItemClickListener;
					// Child i maps to adapter position leftViewIndex + 1 + i. For example,
					// leftViewIndex 4 and i = 2 give position 7, and the item id is read for that
					// same position.
					int position = this.listView.leftViewIndex + 1 + i;
					long id = this.listView.adapter.getItemId( this.listView.leftViewIndex + 1 + i );
					clickListener.onItemClick( this.listView, child, position, id );
				}
				// When both listeners are set, one tap fires both, with the click listener first.
				if ( this.listView.onItemSelectedListener != null )
				{
					AdapterView.OnItemSelectedListener selectedListener = this.listView.onItemSelectedListener;
					int position = this.listView.leftViewIndex + 1 + i;
					long id = this.listView.adapter.getItemId( this.listView.leftViewIndex + 1 + i );
					selectedListener.onItemSelected( this.listView, child, position, id );
				}
				return true;
			}
		}
	}
}
