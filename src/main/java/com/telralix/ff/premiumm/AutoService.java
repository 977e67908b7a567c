package com.telralix.ff.premiumm;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityEvent;

/**
 * Runs the macros of the floating buttons as one gesture of quick taps. The system binds it once
 * the user allows it in the accessibility settings; it then sets "acessibilidade" in "sp", which
 * RegeditActivity.prepararMacro checks before it shows the buttons.
 */
public class AutoService extends AccessibilityService {
	
	// Tap points as fractions of the screen's width and height, in landscape.
	static final float TIRO_X = 0.85f, TIRO_Y = 0.62f;
	static final float TROCAR_ARMA_X = 0.42f, TROCAR_ARMA_Y = 0.90f;
	static final float PAREDE_GELO_X = 0.72f, PAREDE_GELO_Y = 0.80f;
	// How long each tap lasts and how far apart two taps start, in milliseconds.
	private static final long TOQUE = 50, INTERVALO = 120;
	
	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		getSharedPreferences("sp", Activity.MODE_PRIVATE).edit().putBoolean("acessibilidade", true).commit();
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		getSharedPreferences("sp", Activity.MODE_PRIVATE).edit().putBoolean("acessibilidade", false).commit();
		return super.onUnbind(intent);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String macro = intent == null ? null : intent.getStringExtra("macro");
		if ("awm".equals(macro)) {
			tocar(new float[] {TIRO_X, TIRO_Y, TROCAR_ARMA_X, TROCAR_ARMA_Y});
		} else if ("gelo".equals(macro)) {
			tocar(new float[] {PAREDE_GELO_X, PAREDE_GELO_Y, TIRO_X, TIRO_Y});
		}
		return START_NOT_STICKY;
	}
	
	// One gesture: a quick tap at each point (x, y pairs), one after the other.
	private void tocar(float[] pontos) {
		DisplayMetrics tela = getResources().getDisplayMetrics();
		GestureDescription.Builder gesto = new GestureDescription.Builder();
		for (int i = 0; i < pontos.length / 2; i++) {
			Path toque = new Path();
			toque.moveTo(pontos[2 * i] * tela.widthPixels, pontos[2 * i + 1] * tela.heightPixels);
			gesto.addStroke(new GestureDescription.StrokeDescription(toque, i * INTERVALO, TOQUE));
		}
		dispatchGesture(gesto.build(), null, null);
	}
	
	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
	}
	
	@Override
	public void onInterrupt() {
	}
}
