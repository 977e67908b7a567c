package com.telralix.ff.premiumm;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The sensitivity values "sensiX" and "sensiY" in "sp", under the console's rule for the
 * sensibility commands: three characters each.
 */
public class RegeditOFCActivity extends AppCompatActivity {
	
	private EditText edittext1;
	private EditText edittext2;
	private Button button1;
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_regedit_ofc);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		edittext1 = findViewById(R.id.edittext1);
		edittext2 = findViewById(R.id.edittext2);
		button1 = findViewById(R.id.button1);
		sp = getSharedPreferences("sp", Activity.MODE_PRIVATE);
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if ((edittext1.getText().length() == 3) && (edittext2.getText().length() == 3)) {
					sp.edit().putString("sensiX", edittext1.getText().toString()).putString("sensiY", edittext2.getText().toString()).commit();
					Toast.makeText(getApplicationContext(), "sensibilidade salva", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "comando de sensibilidade invalido", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	private void initializeLogic() {
		edittext1.setText(sp.getString("sensiX", "0.0"));
		edittext2.setText(sp.getString("sensiY", "0.0"));
	}
}
