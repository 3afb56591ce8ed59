/*
 * Drives the English-to-Urdu search screen. Typing fills a suggestion list from the database, and
 * tapping a suggestion or submitting a query opens a dialog with the word and its parsed meaning,
 * where the word can be spoken and its favourite flag toggled. onActivityCreated finds the list,
 * search box and mic button through the host activity, opens the database and starts a
 * TextToSpeech engine with this fragment as its init listener; onDestroy releases both. The mic
 * button starts speech recognition, and onActivityResult lets the user pick one recognized phrase
 * to put into the search box. Several fields are public static, so the latest instance, adapter
 * and suggestion list are visible to other classes.
 */
package garrito.english.urdu.dictionary;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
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

public class EnglishToUrduFragment extends Fragment implements TextToSpeech.OnInitListener {

	/**
	 * Set to this in onActivityCreated, so it refers to the most recently set-up instance.
	 */
	public static EnglishToUrduFragment obj_EngToUrFragment;
	public static EngToUrCustomAdapter engToUrCustomAdapter;
	/**
	 * Holds the current suggestions. The adapter is handed this same list object, so item clicks
	 * index into exactly what the list shows.
	 */
	public static ArrayList<GetSetDictionary> dicArrayList;
	public static ArrayList<GetSetDictionary> EnToUrAll;
	private static List<GetSetDictionary> list;
	Context context;
	MyDatabase myDatabase;
	ListView lv;
	private static String editSearch;

	SearchView searchView;
	TextToSpeech textToSpeech;
	Activity activity;
	String p1,p2,p3,result,line1,line2,line3;
	String[] parts,lines;
	protected static final int RESULT_SPEECH = 1;
	ImageButton speak;
	InterstitialAd mInterstitialAd;
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// All widgets used here are found through the activity's view hierarchy, so they must
		// exist by the time onActivityCreated runs.
		lv = getActivity().findViewById(R.id.listView);
		mInterstitialAd = new InterstitialAd(getActivity());
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();

			}
		});
		// The banner is a static field on MainActivity and is made visible whenever this fragment
		// is set up.
		MainActivity.mAdView.setVisibility(View.VISIBLE);
		requestNewInterstitial();

		// Passing this makes onInit below run once the engine finishes starting.
		textToSpeech = new TextToSpeech(getActivity(),this);
		lines = new String[3];
		obj_EngToUrFragment = this;
		dicArrayList = new ArrayList<>();
		list = new ArrayList<>();
		myDatabase = new MyDatabase(getActivity());
		try {
			myDatabase.openDataBase();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


				// position indexes the suggestion list the adapter displays. The suggestion's id
				// then fetches the full entry, and only the first returned row is used, so an
				// empty result makes get(0) throw.
				GetSetDictionary suggestion = dicArrayList.get(position);
				int sNo = suggestion.getId();
			String suggestedWord = suggestion.getWord();

	EnToUrAll = myDatabase.EnglishToUrduGetAll(sNo);
				GetSetDictionary entry = EnToUrAll.get(0);

				sNo = entry.getId();
				String word = entry.getWord();
				String meaning = entry.getMeaning();
				int favourite = entry.getFavourite();

				// History is recorded under the word as shown in the suggestion, with flag 1,
				// before the dialog opens.
				myDatabase.updateHistory(suggestedWord , 1);

				ShowMeaningDialog(sNo, word, meaning, favourite);

			}
		});




		searchView=getActivity().findViewById(R.id.searchView);
		SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener(){

			@Override

			public boolean onQueryTextSubmit(String query) {

				// Submitting shows only the first matching row; an empty result gives a toast
				// instead.
				list = myDatabase.EnglishToUrduSubmit(query);

				if (!list.isEmpty()) {
					GetSetDictionary firstMatch = list.get(0);

					int sNo = firstMatch.getId();
					String word = firstMatch.getWord();
					String meaning = firstMatch.getMeaning();
					int favourite = firstMatch.getFavourite();


					ShowMeaningDialog(sNo, word, meaning, favourite);


				}

				else {
					Toast.makeText(getActivity(),query+" Not Found in DataBase", Toast.LENGTH_SHORT).show();
				}

				return true;

			}

			@Override

			public boolean onQueryTextChange(String newText) {

				// Each non-empty change queries the database and builds a new adapter over the
				// result. Clearing the box only hides the list and leaves the last results in
				// dicArrayList.
				if (newText.length() > 0) {


					dicArrayList = myDatabase.findEnglishToUrduWords(newText);
					engToUrCustomAdapter = new EngToUrCustomAdapter(getActivity(), dicArrayList, lv);
					lv.setAdapter(engToUrCustomAdapter);
					lv.setVisibility(View.VISIBLE);

					// getCount is the size of the list just returned, so zero means the query
					// found nothing.
					if (engToUrCustomAdapter.getCount() <= 0) {
						Toast.makeText(getActivity(), "No Suggestion for " + newText, Toast.LENGTH_SHORT).show();

					}
				} else {

					lv.setVisibility(View.GONE);

				}
				return true;
			}
		};

		searchView.setOnQueryTextListener(textChangeListener);
		speak = getActivity().findViewById(R.id.speakbtn);
		speak.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//call speech-to-text
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				// Asks for free-form recognition in en-US. ActivityNotFoundException means no app
				// on the device handles the recognition intent, which is reported with a toast.
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
				try{
					startActivityForResult(intent, RESULT_SPEECH);
				}
				catch (ActivityNotFoundException e) {
					Toast toast = Toast.makeText(getActivity(), "Sorry! Your device doesn't support Speech to Text",
							Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		});
	}

	/**
	 * Loads the next interstitial. It is called at setup, after an ad closes, and right after one
	 * is shown from the meaning dialog.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	public void onPause(){
		super.onPause();

		// Hides the soft keyboard from whichever view holds focus; with no focused view there is
		// nothing to hide.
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
		myDatabase.closeDB();
		textToSpeech.shutdown();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// false leaves attaching the view to container to the fragment framework.
		return inflater.inflate(R.layout.engtourdu, container, false);
	}
	@Override
	public void onInit(int status) {

		// UK English is selected only on SUCCESS. Missing language data, an unsupported language
		// or a failed start is only logged.
		if (status == TextToSpeech.SUCCESS) {

			int result = textToSpeech.setLanguage(Locale.UK);

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			}



		} else {
			Log.e("TTS", "Initilization Failed!");
		}

	}
	String wordToSpeak;
	String meaningToSpeak;

	/**
	 * QUEUE_FLUSH interrupts any speech in progress with the new text.
	 */
	private void speakOut(String spk) {
		System.out.println("Speaking");
		textToSpeech.speak(spk, TextToSpeech.QUEUE_FLUSH, null);

	}
	/**
	 * meaning must contain at least two ':' separators, or parts[2] throws. Only the third part
	 * is shown, and at most its first three "<br>" lines. For example, "a:b:x<br>y<br>z<br>w"
	 * displays "x\ny\nz".
	 */
	public void ShowMeaningDialog(final int sNo, final String word, final String meaning, final int favourite) {

		// Colons beyond the second split off further parts that are not shown, so "a:b:c:d"
		// displays only "c". A trailing "<br>" adds no empty line, because split drops trailing
		// empty strings: "x<br>" gives lines ["x"] and result "x".
		parts = meaning.split(":");
		p1 = parts[0];
		p2=parts[1];
		p3 = parts[2];
		if(p3.contains("<br>")){
			lines=p3.split("<br>");
			for(int i=0;lines.length>i;i++){
				if(i==0){
					line1=lines[i];
					result=line1;
				}
				if(i==1)
				{
					if(lines[i]!=null){
						line2=lines[i];
						result=line1+"\n"+line2;
					}


				}
				if(i==2){
					if(lines[i]!=null){
						line3=lines[i];
						result=line1+"\n"+line2+"\n"+line3;
					}
				}

			}
		}
		else
		{
			result=p3;
		}
		final Dialog listDialog = new Dialog(getActivity());
		listDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		listDialog.setContentView(R.layout.engtour_dialog);
		TextView wordEnToUr = listDialog.findViewById(R.id.wordEnToUr);
		wordEnToUr.setText(word);
		TextView meansEnToUr = listDialog.findViewById(R.id.meansEnToUr);
		meansEnToUr.setText(result);

		// Stored in fields read by the listeners below; each call to this method overwrites them.
		wordToSpeak = word;
		meaningToSpeak = meaning;


		Button speakWordEnToUr = listDialog.findViewById(R.id.speakWordEnToUr);
		speakWordEnToUr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				speakOut(wordToSpeak);

			}
		});

		Button cancelEnToUr = listDialog.findViewById(R.id.cancelEnToUr);
		cancelEnToUr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				listDialog.dismiss();
				// The ad is shown only if it has already loaded, after the dialog is dismissed,
				// and a new load is requested right after showing.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					requestNewInterstitial();
				}

			}
		});

		final ImageButton favbutton = listDialog.findViewById(R.id.favEnToUr);

		// Only 0 and 1 set an icon; any other value leaves the button's layout background.
		switch(favourite){
			case 0: //not favourite word
				favbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_white));
				break;
			case 1:
				favbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_yellow));
				break;
		}


		// forfav tracks the current state across taps because the final favourite parameter cannot
		// change. Each tap writes the opposite value to the database, swaps the icon and flips
		// forfav.
		forfav = favourite;
		favbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				switch(forfav){
					case 0: //not favorite to favorite
						myDatabase.updateDB(sNo, 1);
						favbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_yellow));
						Toast.makeText(getActivity(),wordToSpeak+" Are Added to favourite list",Toast.LENGTH_SHORT).show();
						forfav = 1;
						break;
					case 1: //favorite to not favorite
						myDatabase.updateDB(sNo, 0);
						favbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_white));
						Toast.makeText(getActivity(),wordToSpeak+" Are Removed to favourite list",Toast.LENGTH_SHORT).show();
						forfav = 0;
						break;

				}


			}
		});


		listDialog.show();
	}
	/**
	 * Read by the dialog's favourite button and reset by every ShowMeaningDialog call.
	 */
	int forfav;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case RESULT_SPEECH: {
			// Nothing is shown when data is null, and request codes other than RESULT_SPEECH are
			// ignored.
			if ( data != null) {
				ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				final Dialog listDialog = new Dialog(getActivity());
				listDialog.setTitle("Speeched Suggestion");
				listDialog.setContentView(R.layout.speak_dialog);

				final ListView lv = listDialog.findViewById(R.id.listViews);

				ArrayAdapter<String> adapter =
						new ArrayAdapter<String>(getActivity(),
								android.R.layout.simple_list_item_1,
								text);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						String spoken = lv.getItemAtPosition(position).toString();
						// false puts the phrase in the search box without submitting it, so
						// onQueryTextSubmit is not called from here.
						searchView.setQuery(spoken,false);
						listDialog.dismiss();

					}


				});


				listDialog.show();
			}
			break;
		}

		}

	}
}
