/*
 * Checks the detail screen that the favourite and history lists open. open starts it with the same
 * extras those lists send, and text reads a TextView in it; each step goes through App.click so
 * the screen's posted work has run before the check. WHO 1 is used with an English word and WHO 2
 * with an Urdu one, and the screen shows a different speak button for each.
 */
package garrito.english.urdu.dictionary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityDilogDetailTest {
	MainActivity main;

	@Before
	public void start() {
		main = App.start();
	}

	/** Opens the detail screen with the extras that the lists send. */
	ActivityDilogDetail open(int id, String word, String meaning, int favourite, int who) {
		Intent intent = new Intent(main, ActivityDilogDetail.class).putExtra("ID", id).putExtra("KEY", word)
				.putExtra("MEANING", meaning).putExtra("FAVORITE", favourite).putExtra("WHO", who);
		// setup takes the activity through its whole start, so its views and its speech engine
		// exist before the test touches them.
		return Robolectric.buildActivity(ActivityDilogDetail.class, intent).setup().get();
	}

	String text(ActivityDilogDetail detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheEntrySpeaksTheWordTogglesFavouriteAndCloses() {
		// The meaning is passed as stored, with <br> between lines; the screen shows each <br> as
		// a newline.
		ActivityDilogDetail detail = open(105, "book", "book:noun:کتاب<br>تصنیف", 0, 1);
		assertEquals("book", text(detail, R.id.textView_key));
		assertEquals("book:noun:کتاب\nتصنیف", text(detail, R.id.resultMeaning));
		// Robolectric reports a connected network by default, so the banner shows here; the second
		// test removes the network to hide it.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.iamg_meaning_speak).getVisibility());
		App.click(detail.findViewById(R.id.img_title_speaker));
		// textToSpeech is a static field of ActivityDilogDetail, so it is read from the class and
		// not from the instance.
		assertEquals("book", shadowOf(ActivityDilogDetail.textToSpeech).getLastSpokenText());
		App.click(detail.findViewById(R.id.toggleButton_rate));
		// App.favourites reads the database through its own connection, so the toggle must have
		// written the change, not just flipped the button.
		assertEquals(asList("book"), App.favourites(main));
		App.click(detail.findViewById(R.id.toggleButton_rate));
		assertEquals(asList(), App.favourites(main));
		App.click(detail.findViewById(R.id.imageView_cancel));
		// Cancel finishes the whole activity rather than hiding a view.
		assertTrue(detail.isFinishing());
	}

	@Test
	public void urduEntrySpeaksTheMeaningAndOfflineHidesTheBanner() {
		ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline to the screen.
		shadowOf(network).setActiveNetworkInfo(null);
		ActivityDilogDetail detail = open(201, "کتاب", "book<br>a written work", 1, 2);
		// FAVORITE 1 opens the screen with the toggle already checked.
		assertTrue(((android.widget.ToggleButton) detail.findViewById(R.id.toggleButton_rate)).isChecked());
		assertEquals(View.GONE, detail.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.img_title_speaker).getVisibility());
		App.click(detail.findViewById(R.id.iamg_meaning_speak));
		// For an Urdu entry the whole meaning is spoken, with each <br> turned into a newline, not
		// the Urdu word.
		assertEquals("book\na written work", shadowOf(ActivityDilogDetail.textToSpeech).getLastSpokenText());
	}
}
