/*
 * Calls each fragment's ShowMeaningDialog or ShowUrduDialog directly with an id, a word and a
 * stored meaning, then checks the newest dialog through works. works checks the same things on
 * every dialog: the word and meaning text, the favourite button going from white to yellow and
 * back with its toasts and database effect, the speech engine's last text, and cancel. The dialogs
 * differ in which part of the stored meaning they show, which the expected strings record.
 */
package garrito.english.urdu.dictionary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The dialogs that no screen opens yet: each still opens, toggles the favourite, speaks and cancels. */
@RunWith(RobolectricTestRunner.class)
public class PublicDialogsTest {
	MainActivity activity;

	@Before
	public void start() {
		activity = App.start();
	}

	Object screen(int item, String tag) {
		// The screen is chosen from the drawer first, so the fragment exists and is found by its
		// tag.
		App.choose(activity, item);
		return activity.getFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * The first arguments are view ids in the dialog, followed by the expected texts and the
	 * engine that should speak.
	 */
	void works(int word, String shown, int meaning, String means, int favourite, int speak, int cancel,
			TextToSpeech voice, String spoken) {
		Dialog dialog = App.dialog();
		assertEquals(shown, App.text(dialog, word));
		assertEquals(means, App.text(dialog, meaning));
		View button = dialog.findViewById(favourite);
		assertEquals(R.drawable.ic_favourite_white, App.icon(button));
		App.click(button);
		// The word shown in the dialog is the one the favourite toasts and the database list must
		// name.
		assertEquals(shown + " Are Added to favourite list", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_favourite_yellow, App.icon(button));
		assertEquals(asList(shown), App.favourites(activity));
		App.click(button);
		assertEquals(shown + " Are Removed from favourite list", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_favourite_white, App.icon(button));
		assertEquals(asList(), App.favourites(activity));
		App.click(dialog.findViewById(speak));
		assertEquals(spoken, shadowOf(voice).getLastSpokenText());
		App.click(dialog.findViewById(cancel));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void urduMeaningDialogShowsTheFirstLine() {
		UrduToEnglishFragment urdu = (UrduToEnglishFragment) screen(R.id.urduToeng, "urdutoengkey");
		// For "work<br>task" the Urdu dialog shows and speaks only the first line, "work".
		urdu.ShowMeaningDialog(202, "کام", "work<br>task", 0);
		works(R.id.wordUrToEn, "کام", R.id.meansUrToEn, "work", R.id.favUrToEn, R.id.speakMeaningsUrToEn,
				R.id.cancelUrToEn, UrduToEnglishFragment.speechText, "work");
	}

	@Test
	public void favouriteDialogsShowThreeLinesOrTheFirst() {
		FavouriteFragment favourites = (FavouriteFragment) screen(R.id.nav_favourite, "favFragmentkey");
		// The English favourite dialog shows the text after the two colons, cut to its first three
		// lines; the fourth line is left out.
		favourites.ShowMeaningDialog(109, "card", "card:noun:کارڈ<br>پتہ<br>تاش کا پتہ<br>ملاقاتی کارڈ", 0);
		works(R.id.favDialogWord, "card", R.id.favDialogMeans, "کارڈ\nپتہ\nتاش کا پتہ", R.id.favDialogButton,
				R.id.favSpeak, R.id.favCancel, favourites.favtts, "card");
		// The Urdu favourite dialog shows only the first line of "book<br>a written work".
		favourites.ShowUrduDialog(201, "کتاب", "book<br>a written work", 0);
		works(R.id.favforurword, "کتاب", R.id.favforurmean, "book", R.id.favforurfav, R.id.favforurspeakword,
				R.id.favforurcancel, favourites.favtts, "book");
	}

	@Test
	public void historyDialogsShowTheThirdPartOrTheFirstLine() {
		HistoryFragment history = (HistoryFragment) screen(R.id.nav_history, "historykey");
		// The history dialog shows the third colon-separated part of "hour:noun:گھنٹہ", which here
		// has no <br>.
		history.ShowMeaningDialog(116, "hour", "hour:noun:گھنٹہ", 0);
		works(R.id.hisWord, "hour", R.id.hisMean, "گھنٹہ", R.id.hisFavourite, R.id.hisSpeak, R.id.hisCancel,
				history.histts, "hour");
		// The Urdu history dialog shows the first line, "house", and speaks it rather than the
		// Urdu word.
		history.ShowUrduDialog(209, "گھر", "house<br>home", 0);
		works(R.id.hisforurword, "گھر", R.id.hisforurmean, "house", R.id.hisforurfav, R.id.hisforurspeakword,
				R.id.hisforurcancel, history.histts, "house");
	}
}
