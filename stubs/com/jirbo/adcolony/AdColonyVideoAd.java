// Stand-in for AdColony's AdColonyVideoAd: show() plays no video; its listener hears the start
// and the finished attempt at once, on the caller's thread.
package com.jirbo.adcolony;

public class AdColonyVideoAd extends AdColonyAd {
	private AdColonyAdListener listener;

	public AdColonyVideoAd withListener(AdColonyAdListener l) {
		listener = l;
		return this;
	}

	public void show() {
		listener.onAdColonyAdStarted(this);
		listener.onAdColonyAdAttemptFinished(this);
	}
}
