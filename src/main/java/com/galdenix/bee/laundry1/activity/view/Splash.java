/*
 * Splash screen that registers this activity as the shared context and obtains the printer
 * handler. It then opens the main screen after a fixed delay and closes itself.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.global.controller.SingletonContext;
import com.galdenix.bee.laundry1.util.BeePrinterHandler;

import java.util.Timer;
import java.util.TimerTask;

public class Splash extends Activity {
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SingletonContext.setContext(this);
		BeePrinterHandler.getInstance();
		setContentView(R.layout.activity_splash);
		timer = new Timer();
		TimerTask task = new StartMainTask();
		// Opens Main once, after 2000 ms, unless this screen is gone by then.
		timer.schedule(task, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	class StartMainTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the timer's background thread, not the UI thread, and finish() removes the
			// splash from the back stack.
			startActivity(new Intent(Splash.this, Main.class));
			finish();
		}
	}
}
