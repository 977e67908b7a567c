/*
 * Robolectric tests of ScrActivity's settings screen and its record button. The first test picks
 * an item from each settings dialog, checks the label and the index stored in the "sp"
 * preferences, then builds a fresh activity that must show the same choices. The second walks the
 * button through its states: asking for storage permission, then for audio permission, then a
 * capture request with code 22. It then covers a cancelled result, a started recording, a recorder
 * error, and a recording that survives recreation before it is stopped.
 */
package com.telralix.ff.premiumm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScrActivityTest {
	
	/**
	 * Same preferences file the activity keeps its choices in; the first test reads the stored
	 * indices from it and the second writes to it before the activity is built.
	 */
	private final SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("sp", Context.MODE_PRIVATE);
	
	/**
	 * Text of the view with this id, cast to TextView; a missing id or a view of another kind
	 * fails the test with an exception rather than an assertion.
	 */
	private static String texto(Activity tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}
	
	@Test
	public void ajustesGuardamOIndiceEVoltamAoAbrir() {
		ScrActivity tela = Robolectric.buildActivity(ScrActivity.class).setup().get();
		assertEquals("MIC", texto(tela, R.id.textview7));
		// Turning switch1 off must both relabel textview4 and be stored, since the fresh activity
		// later has to find it unchecked.
		tela.findViewById(R.id.switch1).performClick();
		assertEquals("O áudio não deve ser gravado", texto(tela, R.id.textview4));
		// Parallel arrays. Clicking row i opens a list dialog, item escolhas[i] is picked, label
		// rotulos[i] must then read esperados[i] and preference chaves[i] must hold the index: for
		// example, row resolucao, item 2, label 480P, resolucao = 2.
		int[] linhas = {R.id.audiofonte, R.id.codificadorvideo, R.id.resolucao, R.id.fps, R.id.linear21};
		int[] rotulos = {R.id.textview7, R.id.textview11, R.id.textview13, R.id.textview1d3, R.id.textview15};
		String[] chaves = {"fontedeaudio", "codificadorvideo", "resolucao", "fps", "taxa"};
		int[] escolhas = {1, 3, 2, 0, 8};
		String[] esperados = {"CAMCODER", "HEVC", "480P", "60 FPS", "1 Mbps"};
		for (int i = 0; i < linhas.length; i++) {
			tela.findViewById(linhas[i]).performClick();
			// The row click just opened this dialog, so the latest dialog is the one for row i;
			// each pick must follow its own row click.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(escolhas[i]);
			assertEquals(esperados[i], texto(tela, rotulos[i]));
			assertEquals(escolhas[i], sp.getInt(chaves[i], -1));
		}
		// A second activity on the same preferences, so its labels and switch come only from the
		// stored values.
		ScrActivity denovo = Robolectric.buildActivity(ScrActivity.class).setup().get();
		assertFalse(((Switch) denovo.findViewById(R.id.switch1)).isChecked());
		assertEquals("O áudio não deve ser gravado", texto(denovo, R.id.textview4));
		for (int i = 0; i < rotulos.length; i++) {
			assertEquals(esperados[i], texto(denovo, rotulos[i]));
		}
	}
	
	@Test
	public void gravarPedePermissoesECapturaEParaNoSegundoToque() {
		// Resolution index 2 (480P) and bitrate index 0 are committed before the activity is
		// built; the recorder must later get 854x480 and 4000000.
		sp.edit().putInt("resolucao", 2).putInt("taxa", 0).commit();
		ActivityController<ScrActivity> controle = Robolectric.buildActivity(ScrActivity.class).setup();
		ScrActivity tela = controle.get();
		Button preparar = tela.findViewById(R.id.preparar);
		// Without storage permission the first tap only asks for WRITE_EXTERNAL_STORAGE; audio is
		// asked on the next tap, one permission per tap.
		preparar.performClick();
		ShadowActivity.PermissionsRequest pedido = shadowOf(tela).getLastRequestedPermission();
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, pedido.requestedPermissions);
		// Granting through the shadow application sends no permission result to the activity, so
		// the next tap must check the permission again itself.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		preparar.performClick();
		assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, shadowOf(tela).getLastRequestedPermission().requestedPermissions);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		
		// With both permissions granted, the tap starts an activity for result with request code
		// 22.
		preparar.performClick();
		ShadowActivity.IntentForResult captura = shadowOf(tela).getNextStartedActivityForResult();
		assertEquals(22, captura.requestCode);
		// A cancelled result must leave the button on the start label, so no recording begins.
		shadowOf(tela).receiveResult(captura.intent, Activity.RESULT_CANCELED, null);
		assertEquals("INICIAR GRAVAÇÃO", preparar.getText().toString());
		
		preparar.performClick();
		// RESULT_OK with an empty Intent starts the recording and the button switches to PARAR.
		shadowOf(tela).receiveResult(shadowOf(tela).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		assertEquals("PARAR", preparar.getText().toString());
		// Reads the recorder stub's private fields by reflection, so these names must match the
		// fields of HBRecorder.
		assertEquals(854, (int) ReflectionHelpers.getField(tela.hbRecorder, "width"));
		assertEquals(480, (int) ReflectionHelpers.getField(tela.hbRecorder, "height"));
		assertEquals(4000000, (int) ReflectionHelpers.getField(tela.hbRecorder, "bitrate"));
		// The error callback is called directly, since the recorder stub never reports an error;
		// the button must go back to the start label.
		tela.HBRecorderOnError(100, "falha do gravador");
		assertEquals("INICIAR GRAVAÇÃO", preparar.getText().toString());
		
		preparar.performClick();
		shadowOf(tela).receiveResult(shadowOf(tela).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		// recreate() destroys and rebuilds the activity. HBRecorder's busy flag is static, so a
		// new recorder instance still reports busy, and the new screen must show PARAR on green.
		tela = controle.recreate().get();
		preparar = tela.findViewById(R.id.preparar);
		assertEquals("PARAR", preparar.getText().toString());
		assertEquals(Color.GREEN, ((ColorDrawable) preparar.getBackground()).getColor());
		preparar.performClick();
		// Stopping from the rebuilt activity shows a toast with the save folder; get(0) expects
		// the media scan to be the first broadcast of this test.
		assertEquals("salvo na pasta /Movies/RedKeyMapper", ShadowToast.getTextOfLatestToast());
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		assertEquals("INICIAR GRAVAÇÃO", preparar.getText().toString());
		// Nothing is recording and both permissions are still granted, so one tap goes straight to
		// the capture request.
		preparar.performClick();
		assertEquals(22, shadowOf(tela).getNextStartedActivityForResult().requestCode);
	}
}
