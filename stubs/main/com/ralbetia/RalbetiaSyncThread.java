// Stand-in for the Ralbetia SDK's sync thread: registers the app (a non-empty app key is registered as the app id)
// and sends events from a queue in the background. With no ad server, each sent event is kept in `sent`
// as "event:advertiserId:userId".
package com.ralbetia;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

final class RalbetiaSyncThread extends Thread {
	static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
	private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
	private final CountDownLatch ready = new CountDownLatch(1);

	RalbetiaSyncThread(Context context) {
		super("RalbetiaSync");
		setDaemon(true);
	}

	@Override
	public void run() {
		ready.countDown();
		try {
			while (true) {
				String event = events.take();
				sent.add(event + ":" + RalbetiaSettings.advertiserId + ":" + RalbetiaSettings.userId);
			}
		} catch (InterruptedException e) {
			// stopped
		}
	}

	void waitUntilReady() {
		try {
			ready.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	void register(String appKey) {
		synchronized (RalbetiaSettings.class) {
			RalbetiaSettings.setAppKey(appKey);
			RalbetiaSettings.appId = appKey == null || appKey.length() == 0 ? null : appKey;
		}
		events.add("__register__");
	}

	void reportEvent(String event) {
		events.add(event);
	}
}
