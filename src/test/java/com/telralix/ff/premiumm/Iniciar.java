package com.telralix.ff.premiumm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: the manifest's MAIN/LAUNCHER activity, waits for the
 * loading to end and prints the texts that the screen shows. mvn -B -q test -Dtest=Iniciar
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {
	
	@Test
	public void iniciar() throws Exception {
		Intent lancador = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity tela = Robolectric.buildActivity(Class.forName(lancador.getComponent().getClassName()).asSubclass(Activity.class), lancador).setup().get();
		esperar(() -> tela.findViewById(R.id.load).getVisibility() == View.GONE);
		imprimir(tela.getWindow().getDecorView());
	}
	
	// Lets the app's timers run, and what they post to the main thread, until the condition holds
	// or 40 s have passed; the tests wait with it too.
	static void esperar(BooleanSupplier condicao) throws InterruptedException {
		for (int i = 0; i < 400 && !condicao.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
	
	private static void imprimir(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			imprimir(((ViewGroup) view).getChildAt(i));
		}
	}
}
