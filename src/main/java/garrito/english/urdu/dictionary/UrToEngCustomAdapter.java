/*
 * Feeds a list view one row per GetSetDictionary entry, showing only the entry's word. myArrayList
 * is static, so each new adapter replaces the list seen by every instance. getView builds a fresh
 * row from the viewengtour layout on every call.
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

public class UrToEngCustomAdapter extends BaseAdapter{
	
	Context context; public static ArrayList<GetSetDictionary> myArrayList = new ArrayList<GetSetDictionary>();	
		TextView Words;
		LayoutInflater inflater = null;
		ListView lv;
		MyDatabase obj_myDatabase;
		
		public UrToEngCustomAdapter(Context context, ArrayList<GetSetDictionary>entries, ListView lv){
			this.context = context; this.lv = lv;
			this.myArrayList=entries;
			
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 obj_myDatabase = new MyDatabase(context);	
			
		}
	@Override
	public int getCount(){
	
		return myArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entry, so callers must index myArrayList to reach
		// the data.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		GetSetDictionary entry = myArrayList.get(position);
		String words = entry.getWord();
		
		// convertView is ignored, so a new row view is inflated each time a row is shown.
		final View rowView = inflater.inflate(R.layout.viewengtour, null);
		Words = rowView.findViewById(R.id.Words);
		
		Words.setText(words);
		return rowView;
	}

}
