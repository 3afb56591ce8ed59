/*
 * Runs the dictionary's main screen: it starts the ad SDKs, a banner and an interstitial ad, sets
 * up the navigation drawer and asks MyDatabase to create its database before showing the first
 * screen. Every dictionary screen is a fragment added to the single container R.id.drawerlayout
 * under a fixed tag. Drawer selections go through onNavigationItemSelected to one of the set
 * methods, which clear all tagged fragments and then call the matching add method. The
 * interstitial is loaded once in onCreate and reloaded each time it closes, so the drawer branches
 * only show it when isLoaded reports a finished load.
 */
package garrito.english.urdu.dictionary;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;

public class MainActivity extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener {

	Toolbar toolbar;

	public static SQLiteDatabase db;
	/**
	 * Assigned in onCreate, so each new activity instance replaces it; being static, other classes
	 * can reach it through MainActivity without a reference to the activity.
	 */
	public static MyDatabase obj_Database;
	/**
	 * One instance for the activity's lifetime; the listener set in onCreate reloads it after
	 * every close.
	 */
	public InterstitialAd mInterstitialAd;
	FragmentManager manager;
	long id;
	String newWord;
	String newMeanings;
	/**
	 * The banner, whose visibility onNavigationItemSelected changes per screen: it is GONE only on
	 * the Urdu-to-English screen and VISIBLE on English-to-Urdu, favourites and history.
	 */
	public static AdView mAdView;
	String enToen = "enToen";
	String urToen = "urToen";


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The ad SDKs are started before setContentView; none of these calls needs the layout.
		StartAppSDK.init(MainActivity.this, getResources().getString(R.string.startappID), true);
		Appnext appnext = new Appnext(this);
		appnext.setAppID(getResources().getString(R.string.appnext_id));
		appnext.showBubble();

		setContentView(R.layout.activity_main);
		// Looked up only after setContentView, since findViewById can only find views from the
		// inflated layout.
		mAdView=findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
		// Reloading on close lets a later isLoaded check succeed again; without it the
		// interstitial would be shown at most once.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();

			}
		});

		// Load ads into Interstitial Ads
		requestNewInterstitial();

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Must be set before addEnglishToUrdu runs at the end of onCreate, because every add and
		// set method goes through this manager.
		manager=getFragmentManager();
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		// Makes the toolbar's drawer icon match the drawer's current open or closed state.
		toggle.syncState();

		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		// The drawer starts open, so the menu is the first thing seen on launch.
		drawer.openDrawer(Gravity.START);

		obj_Database=new MyDatabase(this);


		try {
			// Runs before any dictionary fragment is added; an IOException is only printed and
			// onCreate carries on.
			obj_Database.createDataBase();

		} catch (IOException e) {
			e.printStackTrace();
		}

		// After a configuration change the framework restores the screen that was shown, so a
		// first screen is added only on a fresh start.
		if (savedInstanceState == null) {
			addEnglishToUrdu();
		}


	}

	private void requestNewInterstitial() {
		// A fresh request each call; loading is asynchronous, so isLoaded stays false until it
		// finishes.
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		mInterstitialAd.loadAd(adRequest);
	}


	/**
	 * Back toggles the drawer and never calls super, so it does not leave the activity; only the
	 * exit item does. Trace when open: closeDrawer starts the close animation, the drawer is still
	 * visible, so the second check does not reopen it. Trace when closed: the first check is
	 * skipped and the second opens it.
	 */
	@Override
	public void onBackPressed() {

		DrawerLayout drawer = findViewById(R.id.drawer_layout);

		if (drawer.isDrawerOpen(Gravity.START)) {
			drawer.closeDrawer(Gravity.START);

		}


		if (!drawer.isDrawerVisible(Gravity.START)) {
			drawer.openDrawer(Gravity.START);

		}
	}


	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();
		// Each dictionary branch swaps the fragment, sets the banner and title, and shows the
		// interstitial only if a load has finished; otherwise no ad appears.
		if (id == R.id.englishToUrdu) {
			mAdView.setVisibility(View.VISIBLE);
			setEngToUrdu();
			toolbar.setTitle("English to Urdu Dictionary");
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}

		} else if (id == R.id.urduToeng) {
			mAdView.setVisibility(View.GONE);
			setUrduToEng();
			toolbar.setTitle("Urdu to English Dictionary");
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}

		}else if (id == R.id.nav_favourite) {
			mAdView.setVisibility(View.VISIBLE);
			setFavourite();
			toolbar.setTitle("Favourite List");

		}
		else if (id == R.id.nav_history) {
			// Besides the reload on close, this branch requests a new interstitial right after
			// showing it.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
				requestNewInterstitial();

			}
			mAdView.setVisibility(View.VISIBLE);
			setHistory();
			toolbar.setTitle("History");

		}else if (id == R.id.more_apps) {
			// The market scheme opens the store app; if no activity handles it,
			// ActivityNotFoundException sends the same search to the web store instead, and that
			// second start is not caught.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://search?q=pub:examplepublisher")));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/search?q=pub:examplepublisher")));
			}

		} else if (id == R.id.nav_send) {

			String shareBody = "English Urdu Dictionary. English to urdu and Urdu to English definitions. Click here.";
			// Built from getPackageName, so the link names the package the app is actually
			// installed under.
			shareBody=shareBody+"\n"+"https://play.google.com/store/apps/details?id="+this.getPackageName();
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "English Urdu Dictionary.");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

			startActivity(Intent.createChooser(sharingIntent, "Share via"));
		}

		else if (id == R.id.nav_exit) {
			// finish only schedules the activity's end; the drawer close below still runs.
			finish();
		}
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(Gravity.START);
		// Returning true tells NavigationView the item was handled, including share, more apps and
		// exit.
		return true;
	}

	/**
	 * Uses add, not replace, so it depends on the caller having removed earlier fragments; called
	 * on its own it stacks a second fragment in the container. The tag is how the set methods find
	 * it later.
	 */
	public void addHistory()
	{



		HistoryFragment history=new HistoryFragment();
		FragmentTransaction transaction=manager.beginTransaction();
		transaction.add(R.id.drawerlayout, history,"historykey");
		transaction.commit();
	}

	/**
	 * The same tag holds a different class depending on SDK level (11 and up gets the autocomplete
	 * version), so every lookup of "engtourdukey" must cast using the same SDK check, or a
	 * ClassCastException follows.
	 */
	public void addEnglishToUrdu()
	{

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {

			EnglishToUrduFragmentAutoComplete engTourdu=new EnglishToUrduFragmentAutoComplete();
			FragmentTransaction transaction=manager.beginTransaction();
			transaction.add(R.id.drawerlayout, engTourdu, "engtourdukey");

			transaction.commit();
		}
		else {

			EnglishToUrduFragment engTourdu = new EnglishToUrduFragment();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(R.id.drawerlayout, engTourdu, "engtourdukey");
			transaction.commit();
		}
	}

	public void addUrduToEnglish()
	{
		UrduToEnglishFragment urduToeng=new UrduToEnglishFragment();
		FragmentTransaction transaction=manager.beginTransaction();
		transaction.add(R.id.drawerlayout, urduToeng,"urdutoengkey");
		transaction.commit();
	}
	public void addFaouriteFragment()
	{
		FavouriteFragment favFragment=new FavouriteFragment();
		FragmentTransaction transaction=manager.beginTransaction();
		transaction.add(R.id.drawerlayout,favFragment,"favFragmentkey");
		transaction.commit();
	}

	/**
	 * The set methods share one pattern: remove every tagged fragment that is present, then add
	 * the chosen one. So at most one of them sits in the container at a time. Each removal is its
	 * own commit, queued ahead of the add, and a null lookup means that fragment is not present.
	 * The removals are carried out before the add, since the new fragment looks up its views in
	 * the activity and would otherwise find those of the one it replaces.
	 */
	public void setHistory()
	{
		// A null result from findFragmentByTag passes through the cast unchanged, and the null
		// checks below then skip that removal.
		HistoryFragment history= (HistoryFragment) manager.findFragmentByTag("historykey");
		UrduToEnglishFragment urduToEnglish= (UrduToEnglishFragment) manager.findFragmentByTag("urdutoengkey");
		FavouriteFragment favourite= (FavouriteFragment) manager.findFragmentByTag("favFragmentkey");

		if(history!=null)
		{
			FragmentTransaction transaction=manager.beginTransaction();
			transaction.remove(history);
			transaction.commit();
		}


		// The English-to-Urdu lookup sits inside the SDK branch because its cast type must match
		// the class addEnglishToUrdu chose.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			EnglishToUrduFragmentAutoComplete englishToUrdu= (EnglishToUrduFragmentAutoComplete) manager.findFragmentByTag("engtourdukey");
			if(englishToUrdu!=null)
			{
				FragmentTransaction transaction=manager.beginTransaction();
				transaction.remove(englishToUrdu);
				transaction.commit();
			}
		}
		else
		{
			EnglishToUrduFragment englishToUrdu= (EnglishToUrduFragment) manager.findFragmentByTag("engtourdukey");
			if(englishToUrdu!=null)
			{
				FragmentTransaction transaction=manager.beginTransaction();
				transaction.remove(englishToUrdu);
				transaction.commit();
			}
		}

		if(urduToEnglish!=null)
		{
			FragmentTransaction transaction=manager.beginTransaction();
			transaction.remove(urduToEnglish);
			transaction.commit();
		}

		if(favourite!=null)
		{
			FragmentTransaction transaction=manager.beginTransaction();
			transaction.remove(favourite);
			transaction.commit();
		}

		manager.executePendingTransactions();
		addHistory();
	}

	/**
	 * The currently shown screen is removed too, so picking the same item again discards it and
	 * adds a new instance. Example: on English-to-Urdu, choosing English-to-Urdu removes the old
	 * fragment, runs the removal, then adds a fresh one without its previous input.
	 */
	public void setEngToUrdu()
	{
		HistoryFragment history= (HistoryFragment) manager.findFragmentByTag("historykey");
		UrduToEnglishFragment urduToEnglish= (UrduToEnglishFragment) manager.findFragmentByTag("urdutoengkey");
		FavouriteFragment favourite= (FavouriteFragment) manager.findFragmentByTag("favFragmentkey");
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			EnglishToUrduFragmentAutoComplete englishToUrdu= (EnglishToUrduFragmentAutoComplete) manager.findFragmentByTag("engtourdukey");
			if(englishToUrdu!=null)
			{
				FragmentTransaction transaction=manager.beginTransaction();
				transaction.remove(englishToUrdu);
				transaction.commit();
			}
		}
		else
		{
			EnglishToUrduFragment englishToUrdu= (EnglishToUrduFragment) manager.findFragmentByTag("engtourdukey");
			if(englishToUrdu!=null)
			{
				FragmentTransaction transaction=manager.beginTransaction();
				transaction.remove(englishToUrdu);
				transaction.commit();
			}
		}
		if(history!=null)
		{
			FragmentTransaction transaction=manager.beginTransaction();
			transaction.remove(history);
			transaction.commit();
		}

		if(urduToEnglish!=null)
		{
			FragmentTransaction transaction=manager.beginTransaction();
			transaction.remove(urduToEnglish);
			transaction.commit();
		}

		if(favourite!=null)
		{
			FragmentTransaction transaction=manager.beginTransaction();
			transaction.remove(favourite);
			transaction.commit();
		}
		// Without this call the queued removals could run after the add, leaving the new fragment
		// looking up views while the old one is still attached.
		manager.executePendingTransactions();
		addEnglishToUrdu();
	}

	/**
	 * Same clearing sequence as setHistory; only the final add differs, and
	 * onNavigationItemSelected hides the banner for this screen.
	 */
	public void setUrduToEng()
	{
		HistoryFragment history= (HistoryFragment) manager.findFragmentByTag("historykey");
		UrduToEnglishFragment urduToEnglish= (UrduToEnglishFragment) manager.findFragmentByTag("urdutoengkey");
		FavouriteFragment favourite= (FavouriteFragment) manager.findFragmentByTag("favFragmentkey");
		if(history!=null)
		{
			FragmentTransaction transaction=manager.beginTransaction();
			transaction.remove(history);
			transaction.commit();
		}


		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			EnglishToUrduFragmentAutoComplete englishToUrdu= (EnglishToUrduFragmentAutoComplete) manager.findFragmentByTag("engtourdukey");
			if(englishToUrdu!=null)
			{
				FragmentTransaction transaction=manager.beginTransaction();
				transaction.remove(englishToUrdu);
				transaction.commit();
			}
		}
		else
		{
			EnglishToUrduFragment englishToUrdu= (EnglishToUrduFragment) manager.findFragmentByTag("engtourdukey");
			if(englishToUrdu!=null)
			{
				FragmentTransaction transaction=manager.beginTransaction();
				transaction.remove(englishToUrdu);
				transaction.commit();
			}
		}
		if(urduToEnglish!=null)
		{
			FragmentTransaction transaction=manager.beginTransaction();
			transaction.remove(urduToEnglish);
			transaction.commit();
		}

		if(favourite!=null)
		{
			FragmentTransaction transaction=manager.beginTransaction();
			transaction.remove(favourite);
			transaction.commit();
		}
		manager.executePendingTransactions();
		addUrduToEnglish();
	}

	/**
	 * Clears all four tags, including any existing favourites fragment, then adds a new favourites
	 * fragment.
	 */
	public void setFavourite()
	{
		HistoryFragment history=(HistoryFragment)manager.findFragmentByTag("historykey");
		UrduToEnglishFragment urduToEnglish=(UrduToEnglishFragment)manager.findFragmentByTag("urdutoengkey");
		FavouriteFragment favourite=(FavouriteFragment)manager.findFragmentByTag("favFragmentkey");

		if(history!=null)
		{
			FragmentTransaction transaction=manager.beginTransaction();
			transaction.remove(history);
			transaction.commit();
		}

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
		{
			EnglishToUrduFragmentAutoComplete englishToUrdu=(EnglishToUrduFragmentAutoComplete)manager.findFragmentByTag("engtourdukey");
			if(englishToUrdu!=null)
			{
				FragmentTransaction transaction=manager.beginTransaction();
				transaction.remove(englishToUrdu);
				transaction.commit();
			}
		}
		else
		{
			EnglishToUrduFragment englishToUrdu=(EnglishToUrduFragment)manager.findFragmentByTag("engtourdukey");
			if(englishToUrdu!=null)
			{
				FragmentTransaction transaction=manager.beginTransaction();
				transaction.remove(englishToUrdu);
				transaction.commit();
			}
		}
		if(urduToEnglish!=null)
		{
			FragmentTransaction transaction=manager.beginTransaction();
			transaction.remove(urduToEnglish);
			transaction.commit();
		}

		if(favourite!=null)
		{
			FragmentTransaction transaction=manager.beginTransaction();
			transaction.remove(favourite);
			transaction.commit();
		}
		manager.executePendingTransactions();
		addFaouriteFragment();
	}
}
