/*
 * Screen-recording settings screen: six choices (audio on or off, audio source, video encoder,
 * resolution, frame rate and bitrate) are kept in the private "sp" preferences, mostly as small
 * integer indices, and shown as text labels. Pressing the main button runs a chain of permission
 * checks and then asks the system for screen-capture consent. The consent result arrives in
 * onActivityResult, which turns each stored index into an HBRecorder setting, picks an output
 * location and starts recording. The recorder reports back through the HBRecorderListener
 * callbacks, which switch the button between its start and stop looks and keep the gravando flag
 * in step.
 */
package com.telralix.ff.premiumm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.hbisoft.hbrecorder.HBRecorder;
import com.hbisoft.hbrecorder.HBRecorderListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements HBRecorderListener because the recorder is built with this activity as its listener,
 * so start, completion and error events come back here on the same instance that owns the button.
 */
public class ScrActivity extends AppCompatActivity implements HBRecorderListener {
	
	private LinearLayout audiofonte;
	private TextView textview4;
	private TextView textview7;
	private View displayView;
	private Switch switch1;
	private WindowManager windowManager;
	private Uri output;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * Holds the keys audio, fontedeaudio, codificadorvideo, resolucao, fps and taxa; each integer
	 * is the position of the chosen item in the matching dialog, so the dialog order, the label
	 * switches and the recorder switches must all agree.
	 */
	private SharedPreferences sp;
	private LinearLayout linear21;
	private Button preparar;
	private TextView textview15;
	private LinearLayout codificadorvideo;
	private TextView textview13;
	private LinearLayout resolucao;
	private TextView textview1d3;
	private LinearLayout fps;
	private TextView textview11;
	private NotificationCompat.Builder builder;
	private RemoteViews remoteViews;
	private Context context;
	private int notification_id;
	private NotificationManager notificationManager;
	private int landscape = 2;
	
	ContentResolver resolver;
	ContentValues contentValues;
	Uri mUri;
	/**
	 * Created once in initializeLogic; every button handler and callback assumes it is already
	 * set.
	 */
	HBRecorder hbRecorder;
	/**
	 * Decides what a tap on the main button does: false starts the permission and consent chain,
	 * true stops the recording.
	 */
	private boolean gravando= false;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_scr);
		// initialize must run first, because initializeLogic reads the view fields that it fills.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		// MODE_PRIVATE keeps the settings file readable only by this app.
		sp = getSharedPreferences("sp", Activity.MODE_PRIVATE);
		switch1 = findViewById(R.id.switch1);
		textview4 = findViewById(R.id.textview4);
		textview7 = findViewById(R.id.textview7);
		audiofonte = findViewById(R.id.audiofonte);
		textview11 = findViewById(R.id.textview11);
		codificadorvideo = findViewById(R.id.codificadorvideo);
		textview13 = findViewById(R.id.textview13);
		resolucao = findViewById(R.id.resolucao);
		textview1d3 = findViewById(R.id.textview1d3);
		fps = findViewById(R.id.fps);
		textview15 = findViewById(R.id.textview15);
		linear21 = findViewById(R.id.linear21);
		preparar = findViewById(R.id.preparar);
	}
	
	private void initializeLogic() {
		// Overlay window parameters are prepared here with wrap-content size, pinned to the top
		// centre of the screen.
		windowManager = (WindowManager)ScrActivity.this.getSystemService(Context.WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams(); 
			// From Android O on, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases
			// use TYPE_PHONE.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; 
				}
				else {
					layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				}
				layoutParams.format = PixelFormat.RGBA_8888;
				layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
				// NOT_FOCUSABLE together with NOT_TOUCH_MODAL lets key input and touches outside
				// the window reach whatever lies behind it.
				layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.x = 0;
			layoutParams.y = 0;
		// The activity is passed both as the context and as the listener for recorder events.
		hbRecorder = new HBRecorder(this,this);
		
		// If the recorder already reports a recording in progress, the button opens in its green
		// stop state and the flag is set, so the next tap stops instead of starting.
		if(hbRecorder.isBusyRecording()) {
			preparar.setText("PARAR");
			preparar.setBackgroundColor(Color.parseColor("#00FF00"));
			gravando = true;
		}
		
		// Runs before the switch listener is attached, so restoring the saved audio state with
		// setChecked does not write it back or trigger the listener.
		carregarConfiguracoes();  
		
		switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2){
				final boolean _isChecked = _param2;
				// commit writes synchronously, so the choice is already saved when the label
				// changes.
				sp.edit().putBoolean("audio", _isChecked).commit();
				if (_isChecked) {
					textview4.setText("O áudio deve ser gravado");
				}
				else {
					textview4.setText("O áudio não deve ser gravado");
				}
			}
		});
		
		audiofonte.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				dialogAudio();
			}
		});
		
		codificadorvideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				dialogCodificador();
			}
		});
		
		resolucao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				dialogResolucao();
			}
		});
		
		fps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				dialogFps();
			}
		});
		
		linear21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				dialogTaxa();
			}
		});
		
		preparar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
				// gravando is set true only by HBRecorderOnStart, not by this tap, so a tap made
				// while the consent screen is still open starts a second chain.
				if (!gravando) {
					prepararGravacao();
				}
				else {
					// The button is reset before asking the recorder to stop; HBRecorderOnComplete
					// does not touch the button.
					preparar.setText("INICIAR GRAVAÇÃO");
					preparar.setBackgroundColor(Color.RED);
					gravando = false;
					parar();
				}
			}
		});
	}
	
	private void carregarConfiguracoes() {
		// Audio defaults to on; the "off" label is written only when it is off, otherwise the
		// layout's own text stays.
		switch1.setChecked(sp.getBoolean("audio", true));
		if (!sp.getBoolean("audio", true)) {
			textview4.setText("O áudio não deve ser gravado");
		}
		// An index with no matching case leaves the label's layout text unchanged; the same holds
		// for every switch below.
		switch(sp.getInt("fontedeaudio", 2)) {
			case 0:
			textview7.setText("PADRÃO");
			break;
			case 1:
			textview7.setText("CAMCODER");
			break;
			case 2:
			textview7.setText("MIC");
			break;
		}
		switch(sp.getInt("codificadorvideo", 0)) {
			case 0:
			textview11.setText("PADRÃO");
			break;
			case 1:
			textview11.setText("H264");
			break;
			case 2:
			textview11.setText("H263");
			break;
			case 3:
			textview11.setText("HEVC");
			break;
			case 4:
			textview11.setText("MPEG_4_SP");
			break;
			case 5:
			textview11.setText("VP8");
			break;
		}
		// Default 5 is "Automatico", which makes onActivityResult read the display size instead of
		// using a fixed size.
		switch(sp.getInt("resolucao", 5)) {
			case 0:
			textview13.setText("240P");
			break;
			case 1:
			textview13.setText("360P");
			break;
			case 2:
			textview13.setText("480P");
			break;
			case 3:
			textview13.setText("720P");
			break;
			case 4:
			textview13.setText("1080P");
			break;
			case 5:
			textview13.setText("Automatico");
			break;
		}
		switch(sp.getInt("fps", 3)) {
			case 0:
			textview1d3.setText("60 FPS");
			break;
			case 1:
			textview1d3.setText("50 FPS");
			break;
			case 2:
			textview1d3.setText("48 FPS");
			break;
			case 3:
			textview1d3.setText("30 FPS");
			break;
			case 4:
			textview1d3.setText("25 FPS");
			break;
			case 5:
			textview1d3.setText("24 FPS");
			break;
		}
		// Default 3 shows 7.5 Mbps, the same default onActivityResult uses to set the bitrate.
		switch(sp.getInt("taxa", 3)) {
			case 0:
			textview15.setText("Auto");
			break;
			case 1:
			textview15.setText("12 Mbps");
			break;
			case 2:
			textview15.setText("8 Mbps");
			break;
			case 3:
			textview15.setText("7.5 Mbps");
			break;
			case 4:
			textview15.setText("5 Mbps");
			break;
			case 5:
			textview15.setText("4 Mbps");
			break;
			case 6:
			textview15.setText("2.5 Mbps");
			break;
			case 7:
			textview15.setText("1.5 Mbps");
			break;
			case 8:
			textview15.setText("1 Mbps");
			break;
		}
	}
	
	/**
	 * Checks one permission per tap: if storage is missing it asks only for that with request code
	 * 1, else if audio is missing it asks for that with code 4, and only with both granted does it
	 * request screen capture.
	 */
	private void prepararGravacao() {
		
		// checkSelfPermission is the Activity method added in API 23.
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(ScrActivity.this, new String[] {
				Manifest.permission.WRITE_EXTERNAL_STORAGE
			}, 1);
		}
		else {
			if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(ScrActivity.this, new String[] {
					Manifest.permission.RECORD_AUDIO
				}, 4);
			}
			else {
				// The system consent screen for screen capture is opened from the intent the
				// projection service builds.
				MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) this.getSystemService(MEDIA_PROJECTION_SERVICE);
				Intent permissionIntent = null;
				if (mediaProjectionManager != null) {
					permissionIntent = mediaProjectionManager.createScreenCaptureIntent();
				}
				// Request code 22 is the only one onActivityResult acts on.
				startActivityForResult(permissionIntent, 22);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled consent screen gives a result other than RESULT_OK and leaves the recorder
		// and button untouched.
		if (requestCode == 22){
			if (resultCode == RESULT_OK){
				
				// Called before the setters below so that the recorder takes the values they set
				// instead of its own defaults.
				hbRecorder.enableCustomSettings();
				// The defaults here (2, 0, 5, 3, 3 and audio true) match those used in
				// carregarConfiguracoes, so the recording follows what the labels show.
				switch(sp.getInt("fontedeaudio", 2)) {
					case 0:
					hbRecorder.setAudioSource("DEFAULT");
					break;
					case 1:
					hbRecorder.setAudioSource("CAMCODER");
					break;
					case 2:
					hbRecorder.setAudioSource("MIC");
					break;
				}
				switch(sp.getInt("codificadorvideo", 0)) {
					case 0:
					hbRecorder.setVideoEncoder("DEFAULT");
					break;
					case 1:
					hbRecorder.setVideoEncoder("H264");
					break;
					case 2:
					hbRecorder.setVideoEncoder("H263");
					break;
					case 3:
					hbRecorder.setVideoEncoder("HEVC");
					break;
					case 4:
					hbRecorder.setVideoEncoder("MPEG_4_SP");
					break;
					case 5:
					hbRecorder.setVideoEncoder("VP8");
					break;
				}
				// Index to size, for example index 3 gives 1280 by 720 and index 0 gives 426 by
				// 240.
				switch(sp.getInt("resolucao", 5)) {
					case 0:
					hbRecorder.setScreenDimensions(426, 240);
					break;
					case 1:
					hbRecorder.setScreenDimensions(640, 360);
					break;
					case 2:
					hbRecorder.setScreenDimensions(854, 480);
					break;
					case 3:
					hbRecorder.setScreenDimensions(1280, 720);
					break;
					case 4:
					hbRecorder.setScreenDimensions(1920, 1080);
					break;
					case 5:
					// Reads the default display's size in pixels for the automatic choice.
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					int mWidth = metrics.heightPixels;
					int mHeight = metrics.widthPixels;
					hbRecorder.setScreenDimensions(mWidth, mHeight);
					break;
				}
				switch(sp.getInt("fps", 3)) {
					case 0:
					hbRecorder.setVideoFrameRate(60);
					break;
					case 1:
					hbRecorder.setVideoFrameRate(50);
					break;
					case 2:
					hbRecorder.setVideoFrameRate(48);
					break;
					case 3:
					hbRecorder.setVideoFrameRate(30);
					break;
					case 4:
					hbRecorder.setVideoFrameRate(25);
					break;
					case 5:
					hbRecorder.setVideoFrameRate(24);
					break;
				}
				// Index to bits per second; for example index 3 gives 7,500,000, and index 0
				// ("Auto") gives 4,000,000, the same as index 5 (4 Mbps).
				switch(sp.getInt("taxa", 3)) {
					case 0:
					hbRecorder.setVideoBitrate(4000000);
					break;
					case 1:
					hbRecorder.setVideoBitrate(12000000);
					break;
					case 2:
					hbRecorder.setVideoBitrate(8000000);
					break;
					case 3:
					hbRecorder.setVideoBitrate(7500000);
					break;
					case 4:
					hbRecorder.setVideoBitrate(5000000);
					break;
					case 5:
					hbRecorder.setVideoBitrate(4000000);
					break;
					case 6:
					hbRecorder.setVideoBitrate(2500000);
					break;
					case 7:
					hbRecorder.setVideoBitrate(1500000);
					break;
					case 8:
					hbRecorder.setVideoBitrate(1000000);
					break;
				}
				
				// MPEG_4 output matches the video/mp4 MIME type that setOutputPath registers with
				// MediaStore.
				hbRecorder.setOutputFormat("MPEG_4");
				// Uses the same "audio" default of true as the switch, so a fresh install records
				// sound.
				hbRecorder.isAudioEnabled(sp.getBoolean("audio", true));
				hbRecorder.setAudioSamplingRate(44100);
				// Consent data and result code are forwarded to the recorder, which needs both to
				// start capturing the screen.
				iniciar(data, resultCode, ScrActivity.this);
				
			}
		}
		
	}
	
	@Override
	public void HBRecorderOnStart() {
		// Start callback: the button turns green with "PARAR" and the flag is set, so the next tap
		// stops.
		preparar.setText("PARAR");
		preparar.setBackgroundColor(Color.parseColor("#00FF00"));
		gravando = true;
		Toast.makeText(getApplicationContext(),"gravação iniciada",Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void HBRecorderOnComplete() {
		
		// Completion callback: reports the target folder and asks the media scanner to index the
		// recorder's file path.
		Toast.makeText(getApplicationContext(),"salvo na pasta /Movies/RedKeyMapper",Toast.LENGTH_SHORT).show();
		scanMedia(hbRecorder.getFilePath());
		
	}
	
	@Override
	public void HBRecorderOnError(int errorCode, String reason) {
		
		// Error callback: the button returns to its red start state so the user can try again; the
		// error code and reason are not shown.
		preparar.setText("INICIAR GRAVAÇÃO");
		preparar.setBackgroundColor(Color.RED);
		gravando = false;
		
	}
	
	private void dialogAudio() {
			// The stored value is the item's index, so the third item, labelled
			// "MICROFONE(recomendado)", is saved as 2 and shown as "MIC".
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Fonte de Audio");
			 final String[] items = new String[] { "PADRÃO", "CAMCODER", "MICROFONE(recomendado)"};
			// The stored index preselects an item; each tap saves at once, so closing the dialog
			// by any means keeps the last tap.
			dialog.setSingleChoiceItems(items, sp.getInt("fontedeaudio", 2), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface _dialog, final int _which) {
							switch(_which) {
								case 0:
								sp.edit().putInt("fontedeaudio", 0).commit();
								textview7.setText("PADRÃO");
								break;
								case 1:
								sp.edit().putInt("fontedeaudio", 1).commit();
								textview7.setText("CAMCODER");
								break;
								case 2:
								sp.edit().putInt("fontedeaudio", 2).commit();
								textview7.setText("MIC");
								break;
							}
							
					}
				});
				// The confirm button only closes the dialog, because the choice was saved on tap.
				dialog.setNeutralButton("CONFIRMAR", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface _dialog, final int _which) {
						_dialog.cancel();
					}
				});
			// Tapping outside the dialog closes it as well.
			final AlertDialog dialogo = dialog.create();
			dialogo.setCanceledOnTouchOutside(true);
			dialogo.show();
			
		}
		
		
		/**
		 * Same pattern as the audio dialog: six encoders whose indices 0 to 5 match the switch in
		 * onActivityResult.
		 */
		private void dialogCodificador() {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Codificador de video");
			 final String[] items = new String[] { "PADRÃO", "H264(recomendado)", "H263", "HEVC", "MPEG_4_SP", "VP8"};
			dialog.setSingleChoiceItems(items, sp.getInt("codificadorvideo", 0), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface _dialog, final int _which) {
							switch(_which){
								case 0:
								sp.edit().putInt("codificadorvideo", 0).commit();
								textview11.setText("PADRÃO");
								break;
								case 1:
								sp.edit().putInt("codificadorvideo", 1).commit();
								textview11.setText("H264");
								break;
								case 2:
								sp.edit().putInt("codificadorvideo", 2).commit();
								textview11.setText("H263");
								break;
								case 3:
								sp.edit().putInt("codificadorvideo", 3).commit();
								textview11.setText("HEVC");
								break;
								case 4:
								sp.edit().putInt("codificadorvideo", 4).commit();
								textview11.setText("MPEG_4_SP");
								break;
								case 5:
								sp.edit().putInt("codificadorvideo", 5).commit();
								textview11.setText("VP8");
								break;
							}
					}
				});
				// Closes only; the choice is already saved.
				dialog.setPositiveButton("CONFIRMAR", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface _dialog, final int _which) {
						_dialog.cancel();
					}
				});
			final AlertDialog dialogo = dialog.create();
			dialogo.setCanceledOnTouchOutside(true);
			dialogo.show();
		}
		
		
		/**
		 * Six resolutions; index 5, the default, makes onActivityResult use the display size.
		 */
		private void dialogResolucao() {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Resolução");
			 final String[] items = new String[] { "240P", "360P", "480P", "720P", "1080P", "Automatico(sem suporte android 11)"};
			dialog.setSingleChoiceItems(items, sp.getInt("resolucao", 5), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface _dialog, final int _which) {
							switch(_which){
								case 0:
									sp.edit().putInt("resolucao", 0).commit();
									textview13.setText("240P");
									break;
								case 1:
									sp.edit().putInt("resolucao", 1).commit();
									textview13.setText("360P");
									break;
								case 2:
									sp.edit().putInt("resolucao", 2).commit();
									textview13.setText("480P");
									break;
								case 3:
									sp.edit().putInt("resolucao", 3).commit();
									textview13.setText("720P");
									break;
								case 4:
									sp.edit().putInt("resolucao", 4).commit();
									textview13.setText("1080P");
									break;
								case 5:
									sp.edit().putInt("resolucao", 5).commit();
									textview13.setText("Automatico");
									break;
							}
					}
				});
				// Closes only; the choice is already saved.
				dialog.setPositiveButton("CONFIRMAR", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface _dialog, final int _which) {
						_dialog.cancel();
					}
				});
			final AlertDialog dialogo = dialog.create();
			dialogo.setCanceledOnTouchOutside(true);
			dialogo.show();

		}
		
		
		/**
		 * Six frame rates from 60 down to 24, with index 3 (30 FPS) as the default.
		 */
		private void dialogFps() {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("FPS (frames)");
			 final String[] items = new String[] { "60 FPS", "50 FPS", "48 FPS", "30 FPS", "25 FPS", "24 FPS"};
			dialog.setSingleChoiceItems(items, sp.getInt("fps", 3), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface _dialog, final int _which) {
							switch(_which){
								case 0:
								sp.edit().putInt("fps", 0).commit();
								textview1d3.setText("60 FPS");
								break;
								case 1:
								sp.edit().putInt("fps", 1).commit();
								textview1d3.setText("50 FPS");
								break;
								case 2:
								sp.edit().putInt("fps", 2).commit();
								textview1d3.setText("48 FPS");
								break;
								case 3:
								sp.edit().putInt("fps", 3).commit();
								textview1d3.setText("30 FPS");
								break;
								case 4:
								sp.edit().putInt("fps", 4).commit();
								textview1d3.setText("25 FPS");
								break;
								case 5:
								sp.edit().putInt("fps", 5).commit();
								textview1d3.setText("24 FPS");
								break;
							}
						
					}
				});
				// Closes only; the choice is already saved.
				dialog.setPositiveButton("CONFIRMAR", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface _dialog, final int _which) {
						_dialog.cancel();
					}
				});
			final AlertDialog dialogo = dialog.create();
			dialogo.setCanceledOnTouchOutside(true);
			dialogo.show();
		}
		
		
		/**
		 * Nine bitrates, index 0 being "Auto"; the default index 3 preselects 7.5 Mbps.
		 */
		private void dialogTaxa() {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Taxa de bits");
			 final String[] items = new String[] { "Auto", "12 Mbps", "8 Mbps", "7.5 Mbps", "5 Mbps", "4 Mbps", "2.5 Mbps", "1.5 Mbps", "1 Mbps"};
			dialog.setSingleChoiceItems(items, sp.getInt("taxa", 3), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface _dialog, final int _which) {
							switch(_which){
								case 0:
								sp.edit().putInt("taxa", 0).commit();
								textview15.setText("Auto");
								break;
								case 1:
								sp.edit().putInt("taxa", 1).commit();
								textview15.setText("12 Mbps");
								break;
								case 2:
								sp.edit().putInt("taxa", 2).commit();
								textview15.setText("8 Mbps");
								break;
								case 3:
								sp.edit().putInt("taxa", 3).commit();
								textview15.setText("7.5 Mbps");
								break;
								case 4:
								sp.edit().putInt("taxa", 4).commit();
								textview15.setText("5 Mbps");
								break;
								case 5:
								sp.edit().putInt("taxa", 5).commit();
								textview15.setText("4 Mbps");
								break;
								case 6:
								sp.edit().putInt("taxa", 6).commit();
								textview15.setText("2.5 Mbps");
								break;
								case 7:
								sp.edit().putInt("taxa", 7).commit();
								textview15.setText("1.5 Mbps");
								break;
								case 8:
								sp.edit().putInt("taxa", 8).commit();
								textview15.setText("1 Mbps");
								break;
							}
					}
				});
				// Closes only; the choice is already saved.
				dialog.setPositiveButton("CONFIRMAR", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface _dialog, final int _which) {
						_dialog.cancel();
					}
				});
			final AlertDialog dialogo = dialog.create();
			dialogo.setCanceledOnTouchOutside(true);
			dialogo.show();
		}
		/**
		 * The output location must be set before recording starts, so setOutputPath runs first.
		 */
		private void iniciar(Intent data, int resultCode, Activity activity) {
			setOutputPath();
			hbRecorder.startScreenRecording(data, resultCode, this);
		}
		
		private void pausar(){
			hbRecorder.pauseScreenRecording();
		}
		
		private void resume(){
			hbRecorder.resumeScreenRecording();
		}
		
		/**
		 * Only asks the recorder to stop; the button and flag are reset by the caller.
		 */
		private void parar(){
			hbRecorder.stopScreenRecording();
		}
		
		
		private void notificacao() {
		}
		
		
		
		/**
		 * Broadcasts a media-scan request for the finished file so galleries can list it.
		 */
		private void scanMedia(String path) {
			Uri uri = Uri.fromFile(new File(path));
			Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri);
			this.sendBroadcast(scanFileIntent);
		}
		
		/**
		 * Each recording gets a name built from the current time and goes into the app's subfolder
		 * of Movies, by a route that depends on the Android version.
		 */
		private void setOutputPath() {
			String filename = generateFileName();
			// From Android Q on, scoped storage means writing through MediaStore: a video entry is
			// inserted with a relative path, and the recorder writes into the content URI
			// returned.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				resolver = this.getContentResolver();
				contentValues = new ContentValues();
				contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/" + "RedKeyMapper");
				contentValues.put(MediaStore.Video.Media.TITLE, filename);
				contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, filename);
				contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
				// The inserted row carries the display name, title and MIME type given above.
				mUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
				hbRecorder.setFileName(filename);
				hbRecorder.setOutputUri(mUri);
			}else{
				// Before Q, the folder is created on public storage if needed and the recorder
				// gets a plain file path.
				createFolder();
				hbRecorder.setOutputPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/" + "RedKeyMapper");
			}
		}
		/**
		 * The name is the local time to the second, as year-month-day-hour-minute-second, for
		 * example a recording at 14:05:09 ends in -14-05-09; two starts within the same second get
		 * the same name.
		 */
		private String generateFileName() {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
			Date curDate = new Date(System.currentTimeMillis());
			return sdf.format(curDate).replace(" ", "");
		}
		
		/**
		 * mkdirs creates any missing parent folders; when it fails, the only sign is that no log
		 * line is written.
		 */
		private void createFolder() {
			File f1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "RedKeyMapper");
			if (!f1.exists()) {
				if (f1.mkdirs()) {
					Log.i("Folder ", "created");
				}
			}
		}
		
		
		
		
	}
