package com.telralix.ff.premiumm;

import android.app.Activity;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes an HTTP request on its own thread and reports the reply, or the failure, on the UI thread
 * of the activity that created it.
 */
public class RequestNetwork {
	
	public interface RequestListener {
		public void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);
		public void onErrorResponse(String tag, String message);
	}
	
	private Activity activity;
	
	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}
	
	public void startRequestNetwork(final String method, final String url, final String tag, final RequestListener requestListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
					conexao.setRequestMethod(method);
					int codigo = conexao.getResponseCode();
					InputStream entrada = codigo >= 400 ? conexao.getErrorStream() : conexao.getInputStream();
					ByteArrayOutputStream corpo = new ByteArrayOutputStream();
					if (entrada != null) {
						byte[] _buffer = new byte[4096];
						for (int _lidos; (_lidos = entrada.read(_buffer)) != -1; ) {
							corpo.write(_buffer, 0, _lidos);
						}
						entrada.close();
					}
					final String resposta = corpo.toString("UTF-8");
					final HashMap<String, Object> cabecalhos = new HashMap<>();
					for (Map.Entry<String, List<String>> _cabecalho : conexao.getHeaderFields().entrySet()) {
						if (_cabecalho.getKey() != null) {
							cabecalhos.put(_cabecalho.getKey(), TextUtils.join(", ", _cabecalho.getValue()));
						}
					}
					conexao.disconnect();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onResponse(tag, resposta, cabecalhos);
						}
					});
				} catch (final Exception e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onErrorResponse(tag, e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
