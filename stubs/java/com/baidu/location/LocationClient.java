// Stand-in for the location SDK's LocationClient (device stand-in). It reports the location it is
// given in the system property mszj.location: a province such as 福建省, or "province|address".
// Unset or empty means no fix: the report then has no address and no province. Each start()
// posts one report to the registered listeners on the main thread, unless stop() comes first.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		final BDLocation location = current();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private BDLocation current() {
		String value = System.getProperty("mszj.location");
		if (value == null || value.trim().isEmpty() || !"all".equals(option.addrType)) {
			return new BDLocation(null, null);
		}
		int bar = value.indexOf('|');
		String province = (bar < 0 ? value : value.substring(0, bar)).trim();
		String address = bar < 0 ? province : value.substring(bar + 1).trim();
		return new BDLocation(province, address);
	}
}
