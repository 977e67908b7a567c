package com.telralix.ff.premiumm;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The opacity of the floating buttons, kept as the float "opacidade" (0 to 1) in "sp" that
 * RegeditActivity gives them as their alpha.
 */
public class ConfiguracaoActivity extends AppCompatActivity {
	
	private SeekBar seekbar1;
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_configuracao);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		seekbar1 = findViewById(R.id.seekbar1);
		sp = getSharedPreferences("sp", Activity.MODE_PRIVATE);
		
		seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar _param1, int _param2, boolean _param3) {
				sp.edit().putFloat("opacidade", _param2 / 100f).commit();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar _param1) {
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar _param2) {
			}
		});
	}
	
	private void initializeLogic() {
		seekbar1.setProgress((int)(sp.getFloat("opacidade", 0.5f) * 100));
	}
}
