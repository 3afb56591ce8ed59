/*
 * Shows the stored favourite dictionary entries in a list, filters them from a search box, and
 * lets the user fill that box by speech recognition. onActivityCreated opens the database, loads
 * the favourites into FavouriteCustomAdapter and wires the list, search box and mic button; a
 * tapped row opens ActivityDilogDetail with the entry's fields as extras. The two public dialog
 * methods show one entry, speak text through the shared TextToSpeech engine and flip the entry's
 * favourite flag in the database. Closing either dialog reloads the list from the database so
 * changed flags show up. onDestroy releases the database and the speech engine.
 */
package garrito.english.urdu.dictionary;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

public class FavouriteFragment extends Fragment implements OnInitListener {
	MyDatabase			favDatabase;
	ArrayList<GetSetDictionary> favArrayList;
	public FavouriteCustomAdapter favCustomAdapter;
	ListView			favlv;
	SearchView			favSearchView;
	ImageButton			speakfav;
	String				speakWord;
	TextToSpeech		favtts;
	String				speakMeaning;
	String				textToSpeak;
	String				result;
	/**
	 * Set to the latest fragment in onActivityCreated and returned by getinstance; it stays null
	 * until that method has run.
	 */
	public static FavouriteFragment obj_FavouriteFragment;
		/**
		 * Favourite state of the entry in the open dialog, 0 or 1. The favourite button reads and
		 * flips this field on each click instead of the favWord parameter, so repeated clicks
		 * alternate between add and remove.
		 */
		int forfav;
		String dialogWord;
		String p1;
		String p2;
		String p3;
		/**
		 * These hold the ':'-split meaning and the '<br>'-split third part as working values, and
		 * each ShowMeaningDialog call overwrites them.
		 */
		String[] parts;
		String[] lines;
		String line1;
		String line2;
		String line3;
		/**
		 * Request code for the speech recognizer; onActivityResult acts only on this code.
		 */
		protected static final int	RESULT_SPEECH	= 1;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The engine starts asynchronously and reports to onInit, which is the only place its
		// language is set.
		favtts= new TextToSpeech(getActivity(), this);
		lines= new String[3];
		obj_FavouriteFragment=this;
		favArrayList= new ArrayList<GetSetDictionary>();
		favDatabase= new MyDatabase(getActivity());
		// A failed open is only printed, and the getFavouriteWords call below still runs on the
		// same database object.
		try {
			favDatabase.openDataBase();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Makes MainActivity's static mAdView visible while this fragment is shown.
		MainActivity.mAdView.setVisibility(View.VISIBLE);
		favlv= getActivity().findViewById(R.id.favListView);
		// Replaces the empty list created above; the click listener reads this field at click
		// time, so it indexes whichever list was loaded last.
		favArrayList= favDatabase.getFavouriteWords();
		favCustomAdapter= new FavouriteCustomAdapter(getActivity(),
				favArrayList, favlv);
		favlv.setAdapter(favCustomAdapter);
		favlv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GetSetDictionary entry= favArrayList.get(position);
				int serial= entry.getId();
				String word= entry.getWord();
				String meaning= entry.getMeaning();
				int favWord= entry.getFavourite();
				int dir= entry.getDirection();
				// The detail screen receives the entry as separate extras under ID, KEY, MEANING,
				// FAVORITE and WHO, so a renamed key must also be renamed where it is read.
				Intent in = new Intent(getActivity(),ActivityDilogDetail.class);
				in.putExtra("ID", serial);
				in.putExtra("KEY", word);
				in.putExtra("MEANING", meaning);
				in.putExtra("FAVORITE", favWord);
				in.putExtra("WHO", dir);
				startActivity(in);
			}
		});
		// **********************************FAVORITE SEARCH LIST*****************
		favSearchView= getActivity().findViewById(R.id.favSearchView);
		// Submitting and every text change both hand the current text to the adapter's filter;
		// returning true marks each event as handled.
		SearchView.OnQueryTextListener textChangeListener= new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				favCustomAdapter.getFilter(query);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				favCustomAdapter.getFilter(newText);
				return true;
			}

		};
		favSearchView.setOnQueryTextListener(textChangeListener);
		//***********************SPEAK TO TEXT******************************************************************
		speakfav=getActivity().findViewById(R.id.favMic);
		speakfav.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				// Recognition language is fixed to US English whatever the device locale.
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
					try {
						// The result arrives in onActivityResult under RESULT_SPEECH.
						startActivityForResult(intent, RESULT_SPEECH);
					} catch (ActivityNotFoundException e) {
						Toast t=Toast.makeText(getActivity(),"Sorry! Your device doesn't support Speech to Text", Toast.LENGTH_SHORT);
						t.show();
						}
			}
		});
	}
	@Override
	public void onPause() {
		super.onPause();
		// Hides the soft keyboard, such as one left open by the search box, when the fragment
		// leaves the foreground; nothing is done if no view has focus.
		View view = getActivity().getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with openDataBase and the speech engine in onActivityCreated.
		favDatabase.closeDB();
		favtts.shutdown();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_favourite, container, false);
	}
	@Override
	public void onInit(int status) {
		if (status== TextToSpeech.SUCCESS) {
			 // Speech output uses UK English while recognition uses en-US; a missing or
			 // unsupported locale is only logged.
			 int result= favtts.setLanguage(Locale.UK);
			 if (result==TextToSpeech.LANG_MISSING_DATA || result== TextToSpeech.LANG_NOT_SUPPORTED) {
				 Log.e("TTS","This Language is not supported");
			 }
		}else{
			Log.e("TTS","Initilization Failed!");
		}
	}
	private void speakOut(String spk) {
		System.out.println("Speaking");
		// QUEUE_FLUSH drops whatever is still being spoken, so each tap starts speech afresh.
		favtts.speak(spk, TextToSpeech.QUEUE_FLUSH, null);
	}
	/**
	 * Shows an entry whose meaning has colon-separated fields, turning '<br>' markers in the third
	 * field into at most three lines, with buttons to speak the word, toggle the favourite flag
	 * and close.
	 */
	public void ShowMeaningDialog(final int serial,final String word,final String meaning, int favWord) {
		final Dialog listDialog=new Dialog(getActivity());
		listDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		listDialog.setContentView(R.layout.fav_dialog);
		// textToSpeak, dialogWord and forfav are fields shared by both dialogs, so the most recently
		// opened dialog decides what they hold.
		textToSpeak= word;
		parts= meaning.split(":");
		 // meaning must contain at least two ':' separators, or parts[2] throws. Only the third
		 // part is shown.
		 p1= parts[0]; p2=parts[1]; p3=parts[2];
		// Example: p3 "a<br>b<br>c<br>d" splits into four pieces; result grows to "a\nb\nc" and
		// the fourth piece is dropped. Without "<br>", p3 is shown whole.
		if (p3.contains("<br>")) {
			lines= p3.split("<br>");
			for (int i = 0; lines.length >i; i++) {
			if (i==0) { line1= lines[i]; result= line1;}
			if (i==1 && lines[i]!=null) { line2= lines[i];  result= line1+"\n"+line2;}
			if (i==2 && lines[i]!=null) { line3= lines[i];  result= line1+"\n"+line2+"\n"+line3;}
			}	
		}else{
		result= p3;
		}
		
		TextView wordView=listDialog.findViewById(R.id.favDialogWord);
		wordView.setText(word);
		TextView means=listDialog.findViewById(R.id.favDialogMeans);
		means.setText(result);
		Button speak=listDialog.findViewById(R.id.favSpeak);
		speak.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				speakOut(textToSpeak);
			}
		});
		Button cancel=listDialog.findViewById(R.id.favCancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing reloads the favourites, so an entry un-favourited in this dialog drops
				// out of the list; a new adapter is built instead of updating the old one.
				listDialog.dismiss();
				favArrayList= favDatabase.getFavouriteWords();
				favCustomAdapter= new FavouriteCustomAdapter(getActivity(),
						favArrayList, favlv);
				favlv.setAdapter(favCustomAdapter);
			}
		});
		dialogWord=word;
		final ImageButton favbutton= listDialog.findViewById(R.id.favDialogButton);
		// Only 0 and 1 set an icon; any other value leaves the default background, and the toggle
		// below then does nothing.
		switch(favWord){
		case 0: favbutton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ic_favourite_white));
				break;
		case 1: favbutton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ic_favourite_yellow));
				break;
		}
		forfav= favWord;
		favbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes the new flag to the row with this serial, then updates the icon, the
				// toast and forfav so the next click reverses it. Example: forfav 0 gives
				// updateDB(serial, 1), a yellow icon and forfav 1.
				switch(forfav){
				case 0:favDatabase.updateDB(serial, 1);
						favbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_yellow));
						Toast t=Toast.makeText(getActivity(), dialogWord+" Are Added to favourite list", Toast.LENGTH_SHORT);
						t.show();
						forfav=1;
						break;
				case 1:favDatabase.updateDB(serial, 0);
						favbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_white));
						Toast u=Toast.makeText(getActivity(), dialogWord+" Are Removed from favourite list", Toast.LENGTH_SHORT);
						u.show();
					forfav=0;
						break;
				}
				
			}
		});
		listDialog.show();
		}
	/**
	 * Shows only the meaning text before the first "<br>" (e.g. "x<br>y" shows "x"; with no "<br>"
	 * the whole meaning), and the speak button reads that meaning rather than the word. Favourite
	 * toggling works as in ShowMeaningDialog.
	 */
	public void ShowUrduDialog(final int serial,final String word,final String meaning, int favWord) {
		final Dialog urduDialog= new Dialog(getActivity());
		urduDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		urduDialog.setContentView(R.layout.favforurdu_dialog);
		String part1= meaning.split("<br>")[0];
		result= part1; textToSpeak= result;
		
		TextView wordView=urduDialog.findViewById(R.id.favforurword);
		wordView.setText(word);
		TextView means=urduDialog.findViewById(R.id.favforurmean);
		means.setText(result);
		Button speak=urduDialog.findViewById(R.id.favforurspeakword);
		speak.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				speakOut(textToSpeak);
			}
		});
		Button cancel= urduDialog.findViewById(R.id.favforurcancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				urduDialog.dismiss();
				// Same reload as ShowMeaningDialog's close button, done through the shared helper.
				refreshAdapter();
			}
		});
		dialogWord=word;
		final ImageButton favbtn= urduDialog.findViewById(R.id.favforurfav);
		switch(favWord){
		case 0: favbtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ic_favourite_white));
				break;
		case 1: favbtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ic_favourite_yellow));
				break;
		}
		forfav= favWord;
		favbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(forfav){
				case 0:favDatabase.updateDB(serial, 1);
						favbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_yellow));
						Toast t=Toast.makeText(getActivity(), dialogWord+" Are Added to favourite list", Toast.LENGTH_SHORT);
						t.show();
						forfav=1;
						break;
				case 1:favDatabase.updateDB(serial, 0);
						favbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_white));
						Toast u=Toast.makeText(getActivity(), dialogWord+" Are Removed from favourite list", Toast.LENGTH_SHORT);
						u.show();
						forfav=0;
						break;
				}
			}
		});
		urduDialog.show();

	}
	        @Override
	        public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        	super.onActivityResult(requestCode, resultCode, data);
	        	switch (requestCode) {
	    		case RESULT_SPEECH:
	    			// With null data no suggestion dialog is shown.
	    			if (data!=null) {
	    				 ArrayList<String> text= data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	    				 
			    		
	    				 final Dialog listDialog=new Dialog(getActivity());
	    	    		 listDialog.setTitle("Speeched Suggestion");
	    	    		 listDialog.setContentView(R.layout.speak_dialog);
	    	    		 final ListView lv2= listDialog.findViewById(R.id.listViews);
	    	    		// Each recognition alternative becomes a row the user can pick from.
	    	    		ArrayAdapter<String> adapter= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, text);
	    	    		lv2.setAdapter(adapter);
	    	    		lv2.setOnItemClickListener(new OnItemClickListener() {
	    					@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {

					String spoken= lv2.getItemAtPosition(position)
							.toString();
					// false leaves the query unsubmitted, but the text change still reaches
					// onQueryTextChange, which filters the list.
					favSearchView.setQuery(spoken, false);
					listDialog.dismiss();
				}
	    				});
	    	    		listDialog.show();
	    			}
	    		break;
	    		}

	        }
	/**
	 * Re-reads the favourites from the database and installs a fresh adapter on the list.
	 */
	public void refreshAdapter() {
		favArrayList = favDatabase.getFavouriteWords();
		favCustomAdapter = new FavouriteCustomAdapter(getActivity(),
				favArrayList, favlv);
		favlv.setAdapter(favCustomAdapter);
	}
	/**
	 * Returns the fragment stored in onActivityCreated, or null if none has run yet.
	 */
	public static FavouriteFragment getinstance(){
		return obj_FavouriteFragment;
	}
}
