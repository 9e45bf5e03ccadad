/*
 * Shows a splash layout for 2.5 seconds, then the handler's message opens AppActivity and finishes
 * the splash. onDestroy removes the pending message, so leaving the splash early does not launch
 * AppActivity afterwards.
 */
package com.wellatec.aglogictender;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class SplashscreenActivity extends Activity {

	public Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			startActivity(new Intent(SplashscreenActivity.this, AppActivity.class));
			finish();
		}
	};

		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);
		
		// The delay is 2500 ms, and the what value 0 matches the removeMessages(0) call in
		// onDestroy.
		handler.sendEmptyMessageDelayed(0, 2500);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		handler.removeMessages(0);
		handler = null;
	}


	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	
}
