/*
 * Lists saved history entries from MyDatabase and lets the user filter them by typed or spoken
 * text, clear them, or open one in ActivityDilogDetail. onActivityCreated does all wiring and
 * looks views up through getActivity().findViewById, so the history layout must already be
 * attached to the activity by then. hisArrayList backs both the adapter and the row click handler,
 * while textToSpeak, dialogWord, forfav and result hold state for the most recently built popup.
 * Spoken input returns through onActivityResult, whose chosen phrase goes into the search box and
 * is filtered like typed text. The database opened here and the speech engine are released
 * together in onDestroy.
 */
package garrito.english.urdu.dictionary;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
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

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

public class HistoryFragment extends Fragment implements TextToSpeech.OnInitListener {
    MyDatabase hisDatabase;

    /**
     * Request code sent with the recognizer intent and matched in onActivityResult; other codes
     * are ignored there.
     */
    protected static final int RESULT_SPEECH = 1;
    SearchView hisSearchView;
    public EngToUrCustomAdapter hisCustomAdapter;
    ListView hislv;
    ImageButton speaks;
    TextToSpeech histts;
    /**
     * Set to this instance in onActivityCreated, so it refers to whichever instance was created
     * most recently, and it is not reset in onDestroy.
     */
    public static HistoryFragment historyFragment;

    TextView clear;
    ArrayList<GetSetDictionary> hisArrayList;
    /**
     * Favourite flag (0 or 1) of the popup currently open. Both dialog builders share it, so
     * opening a second popup overwrites the first one's state.
     */
    int forfav;

    String textToSpeak;
    /**
     * Scratch fields reused by the dialog builders; their values persist between calls.
     */
    String[] lines, parts;
    String result, p1, p2, p3, line1, line2, line3;
    String dialogWord;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Passing this makes onInit receive the engine's status later; the language is only chosen
        // once that callback runs.
        histts = new TextToSpeech(getActivity(), this);

        historyFragment = this;

        lines = new String[3];
        hisArrayList = new ArrayList<>();

        hisDatabase = new MyDatabase(getActivity());

        // A failed open is only printed and not rethrown, so getHistory below still runs on the
        // same database object.
        try {
            hisDatabase.openDataBase();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        MainActivity.mAdView.setVisibility(View.VISIBLE);

        hislv = getActivity().findViewById(R.id.listView1);
        // Replaces the empty list made above with the rows read from the database.
        hisArrayList = hisDatabase.getHistory();
        hisCustomAdapter = new EngToUrCustomAdapter(getActivity(), hisArrayList, hislv);
        hislv.setAdapter(hisCustomAdapter);


        hislv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as an index into hisArrayList, so the list
                // and the adapter's rows must line up.
                GetSetDictionary entry = hisArrayList.get(position);
                int serial = entry.getId();
                String word = entry.getWord();
                String meaning = entry.getMeaning();
                int favWord = entry.getFavourite();
                int dir = entry.getDirection();
                Intent intent = new Intent(getActivity(), ActivityDilogDetail.class);
                intent.putExtra("ID", serial);
                intent.putExtra("KEY", word);
                intent.putExtra("MEANING", meaning);
                intent.putExtra("FAVORITE", favWord);
                // The entry's direction value travels under the key "WHO".
                intent.putExtra("WHO", dir);
                startActivity(intent);
            }
        });


        hisSearchView = getActivity().findViewById(R.id.searchView1);

        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit and every text change both run the adapter's filter, so the list narrows
                // on each keystroke; returning true marks the event handled.
                hisCustomAdapter.getFilter(query);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                hisCustomAdapter.getFilter(newText);

                return true;
            }
        };

        hisSearchView.setOnQueryTextListener(textChangeListener);


        speaks = getActivity().findViewById(R.id.hisMic);
        speaks.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // Recognition is requested in US English, while speech output uses Locale.UK in
                // onInit.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
                try {
                    startActivityForResult(intent, RESULT_SPEECH);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(),
                            "Sorry! Your device doesn't support Speech to Text",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        clear = getActivity().findViewById(R.id.toClear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the delete the list is read back and a new adapter is built, so the screen
                // shows what the database now holds rather than the old list object.
                hisDatabase.clearHistory(0);
                hisArrayList = hisDatabase.getHistory();
               hisCustomAdapter = new EngToUrCustomAdapter(getActivity(), hisArrayList, hislv);
                hislv.setAdapter(hisCustomAdapter);
                Toast.makeText(getActivity(), "History Cleared", Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the soft keyboard only when some view has focus, since a window token is needed to
        // dismiss it.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes what onActivityCreated opened; shutdown releases the engine created there.
        hisDatabase.closeDB();
        histts.shutdown();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.history, container, false);

    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // A missing or unsupported locale is only logged; speakOut still calls speak
            // afterwards.
            int result = histts.setLanguage(Locale.UK);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

        } else {

            Log.e("TTS", "Initilization Failed!");
        }
    }

    private void speakOut(String spk) {
        System.out.println("Speaking");
        // QUEUE_FLUSH drops anything still queued, so a second tap restarts speech instead of
        // repeating it after the first.
        histts.speak(spk, TextToSpeech.QUEUE_FLUSH, null);
    }


    /**
     * Builds a popup for an English-to-Urdu entry, showing the parsed meaning and speaking the
     * word itself.
     */
    public void ShowMeaningDialog(final int serial, final String words, String meanings, int favWord) {

        final Dialog listDialog = new Dialog(getActivity());
        listDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        listDialog.setContentView(R.layout.history_dialog);
        textToSpeak = words;
        // The meaning is stored as "part:part:text", the text holding up to three lines separated by <br>
        parts = meanings.split(":");
        // The meaning needs at least two colons, or parts[2] throws; text after a third colon is
        // dropped, since only the first three pieces are read.
        p1 = parts[0];
        p2 = parts[1];
        p3 = parts[2];
        if (p3.contains("<br>")) {
            lines = p3.split("<br>");
            // Only the first three pieces are used; a fourth piece or later does not change
            // result.
            for (int i = 0; lines.length > i; i++) {
                if (i == 0) {
                    line1 = lines[i];
                    result = line1;
                }
                if (i == 1) {
                    if (lines[i] != null) {
                        line2 = lines[i];
                        // line1 is always set first, because piece 0 is handled before piece 1 in
                        // the same loop.
                        result = line1 + "\n" + line2;
                    }
                }
                if (i == 2) {
                    if (lines[i] != null) {
                        line3 = lines[i];

                        // For example, "a:b:one<br>two<br>three" gives result "one\ntwo\nthree",
                        // each piece on its own line.
                        result = line1 + "\n" + line2 + "\n" + line3;
                    }
                }
            }
        } else {
            // With no <br>, the whole third piece is shown as it is, e.g. "a:b:word" shows "word".
            result = p3;
        }

        TextView wordView = listDialog.findViewById(R.id.hisWord);
        wordView.setText(words);
        TextView means = listDialog.findViewById(R.id.hisMean);
        means.setText(result);
        final Button speak = listDialog.findViewById(R.id.hisSpeak);
        speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakOut(textToSpeak);
            }
        });
        Button cancel = listDialog.findViewById(R.id.hisCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.dismiss();
            }
        });


        dialogWord = words;
        final ImageButton favbtn = listDialog.findViewById(R.id.hisFavourite);
        // Values other than 0 or 1 keep the layout's default background, and clicks then match no
        // case and do nothing.
        switch (favWord) {
            case 0:
                favbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_white));
                break;
            case 1:
                favbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_yellow));
                break;
        }
        // Seeded from the entry so the first click toggles from its stored state; each click
        // writes the database and then flips this flag.
        forfav = favWord;
        favbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (forfav) {
                    case 0:
                        // Writes favourite = 1 for this row id; the icon and toast follow only
                        // after the call returns.
                        hisDatabase.updateDB(serial, 1);
                        favbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_yellow));
                        Toast.makeText(getActivity(), dialogWord + " Are Added to favourite list", Toast.LENGTH_SHORT).show();
                        forfav = 1;
                        break;
                    case 1:
                        hisDatabase.updateDB(serial, 0);
                        favbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_white));
                        Toast.makeText(getActivity(), dialogWord + " Are Removed from favourite list", Toast.LENGTH_SHORT).show();
                        forfav = 0;
                        break;
                }
            }
        });
        listDialog.show();

    }


    /**
     * Builds the popup for an Urdu-side entry, showing and speaking only the text before the first
     * <br> of the meaning.
     */
    public void ShowUrduDialog(final int serial, String word, String meaning, int favWord) {

        final Dialog urDialog = new Dialog(getActivity());
        urDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        urDialog.setContentView(R.layout.hisforurdu_dialog);

        // split always returns at least one element, so index 0 is safe: "x<br>y" yields "x", and
        // a meaning without <br> is shown whole.
        String part1 = meaning.split("<br>")[0];
        result = part1;

        // Here the meaning is what gets spoken, unlike ShowMeaningDialog, which speaks the word.
        textToSpeak = result;

        TextView wordView = urDialog.findViewById(R.id.hisforurword);
        wordView.setText(word);

        TextView means = urDialog.findViewById(R.id.hisforurmean);
        means.setText(result);

        final Button speak = urDialog.findViewById(R.id.hisforurspeakword);
        speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakOut(textToSpeak);
            }
        });

        Button cancel = urDialog.findViewById(R.id.hisforurcancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urDialog.dismiss();
            }
        });

        // dialogWord is a shared field, so the toasts name the word of whichever popup was opened
        // last.
        dialogWord = word;
        final ImageButton favbtn = urDialog.findViewById(R.id.hisforurfav);
        switch (favWord) {
            case 0:
                favbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_white));
                break;
            case 1:
                favbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_yellow));
                break;
        }
        // Same toggle scheme as ShowMeaningDialog: the stored flag seeds forfav, and each click
        // writes the opposite value for this serial.
        forfav = favWord;
        favbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (forfav) {
                    case 0:
                        hisDatabase.updateDB(serial, 1);
                        favbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_yellow));
                        Toast.makeText(getActivity(), dialogWord + " Are Added to favourite list", Toast.LENGTH_SHORT).show();
                        forfav = 1;
                        break;
                    case 1:
                        hisDatabase.updateDB(serial, 0);
                        favbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_white));
                        Toast.makeText(getActivity(), dialogWord + " Are Removed from favourite list", Toast.LENGTH_SHORT).show();
                        forfav = 0;
                        break;
                }
            }
        });

        urDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SPEECH:
                // data is null when the recognizer returns nothing, for example when the user
                // cancels, and then no dialog is shown.
                if (data != null) {
                    // Candidate phrases from the recognizer, offered for the user to pick one.
                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    final Dialog listDialog = new Dialog(getActivity());
                    listDialog.setTitle("Speeched Suggestion");
                    listDialog.setContentView(R.layout.speak_dialog);
                    final ListView lv2 = listDialog.findViewById(R.id.listViews);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, text);
                    lv2.setAdapter(adapter);
                    lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String spoken = lv2.getItemAtPosition(position).toString();
                            // Passing false sets the text without submitting it; the text-change
                            // listener still filters the list by the chosen phrase.
                            hisSearchView.setQuery(spoken, false);
                            listDialog.dismiss();
                        }
                    });
                    listDialog.show();
                }
                break;
        }
    }


}
