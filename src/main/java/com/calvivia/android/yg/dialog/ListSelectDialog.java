/*
 * Shows a cancellable, untitled dialog with a vertical list of text rows built by chained addItem
 * calls. Each row keeps its own ListItem and a ListItemClickListener. That listener reports the
 * row to the ItemSelectListener given at construction and, by default, dismisses the dialog.
 */
package com.calvivia.android.yg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvivia.android.yg.R;

public class ListSelectDialog extends Dialog {
    private Context context;
    /**
     * Read by ListItemClickListener after each callback; true closes the dialog on any selection.
     */
    boolean dismissOnSelect = true;
    private LayoutInflater inflater = null;
    ItemSelectListener listener;
    private LinearLayout listContainer;
    /**
     * Count of rows added so far, which is also the index the next row receives.
     */
    private int itemCount = 0;

    class ListItem {
        public int code;
        public int index;
        public String text;
        public View view;

        private ListItem() {
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(int index, int code, String text, View view);
    }

    public ListSelectDialog(Context context, ItemSelectListener _listener) {
        super(context);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_list_select);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = _listener;
        this.listContainer = (LinearLayout) findViewById(R.id.ll_list_select_dlg_body);
    }

    /**
     * Returns this for chaining: addItem(5, "A").addItem(7, "B") gives A index 0 and B index 1,
     * and the container then holds A, a divider, then B.
     */
    public ListSelectDialog addItem(int code, String text) {
        ListItem item = new ListItem();
        View v = this.inflater.inflate(R.layout.dialog_list_select_item, null);
        TextView title = (TextView) v.findViewById(R.id.tv_list_select_dlg_contents);
        item.view = v;
        item.index = this.itemCount;
        item.code = code;
        item.text = text;
        title.setText(text);
        this.itemCount++;
        // Only rows after the first get a divider, so none sits above the top row.
        if (item.index != 0) {
            // one-pixel divider between items
            View divider = new View(this.context);
            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            divider.setBackgroundColor(this.context.getResources().getColor(R.color.color_007));
            this.listContainer.addView(divider);
        }
        this.listContainer.addView(v);
        v.setOnClickListener(new ListItemClickListener(this, item));
        return this;
    }

    public void dismiss() {
        super.dismiss();
    }

    public void cancel() {
        super.cancel();
    }
}
