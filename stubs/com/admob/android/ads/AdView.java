/* Stand-in for AdMob's AdView: the banner reaches no ad network, so no ad comes and it takes no room. */
package com.admob.android.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private SimpleAdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setPrimaryTextColor(int color) {
	}

	public void setSecondaryTextColor(int color) {
	}

	public void setKeywords(String keywords) {
	}

	public void setRequestInterval(int seconds) {
	}

	public void setAdListener(SimpleAdListener listener) {
		this.listener = listener;
	}

	public void requestFreshAd() {
		setVisibility(GONE);
		if (listener != null) {
			listener.onFailedToReceiveAd(this);
		}
	}
}
