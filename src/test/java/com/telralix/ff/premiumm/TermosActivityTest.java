/*
 * Checks that TermosActivity shows the whole terms text, from its heading to its closing contact
 * line, in a visible TextView inside a ScrollView.
 */
package com.telralix.ff.premiumm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermosActivityTest {
	
	@Test
	public void mostraOsTermosInteirosRolaveis() {
		TextView termos = Robolectric.buildActivity(TermosActivity.class).setup().get().findViewById(R.id.termoss);
		String texto = termos.getText().toString();
		assertTrue(texto.startsWith("Terms of Use and Privacy Policy\nOVERVIEW\n"));
		assertTrue(texto.contains("SECTION 17 – COLLECTION AND USE OF INFORMATION"));
		assertTrue(texto.endsWith("should be sent to us via contact@mail.example"));
		// The TextView's direct parent must be the ScrollView, so wrapping the text in another
		// layout fails this check.
		assertTrue(termos.getParent() instanceof ScrollView);
		assertEquals(TextView.VISIBLE, termos.getVisibility());
	}
}
