/*
 * Shows a connection screen with the device's public IP, a running ping counter, a VPN consent
 * flow and, for users without the pro flag, an interstitial ad. onCreate wires the views and
 * request listeners, starts the IP lookup and the ping loop, and then sets up the ad. The ping
 * loop shares the volatile start and ping fields across timer threads: ping_start raises ping
 * about every millisecond while start is true, and the ping listener clears start on a reply,
 * shows the count and restarts half a second later. VPN consent goes through VpnService.prepare;
 * when consent is already held, or is granted under request code 1, a two-second dialog runs
 * before the ping text turns green.
 */
package com.telralix.ff.premiumm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class InternetActivity extends AppCompatActivity {
	
	private volatile boolean start;
	/**
	 * Holds a tick count since the current request began, not a measured time; timer threads write
	 * it, hence volatile.
	 */
	private volatile int ping;
	private boolean anuncio = false;
	
	private TextView textview2;
	private Button button1;
	private Button button2;
	
	private RequestNetwork ping_test;
	private RequestNetwork.RequestListener ping_test_listener;
	private RequestNetwork ip_test;
	private RequestNetwork.RequestListener ip_test_listener;
	private TextView ippp;
	private SharedPreferences sp;
	private InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_internet);
		initialize(_savedInstanceState);
		initializeLogic();
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		// Starts with the fixed unit id; for non-pro users carregarAnuncio replaces this object
		// with a loaded one, while pro users keep this unloaded one.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
		carregarAnuncio();}
	
	private void initialize(Bundle _savedInstanceState) {
		textview2 = findViewById(R.id.textview2);
		button1 = findViewById(R.id.button1);
		button2 = findViewById(R.id.button2);
		ping_test = new RequestNetwork(this);
		ip_test = new RequestNetwork(this);
		ippp = findViewById(R.id.ippp);
		sp = getSharedPreferences("sp", MODE_PRIVATE);
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// A non-null intent means consent is still needed, and its result returns to
				// onActivityResult under request code 1; with consent already held, the tap does
				// nothing.
				Intent vpnIntent = VpnService.prepare(InternetActivity.this);
				if (vpnIntent != null)
					startActivityForResult(vpnIntent, 1);
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				onBackPressed();
			}
		});
		
		ping_test_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// Stopping the counter first freezes ping at the ticks that passed while the
				// request was pending, e.g. about 120 for a reply after roughly 120 ms, though
				// timer scheduling can make it differ from real milliseconds.
				start = false;
				textview2.setText(String.valueOf(ping));
				(new Timer()).schedule(new TimerTask() {
					@Override
					public void run() {
						// Half a second after each reply the counter is reset and a new request
						// starts, so the ping keeps being measured in a loop until the screen is
						// destroyed.
						if (isDestroyed()) {
							return;
						}
						ping = 0;
						start = true;
						ping_start();
						ping_test.startRequestNetwork("GET", "https://www.google.com/", "a", ping_test_listener);
					}
				}, 500);
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// No new request is scheduled here, so after an error the loop ends and the
				// counter stays stopped until the screen is created again.
				start = false;
				textview2.setText("ERRO");
				textview2.setTextColor(Color.parseColor("#FF0000"));
			}
		};
		
		ip_test_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// The whole response body is shown as the address, so whatever text the lookup
				// service returns appears as is.
				ippp.setText("IP: " + _param2);
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				ippp.setText("IP: DESCONHECIDO");
			}
		};
	}
	
	private void initializeLogic() {
		ip_test.startRequestNetwork("GET", "http://checkip.amazonaws.com/", "a", ip_test_listener);
		start = true;
		ping_start();
		ping_test.startRequestNetwork("GET", "https://www.google.com/", "a", ping_test_listener);
		// prepare returns null only when VPN consent is already held, so the dialog shows only
		// then; otherwise the user has to tap button1.
		Intent vpnIntent = VpnService.prepare(this);
		{
			if (vpnIntent == null)
				try{
					final ProgressDialog pd = new ProgressDialog(InternetActivity.this);
					pd.setTitle("AUTENTICANDO");
					pd.setCancelable(false);
					pd.setMessage("conectando Google dns(8.8.0.0)");
					pd.show();
					(new Timer()).schedule(new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									pd.dismiss();
									textview2.setTextColor(Color.parseColor("#00FF00"));
									// The two-second delay means onCreate has already assigned
									// mInterstitialAd when this runs, even though initializeLogic
									// is called before that assignment.
									mInterstitialAd.show();
									
								}
							});
						}
					}, 2000);
				} catch(Exception e) {
					Toast.makeText(getApplicationContext(), "ocorreu um erro durante a conexão", Toast.LENGTH_SHORT).show();
				}
		}
	}
	
	// Counts up roughly every millisecond while a ping request is pending
	private void ping_start() {
		// Each tick schedules the next on a fresh Timer only while start is true, so clearing
		// start in a listener or onDestroy ends the chain at the next tick without another
		// increment.
		if (start) {
			ping++;
			(new Timer()).schedule(new TimerTask() {
				@Override
				public void run() {
					ping_start();
				}
			}, 1);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode)
		{
			case 1:
			// A cancelled consent dialog returns another result code and leaves the screen
			// unchanged.
			if (resultCode == RESULT_OK)
			{
				try{
					final ProgressDialog pd = new ProgressDialog(InternetActivity.this);
					pd.setTitle("AUTENTICANDO");
					pd.setCancelable(false);
					pd.setMessage("conectando Google dns(8.8.4.4)");
					pd.show();
					(new Timer()).schedule(new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									pd.dismiss();
									textview2.setTextColor(Color.parseColor("#00FF00"));
								}
							});
						}
					}, 2000);
				} catch(Exception e) {
					Toast.makeText(getApplicationContext(), "ocorreu um erro durante a conexão", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
			onBackPressed();
		}
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			button1.performClick();
		}
		// Escape and Enter are handled here; other keys, back and volume among them, get the
		// default handling.
		return keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_ENTER || super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		// Clearing start ends the ping_start chain; the repeat timer in the ping listener checks
		// isDestroyed on its own.
		start = false;
		super.onDestroy();
	}
	private void carregarAnuncio() {
		// The pro flag is stored as the string "true"; a missing key defaults to "false", so any
		// user without it gets the ad loaded.
		if (!this.sp.getString("pro", "false").equals("true")) {
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					anuncio = true;
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					SketchwareUtil.showMessage(getApplicationContext(), String.valueOf(loadAdError));
				}

				@Override
				public void onAdOpened() {

				}

				@Override
				public void onAdClicked() {

				}

				@Override
				public void onAdClosed() {

				}
			});
		}
	}
}
