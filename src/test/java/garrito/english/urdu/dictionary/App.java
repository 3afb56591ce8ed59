/*
 * Shared steps that drive the app the way a user would, plus readers that get back what the user
 * or the database sees. Every action helper ends by idling the main looper, so fragment swaps,
 * dialogs and toasts that the app posts have happened by the time the caller asserts. The readers
 * work on live objects: a list's adapter, the latest dialog, a view's background, or a fresh
 * database connection.
 */
package garrito.english.urdu.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Drives the app as a person would: MainActivity started as the launcher starts it. */
final class App {

	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		// Robolectric's paused main looper keeps posted runnables waiting until idle is called;
		// the helpers rely on this to make each step finish.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chooses a drawer item. */
	static void choose(MainActivity activity, int item) {
		((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
		// performIdentifierAction runs the menu's item callback, the same path as a tap on a
		// drawer item; flag 0 asks for no extra behaviour.
		idle();
	}

	static void tap(ListView list, int position) {
		// performItemClick calls the list's item click listener with this position and the row at
		// it.
		shadowOf(list).performItemClick(position);
		idle();
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	/** The texts a list shows, each row drawn by its adapter. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// A row is either itself a TextView, as with simple_list_item_1, or a layout holding
			// one with id Words. Passing null as convertView makes a fresh row each time, so no
			// recycled text leaks in.
			rows.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.Words))).getText().toString());
		}
		return rows;
	}

	/** The favourite words, as the database holds them now. */
	static List<String> favourites(Context context) {
		// A separate MyDatabase is opened and closed here, so the result reflects what the app has
		// written to the database and not what a screen holds in memory.
		MyDatabase database = new MyDatabase(context);
		database.openDB();
		List<String> words = new ArrayList<>();
		for (GetSetDictionary entry : database.getFavouriteWords()) {
			words.add(entry.getWord());
		}
		database.closeDB();
		return words;
	}

	/** Taps a screen's microphone, and the recognizer answers with these words. */
	static Dialog speak(Activity activity, int mic, String... words) {
		click(activity.findViewById(mic));
		// The microphone click must have started an activity for result; if it did not, this
		// returns null and the next line fails.
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		// Answering with RESULT_OK and EXTRA_RESULTS is how a speech recognizer replies, so the
		// activity's result handling gets the words in the order given.
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
				.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words))));
		idle();
		return dialog();
	}

	static Dialog dialog() {
		// getLatestDialog returns the most recently shown dialog even after it is dismissed, which
		// is why tests check isShowing separately.
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static int icon(View view) {
		Drawable background = view.getBackground();
		// getCreatedFromResId gives the drawable resource the background was loaded from, so icons
		// can be compared by resource id.
		return shadowOf(background).getCreatedFromResId();
	}
}
