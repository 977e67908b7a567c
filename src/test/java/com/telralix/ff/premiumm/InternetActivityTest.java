package com.telralix.ff.premiumm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

/**
 * The hosts file that the pom gives the test JVM points the hosts that InternetActivity asks at this
 * machine. Conscrypt is off so that the JVM's own TLS talks to the test's server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InternetActivityTest {
	
	private final List<Long> pings = new ArrayList<>();
	private HttpsServer google;
	private HttpServer checkip;
	private final List<InternetActivity> telas = new ArrayList<>();
	private ActivityController<InternetActivity> controle;
	private InternetActivity tela;
	
	// Ends the ping loop: with no server the next request fails, and the error stops the count.
	@After
	public void pararPing() throws Exception {
		if (google != null) {
			google.stop(0);
			checkip.stop(0);
		}
		for (InternetActivity aberta : telas) {
			Iniciar.esperar(() -> ((TextView) aberta.findViewById(R.id.textview2)).getText().toString().equals("ERRO"));
		}
	}
	
	private static void responder(HttpExchange troca, String corpo) throws java.io.IOException {
		troca.sendResponseHeaders(200, corpo.length());
		troca.getResponseBody().write(corpo.getBytes());
		troca.close();
	}
	
	// www.google.com on 443 with a certificate made for it, checkip.amazonaws.com on 80.
	private void servidores() throws Exception {
		File chaves = new File(System.getProperty("java.io.tmpdir"), "google-teste.p12");
		chaves.delete();
		assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "google", "-keyalg", "RSA",
			"-dname", "CN=www.google.com", "-ext", "SAN=dns:www.google.com", "-validity", "2", "-storetype", "PKCS12",
			"-keystore", chaves.getPath(), "-storepass", "segredo", "-keypass", "segredo").inheritIO().start().waitFor());
		KeyStore loja = KeyStore.getInstance("PKCS12");
		try (FileInputStream entrada = new FileInputStream(chaves)) {
			loja.load(entrada, "segredo".toCharArray());
		}
		KeyManagerFactory chave = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		chave.init(loja, "segredo".toCharArray());
		TrustManagerFactory confianca = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		confianca.init(loja);
		SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
		tls.init(chave.getKeyManagers(), confianca.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		google = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		google.setHttpsConfigurator(new HttpsConfigurator(tls));
		google.createContext("/", troca -> {
			synchronized (pings) {
				pings.add(System.currentTimeMillis());
			}
			responder(troca, "<html></html>");
		});
		google.start();
		checkip = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		checkip.createContext("/", troca -> responder(troca, "127.0.0.1"));
		checkip.start();
	}
	
	// In touch mode, as a phone is, no view holds the focus that would take the keys first.
	private InternetActivity abrir() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		controle = Robolectric.buildActivity(InternetActivity.class).setup();
		tela = controle.get();
		telas.add(tela);
		return tela;
	}
	
	private void tecla(int codigo) {
		tela.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, codigo));
		tela.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, codigo));
	}
	
	private static void passar(int decimos) throws InterruptedException {
		for (int i = 0; i < decimos; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
	
	private String texto(int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}
	
	@Test
	public void pingRepeteMeioSegundoAposCadaRespostaEIpMostraOCorpo() throws Exception {
		servidores();
		abrir();
		Iniciar.esperar(() -> pings.size() >= 3);
		synchronized (pings) {
			assertTrue(pings.size() >= 3);
			assertTrue(pings.get(2) - pings.get(1) >= 500);
		}
		assertTrue(Integer.parseInt(texto(R.id.textview2)) > 0);
		assertEquals("IP: 127.0.0.1", texto(R.id.ippp));
		
		// leaving the screen ends the loop
		controle.pause().stop().destroy();
		telas.remove(tela);
		passar(10);
		int pedidos = pings.size();
		passar(15);
		assertEquals(pedidos, pings.size());
	}
	
	@Test
	public void semRespostaPingDaErroEIpDesconhecido() throws Exception {
		abrir();
		Iniciar.esperar(() -> texto(R.id.textview2).equals("ERRO") && texto(R.id.ippp).equals("IP: DESCONHECIDO"));
		assertEquals("ERRO", texto(R.id.textview2));
		assertEquals(Color.RED, ((TextView) tela.findViewById(R.id.textview2)).getCurrentTextColor());
		assertEquals("IP: DESCONHECIDO", texto(R.id.ippp));
		// the error stops the count
		passar(1);
		int contado = ReflectionHelpers.getField(tela, "ping");
		passar(2);
		assertEquals(contado, (int) ReflectionHelpers.getField(tela, "ping"));
	}
	
	@Test
	public void conectarPedeOConsentimentoEAutentica() throws Exception {
		Intent consentimento = new Intent("android.net.vpn.CONSENTIMENTO");
		ShadowVpnService.setPrepareResult(consentimento);
		abrir();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tela.findViewById(R.id.button1).performClick();
		assertEquals(consentimento, shadowOf(tela).getNextStartedActivityForResult().intent);
		tecla(KeyEvent.KEYCODE_ENTER);
		shadowOf(tela).receiveResult(shadowOf(tela).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tela.findViewById(R.id.button1).performClick();
		shadowOf(tela).receiveResult(consentimento, Activity.RESULT_OK, null);
		AlertDialog autenticando = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("AUTENTICANDO", shadowOf(autenticando).getTitle().toString());
		Iniciar.esperar(() -> !autenticando.isShowing());
		assertFalse(autenticando.isShowing());
		assertEquals(Color.GREEN, ((TextView) tela.findViewById(R.id.textview2)).getCurrentTextColor());
		
		tecla(KeyEvent.KEYCODE_ESCAPE);
		assertTrue(tela.isFinishing());
		abrir();
		tecla(KeyEvent.KEYCODE_BACK);
		assertTrue(tela.isFinishing());
		abrir();
		tela.findViewById(R.id.button2).performClick();
		assertTrue(tela.isFinishing());
	}
	
	@Test
	public void comConsentimentoJaDadoAutenticaAoAbrir() throws Exception {
		ShadowVpnService.setPrepareResult(null);
		abrir();
		AlertDialog autenticando = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("AUTENTICANDO", shadowOf(autenticando).getTitle().toString());
		final boolean[] anuncio = {false};
		((InterstitialAd) ReflectionHelpers.getField(tela, "mInterstitialAd")).setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				anuncio[0] = true;
			}
		});
		Iniciar.esperar(() -> !autenticando.isShowing());
		assertEquals(Color.GREEN, ((TextView) tela.findViewById(R.id.textview2)).getCurrentTextColor());
		assertTrue(anuncio[0]);
	}
}
