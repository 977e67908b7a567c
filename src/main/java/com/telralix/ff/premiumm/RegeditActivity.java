/*
 * Drives the app's main screen: a timed loading bar unlocks the buttons after about 17 seconds,
 * and until then every action only shows a "wait" toast. The buttons launch other apps or screens,
 * open upgrade offers for non-pro users, and add small draggable overlay windows through
 * WindowManager. Two Firebase child listeners show remote announcement dialogs and suggested-video
 * dialogs. A hidden command prompt is opened by Alt+R or Volume Up. Its text is parsed by
 * executarComandos into preference writes, screen launches, a cache wipe or an FPS overlay toggle.
 * All state is shared through the "sp" preferences and the activity fields, so the order is:
 * initialize, then initializeLogic, then user actions once carregado is true.
 */
package com.telralix.ff.premiumm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.FileUtils;

public class RegeditActivity extends AppCompatActivity {
	
	/**
	 * Created only for non-pro users in carregarAnuncio. It stays null otherwise, and dialogADS is
	 * only reached from its own onAdLoaded callback.
	 */
	private InterstitialAd mInterstitialAd;
	
	/**
	 * One manager and parameter set per overlay. The Fps pair is built once in initializeLogic.
	 * The Awm and Gelo pairs are rebuilt on every prepararMacro call, which puts those overlays
	 * back at offset 0,0.
	 */
	private WindowManager windowManagerAwm, windowManagerGelo, windowManagerFps;
	private WindowManager.LayoutParams layoutParamsAwm, layoutParamsGelo, layoutParamsFps;
	
	private LinearLayout load;
	/**
	 * The displayView fields hold the overlay view most recently added, and the close methods
	 * remove exactly these references. Replacing one without removing the old view first would
	 * leave the old overlay on screen with no reference left to remove it.
	 */
	private View fechar, minimizar, displayViewAwm, displayViewGelo, displayViewFps;
	private ImageView imageview2, imageview5, imageview6, imageview9, imageview10, imageview7, imageview8;
	private LinearLayout linear1, linear2, linear3, linear4, linear5, linear6;
	private TextView diasrestanrtes;
	private AdView mAdView;
	private ProgressDialog pgs;
	private AlertDialog.Builder dialog, ads;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private ProgressBar progressbar1;
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Fixed at construction, so "today" in calcularTempoRestante is the moment the activity object
	 * was created.
	 */
	private Calendar calendar = Calendar.getInstance();
	private Calendar calendar2 = Calendar.getInstance();
	private Calendar calendar3 = Calendar.getInstance();
	private Calendar atual = Calendar.getInstance();
	private Calendar vencimento = Calendar.getInstance();
	/**
	 * Preferences file shared with other screens. Keys read here are "pro", "vencimento",
	 * "content", "sensiX", "sensiY", "macroAWM", "macroGELO", "acessibilidade" and "opacidade".
	 */
	private SharedPreferences sp;
	private Intent intent = new Intent();
	/**
	 * Each child under "dialogo" is expected to carry "title" and "content" strings. Each child
	 * under "video" is expected to carry a "url" string.
	 */
	private DatabaseReference fbD = _firebase.getReference("dialogo");
	private ChildEventListener _fbD_child_listener;
	private DatabaseReference video = _firebase.getReference("video");
	private ChildEventListener _video_child_listener;
	private Intent it = new Intent();
	/**
	 * Number of Alt keys currently held down. onKeyDown increments it and onKeyUp decrements it,
	 * so the Alt+R shortcut only fires while exactly one Alt key is down.
	 */
	private int atalho = 0;
	private boolean executar = false;
	/**
	 * Gate for every button and command. It turns true only at the end of the loading timer chain
	 * and is never reset.
	 */
	private boolean carregado = false;
	/**
	 * Tracks whether the FPS overlay is attached, so the "fps" command can toggle it.
	 */
	private boolean fps = false;
	/**
	 * Set once the embedded player reports ready. The close button of the video dialog only
	 * releases the player when this is true.
	 */
	private boolean pronto = false;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be inflated before initialize, because every findViewById there would
		// otherwise return null.
		setContentView(R.layout.regedit);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		fechar = findViewById(R.id.fechar);
		minimizar = findViewById(R.id.minimizar);
		load = findViewById(R.id.load);
		progressbar1 = findViewById(R.id.progressbar1);
		imageview8 = findViewById(R.id.imageview8);
		imageview7 = findViewById(R.id.imageview7);
		diasrestanrtes = findViewById(R.id.diasrestanrtes);
		linear1 = findViewById(R.id.linear1);
		linear2 = findViewById(R.id.linear2);
		linear3 = findViewById(R.id.linear3);
		linear4 = findViewById(R.id.linear4);
		linear5 = findViewById(R.id.linear5);
		linear6 = findViewById(R.id.linear6);
		imageview2 = findViewById(R.id.imageview2);
		imageview5 = findViewById(R.id.imageview5);
		imageview6 = findViewById(R.id.imageview6);
		imageview9 = findViewById(R.id.imageview9);
		imageview10 = findViewById(R.id.imageview10);
		// Opened before any listener is attached, because the click handlers and the Firebase
		// callbacks all read it.
		sp = getSharedPreferences("sp", Activity.MODE_PRIVATE);
		dialog = new AlertDialog.Builder(this);
		
		// Removes all three overlays before finishing every activity in the task. The close
		// methods swallow the error for overlays that were never shown.
		fechar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				closeAwm();
				closeGelo();
				closeFps();
				finishAffinity();
			}
		});
		
		// Sends the user to the home screen without finishing. Any overlays stay attached and this
		// activity keeps running.
		minimizar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.HOME");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		
		linear5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				{
					if (carregado) {
						// getLaunchIntentForPackage returns null when the package is not
						// installed.
						intent = getPackageManager().getLaunchIntentForPackage("com.android.vending");
						startActivity(intent);
						closeAwm();
					} else {
						Toast.makeText(getApplicationContext(), "aguarde a inicialização da engine primeiro", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		imageview5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				{
					if (carregado) {
						// Closing both overlays before prepararMacro matters, because
						// prepararMacro re-inflates and overwrites the displayView references.
						openPackage("octopus");
						closeGelo();
						closeAwm();
						prepararMacro();
					} else {
						Toast.makeText(getApplicationContext(), "aguarde a inicialização da engine primeiro", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		imageview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				{
					if (carregado) {
						openPackage("panda");
						closeGelo();
						closeAwm();
						prepararMacro();
					} else {
						Toast.makeText(getApplicationContext(), "aguarde a inicialização da engine primeiro", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		imageview8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				{
					if (carregado) {
						// Pro features need the exact string "true". A missing key reads as "" and
						// is treated as free.
						if (sp.getString("pro", "").equals("true")) {
							Intent intent = new Intent(getApplicationContext(), ScrActivity.class);
							startActivity(intent);
							closeAwm();
							closeGelo();
						} else {
							dialogPro();
						}
					} else {
						Toast.makeText(getApplicationContext(), "aguarde a inicialização da engine primeiro", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		imageview7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				try {
					{
						if (carregado) {
							if (sp.getString("pro", "").equals("true")) {
								// Reuses the shared "it" field instead of a fresh Intent, so any
								// flags or extras set on it earlier would carry over.
								it.setClass(getApplicationContext(), MacrosActivity.class);
								startActivity(it);
								closeAwm();
								closeGelo();
							} else {
								dialogPro();
							}
						} else {
							Toast.makeText(getApplicationContext(), "aguarde a inicialização da engine primeiro", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					SketchwareUtil.showMessage(getApplicationContext(), e.toString());
				}
			}
		});
		
		imageview9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				{
					if (carregado) {
						if (sp.getString("pro", "").equals("true")) {
							Intent intent = new Intent(getApplicationContext(), InternetActivity.class);
							startActivity(intent);
						} else {
							dialogPro();
						}
					} else {
						Toast.makeText(getApplicationContext(), "aguarde a inicialização da engine primeiro", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		imageview10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				{
					if (carregado) {
						Toast.makeText(getApplicationContext(), "disponivel na proxima atualização", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), "aguarde a inicialização da engine primeiro", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		// Firebase calls onChildAdded once for every existing child when the listener is attached,
		// and again for each child added later. Existing announcements therefore run through this
		// path on every launch.
		_fbD_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (!_childValue.get("content").toString().equals("")) {
					// The last shown content is stored in preferences, so each distinct message is
					// shown once per install. The same message pushed again is skipped. It is
					// saved before the dialog is shown, so closing the app with the dialog open
					// still counts it as seen.
					if (!_childValue.get("content").toString().equals(sp.getString("content", ""))) {
						sp.edit().putString("content", _childValue.get("content").toString()).commit();
						// Reuses the single shared "dialog" builder. Each message overwrites the
						// previous title, message and button before a new dialog is created from
						// it.
						dialog.setTitle(_childValue.get("title").toString());
						dialog.setMessage(_childValue.get("content").toString());
						dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface _dialog, int _which) {
								
							}
						});
						dialog.create().show();
					}
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		fbD.addChildEventListener(_fbD_child_listener);
		
		_video_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Unlike announcements, videos are not remembered. Every child with a non-empty
				// url opens a video dialog on every launch.
				if (!_childValue.get("url").toString().equals("")) {
					dialogVideo(_childValue.get("url").toString());
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		video.addChildEventListener(_video_child_listener);
	}
	
	private void initializeLogic() {
		windowManagerFps = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		layoutParamsFps = new WindowManager.LayoutParams();
		// TYPE_APPLICATION_OVERLAY is required from API 26 on. Older releases use
		// TYPE_SYSTEM_ALERT. Both need the overlay permission that the "fps" command checks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layoutParamsFps.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}else{
			layoutParamsFps.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}
		layoutParamsFps.format = PixelFormat.RGBA_8888;
		layoutParamsFps.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		// Overlay windows never take focus and let touches outside their bounds reach the app
		// underneath.
		layoutParamsFps.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL  |  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParamsFps.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParamsFps.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParamsFps.x = 0;
		layoutParamsFps.y = 0;
		// Runs before the timer chain, so the days-remaining label is filled in while the loading
		// view is still covering the screen.
		calcularTempoRestante(sp.getString("vencimento", ""));
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide navigation bar
		MobileAds.initialize(this,new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		
		mAdView = findViewById(R.id.adview1);
		// Banner ads load only for non-pro users. The different default ("false" here, ""
		// elsewhere) gives the same result, since only "true" counts as pro.
		if (!sp.getString("pro", "false").equals("true")) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
		carregarAnuncio();
		// Each TimerTask schedules the next one on a new Timer thread, so the steps run strictly
		// in order. Progress goes 25 at once, 40 at 2 s, 45 at 7 s, 57 at 7.3 s, 78 at 7.9 s, 80
		// at 10.9 s, 98 at 11.9 s, and 100 with carregado set at 16.9 s.
		progressbar1.setProgress(25);
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				progressbar1.setProgress(40);
				
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						progressbar1.setProgress(45);
						new Timer().schedule(new TimerTask() {
							@Override
							public void run() {
								progressbar1.setProgress(57);
								new Timer().schedule(new TimerTask() {
									@Override
									public void run() {
										progressbar1.setProgress(78);
										new Timer().schedule(new TimerTask() {
											@Override
											public void run() {
												progressbar1.setProgress(80);
												new Timer().schedule(new TimerTask() {
													@Override
													public void run() {
														progressbar1.setProgress(98);
														new Timer().schedule(new TimerTask() {
															@Override
															public void run() {
																try {
																	progressbar1.setProgress(100);
																	// From this point every button and command is
																	// enabled. Before it they only show the "wait"
																	// toast.
																	carregado = true;
																	// views may only be changed on the UI thread
																	runOnUiThread(new Runnable() {
																		@Override
																		public void run() {
																			load.setVisibility(View.GONE);
																		}
																	});
																} catch (Exception e) {
																}
															}
														}, 5000);
													}
												}, 1000);
											}
										}, 3000);
									}
								}, 600);
							}
						}, 300);
					}
				}, 5000);
			}
		}, 2000);
	}
	
	private void carregarAnuncio () {
		try {
			if (!sp.getString("pro", "false").equals("true")) {
				// A new interstitial is created and requested on each call. Its listener is
				// attached right after loadAd.
				mInterstitialAd = new InterstitialAd(this);
				mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						// A loaded ad immediately opens a non-cancelable dialog whose only button
						// shows the ad. For free users the screen is blocked until they watch it.
						dialogADS();
					}
					@Override
					public void onAdFailedToLoad(LoadAdError i) {
						SketchwareUtil.showMessage(getApplicationContext(), String.valueOf(i));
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
		}catch (Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), e.toString());
		}
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Coordinates come from getLocationInWindow, so they are relative to this window and not the
	 * whole screen.
	 */
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Both bounds are inclusive. For example, min 3 and max 5 gives nextInt(3)+3, which is one of
	 * 3, 4 or 5. A max below min makes nextInt throw.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Only positions whose checked flag is true are returned, converted to doubles in the sparse
	 * array's key order.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Alt keys only adjust the counter, R opens the command dialog, and Volume Up opens the debug
	 * command dialog. All four are consumed, so Volume Up no longer changes the volume on this
	 * screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ALT_LEFT)
			atalho++;
		
		if (keyCode == KeyEvent.KEYCODE_ALT_RIGHT)
			atalho++;
		// The test is atalho == 1, so R with both Alt keys held (count 2) or with none does
		// nothing special.
		if (keyCode == KeyEvent.KEYCODE_R && atalho == 1) {
			final AlertDialog dg = new AlertDialog.Builder(this).create();
			View dialogView = getLayoutInflater().inflate(R.layout.executar, null);
			dg.setView(dialogView);
			final LinearLayout linear3 = dialogView.findViewById(R.id.linear3);
			final EditText edittext = dialogView.findViewById(R.id.edittext1);
			final Button botaoFechar = dialogView.findViewById(R.id.button1);
			final Button botaoExecutar = dialogView.findViewById(R.id.button2);
			linear3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					executar = false;
					dg.dismiss();
				}
			});
			botaoExecutar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					executarComandos(edittext.getText().toString());
					executar = false;
					dg.dismiss();
				}
			});
			botaoFechar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					executar = false;
					dg.dismiss();
				}
			});
			// Transparent background, so only the inflated layout is visible. Non-cancelable, so
			// back or an outside tap cannot close it. It closes only through the buttons or the
			// linear3 area.
			dg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dg.setCancelable(false);
			dg.show();
			executar = true;
		}
		
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			debugCOMANDOS();
		}
		return keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_ALT_RIGHT || keyCode == KeyEvent.KEYCODE_R || keyCode == KeyEvent.KEYCODE_VOLUME_UP || super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Every command needs carregado. The checks run in order: the y-sensitivity prefix, then the
	 * x-sensitivity prefix, then an exact match on the fixed words. Anything else shows "comando
	 * invalido".
	 */
	private void executarComandos(final String str) {
		if (carregado) {
			if (str.contains("sensibility:y:")) {
				// The prefix is 14 characters, so a valid command is the prefix plus exactly three
				// value characters. For example, "sensibility:y:1.5" has length 17, and
				// substring(14, 17) stores "1.5" under sensiY.
				if (str.length() == 17) {
					sp.edit().putString("sensiY", str.substring(14, 17)).commit();
					dialogSensi();
				} else {
					Toast.makeText(getApplicationContext(), "comando de sensibilidade invalido", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (str.contains("sensibility:x:")) {
					if (str.length() == 17) {
						sp.edit().putString("sensiX", str.substring(14, 17)).commit();
						dialogSensi();
					} else {
						Toast.makeText(getApplicationContext(), "comando de sensibilidade invalido", Toast.LENGTH_SHORT).show();
					}
				} else {
					switch (str) {
						case "settings":
						startActivity(new Intent(getApplicationContext(), ConfiguracaoActivity.class));
						break;
						case "cache":
						Toast.makeText(getApplicationContext(), "cache limpo 'data/package'", Toast.LENGTH_LONG).show();
						// Deletes the app cache directory recursively. deleteQuietly reports
						// failure by its return value instead of throwing, and the toast appears
						// whatever the result.
						FileUtils.deleteQuietly(getApplicationContext().getCacheDir());
						break;
						case "regedit":
						startActivity(new Intent(getApplicationContext(), RegeditOFCActivity.class));
						break;
						// Toggles the FPS overlay. On API 23+ without overlay permission it only
						// opens the permission screen with request code 88. fps stays false, and
						// since onActivityResult does nothing extra, the command has to be entered
						// again after granting.
						case "fps":
						if (fps == false) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(RegeditActivity.this)) {
								startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 88);
							} else {
								showFloatingWindowFps();
								fps = true;
							}
						} else {
							closeFps();
							fps = false;
						}
						break;
						default:
						Toast.makeText(getApplicationContext(), "comando invalido", Toast.LENGTH_SHORT).show();
						break;
					}
				}
			}
		} else {
			Toast.makeText(getApplicationContext(), "aguarde a inicialização da engine primeiro", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Mirrors onKeyDown so atalho returns to 0 once both Alt keys are released. It returns true
	 * for every key, so no key-up reaches the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ALT_LEFT)
			atalho--;
		
		if (keyCode == KeyEvent.KEYCODE_ALT_RIGHT)
			atalho--;
		return true;
	}
	
	/**
	 * Same layout as the Alt+R dialog, but the execute button does not dismiss it, so several
	 * commands can be run in one session until close is pressed.
	 */
	private void debugCOMANDOS() {
		final AlertDialog dg = new AlertDialog.Builder(this).create();
		View dialogView = getLayoutInflater().inflate(R.layout.executar, null);
		dg.setView(dialogView);
		final LinearLayout linear3 = dialogView.findViewById(R.id.linear3);
		final EditText edittext = dialogView.findViewById(R.id.edittext1);
		final Button botaoFechar = dialogView.findViewById(R.id.button1);
		final Button botaoExecutar = dialogView.findViewById(R.id.button2);
		linear3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				executar = false;
				dg.dismiss();
			}
		});
		botaoExecutar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				executarComandos(edittext.getText().toString());
			}
		});
		botaoFechar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				executar = false;
				dg.dismiss();
			}
		});
		dg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dg.setCancelable(false);
		dg.show();
	}
	/**
	 * Both overlay parameter sets are rebuilt here. Awm is anchored top-right and Gelo top-left,
	 * and each overlay is shown only if its "macro" preference is on.
	 */
	private void prepararMacro() {
		windowManagerAwm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		layoutParamsAwm = new WindowManager.LayoutParams();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layoutParamsAwm.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}else{
			layoutParamsAwm.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}
		layoutParamsAwm.format = PixelFormat.RGBA_8888;
		layoutParamsAwm.gravity = Gravity.TOP | Gravity.RIGHT;
		layoutParamsAwm.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL  |  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParamsAwm.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParamsAwm.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParamsAwm.x = 0;
		layoutParamsAwm.y = 0;
		windowManagerGelo = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		layoutParamsGelo = new WindowManager.LayoutParams();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layoutParamsGelo.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}else{
			layoutParamsGelo.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}
		layoutParamsGelo.format = PixelFormat.RGBA_8888;
		layoutParamsGelo.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParamsGelo.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL  |  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParamsGelo.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParamsGelo.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParamsGelo.x = 0;
		layoutParamsGelo.y = 0;
		// Overlays that are enabled but lack the "acessibilidade" flag send the user to the system
		// accessibility settings instead. With both macros enabled, that settings screen is
		// requested twice.
		if (sp.getBoolean("macroAWM", false)) {
			if (sp.getBoolean("acessibilidade", false)) {
				showFloatingWindowAwm();
			} else {
				Toast.makeText(getApplicationContext(), "permita que o redKeyMapper use acessibilidade para poder utilizar os macros", Toast.LENGTH_SHORT).show();
				startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS),0);
			}
		}
		if (sp.getBoolean("macroGELO", false)) {
			if (sp.getBoolean("acessibilidade", false)) {
				showFloatingWindowGelo();
			} else {
				Toast.makeText(getApplicationContext(), "permita que o redKeyMapper use acessibilidade para poder utilizar os macros", Toast.LENGTH_SHORT).show();
				startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS),0);
			}
		}
	}
	/**
	 * Inflates a fresh overlay whose icon starts AutoService with the extra macro=awm on each tap.
	 * The whole view is draggable through FloatingOnTouchListenerAwm.
	 */
	private void showFloatingWindowAwm() {
		displayViewAwm = LayoutInflater.from(this).inflate(R.layout.flutuante_fire, null);
		displayViewAwm.setOnTouchListener(new FloatingOnTouchListenerAwm());
		LinearLayout base = displayViewAwm.findViewById(R.id.base);
		ImageView imageView = displayViewAwm.findViewById(R.id.imageView);
		// Transparency comes from the "opacidade" preference and defaults to 0.5 when unset.
		base.setAlpha(sp.getFloat("opacidade", 0.5f));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Intent intent = new Intent(getApplicationContext(), AutoService.class);
				intent.putExtra("macro", "awm");	
				getApplication().startService(intent);
			}
		});
		// addView attaches the window. Calling this again without closeAwm first would add a
		// second overlay and lose the reference to the first.
		windowManagerAwm.addView(displayViewAwm, layoutParamsAwm);
	}
	/**
	 * Same overlay layout as the awm one, but with the gelo image and macro=gelo passed to
	 * AutoService.
	 */
	private void showFloatingWindowGelo() {
		displayViewGelo = LayoutInflater.from(this).inflate(R.layout.flutuante_fire, null);
		displayViewGelo.setOnTouchListener(new FloatingOnTouchListenerGelo());
		LinearLayout base = displayViewGelo.findViewById(R.id.base);
		ImageView imageView = displayViewGelo.findViewById(R.id.imageView);
		imageView.setImageResource(R.drawable.gelo);
		base.setAlpha(sp.getFloat("opacidade", 0.5f));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Intent intent = new Intent(getApplicationContext(), AutoService.class);
				intent.putExtra("macro", "gelo");
				getApplication().startService(intent);
			}
		});
		windowManagerGelo.addView(displayViewGelo, layoutParamsGelo);
	}
	/**
	 * No permission check happens here. The only caller, the "fps" command, checks overlay
	 * permission first on API 23+.
	 */
	private void showFloatingWindowFps() {
		displayViewFps = LayoutInflater.from(this).inflate(R.layout.frames, null);
		displayViewFps.setOnTouchListener(new FloatingOnTouchListenerFps());
		windowManagerFps.addView(displayViewFps, layoutParamsFps);
	}
	/**
	 * Detaches the Firebase listeners so no dialog is built for a destroyed activity, then removes
	 * any overlay windows still attached to the window manager.
	 */
	@Override
	protected void onDestroy() {
		fbD.removeEventListener(_fbD_child_listener);
		video.removeEventListener(_video_child_listener);
		closeAwm();
		closeGelo();
		closeFps();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * removeView throws when the view was never added or already removed, and windowManagerAwm is
	 * null until prepararMacro runs. Swallowing the exception lets this be called in any state.
	 */
	private void closeAwm() {
		try {
			windowManagerAwm.removeView(displayViewAwm);
		} catch (Exception e) {
		}
	}
	private void closeGelo() {
		try {
			windowManagerGelo.removeView(displayViewGelo);
		} catch (Exception e) {
		}
	}
	private void closeFps() {
		try {
			windowManagerFps.removeView(displayViewFps);
		} catch (Exception e) {
		}
	}
	/**
	 * Shows a non-cancelable progress dialog for 2.5 s, then on the UI thread dismisses it and
	 * opens the launcher activity of the app tied to the given key. A key other than "octopus" or
	 * "panda" gets no icon and launches nothing.
	 */
	private void openPackage(final String aplicativo) {
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setTitle("(LOG)ADB Shell");
		pd.setCancelable(false);
		switch (aplicativo) {
			case "octopus":
			pd.setIcon(R.drawable.octopus);
			break;
			case "panda":
			pd.setIcon(R.drawable.panda);
			break;
		}
		pd.setMessage("Injetando configurações...");
		pd.show();
		// TimerTask runs on a background thread, so dismissing and starting activities is posted
		// back with runOnUiThread.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						pd.dismiss();
						switch (aplicativo) {
							case "octopus":
							try {
								// When the target app is missing, the launch intent is null and
								// startActivity fails. The catch turns that into the long error
								// toast.
								Intent launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.chaozhuo.gameassistant");
								getApplicationContext().startActivity(launchIntent);
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), "ocorreu um erro ao injetar '/data/app/com.chaozhuo.gameassistant/arm/lib/libsupreme.so', verifique se o mesmo está instalado em seu dispositivo!", Toast.LENGTH_LONG).show(); 
							}
							break;
							case "panda":
							try {
								Intent launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.panda.mouse");
								getApplicationContext().startActivity(launchIntent);
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), "ocorreu um erro ao injetar '/data/app/com.panda.mouse-1/arm/lib/libsupreme.so', verifique se o mesmo está instalado em seu dispositivo!", Toast.LENGTH_LONG).show();
							}
							break;
						}
					}
				});
			}
		}, 2500);
	}
	/**
	 * Non-cancelable upgrade offer. "ADQUIRIR" opens a fixed link with ACTION_VIEW, and the other
	 * button only closes the dialog.
	 */
	private void dialogPro() {
		AlertDialog.Builder bx = new AlertDialog.Builder(this);
		bx.setMessage("Remova os anuncios e tenha acesso a todas as funções do RedKeyMapper por apenas R$8,99");
		bx.setCancelable(false);
		bx.setPositiveButton("ADQUIRIR", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://chat.whatsapp.com/INVITE_CODE"));
				startActivity(intent);
			}
		});
		bx.setNegativeButton("NÃO OBRIGADO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		bx.create().show();
	}
	/**
	 * Shows a two-second progress dialog, then a summary of the stored sensitivity values with
	 * buttons that run openPackage for either app.
	 */
	private void dialogSensi() {
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setTitle("SALVANDO");
		pd.setCancelable(false);
		pd.setMessage("Aguarde um instante...");
		pd.show();
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						pd.dismiss();
						AlertDialog.Builder bx = new AlertDialog.Builder(RegeditActivity.this);
						// Values are read back from preferences, so the dialog shows what
						// executarComandos just committed. A key that was never set shows "0.0".
						bx.setMessage("X= " + sp.getString("sensiX", "0.0") + "\n" + "Y= " + sp.getString("sensiY", "0.0"));
						bx.setCancelable(false);
						bx.setIcon(R.drawable.a1614348221676);
						bx.setPositiveButton("TESTAR (OCTOPUS)", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								openPackage("octopus");
								dialog.cancel();
							}
						});
						bx.setNegativeButton("TESTAR (PANDA)", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								openPackage("panda");
								dialog.cancel();
							}
						});
						bx.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
						bx.create().show();
					}
				});
			}
		}, 2000);
	}
	/**
	 * Pro users see the days left until the stored expiry date. Anyone else sees the free-version
	 * label. Any parse failure is shown as a toast of the exception.
	 */
	private void calcularTempoRestante(String str) {
		try {
			if (sp.getString("pro", "").equals("true")) {
				// The date string is read by fixed positions as dd?MM?yyyy: characters 0-1 are the
				// day, 3-4 the month, and 6-9 the year. Calendar months are 0-based, hence the
				// minus one; "25/12/2030" sets day 25, month 11 and year 2030. A string shorter
				// than 10 characters throws here.
				calendar2.set(Calendar.DATE, Integer.parseInt(str.substring((int)(0), (int)(2))));
				calendar2.set(Calendar.MONTH, (Integer.parseInt(str.substring((int)(3), (int)(5))) - 1));
				calendar2.set(Calendar.YEAR, Integer.parseInt(str.substring((int)(6), (int)(10))));
				long milis1 = calendar2.getTimeInMillis();
				long milis2 = calendar.getTimeInMillis();
				long diff = milis1 - milis2;
				// calendar2 keeps the current time of day, so the difference is a whole number of
				// days. Expiry 25/12 seen on 20/12 of the same year gives 5. Past dates give
				// negative counts.
				long diffDays = diff / (24 * 60 * 60 * 1000);
				diasrestanrtes.setText(String.valueOf(diffDays) + " dias restantes");
			} else {
				diasrestanrtes.setText("versão gratuita");
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Only reached after the interstitial has loaded, so mInterstitialAd is set and ready when
	 * ASSISTIR is pressed.
	 */
	private void dialogADS() {
		AlertDialog.Builder bx = new AlertDialog.Builder(this);
		bx.setMessage("Anuncio carregado, assista-o para prosseguir");
		bx.setCancelable(false);
		bx.setIcon(R.drawable.a1614348221676);
		bx.setPositiveButton("ASSISTIR", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mInterstitialAd.show();
			}
		});
		bx.create().show();
	}
	/**
	 * Builds a non-cancelable dialog with an embedded YouTube player for the given url. "assistir"
	 * hands the full url to any ACTION_VIEW handler, and "fechar" releases the player if it became
	 * ready.
	 */
	private void dialogVideo(final String url) {
		final AlertDialog dg = new AlertDialog.Builder(this).create();
		View dialogView = getLayoutInflater().inflate(R.layout.videos_sugeridos, null);
		dg.setCancelable(false);
		dg.setView(dialogView);
		final MaterialButton botaoFechar = dialogView.findViewById(R.id.fechar);
		final MaterialButton botaoAssistir = dialogView.findViewById(R.id.assistir);
		final YouTubePlayerView youtubePLayer = dialogView.findViewById(R.id.youtubePLayer);
		// Registering the view as a lifecycle observer lets the player library follow this
		// activity's lifecycle.
		getLifecycle().addObserver(youtubePLayer);
		youtubePLayer.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
			@Override
			public void onReady(YouTubePlayer youTubePlayer) {
				// The video id is taken as the last 11 characters of the url, so a url ending in
				// ABCDEFGHIJK loads ABCDEFGHIJK. A url shorter than 11 characters makes substring
				// throw.
				youTubePlayer.loadVideo(url.substring(url.length() - 11, url.length()), 0f);
				pronto = true;
			}
		});
		botaoAssistir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Intent mainIntent = new Intent();
				mainIntent.setAction(Intent.ACTION_VIEW);
				mainIntent.setData(Uri.parse(url));
				startActivity(mainIntent);
			}
		});
		botaoFechar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (pronto) {
					youtubePLayer.release();
				}
				dg.dismiss();
			}
		});
		dg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dg.setCancelable(false);
		dg.show();
	}
	/**
	 * Drags the FPS overlay by adding the finger's raw-screen movement since the previous event to
	 * the window offset.
	 */
	private class FloatingOnTouchListenerFps implements View.OnTouchListener {
		private int x;
		private int y;
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					y = (int) event.getRawY();
					x = (int) event.getRawX();
					break;
				}
				
				case MotionEvent.ACTION_MOVE:
				int newX = (int) event.getRawX();
				int newY = (int) event.getRawY();
				// The delta is measured from the previous event, not from the first touch. For
				// example, going down at 100,200 and moving to 130,190 adds 30 to x and -10 to y,
				// and the next move is measured from 130,190.
				int moveX = newX - x;
				int moveY = newY - y;
				x = newX;
				y = newY;
				layoutParamsFps.x = layoutParamsFps.x + moveX;
				layoutParamsFps.y = layoutParamsFps.y + moveY;
				windowManagerFps.updateViewLayout(view, layoutParamsFps);
				break;
				default:
				break;
			}
			// Always returns true, so the overlay keeps receiving the whole gesture, including
			// every ACTION_MOVE.
			return true;
		}
		
	}
	/**
	 * Same drag logic as the FPS listener, applied to the gelo overlay's parameters and window
	 * manager.
	 */
	private class FloatingOnTouchListenerGelo implements View.OnTouchListener {
		private int x;
		private int y;
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					y = (int) event.getRawY();
					x = (int) event.getRawX();
					break;
				}
				
				case MotionEvent.ACTION_MOVE:
				int newX = (int) event.getRawX();
				int newY = (int) event.getRawY();
				int moveX = newX - x;
				int moveY = newY - y;
				x = newX;
				y = newY;
				layoutParamsGelo.x = layoutParamsGelo.x + moveX;
				layoutParamsGelo.y = layoutParamsGelo.y + moveY;
				windowManagerGelo.updateViewLayout(view, layoutParamsGelo);
				break;
				default:
				break;
			}
			return true;
		}
	}
	/**
	 * Same drag logic as the FPS listener, applied to the awm overlay's parameters and window
	 * manager.
	 */
	private class FloatingOnTouchListenerAwm implements View.OnTouchListener {
		private int x;
		private int y;
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					y = (int) event.getRawY();
					x = (int) event.getRawX();
					break;
				}
				
				case MotionEvent.ACTION_MOVE:
				int newX = (int) event.getRawX();
				int newY = (int) event.getRawY();
				int moveX = newX - x;
				int moveY = newY - y;
				x = newX;
				y = newY;
				layoutParamsAwm.x = layoutParamsAwm.x + moveX;
				layoutParamsAwm.y = layoutParamsAwm.y + moveY;
				windowManagerAwm.updateViewLayout(view, layoutParamsAwm);
				break;
				default:
				break;
			}
			return true;
		}
		
	}
}
