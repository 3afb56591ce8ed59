/*
 * Backs the English-to-Urdu suggestion ListView with one word per row and filters those rows in
 * place by case-insensitive substring match. The constructor takes the given list as the displayed
 * list and copies its entries into filterlist, which getFilter uses as the full set to rebuild
 * from.
 */
package garrito.english.urdu.dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class EngToUrCustomAdapter extends BaseAdapter {
	Context context;
	TextView Words;
	public static ArrayList<GetSetDictionary> dicArrayList = new ArrayList<GetSetDictionary>();
	LayoutInflater inflater = null;
	public static ArrayList<GetSetDictionary> filterlist;
	ListView lv;
	MyDatabase obj_MyDatabase;
public EngToUrCustomAdapter(Context context, ArrayList<GetSetDictionary> entries, ListView lv) {
this.context = context;
this.lv = lv;
// The static field becomes the caller's own list, not a copy, so getFilter's clear and add change
// that list too. filterlist is the separate snapshot.
dicArrayList = entries;
filterlist = new ArrayList<GetSetDictionary>();
filterlist.addAll(entries);
inflater = (LayoutInflater) context
.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
obj_MyDatabase = new MyDatabase(context);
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

GetSetDictionary entry = dicArrayList.get(position);
	String words = entry.getWord();
// A new row is inflated on every call; convertView is not reused.
View rowView = inflater.inflate(R.layout.viewengtour, null);
Words = rowView.findViewById(R.id.Words);
Words.setText(words);
return rowView;
}

	public void getFilter(String charText) {
		// For example, "AB" becomes "ab" and keeps "Abandon" and "Tab". An empty string restores
		// every entry from filterlist.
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
