/*
 * Checks the favourite and history screens over data that start writes straight into the database:
 * favourite flags on rows 101, 103 and 201, and history marks on an English word, the same word in
 * capitals and an Urdu word. Each test opens a screen from the drawer and filters it by typing or
 * by voice. Tapping a row must start the detail screen with the right KEY and WHO extras, while
 * removing a favourite or clearing history must write through to the database.
 */
package garrito.english.urdu.dictionary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouriteAndHistoryTest {
	MainActivity activity;

	@Before
	public void start() {
		activity = App.start();
		MyDatabase database = new MyDatabase(activity);
		// These writes come after App.start, so the screens read them when chosen from the drawer
		// and not at launch.
		database.updateDB(101, 1);
		database.updateDB(103, 1);
		database.updateDB(201, 1);
		database.updateHistory("apple", 1);
		// History is marked by the whole word ignoring case, so "APPOINT" later shows as the
		// stored "appoint".
		database.updateHistory("APPOINT", 1);
		database.updateHistory("کتاب", 1);
		database.close();
	}

	void opensDetail(ListView list, int position, String word, int who) {
		App.tap(list, position);
		// getNextStartedActivity takes the intent off the queue, so each call checks only the
		// activity that this tap started.
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(word, detail.getStringExtra("KEY"));
		assertEquals(who, detail.getIntExtra("WHO", 0));
	}

	@Test
	public void favouritesListFilterOpenAndRemove() {
		App.choose(activity, R.id.nav_favourite);
		ListView list = (ListView) activity.findViewById(R.id.favListView);
		// Rows 101, 103 and 201 show here as apple, apply and کتاب.
		assertEquals(asList("apple", "apply", "کتاب"), App.rows(list));
		SearchView search = (SearchView) activity.findViewById(R.id.favSearchView);
		// The filter matches anywhere in the word and ignores case: "PPL" keeps apple and apply
		// and drops the Urdu word.
		search.setQuery("PPL", true);
		assertEquals(asList("apple", "apply"), App.rows(list));
		search.setQuery("", false);
		assertEquals(asList("apple", "apply", "کتاب"), App.rows(list));
		opensDetail(list, 1, "apply", 1);
		// The listFav button is clicked on a freshly made row 0; removing apple must both shrink
		// the list and clear the flag in the database.
		App.click(list.getAdapter().getView(0, null, list).findViewById(R.id.listFav));
		assertEquals(asList("apply", "کتاب"), App.rows(list));
		assertEquals(asList("apply", "کتاب"), App.favourites(activity));
		// After the removal, position 1 is the Urdu word, which opens with WHO 2.
		opensDetail(list, 1, "کتاب", 2);
	}

	@Test
	public void historyListFilterOpenAndClear() {
		App.choose(activity, R.id.nav_history);
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		assertEquals(asList("apple", "appoint", "کتاب"), App.rows(list));
		((SearchView) activity.findViewById(R.id.searchView1)).setQuery("oint", false);
		assertEquals(asList("appoint"), App.rows(list));
		opensDetail(list, 0, "appoint", 1);
		// Clearing empties the list and the database; choosing the screen again confirms that no
		// row comes back from storage.
		App.click(activity.findViewById(R.id.toClear));
		assertEquals("History Cleared", ShadowToast.getTextOfLatestToast());
		assertEquals(asList(), App.rows(list));
		App.choose(activity, R.id.nav_history);
		assertEquals(asList(), App.rows((ListView) activity.findViewById(R.id.listView1)));
	}

	@Test
	public void voiceInputFiltersFavouritesAndHistory() {
		App.choose(activity, R.id.nav_favourite);
		// favMic offers "apply" and "apple", and row 1 picks "apple" as the filter.
		App.tap((ListView) App.speak(activity, R.id.favMic, "apply", "apple").findViewById(R.id.listViews), 1);
		assertEquals(asList("apple"), App.rows((ListView) activity.findViewById(R.id.favListView)));
		App.choose(activity, R.id.nav_history);
		// The history microphone fills searchView1, which then filters the list as typing does.
		App.tap((ListView) App.speak(activity, R.id.hisMic, "appoint").findViewById(R.id.listViews), 0);
		assertEquals("appoint", ((SearchView) activity.findViewById(R.id.searchView1)).getQuery().toString());
		assertEquals(asList("appoint"), App.rows((ListView) activity.findViewById(R.id.listView1)));
	}
}
