/*
 * Checks MainActivity as the shell around the screens. On start it copies the bundled database to
 * the app's database path, opens the drawer and puts the English-to-Urdu screen in the
 * drawerlayout container. Each drawer choice replaces that one fragment, sets the toolbar title
 * and the banner, and shuts down the speech engine of the screen being left. Further tests cover
 * recreation, the back key, and the drawer items that start other apps or finish the activity.
 */
package garrito.english.urdu.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;
	DrawerLayout drawer;

	@Before
	public void start() {
		activity = App.start();
		drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
	}

	Fragment screen() {
		return activity.getFragmentManager().findFragmentById(R.id.drawerlayout);
	}

	@Test
	public void startCopiesTheDatabaseOpensTheDrawerAndShowsEnglishToUrdu() {
		// The copy is opened read-only at the name the app uses; 30 is the number of rows shipped
		// in its dictionary table.
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(activity.getDatabasePath("dictionay_db.db").getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(30, android.database.DatabaseUtils.queryNumEntries(copy, "dictionary"));
		copy.close();
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		assertTrue(screen() instanceof EnglishToUrduFragmentAutoComplete);
	}

	@Test
	public void drawerSwapsTheScreenTitleAndBanner() {
		View banner = activity.findViewById(R.id.adView);
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		// The three arrays run in parallel: index i pairs a drawer item with its expected fragment
		// class and title.
		int[] items = { R.id.urduToeng, R.id.nav_favourite, R.id.nav_history, R.id.englishToUrdu };
		Class<?>[] screens = { UrduToEnglishFragment.class, FavouriteFragment.class, HistoryFragment.class,
				EnglishToUrduFragmentAutoComplete.class };
		String[] titles = { "Urdu to English Dictionary", "Favourite List", "History", "English to Urdu Dictionary" };
		for (int i = 0; i < items.length; i++) {
			App.choose(activity, items[i]);
			assertEquals(screens[i], screen().getClass());
			// Exactly one fragment is left in the container after each choice, so screens are
			// swapped and never stacked.
			assertEquals(1, activity.getFragmentManager().getFragments().stream()
					.filter(f -> f.getId() == R.id.drawerlayout).count());
			assertEquals(titles[i], toolbar.getTitle());
			// Only the Urdu-to-English screen, index 0, hides the banner.
			assertEquals(i == 0 ? View.GONE : View.VISIBLE, banner.getVisibility());
		}
	}

	@Test
	public void leavingAScreenShutsItsSpeechDown() {
		// Each engine is taken before leaving its screen, because the fragment is gone afterwards;
		// the Urdu screen keeps its engine in a static field.
		TextToSpeech english = ((EnglishToUrduFragment) screen()).textToSpeech;
		App.choose(activity, R.id.urduToeng);
		assertTrue(shadowOf(english).isShutdown());
		TextToSpeech urdu = UrduToEnglishFragment.speechText;
		App.choose(activity, R.id.nav_favourite);
		assertTrue(shadowOf(urdu).isShutdown());
		TextToSpeech favourite = ((FavouriteFragment) screen()).favtts;
		App.choose(activity, R.id.englishToUrdu);
		assertTrue(shadowOf(favourite).isShutdown());
	}

	@Test
	public void aRecreatedActivityKeepsTheOneScreenItShowed() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		App.choose(controller.get(), R.id.nav_history);
		// recreate destroys and rebuilds the activity; the restored history screen must be the
		// only fragment in the container, not a second copy beside a new default screen.
		controller.recreate();
		App.idle();
		activity = controller.get();
		assertEquals(1, activity.getFragmentManager().getFragments().stream()
				.filter(f -> f.getId() == R.id.drawerlayout).count());
		assertTrue(screen() instanceof HistoryFragment);
	}

	/** Lets the drawer's animation run: it moves only while the screen is drawn. */
	void settle() {
		// 50 frames 20 ms apart give the drawer about one second of animation, drawn into a 320 by
		// 480 bitmap.
		Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 50; i++) {
			shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(20));
			activity.getWindow().getDecorView().draw(new Canvas(screen));
		}
	}

	@Test
	public void backOnlyMovesTheDrawer() {
		// The drawer starts open, so the first back closes it and the second opens it again;
		// neither press finishes the activity.
		activity.onBackPressed();
		settle();
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		activity.onBackPressed();
		settle();
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void moreAppsShareAndExit() {
		App.choose(activity, R.id.more_apps);
		assertEquals(Uri.parse("market://search?q=pub:examplepublisher"),
				shadowOf(activity).getNextStartedActivity().getData());
		App.choose(activity, R.id.nav_send);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent is wrapped in a chooser, whose EXTRA_INTENT holds the text actually
		// shared.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("English Urdu Dictionary. English to urdu and Urdu to English definitions. Click here.\n"
				+ "https://play.google.com/store/apps/details?id=garrito.english.urdu.dictionary",
				share.getStringExtra(Intent.EXTRA_TEXT));
		App.choose(activity, R.id.nav_exit);
		// The exit item finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreAppsOpensTheWebStoreWhenNoStoreAppIsThere() {
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:examplepublisher"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		// With a browser registered only for the web address and checkActivities on, the market
		// intent cannot start, so the activity must fall back to the web store address.
		shadowOf(activity.getApplication()).checkActivities(true);
		App.choose(activity, R.id.more_apps);
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}
}
