/*
 * Lists favourite words, one row each, with a star button that clears the word's favourite flag in
 * the database and asks FavouriteFragment's instance to refresh. Row data come from a static list
 * that is the caller's own list object. getFilter narrows that list in place by case-insensitive
 * substring match against the filterlist snapshot taken in the constructor.
 */
package garrito.english.urdu.dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class FavouriteCustomAdapter extends BaseAdapter {
	Context context;
	TextView Words;

	public static ArrayList<GetSetDictionary> dicArrayList = new ArrayList<GetSetDictionary>();
	public static ArrayList<GetSetDictionary> filterlist;
	ListView lview;
	MyDatabase ob_MyDatabase;

	/**
	 * Holds one row's views. A new one is made on each getView call and is not stored on the row.
	 */
	public class Holder{
		TextView word;
		Button fav;
	}
	LayoutInflater inflater = null;
	public FavouriteCustomAdapter(Context context, ArrayList<GetSetDictionary> entries, ListView lv) {
		this.context = context;
		this.lview = lv;
		dicArrayList = entries;
		filterlist = new ArrayList<GetSetDictionary>();
		filterlist.addAll(entries);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ob_MyDatabase = new MyDatabase(context);

	}




	@Override
	public int getCount() {

		return dicArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();



		GetSetDictionary entry = dicArrayList.get(position);
		final int serial = entry.getId();
		String words = entry.getWord();
		int favourite = entry.getFavourite();


			// A new row is inflated on every call; convertView is not reused.
			View rowView = inflater.inflate(R.layout.view_favlist, null);
			holder.word = rowView.findViewById(R.id.Words);
			holder.fav = rowView.findViewById(R.id.listFav);

			holder.word.setText(words);

			// Only a value of 1 switches to the yellow icon; otherwise the layout's background
			// stays.
			if(favourite == 1){
				holder.fav.setBackgroundResource(R.drawable.ic_favourite_yellow);
			}


		holder.fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Sets the flag to 0 for this row's captured entry id, then hands refreshing to
				// FavouriteFragment.
				ob_MyDatabase.updateDB(serial, 0);

				FavouriteFragment.getinstance().refreshAdapter();

			}
		});




			return rowView;
		}

	public void getFilter(String charText) {
		// Uses the same rule as the English-to-Urdu adapter: "Fav" becomes "fav" and matches
		// "favour", and an empty string restores every entry.
		charText = charText.toLowerCase(Locale.getDefault());
		dicArrayList.clear();
		if (charText.length() == 0) {
			dicArrayList.addAll(filterlist);
		} else {
			for (GetSetDictionary entry : filterlist) {
				String name = entry.getWord();
				if (name.toLowerCase(Locale.getDefault()).contains(charText)) {

					dicArrayList.add(entry);

				}
			}

		}

		notifyDataSetChanged();

	}


}
