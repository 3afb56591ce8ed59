package garrito.english.urdu.dictionary;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.FilterQueryProvider;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;

/**
 * The English-to-Urdu screen with autocomplete: as the user types, the search box offers the
 * English words that MyDatabase.fetchItemsByDesc finds for the typed prefix, and choosing one looks
 * the word up as a submit does.
 */
public class EnglishToUrduFragmentAutoComplete extends EnglishToUrduFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final SimpleCursorAdapter suggestions = new SimpleCursorAdapter(getActivity(),
				android.R.layout.simple_list_item_1, null, new String[] { "enWord" },
				new int[] { android.R.id.text1 }, 0);
		// The search box filters its suggestions with this query on every change.
		suggestions.setFilterQueryProvider(new FilterQueryProvider() {
			@Override
			public Cursor runQuery(CharSequence constraint) {
				return myDatabase.fetchItemsByDesc(constraint == null ? "" : constraint.toString());
			}
		});
		searchView.setSuggestionsAdapter(suggestions);
		searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
			@Override
			public boolean onSuggestionSelect(int position) {
				return false;
			}

			@Override
			public boolean onSuggestionClick(int position) {
				Cursor cursor = suggestions.getCursor();
				cursor.moveToPosition(position);
				// Submitting the chosen word opens its meaning dialog.
				searchView.setQuery(cursor.getString(cursor.getColumnIndex("enWord")), true);
				return true;
			}
		});
	}
}
