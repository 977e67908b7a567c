package com.telralix.ff.premiumm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.GestureDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoServiceTest {
	
	private final SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("sp", Context.MODE_PRIVATE);
	private final AutoService servico = Robolectric.buildService(AutoService.class).create().get();
	
	// The one gesture that the macro dispatched: each tap's x and y, as fractions of the screen.
	private float[] toques(String macro) {
		int antes = shadowOf(servico).getGesturesDispatched().size();
		servico.onStartCommand(new Intent(RuntimeEnvironment.getApplication(), AutoService.class).putExtra("macro", macro), 0, 1);
		assertEquals(antes + 1, shadowOf(servico).getGesturesDispatched().size());
		GestureDescription gesto = shadowOf(servico).getGesturesDispatched().get(antes).description();
		DisplayMetrics tela = servico.getResources().getDisplayMetrics();
		float[] toques = new float[2 * gesto.getStrokeCount()];
		for (int i = 0; i < gesto.getStrokeCount(); i++) {
			RectF ponto = new RectF();
			gesto.getStroke(i).getPath().computeBounds(ponto, true);
			toques[2 * i] = ponto.left / tela.widthPixels;
			toques[2 * i + 1] = ponto.top / tela.heightPixels;
			assertEquals(i * 120, gesto.getStroke(i).getStartTime());
		}
		return toques;
	}
	
	@Test
	public void ligadoMarcaAAcessibilidadeEDesligadoDesmarca() {
		assertFalse(sp.getBoolean("acessibilidade", false));
		servico.onServiceConnected();
		assertTrue(sp.getBoolean("acessibilidade", false));
		servico.onUnbind(new Intent());
		assertFalse(sp.getBoolean("acessibilidade", true));
	}
	
	@Test
	public void cadaMacroToca() {
		float[] awm = {AutoService.TIRO_X, AutoService.TIRO_Y, AutoService.TROCAR_ARMA_X, AutoService.TROCAR_ARMA_Y};
		assertArrayEquals(awm, toques("awm"), 0.01f);
		float[] gelo = {AutoService.PAREDE_GELO_X, AutoService.PAREDE_GELO_Y, AutoService.TIRO_X, AutoService.TIRO_Y};
		assertArrayEquals(gelo, toques("gelo"), 0.01f);
		int antes = shadowOf(servico).getGesturesDispatched().size();
		servico.onStartCommand(new Intent().putExtra("macro", "outro"), 0, 2);
		servico.onStartCommand(new Intent(), 0, 3);
		assertEquals(antes, shadowOf(servico).getGesturesDispatched().size());
	}
}
