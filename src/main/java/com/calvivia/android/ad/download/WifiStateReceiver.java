/*
 * Listens for Wi-Fi state broadcasts and forwards a remapped state code to one registered
 * listener. The constructor fetches the system services, setListener installs the callback, and
 * onReceive does nothing until a listener is set.
 */
package com.calvivia.android.ad.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

public class WifiStateReceiver extends BroadcastReceiver {
	
	private WifiManager			wifiManager			= null;
	private ConnectivityManager connectivityManager	= null;
	
	private WifiStateListener listener = null;
	
	public WifiStateReceiver(Context context) {
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	public void setListener(WifiStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int state = -1;
		
		if (listener != null) {
			String action = intent.getAction();
			if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION) == true) {
				// Reads the current state from WifiManager rather than from the intent extras,
				// then swaps each pair: 0 and 1 become 1 and 0, 2 and 3 become 3 and 2, and 4
				// stays 4.
				switch (wifiManager.getWifiState()) {
				case 0:
					// disabling
					state = 1;
					break;
				case 1:
					// disabled
					state = 0;
					break;
				case 2:
					// enabling
					state = 3;
					break;
				case 3:
					// enabled
					state = 2;
					break;
				case 4:
					// unknown
					state = 4;
					break;
				}
				
				// other wifi states are not reported
				if (state != -1) {
					listener.onStateChanged(state);
				}
			}
		}
	}

	public static interface WifiStateListener {
		public void onStateChanged(int state);
	}
}
