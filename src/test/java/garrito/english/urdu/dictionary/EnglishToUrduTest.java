/*
 * Drives the English-to-Urdu screen that MainActivity shows first. setQuery with submit false
 * types into the box and drives the prefix list; submit true opens the meaning dialog. The
 * dialog's buttons write favourites and history to the database, which App.favourites and the
 * history screen read back. Every expected word and meaning comes from the database shipped with
 * the app, so changing that data changes these lists.
 */
package garrito.english.urdu.dictionary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnglishToUrduTest {
	MainActivity activity;
	SearchView search;
	ListView list;

	@Before
	public void start() {
		activity = App.start();
		// The fragment's views sit in the activity's view tree, so they are found through the
		// activity by id.
		search = (SearchView) activity.findViewById(R.id.searchView);
		list = (ListView) activity.findViewById(R.id.listView);
	}

	@Test
	public void typingListsWordsByPrefix() {
		search.setQuery("App", false);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Matching ignores case: the prefix "App" lists lowercase words, in the order the query
		// returns them.
		assertEquals(asList("apple", "application", "apply", "appoint"), App.rows(list));
		search.setQuery("zz", false);
		// A prefix with no matching rows raises this toast instead of showing the list.
		assertEquals("No Suggestion for zz", ShadowToast.getTextOfLatestToast());
		search.setQuery("", false);
		// An empty query hides the list rather than listing every word.
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void tappingWordShowsMeaningAndMarksHistory() {
		search.setQuery("car", false);
		// Under "car" the list order puts card at position 1, so this tap depends on that order.
		App.tap(list, 1);
		Dialog dialog = App.dialog();
		assertEquals("card", App.text(dialog, R.id.wordEnToUr));
		// The stored meaning begins with the word and its part of speech before two colons; the
		// dialog shows the lines after them, with <br> as newlines.
		assertEquals("کارڈ\nپتہ\nتاش کا پتہ", App.text(dialog, R.id.meansEnToUr));
		App.choose(activity, R.id.nav_history);
		// Opening a word from the list marks it in history, which the history screen then lists.
		assertEquals(asList("card"), App.rows((ListView) activity.findViewById(R.id.listView1)));
	}

	@Test
	public void submitOpensFirstMatchOrSaysNotFound() {
		search.setQuery("boo", true);
		// "boo" matches three words and the submit opens the first, book.
		assertEquals("book", App.text(App.dialog(), R.id.wordEnToUr));
		assertEquals("کتاب\nتصنیف", App.text(App.dialog(), R.id.meansEnToUr));
		search.setQuery("zebra", true);
		assertEquals("zebra Not Found in DataBase", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void meaningDialogTogglesFavouriteSpeaksAndCancels() {
		search.setQuery("hour", true);
		Dialog dialog = App.dialog();
		View favourite = dialog.findViewById(R.id.favEnToUr);
		// The white icon means the word is not a favourite; a click turns it yellow and writes the
		// flag.
		assertEquals(R.drawable.ic_favourite_white, App.icon(favourite));
		App.click(favourite);
		assertEquals("hour Are Added to favourite list", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_favourite_yellow, App.icon(favourite));
		assertEquals(asList("hour"), App.favourites(activity));
		App.click(favourite);
		assertEquals("hour Are Removed to favourite list", ShadowToast.getTextOfLatestToast());
		assertEquals(asList(), App.favourites(activity));
		App.click(dialog.findViewById(R.id.speakWordEnToUr));
		// The fragment is found by its tag; unlike the detail screen, its speech engine is an
		// instance field.
		EnglishToUrduFragment screen = (EnglishToUrduFragment) activity.getFragmentManager().findFragmentByTag("engtourdukey");
		assertEquals("hour", shadowOf(screen.textToSpeech).getLastSpokenText());
		App.click(dialog.findViewById(R.id.cancelEnToUr));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void autocompleteOffersWordsAndChoosingOneOpensItsMeaning() throws Exception {
		search.setQuery("wa", false);
		CursorAdapter offers = search.getSuggestionsAdapter();
		// The box filters its offers on a background thread.
		for (int i = 0; i < 500 && offers.getCount() == 0; i++) {
			Thread.sleep(10);
			App.idle();
		}
		List<String> words = new ArrayList<>();
		for (int i = 0; i < offers.getCount(); i++) {
			// Column 1 is where the suggestion query puts the English word.
			words.add(((Cursor) offers.getItem(i)).getString(1));
		}
		assertEquals(asList("water", "watch", "way"), words);
		// What the drop-down under the box calls when an offer is tapped.
		AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(
				activity.getResources().getIdentifier("android:id/search_src_text", null, null));
		box.getOnItemClickListener().onItemClick(null, null, 1, 0);
		App.idle();
		assertEquals("watch", App.text(App.dialog(), R.id.wordEnToUr));
	}

	@Test
	public void voiceInputFillsTheSearchBox() {
		// With checkActivities on, starting an intent that nothing resolves fails, so the speech
		// recognizer looks absent and the screen shows this toast; turning it off lets App.speak
		// start it.
		shadowOf(activity.getApplication()).checkActivities(true);
		App.click(activity.findViewById(R.id.speakbtn));
		assertEquals("Sorry! Your device doesn't support Speech to Text", ShadowToast.getTextOfLatestToast());
		shadowOf(activity.getApplication()).checkActivities(false);
		// Both recognized words are offered in a dialog, and tapping row 1 chooses "house".
		Dialog offers = App.speak(activity, R.id.speakbtn, "hour", "house");
		assertEquals("Speeched Suggestion", shadowOf(offers).getTitle());
		ListView spoken = (ListView) offers.findViewById(R.id.listViews);
		App.tap(spoken, 1);
		assertEquals("house", search.getQuery().toString());
		// The chosen word goes into the box and filters the list just as typing would.
		assertEquals(asList("house"), App.rows(list));
		assertFalse(offers.isShowing());
	}
}
