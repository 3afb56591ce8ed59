/*
 * Lets the user type Urdu on an on-screen keyboard made of buttons, looks up matching entries
 * through MyDatabase as the query changes, and opens a detail activity for a tapped suggestion.
 * Key presses in onClick edit the enterWord buffer and copy it into the SearchView with setQuery;
 * the query listener then searches the database and rebuilds the list adapter. The system keyboard
 * is kept out by TYPE_NULL input and by hiding the soft input in onStart, onResume and onPause.
 * The speech engine, database, buffer and views are all set up in onActivityCreated before any
 * listener can use them, and onDestroy releases the engine and database. ShowMeaningDialog shows
 * one meaning with favourite toggling, speech, and an interstitial ad shown on cancel.
 */
package garrito.english.urdu.dictionary;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UrduToEnglishFragment extends Fragment implements
		TextToSpeech.OnInitListener, OnClickListener {
	private int mWindowWidth;
	/**
	 * Letter keys b1 to b41 sit at indexes 0 to 40; setKeys fills every slot before it attaches
	 * the listeners.
	 */
	private Button[] mB = new Button[41];
	Button mSpace, mShift, mBack;
	/**
	 * Static, so each onActivityCreated replaces the engine for every instance, and onDestroy
	 * shuts down whichever engine is current.
	 */
	public static TextToSpeech speechText;
	private int w;
	/**
	 * Favourite flag, 0 or 1, of the word in the open dialog; the favourite button reads it and
	 * flips it after each database update.
	 */
	int forFav;
	private static List<GetSetDictionary> list;
	/**
	 * urToEnDicArrayList is the list last handed to the adapter, so a tapped row's position
	 * indexes straight into it.
	 */
	public static ArrayList<GetSetDictionary> UrToEngAll,urToEnDicArrayList;
	public static UrduToEnglishFragment obj_UrToEngFragment;
	/**
	 * Text typed on the on-screen keyboard; every key press rewrites the search query from this
	 * buffer.
	 */
	StringBuffer enterWord=null;
	MyDatabase obj_MyDatabase;
	LinearLayout keybord,isInvisible,toInvisible;
	public UrToEngCustomAdapter urToEngCustomAdapter;
	ListView listView;
	/**
	 * Word and first meaning of the most recently shown dialog, read later by that dialog's click
	 * handlers.
	 */
	String meaningToSpeak,dialogWord;
	SearchView searchView;
	InterstitialAd mInterstitialAd;
	Activity activity;
	Context context;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// sound engine initialize
		 speechText = new TextToSpeech(getActivity(), this);
		 

		 obj_UrToEngFragment=this;
	     urToEnDicArrayList = new ArrayList<GetSetDictionary>();
	     list = new ArrayList<GetSetDictionary>();
		 obj_MyDatabase = new MyDatabase(getActivity());
		 
		// A failed open is only printed, and setup continues with the same database object.
		try {
			obj_MyDatabase.openDataBase();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		// Listeners are attached here, but clicks are delivered on the UI thread only after this
		// method returns, by which time enterWord below exists.
		setKeys();
     enterWord= new  StringBuffer();	

		// Initializing list view
	  listView = getActivity().findViewById(R.id.listView2);
	 
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				GetSetDictionary suggestion = urToEnDicArrayList.get(position);
				int serial = suggestion.getId();
				String urWord = suggestion.getWord();
			    // Only the first row of the full lookup by id is used; an empty result would throw
			    // IndexOutOfBoundsException at get(0).
			    UrToEngAll = obj_MyDatabase.UrduToEngGetAll(serial);
				
				GetSetDictionary entry = UrToEngAll.get(0);
				int sNo = entry.getId();
				String allWord = entry.getWord();
				String allMeaning = entry.getMeaning();
				int favWord = entry.getFavourite();
				int direction = entry.getDirection();
				
				// The tapped word's history entry is updated with 1 before the detail screen
				// opens.
				obj_MyDatabase.updateHistory(urWord, 1);

				// The extras carry the whole entry under the keys ID, KEY, MEANING, FAVORITE and
				// WHO.
				Intent intent = new Intent(getActivity(), ActivityDilogDetail.class);
				intent.putExtra("ID", sNo);
				intent.putExtra("KEY", allWord);
				intent.putExtra("MEANING", allMeaning);
				intent.putExtra("FAVORITE", favWord);
				intent.putExtra("WHO", direction);

				startActivity(intent);

			}
		});
		keybord = getActivity().findViewById(R.id.keyboard);
		
		searchView=getActivity().findViewById(R.id.searchView2);
		// TYPE_NULL stops the system keyboard from editing the query, so the on-screen keys are
		// the input.
		searchView.setInputType(InputType.TYPE_NULL);
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchView.setQueryHint(null);
			}
		});
		// The close button is found by its framework resource name, because the layout gives it no
		// app id.
		int searchCloseButtonId = searchView.getContext().getResources()
				.getIdentifier("android:id/search_close_btn", null, null);
		
		ImageView closeButton = searchView.findViewById(searchCloseButtonId);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The buffer must be replaced as well as the query cleared; otherwise the next key
				// press would append to the old text and bring it back.
				enterWord=new StringBuffer();
				searchView.setQuery(enterWord, false);
			}
		});
		
		SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String searchString) {
				return true;
			}
			@Override
			public boolean onQueryTextChange(String searchString) {
				
				// Any non-empty query runs a search, even a lone space from the space key. For
				// example, one letter followed by backspace first shows suggestions for that
				// letter, then the query is "" and the list is hidden.
				if(searchString.length() > 0){
					
					urToEnDicArrayList = obj_MyDatabase
							.findUrduWordsToEngMeanings(searchString);
					
				// A new adapter is built for each change, over the list just returned.
				urToEngCustomAdapter = new UrToEngCustomAdapter(getActivity(),
						urToEnDicArrayList, listView);

				listView.setAdapter(urToEngCustomAdapter);
				listView.setVisibility(View.VISIBLE);
				// With zero results the list stays visible but empty, and a toast names the query.
				if (urToEngCustomAdapter.getCount() <= 0) {
					Toast.makeText(getActivity(),
							"No Suggestion for " + searchString,
							Toast.LENGTH_SHORT).show();
				}
				}
				else{
					listView.setVisibility(View.GONE);
				}
				return true;
			}
		};
		
		searchView
		.setOnQueryTextListener(textChangeListener);
	}

	private void setKeys() {
		// This local w shadows the int field of the same name.
		WindowManager w = getActivity().getWindowManager();
		Display d = w.getDefaultDisplay();
		mWindowWidth = d.getWidth();

		mB[0] = getActivity().findViewById(R.id.b1);
		mB[1] = getActivity().findViewById(R.id.b2);
		mB[2] = getActivity().findViewById(R.id.b3);
		mB[3] = getActivity().findViewById(R.id.b4);
		mB[4] = getActivity().findViewById(R.id.b5);
		mB[5] = getActivity().findViewById(R.id.b6);
		mB[6] = getActivity().findViewById(R.id.b7);
		mB[7] = getActivity().findViewById(R.id.b8);
		mB[8] = getActivity().findViewById(R.id.b9);
		mB[9] = getActivity().findViewById(R.id.b10);
		mB[10] = getActivity().findViewById(R.id.b11);
		mB[11] = getActivity().findViewById(R.id.b12);
		mB[12] = getActivity().findViewById(R.id.b13);
		mB[13] = getActivity().findViewById(R.id.b14);
		mB[14] = getActivity().findViewById(R.id.b15);
		mB[15] = getActivity().findViewById(R.id.b16);
		mB[16] = getActivity().findViewById(R.id.b17);
		mB[17] = getActivity().findViewById(R.id.b18);
		mB[18] = getActivity().findViewById(R.id.b19);
		mB[19] = getActivity().findViewById(R.id.b20);
		mB[20] = getActivity().findViewById(R.id.b21);
		mB[21] = getActivity().findViewById(R.id.b22);
		mB[22] = getActivity().findViewById(R.id.b23);
		mB[23] = getActivity().findViewById(R.id.b24);
		mB[24] = getActivity().findViewById(R.id.b25);
		mB[25] = getActivity().findViewById(R.id.b26);
		mB[26] = getActivity().findViewById(R.id.b27);
		mB[27] = getActivity().findViewById(R.id.b28);
		mB[28] = getActivity().findViewById(R.id.b29);
		mB[29] = getActivity().findViewById(R.id.b30);
		mB[30] = getActivity().findViewById(R.id.b31);
		mB[31] = getActivity().findViewById(R.id.b32);
		mB[32] = getActivity().findViewById(R.id.b33);
		mB[33] = getActivity().findViewById(R.id.b34);
		mB[34] = getActivity().findViewById(R.id.b35);
		mB[35] = getActivity().findViewById(R.id.b36);
		mB[36] = getActivity().findViewById(R.id.b37);
		mB[37] = getActivity().findViewById(R.id.b38);
		mB[38] = getActivity().findViewById(R.id.b39);
		mB[39] = getActivity().findViewById(R.id.b40);
		mB[40] = getActivity().findViewById(R.id.b41);

		mSpace = getActivity().findViewById(R.id.space);
		 mBack=getActivity().findViewById(R.id.backspace);
		mShift=getActivity().findViewById(R.id.shift);
		isInvisible =getActivity().findViewById(R.id.isInvisible);
		toInvisible=getActivity().findViewById(R.id.toInvisible);
		// All 41 letter keys, plus space, backspace and shift, share this fragment's onClick,
		// which tells them apart by view id.
		for (int i = 0; i < mB.length; i++) {
			mB[i].setOnClickListener(this);
		}
		 mSpace.setOnClickListener(this);
		 mBack.setOnClickListener(this);
		 mShift.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each of onStart, onResume and onPause makes the search view non-focusable and hides the
		// soft keyboard from whichever view holds focus.
		searchView.setFocusable(false);
		View view = getActivity().getCurrentFocus();
		if (view != null) {  
		    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		searchView.setFocusable(false);
		View view = getActivity().getCurrentFocus();
		if (view != null) {  
		    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		searchView.setFocusable(false);
		View view = getActivity().getCurrentFocus();
		if (view != null) {  
		    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		 // Closes the database and shuts down the speech engine opened in onActivityCreated.
		 obj_MyDatabase.closeDB();
		 speechText.shutdown();
	}

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // The close listener requests a new ad each time one is dismissed, so another can load for
	    // the next show.
	    mInterstitialAd = new InterstitialAd(getActivity());
	    mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.interstitial_ad));

	    mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				
			}
		});

	    requestNewInterstitial();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Builds and loads another InterstitialAd in place of the one from onCreate; later calls
		// use whichever instance the field holds.
		mInterstitialAd = new InterstitialAd(getActivity());
	    mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.interstitial_ad));

	    mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				
			}
		});

	    requestNewInterstitial();
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		View rootView = inflater.inflate(R.layout.urdutoeng,
				container, false);
		return rootView;
	}

	@Override
	public void onInit(int status) {

		// If the UK locale is missing or unsupported, the problem is only logged; speakOut can
		// still be called.
		if (status == TextToSpeech.SUCCESS) {
			int result = speechText.setLanguage(Locale.UK);

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			} 
		} else {
			Log.e("TTS", "Initilization Failed!");
		}

	}
	private void speakOut(String spk) {
		
		System.out.println("Speaking");
		// QUEUE_FLUSH drops anything still being spoken, so a second press restarts the speech.
		speechText.speak(spk, TextToSpeech.QUEUE_FLUSH, null);

	}
	public void ShowMeaningDialog(final int serial, String words,
			String meanings, int favWord) {

		final Dialog listDialog = new Dialog(getActivity());
		listDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		listDialog.setContentView(R.layout.urtoeng_dialog);

		// Only the text before the first "<br>" is shown and spoken. For example, "water<br>rain"
		// gives "water", and text with no "<br>" is used whole.
		String[] part = meanings.split("<br>");
		String part1 = part[0];
		
		TextView word = listDialog.findViewById(R.id.wordUrToEn);
		word.setText(words);
		TextView means = listDialog.findViewById(R.id.meansUrToEn);
		means.setText(part1);
		meaningToSpeak = part1;
         final ImageButton favbutton;
		 favbutton= listDialog
				.findViewById(R.id.favUrToEn);
		// Only 0 and 1 pick an icon; any other value keeps the layout's default background.
		switch (favWord) {
		case 0: {
			favbutton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ic_favourite_white));

		}
			break;
		case 1: {
			favbutton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ic_favourite_yellow));

		}
			break;
		}

		
		// These are kept in fields because the click handlers read them later and flip forFav; a
		// later dialog overwrites them.
		forFav = favWord;
		 dialogWord = words;
		
			
		
		favbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				

				// Each press writes the opposite flag and swaps the icon. For example, 0 leads to
				// updateDB(serial, 1), the yellow icon and forFav = 1, so the next press removes
				// the favourite again.
				switch (forFav) {
				case 0: {
					obj_MyDatabase.updateDB(serial, 1);
					favbutton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.ic_favourite_yellow));

					Toast.makeText(getActivity(),
							dialogWord + " Are Added to favourite list",
							Toast.LENGTH_SHORT).show();
					forFav = 1;
				}
					break;
				case 1: {
					obj_MyDatabase.updateDB(serial, 0);
					favbutton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.ic_favourite_white));

					Toast.makeText(getActivity(),
							dialogWord + " Are Removed from favourite list",
							Toast.LENGTH_SHORT).show();
					forFav = 0;
				}
					break;
				}

			}
		});

		Button speakMeaning = listDialog
				.findViewById(R.id.speakMeaningsUrToEn);
	

		speakMeaning.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				

				speakOut(meaningToSpeak);
			
			}
		});
		// Each dialog builds and loads its own ad instance, which the cancel button below checks.
		mInterstitialAd = new InterstitialAd(getActivity());
	    mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));

	    mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				
			}
		});

	    requestNewInterstitial();
		Button cancel = listDialog
				.findViewById(R.id.cancelUrToEn);
	
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listDialog.dismiss();
				
				// If no ad has finished loading, cancel only dismisses the dialog.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					requestNewInterstitial();
		}
				
}
		});

		
		
		listDialog.show();
	}
	private void requestNewInterstitial() {

		// A default request is loaded into whatever instance mInterstitialAd holds, so the field
		// must already be set.
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		mInterstitialAd.loadAd(adRequest);
	}
	@Override
	public void onClick(View v) {
		
		// Any id other than shift, space or backspace is treated as a letter key.
		switch (v.getId()) {
		case R.id.shift:
			// After each press exactly one of the two key rows is visible: if toInvisible was
			// showing, isInvisible takes its place, and otherwise the reverse.
			if (toInvisible.getVisibility()==View.VISIBLE)
			{
			toInvisible.setVisibility(View.GONE);
			isInvisible.setVisibility(View.VISIBLE);
			}
			else
			{
				isInvisible.setVisibility(View.GONE);
				toInvisible.setVisibility(View.VISIBLE);
			}break;
		case R.id.space:
			enterWord.append(" ");
		
			break;
		case R.id.backspace:
		{		
			// Drops the last character, so "abc" becomes "ab"; an empty buffer is left unchanged.
			int size=enterWord.length();
			if(size>0){
				String backspace=enterWord.substring(0, size-1);
				enterWord=new StringBuffer();
				enterWord.append(backspace);			
			}}
			
			
			break;	
		default:{
			// letter keys carry their character in the view tag
			String key=v.getTag().toString();
			enterWord.append(key);
			
		}
			break;
			
		}
		// With submit false this only updates the text, which fires onQueryTextChange and reruns
		// the search.
		searchView.setQuery(enterWord, false);
	}
}
