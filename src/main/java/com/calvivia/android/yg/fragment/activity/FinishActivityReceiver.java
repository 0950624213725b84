/*
 * Finishes its activity on app-wide finish broadcasts. The finish-activity action closes it only
 * when highPriority is false, while the finish-all action closes it whatever highPriority holds.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishActivityReceiver extends BroadcastReceiver
{
    final BaseActivity activity;

    FinishActivityReceiver(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("ACTION_YGPROJECT_FINISH_ACTIVITY"))
        {
            if(!activity.highPriority) activity.finish();
        }
        else if(intent.getAction().equals("ACTION_YGPROJECT_FINISH_ALL_ACTIVITY"))
        {
            activity.finish();
        }
    }
}
