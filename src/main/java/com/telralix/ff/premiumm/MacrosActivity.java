package com.telralix.ff.premiumm;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Switches the floating macro buttons on and off: "macroAWM" and "macroGELO" in "sp", read by
 * RegeditActivity.prepararMacro.
 */
public class MacrosActivity extends AppCompatActivity {
	
	private Switch switch1;
	private Switch switch2;
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_macros);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		switch1 = findViewById(R.id.switch1);
		switch2 = findViewById(R.id.switch2);
		sp = getSharedPreferences("sp", Activity.MODE_PRIVATE);
		
		switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				sp.edit().putBoolean("macroAWM", _param2).commit();
			}
		});
		
		switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				sp.edit().putBoolean("macroGELO", _param2).commit();
			}
		});
	}
	
	private void initializeLogic() {
		switch1.setChecked(sp.getBoolean("macroAWM", false));
		switch2.setChecked(sp.getBoolean("macroGELO", false));
	}
}
