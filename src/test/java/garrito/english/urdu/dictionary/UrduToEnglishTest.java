/*
 * Drives the Urdu-to-English screen through its own on-screen keyboard. press clicks key views in
 * order, each click editing the search query, and the query filters listView2 by prefix. Shift
 * toggles between two key panels, toInvisible and isInvisible. Tapping a match starts the detail
 * screen with the Urdu word's id, raw meaning and WHO 2, and marks the word in history.
 */
package garrito.english.urdu.dictionary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrduToEnglishTest {
	MainActivity activity;
	SearchView search;
	ListView list;

	@Before
	public void start() {
		activity = App.start();
		// The Urdu screen is chosen from the drawer before its views exist to be found.
		App.choose(activity, R.id.urduToeng);
		search = (SearchView) activity.findViewById(R.id.searchView2);
		list = (ListView) activity.findViewById(R.id.listView2);
	}

	void press(int... keys) {
		for (int key : keys) {
			App.click(activity.findViewById(key));
		}
	}

	@Test
	public void keysTypeTheQueryAndAMatchOpensTheDetailScreen() {
		// After one shift and key pair, the list holds the three words that begin with the typed
		// letter.
		press(R.id.shift, R.id.b29);
		assertEquals(asList("کتاب", "کام", "کھانا"), App.rows(list));
		press(R.id.shift, R.id.b1);
		assertEquals("کا", search.getQuery().toString());
		// Two letters leave only کام.
		assertEquals(asList("کام"), App.rows(list));
		App.tap(list, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityDilogDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(202, detail.getIntExtra("ID", 0));
		assertEquals("کام", detail.getStringExtra("KEY"));
		assertEquals("work<br>task", detail.getStringExtra("MEANING"));
		// WHO 2 marks the entry as Urdu, and the meaning is passed as stored, with <br> kept.
		assertEquals(2, detail.getIntExtra("WHO", 0));
		App.choose(activity, R.id.nav_history);
		assertEquals(asList("کام"), App.rows((ListView) activity.findViewById(R.id.listView1)));
	}

	@Test
	public void shiftSpaceBackspaceAndClose() {
		View letters = activity.findViewById(R.id.toInvisible);
		View more = activity.findViewById(R.id.isInvisible);
		assertEquals(View.GONE, more.getVisibility());
		press(R.id.shift);
		assertEquals(View.GONE, letters.getVisibility());
		assertEquals(View.VISIBLE, more.getVisibility());
		// Backspace on an empty query leaves it empty and the list stays hidden.
		press(R.id.shift, R.id.backspace);
		assertEquals(View.VISIBLE, letters.getVisibility());
		assertEquals("", search.getQuery().toString());
		assertEquals(View.GONE, list.getVisibility());
		// Backspace removes only the last character, so the first letter and the space stay.
		press(R.id.b12, R.id.space, R.id.b33, R.id.backspace);
		assertEquals("د ", search.getQuery().toString());
		// The SearchView's close button, found by the platform id, empties the query.
		App.click(search.findViewById(activity.getResources().getIdentifier("android:id/search_close_btn", null, null)));
		assertEquals("", search.getQuery().toString());
		press(R.id.b12);
		// One letter lists the two words that begin with it, in the order the query returns.
		assertEquals(asList("دوست", "دن"), App.rows(list));
	}
}
