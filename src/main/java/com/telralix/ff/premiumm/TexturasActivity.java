/*
 * Lists texture entries read from the skins node of a Firebase Realtime Database and lets the user
 * download one. initializeLogic reads the node once, turns each child into a map and passes the
 * list to Listview1Adapter. Each row's button passes that entry's link to baixarArquivo, which
 * queues a DownloadManager request into the public Downloads folder. A child listener is attached
 * in initialize and detached in onDestroy.
 */
package com.telralix.ff.premiumm;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

public class TexturasActivity extends AppCompatActivity {
	
	private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
	/**
	 * Built when the activity object is constructed, before onCreate runs.
	 */
	private DatabaseReference skins = firebaseDatabase.getReference("skins");
	private ChildEventListener skins_listener;
	
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	
	private ListView listview1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_texturas);
		initialize(_savedInstanceState);
		initializeLogic();
		FirebaseApp.initializeApp(this);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		listview1 = findViewById(R.id.listview1);
		
		skins_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				
			}

			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				
			}

			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}

			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				
			}

			@Override
			public void onCancelled(DatabaseError _param1) {
				
			}
		};
		// Registered here and removed in onDestroy with the same object, so the two calls stay
		// paired.
		skins.addChildEventListener(skins_listener);
	}
	
	private void initializeLogic() {
		// A single-value listener fires once with the whole node; later changes in the database do
		// not refresh the list.
		skins.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				// Each read starts from a new list, and the adapter below is built from this same
				// field, which getView also reads.
				listmap = new ArrayList<>();
				try {
					GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
					// If any child fails to convert to a map, the catch below ends the loop, and
					// the list keeps only the entries read before that child.
					for (DataSnapshot _data : _dataSnapshot.getChildren()) {
						HashMap<String, Object> _map = _data.getValue(_ind);
						listmap.add(_map);
					}
				}
				catch (Exception _e) {
				}
				// A new adapter replaces any earlier one, so the list shows exactly the entries
				// from this read.
				listview1.setAdapter(new Listview1Adapter(listmap));
				((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
			}
			@Override
			public void onCancelled(DatabaseError _databaseError) {
				// Shows the database error text, for example when read access is denied.
				SketchwareUtil.showMessage(getApplicationContext(), _databaseError.getMessage());
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Detaches the listener added in initialize before the base class tears the activity down.
		skins.removeEventListener(skins_listener);
		super.onDestroy();
	}
	
	
	public class Listview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			// The row position doubles as its id, so ids are not stable if the list changes.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// Reuses a recycled row when the ListView offers one and inflates the skins layout
			// only when it does not.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.skins, null);
			}
			
			final MaterialButton usar = _view.findViewById(R.id.usar);
			final ImageView foto = _view.findViewById(R.id.foto);
			final TextView nome = _view.findViewById(R.id.nome);
			final TextView tipo = _view.findViewById(R.id.tipo);
			final TextView descricao = _view.findViewById(R.id.descricao);
			
			// Each of these keys must be present in the entry; a missing key makes get return
			// null, and toString then throws.
			final String _nome = listmap.get(_position).get("nome").toString();
			final String _foto = listmap.get(_position).get("foto").toString();
			final String _tipo = listmap.get(_position).get("tipo").toString();
			final String _descricao = listmap.get(_position).get("descricao").toString();
			final String linkTextura = listmap.get(_position).get("link").toString();
			
			nome.setText(_nome);
			// An entry whose tipo is "hd" is shown as TIPO:HD.
			tipo.setText("TIPO:".concat(_tipo.toUpperCase()));
			descricao.setText(_descricao);
			usar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					baixarArquivo(linkTextura);
				}
			});
			
			return _view;
		}
	}
	private void baixarArquivo(String link){
		// The last path segment becomes the file name, so a link whose path ends in /tex/pack.zip
		// is saved as pack.zip in Downloads.
		final String _nome = Uri.parse(link).getLastPathSegment();
		DownloadManager.Request _pedido = new DownloadManager.Request(Uri.parse(link));
		_pedido.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, _nome);
		((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(_pedido);
		Toast.makeText(getApplicationContext(), "baixando " + _nome + " para Downloads", Toast.LENGTH_SHORT).show();
	}
	
}
