package com.telralix.ff.premiumm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RegeditActivityTest {
	
	private static final String ESPERE = "aguarde a inicialização da engine primeiro";
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences sp = app.getSharedPreferences("sp", Context.MODE_PRIVATE);
	
	@After
	public void semBanco() {
		System.clearProperty("firebase.database.file");
	}
	
	private RegeditActivity abrir() {
		RegeditActivity hub = Robolectric.buildActivity(RegeditActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return hub;
	}
	
	private RegeditActivity carregar() throws Exception {
		RegeditActivity hub = abrir();
		Iniciar.esperar(() -> hub.findViewById(R.id.load).getVisibility() == View.GONE);
		return hub;
	}
	
	private void pro() {
		String vencimento = new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + 10 * 86400000L));
		sp.edit().putString("pro", "true").putString("vencimento", vencimento).commit();
	}
	
	private Intent proxima() {
		return shadowOf(app).getNextStartedActivity();
	}
	
	private void banco(String json) throws Exception {
		File arquivo = File.createTempFile("banco", ".json");
		Files.writeString(arquivo.toPath(), json);
		System.setProperty("firebase.database.file", arquivo.getPath());
	}
	
	private void instalar(String pacote) {
		ComponentName tela = new ComponentName(pacote, pacote + ".Inicio");
		IntentFilter filtro = new IntentFilter(Intent.ACTION_MAIN);
		filtro.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(tela);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(tela, filtro);
	}
	
	private static void tecla(RegeditActivity hub, int codigo) {
		hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, codigo));
	}
	
	// Opens the console with Volume-up, types the command and runs it.
	private static void comando(RegeditActivity hub, String texto) {
		tecla(hub, KeyEvent.KEYCODE_VOLUME_UP);
		AlertDialog console = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) console.findViewById(R.id.edittext1)).setText(texto);
		console.findViewById(R.id.button2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	// The views the hub has put on the screen over other apps, and its own window.
	private static List<View> janelas(RegeditActivity hub) {
		return ((ShadowWindowManagerImpl) Shadow.extract(hub.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}
	
	private static List<View> flutuantes(RegeditActivity hub) {
		List<View> botoes = new ArrayList<>();
		for (View janela : janelas(hub)) {
			if (janela.findViewById(R.id.base) != null) {
				botoes.add(janela);
			}
		}
		return botoes;
	}
	
	private static int fps(RegeditActivity hub) {
		int contador = 0;
		for (View janela : janelas(hub)) {
			if (janela instanceof TextView && "FPS".contentEquals(((TextView) janela).getText())) {
				contador++;
			}
		}
		return contador;
	}
	
	@Test
	public void botoesEsperamAEngineEOPainelSaiAoFimDoCarregamento() throws Exception {
		RegeditActivity hub = abrir();
		int[] botoes = {R.id.imageview2, R.id.imageview5, R.id.imageview6, R.id.imageview7, R.id.imageview8, R.id.imageview9, R.id.imageview10};
		for (int botao : botoes) {
			int[] lugar = new int[2];
			View icone = hub.findViewById(botao);
			icone.getLocationInWindow(lugar);
			assertTrue(lugar[1] + icone.getHeight() <= hub.getWindow().getDecorView().getHeight());
			float x = lugar[0] + icone.getWidth() / 2f, y = lugar[1] + icone.getHeight() / 2f;
			hub.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			hub.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(botoes.length, ShadowToast.shownToastCount());
		assertEquals(ESPERE, ShadowToast.getTextOfLatestToast());
		assertNull(proxima());
		assertEquals(View.VISIBLE, hub.findViewById(R.id.load).getVisibility());
		Iniciar.esperar(() -> hub.findViewById(R.id.load).getVisibility() == View.GONE);
		assertEquals(View.GONE, hub.findViewById(R.id.load).getVisibility());
	}
	
	@Test
	public void rotuloDoPlano() {
		assertEquals("versão gratuita", ((TextView) abrir().findViewById(R.id.diasrestanrtes)).getText().toString());
		pro();
		assertEquals("10 dias restantes", ((TextView) abrir().findViewById(R.id.diasrestanrtes)).getText().toString());
	}
	
	@Test
	public void anuncioSoParaUsuarioGratuito() {
		pro();
		abrir();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		sp.edit().clear().commit();
		RegeditActivity hub = abrir();
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Anuncio carregado, assista-o para prosseguir", shadowOf(dialogo).getMessage().toString());
		final boolean[] aberto = {false};
		((InterstitialAd) ReflectionHelpers.getField(hub, "mInterstitialAd")).setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				aberto[0] = true;
			}
		});
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(aberto[0]);
	}
	
	@Test
	public void botoesProAbremTelasSoParaUsuarioPro() throws Exception {
		RegeditActivity hub = carregar();
		for (int botao : new int[] {R.id.imageview8, R.id.imageview7, R.id.imageview9}) {
			hub.findViewById(botao).performClick();
			assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("R$8,99"));
		}
		assertNull(proxima());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_VIEW, proxima().getAction());
		pro();
		hub.findViewById(R.id.imageview8).performClick();
		assertEquals(ScrActivity.class.getName(), proxima().getComponent().getClassName());
		hub.findViewById(R.id.imageview7).performClick();
		assertEquals(MacrosActivity.class.getName(), proxima().getComponent().getClassName());
		hub.findViewById(R.id.imageview9).performClick();
		assertEquals(InternetActivity.class.getName(), proxima().getComponent().getClassName());
	}
	
	@Test
	public void lojaEProximaAtualizacao() throws Exception {
		instalar("com.android.vending");
		RegeditActivity hub = carregar();
		hub.findViewById(R.id.imageview2).performClick();
		assertEquals("com.android.vending", proxima().getComponent().getPackageName());
		hub.findViewById(R.id.imageview10).performClick();
		assertEquals("disponivel na proxima atualização", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void octopusEPandaMostramOsMacrosLigadosNasTelasDeAjuste() throws Exception {
		pro();
		instalar("com.chaozhuo.gameassistant");
		RegeditActivity hub = carregar();
		hub.findViewById(R.id.imageview7).performClick();
		MacrosActivity macros = Robolectric.buildActivity(MacrosActivity.class, proxima()).setup().get();
		((Switch) macros.findViewById(R.id.switch1)).performClick();
		((Switch) macros.findViewById(R.id.switch2)).performClick();
		comando(hub, "settings");
		ConfiguracaoActivity ajustes = Robolectric.buildActivity(ConfiguracaoActivity.class, proxima()).setup().get();
		assertEquals(50, ((SeekBar) ajustes.findViewById(R.id.seekbar1)).getProgress());
		((SeekBar) ajustes.findViewById(R.id.seekbar1)).setProgress(30);
		assertTrue(((Switch) Robolectric.buildActivity(MacrosActivity.class).setup().get().findViewById(R.id.switch2)).isChecked());
		assertEquals(30, ((SeekBar) Robolectric.buildActivity(ConfiguracaoActivity.class).setup().get().findViewById(R.id.seekbar1)).getProgress());
		
		// without the accessibility service: a word and its settings, no buttons
		hub.findViewById(R.id.imageview6).performClick();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, proxima().getAction());
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, proxima().getAction());
		assertTrue(flutuantes(hub).isEmpty());
		Iniciar.esperar(() -> ShadowToast.getTextOfLatestToast().contains("com.panda.mouse"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("com.panda.mouse"));
		
		Robolectric.buildService(AutoService.class).create().get().onServiceConnected();
		hub.findViewById(R.id.imageview5).performClick();
		AlertDialog injetando = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Injetando configurações...", ReflectionHelpers.getField(injetando, "mMessage").toString());
		List<View> botoes = flutuantes(hub);
		assertEquals(2, botoes.size());
		Set<String> macrosPedidos = new HashSet<>();
		for (View botao : botoes) {
			assertEquals(0.3f, botao.findViewById(R.id.base).getAlpha(), 0.001f);
			botao.findViewById(R.id.imageView).performClick();
			Intent servico = shadowOf(app).getNextStartedService();
			assertEquals(AutoService.class.getName(), servico.getComponent().getClassName());
			macrosPedidos.add(servico.getStringExtra("macro"));
		}
		assertEquals(Set.of("awm", "gelo"), macrosPedidos);
		View botao = botoes.get(0);
		int x = ((WindowManager.LayoutParams) botao.getLayoutParams()).x;
		botao.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		botao.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 140, 100, 0));
		assertEquals(x + 40, ((WindowManager.LayoutParams) botao.getLayoutParams()).x);
		Iniciar.esperar(() -> !injetando.isShowing());
		assertEquals("com.chaozhuo.gameassistant", proxima().getComponent().getPackageName());
		
		hub.findViewById(R.id.fechar).performClick();
		assertTrue(flutuantes(hub).isEmpty());
		assertTrue(hub.isFinishing());
	}
	
	@Test
	public void minimizarVaiParaATelaInicial() {
		abrir().findViewById(R.id.minimizar).performClick();
		assertTrue(proxima().hasCategory(Intent.CATEGORY_HOME));
	}
	
	@Test
	public void avisoRemotoUmaVezPorConteudo() throws Exception {
		pro();
		banco("{\"dialogo\": {\"aviso\": {\"title\": \"Novidade\", \"content\": \"Versão nova\"}}}");
		abrir();
		AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Novidade", shadowOf(aviso).getTitle().toString());
		assertEquals("Versão nova", shadowOf(aviso).getMessage().toString());
		abrir();
		assertSame(aviso, ShadowAlertDialog.getLatestAlertDialog());
		banco("{\"dialogo\": {\"aviso\": {\"title\": \"Novidade\", \"content\": \"Outra\"}}}");
		abrir();
		assertNotSame(aviso, ShadowAlertDialog.getLatestAlertDialog());
		// a hub closed before the notice arrives shows nothing
		banco("{\"dialogo\": {\"aviso\": {\"title\": \"Novidade\", \"content\": \"Terceira\"}}}");
		AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
		Robolectric.buildActivity(RegeditActivity.class).create().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(anterior, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Outra", sp.getString("content", ""));
	}
	
	@Test
	public void videoSugeridoAbreOLink() throws Exception {
		pro();
		banco("{\"video\": {\"v1\": {\"url\": \"https://www.youtube.com/watch?v=abcdefghijk\"}}}");
		abrir();
		AlertDialog video = ShadowAlertDialog.getLatestAlertDialog();
		video.findViewById(R.id.assistir).performClick();
		Intent link = proxima();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://www.youtube.com/watch?v=abcdefghijk", link.getDataString());
		// the player here never gets ready, and the dialog still closes
		video.findViewById(R.id.fechar).performClick();
		assertFalse(video.isShowing());
	}
	
	@Test
	public void consoleAbreComAltREVolumeEEsperaAEngine() {
		pro();
		RegeditActivity hub = abrir();
		tecla(hub, KeyEvent.KEYCODE_ALT_LEFT);
		tecla(hub, KeyEvent.KEYCODE_R);
		AlertDialog console = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(console.isShowing());
		console.findViewById(R.id.button1).performClick();
		assertFalse(console.isShowing());
		comando(hub, "settings");
		assertEquals(ESPERE, ShadowToast.getTextOfLatestToast());
		assertNull(proxima());
	}
	
	@Test
	public void comandosDoConsole() throws Exception {
		pro();
		RegeditActivity hub = carregar();
		comando(hub, "regedit");
		RegeditOFCActivity regedit = Robolectric.buildActivity(RegeditOFCActivity.class, proxima()).setup().get();
		assertEquals("0.0", ((EditText) regedit.findViewById(R.id.edittext2)).getText().toString());
		((EditText) regedit.findViewById(R.id.edittext1)).setText("1.25");
		((EditText) regedit.findViewById(R.id.edittext2)).setText("2.5");
		regedit.findViewById(R.id.button1).performClick();
		assertEquals("comando de sensibilidade invalido", ShadowToast.getTextOfLatestToast());
		((EditText) regedit.findViewById(R.id.edittext1)).setText("1.2");
		regedit.findViewById(R.id.button1).performClick();
		assertEquals("2.5", ((EditText) Robolectric.buildActivity(RegeditOFCActivity.class).setup().get().findViewById(R.id.edittext2)).getText().toString());
		
		comando(hub, "sensibility:x:1.75");
		assertEquals("comando de sensibilidade invalido", ShadowToast.getTextOfLatestToast());
		comando(hub, "sensibility:x:1.7");
		Iniciar.esperar(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("X="));
		assertEquals("X= 1.7\nY= 2.5", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		
		File lixo = new File(hub.getCacheDir(), "lixo");
		assertTrue(lixo.createNewFile());
		comando(hub, "cache");
		assertFalse(lixo.exists());
		
		comando(hub, "fps");
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, proxima().getAction());
		ShadowSettings.setCanDrawOverlays(true);
		comando(hub, "fps");
		assertEquals(1, fps(hub));
		comando(hub, "fps");
		assertEquals(0, fps(hub));
		
		comando(hub, "qualquer");
		assertEquals("comando invalido", ShadowToast.getTextOfLatestToast());
	}
}
