/*
 * Shows one dictionary entry full-screen over a transparent background. The word and meaning
 * arrive as HTML strings in the launching Intent, and a speaker icon reads either the word or the
 * meaning aloud through a UK-English TextToSpeech engine. A toggle writes the favourite flag back
 * to the database under the entry id from the Intent. onCreate opens the database and the speech
 * engine, and onDestroy releases both. A banner ad loads only when a connected network is found,
 * and an interstitial is kept preloaded and shown, if ready, when the close icon finishes the
 * activity.
 */
package garrito.english.urdu.dictionary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.sql.SQLException;
import java.util.Locale;

public class ActivityDilogDetail extends Activity {

    public static TextToSpeech textToSpeech;
    private TextView _textTitle;
    private TextView resultMeaning;
    private ImageView _buttonClose;
    private ToggleButton toggleButton_rate;
    private ImageView img_title_speaker;
    private ImageView iamg_meaning_speak;
    private MyDatabase myDatabase;
    /**
     * These fields are copied from the launching Intent in onCreate. The int extras default to -1
     * when absent, so who and favorite then take their else branches.
     */
    private int id;
    private int who;
    private int favorite;
    private String key;
    private String meaning;
    InterstitialAd mInterstitialAd;

    /**
     * Loads a fresh interstitial. It is called once in onCreate and again from onAdClosed, so
     * after each showing the next ad is already being fetched.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();


        // requestWindowFeature must be called before setContentView, so the window is configured
        // first and the layout is set only afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getWindow().getDecorView();
        decorView.setBackgroundColor(Color.TRANSPARENT);
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        setContentView(R.layout.activity_dilog);
        // textToSpeech is static, so it holds only the most recently created engine. UK English is
        // applied only when initialization did not report ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });

        AdView mAdView = findViewById(R.id.adView);
        // When isNetworkAvailable finds no connected network, the banner is hidden instead of
        // loaded.
        if (!isNetworkAvailable()) {
            mAdView.setVisibility(View.GONE);

        } else {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }


        Intent intent = getIntent();
        id = intent.getIntExtra("ID", -1);
        who = intent.getIntExtra("WHO", -1);
        key = intent.getStringExtra("KEY");
        meaning = intent.getStringExtra("MEANING");
        favorite = intent.getIntExtra("FAVORITE", -1);

        // A SQLException from openDataBase is only printed, and onCreate carries on.
        myDatabase = new MyDatabase(this);
        try {
            myDatabase.openDataBase();
        } catch (SQLException e) {
            e.printStackTrace();
        }


        resultMeaning = findViewById(R.id.resultMeaning);
        _textTitle = findViewById(R.id.textView_key);
        _buttonClose = findViewById(R.id.imageView_cancel);
        img_title_speaker = findViewById(R.id.img_title_speaker);
        iamg_meaning_speak = findViewById(R.id.iamg_meaning_speak);
        toggleButton_rate = findViewById(R.id.toggleButton_rate);

        // who == 1 offers speech for the word only; any other value, including the -1 default,
        // offers it for the meaning only.
        if (who == 1) {
            iamg_meaning_speak.setVisibility(View.GONE);
            img_title_speaker.setVisibility(View.VISIBLE);
        } else {
            iamg_meaning_speak.setVisibility(View.VISIBLE);
            img_title_speaker.setVisibility(View.GONE);
        }
        // Both strings are parsed as HTML, so tags in KEY or MEANING render as formatting. API 24
        // and up take the mode flag; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            _textTitle.setText(Html.fromHtml(key, Html.FROM_HTML_MODE_LEGACY));
            resultMeaning.setText(Html.fromHtml(meaning, Html.FROM_HTML_MODE_LEGACY));

        } else {
            //noinspection deprecation
            _textTitle.setText(Html.fromHtml(key));
            //noinspection deprecation
            resultMeaning.setText(Html.fromHtml(meaning));

        }


        // The checked state is set before the change listener is attached below, so showing a
        // stored favourite does not write to the database.
        if (favorite == 1) {
            toggleButton_rate.setChecked(true);
        } else {
            toggleButton_rate.setChecked(false);
        }

        _buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is shown only if it has already loaded, and finish runs either
                // way, so closing never waits for an ad.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                finish();
            }
        });

        img_title_speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed, HTML-rendered text is spoken without its tags. QUEUE_FLUSH drops
                // any speech in progress, so repeated taps restart rather than queue.
                textToSpeech.speak(_textTitle.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        iamg_meaning_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textToSpeech.speak(resultMeaning.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        toggleButton_rate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes 1 or 0 as the favourite flag for the entry id taken from the Intent.
                if (isChecked) {
                    myDatabase.updateDB(id, 1);
                } else {
                    myDatabase.updateDB(id, 0);
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the menu has no entries.
        return true;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts as available only when an active network exists and reports connected; a null
        // from getActiveNetworkInfo means there is none.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The null check covers the case where the static field was never assigned.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        myDatabase.closeDB();

    }
}
