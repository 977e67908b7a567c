/*
 * Robolectric tests of TexturasActivity against the database stub. Each test writes a JSON tree to
 * a temp file, points the firebase.database.file property at it and starts the activity. It then
 * runs the main looper so the posted read is delivered, and checks the list rows built from the
 * skins node. The second test also checks the download queued by a row's usar button.
 */
package com.telralix.ff.premiumm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TexturasActivityTest {
	
	/**
	 * Set by abrir; the download test needs it to reach the activity's DownloadManager.
	 */
	private TexturasActivity tela;
	
	/**
	 * Clears the property so a later test reads an empty tree rather than this test's file.
	 */
	@After
	public void semBanco() {
		System.clearProperty("firebase.database.file");
	}
	
	private ListView abrir(String json) throws Exception {
		File arquivo = File.createTempFile("banco", ".json");
		Files.writeString(arquivo.toPath(), json);
		System.setProperty("firebase.database.file", arquivo.getPath());
		tela = Robolectric.buildActivity(TexturasActivity.class).setup().get();
		// The database stub posts its read and its listener calls to the main looper; idle() runs
		// them before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		return tela.findViewById(R.id.listview1);
	}
	
	private static String texto(View linha, int id) {
		return ((TextView) linha.findViewById(id)).getText().toString();
	}
	
	/**
	 * s2 comes before s1 in the text. The stub lists children by key, so row 0 is Fogo (s1) and
	 * row 1 is Gelo Azul (s2).
	 */
	private static final String SKINS = "{\"skins\": {"
		+ "\"s2\": {\"nome\": \"Gelo Azul\", \"foto\": \"f2.png\", \"tipo\": \"arma\", \"descricao\": \"Skin de AWM\", \"link\": \"https://exemplo.test/skins/gelo.zip\"},"
		+ "\"s1\": {\"nome\": \"Fogo\", \"foto\": \"f1.png\", \"tipo\": \"pele\", \"descricao\": \"Skin de personagem\", \"link\": \"https://exemplo.test/skins/fogo.zip\"}}}";
	
	@Test
	public void listaUmaLinhaPorSkinOuNenhuma() throws Exception {
		ListView lista = abrir(SKINS);
		ListAdapter adaptador = lista.getAdapter();
		assertEquals(2, adaptador.getCount());
		View linha = adaptador.getView(0, null, lista);
		assertEquals("Fogo", texto(linha, R.id.nome));
		// The type is shown upper-cased after TIPO:, so pele becomes TIPO:PELE.
		assertEquals("TIPO:PELE", texto(linha, R.id.tipo));
		assertEquals("Skin de personagem", texto(linha, R.id.descricao));
		// linha is passed as the convertView, and the adapter fills it in place, so afterwards the
		// same view shows row 1, as the next line checks.
		assertEquals("TIPO:ARMA", texto(adaptador.getView(1, linha, lista), R.id.tipo));
		assertEquals("Gelo Azul", texto(linha, R.id.nome));
		// abrir replaces tela and the property; an empty skins object must give zero rows.
		assertEquals(0, abrir("{\"skins\": {}}").getAdapter().getCount());
	}
	
	@Test
	public void usarBaixaOLinkDaLinhaEmDownloads() throws Exception {
		ListView lista = abrir(SKINS);
		// Row 1 is Gelo Azul, so its link must be the one queued.
		lista.getAdapter().getView(1, null, lista).findViewById(R.id.usar).performClick();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) tela.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		ShadowDownloadManager.ShadowRequest pedido = shadowOf(downloads.getRequest(0));
		assertEquals("https://exemplo.test/skins/gelo.zip", pedido.getUri().toString());
		// The saved name is the link's last segment, gelo.zip, under the Download folder.
		assertTrue(pedido.getDestination().getPath().endsWith("/Download/gelo.zip"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("gelo.zip"));
	}
}
