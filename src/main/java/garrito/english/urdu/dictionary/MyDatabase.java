/*
 * Supplies a prebuilt SQLite dictionary file to the app and serves the word lookups and
 * favourite/history flags stored in it. On first use, createDataBase copies the file from the app
 * assets into the app's databases folder. openDB or openDataBase then opens that file read-only
 * into the shared db field. Every query method reads through db, so one of those calls must come
 * first. The update methods swap db for the helper's writable handle, and closeDB closes whichever
 * handle db holds at that moment.
 */
package garrito.english.urdu.dictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyDatabase extends SQLiteOpenHelper 
{ 

 
	/**
	 * Used to find the assets file, the databases folder and to show the toast in openDB.
	 */
	private final Context context;
	 // Database Version
    private static final int DATABASE_VERSION = 3;

    private static final String TABLE_NAME = "dictionary";
    private static final String ENG_TABLE = "engWords";
    private static final String UR_TABLE = "urWords";
    private static final String ID = "_id";
    private static final String FAVOURITE = "favourite";
    private static final String HISTORY = "history";
    private static final String WORD = "word";
    private static final String MEANING = "meaning";
    private static final String DIRECTION = "direction";
    private static final String ENG_WORD = "enWord";
    private static final String UR_WORD = "urWord";
    final private static GetSetDictionary getSetDictionary = null;

	
    /**
     * Serves as both the asset name read by copyDataBase and the file name in the databases
     * folder, so the shipped asset must carry this exact name.
     */
    private static String DB_NAME = "dictionay_db.db";

	/**
	 * Shared by all query and update methods. It stays null until openDataBase or one of the write
	 * methods assigns it, so calling a query before that dereferences null.
	 */
	private SQLiteDatabase db; 

	/**
	 * Ends with "/" so that DB_PATH + DB_NAME gives the full file path used by checkDataBase,
	 * copyDataBase and openDataBase.
	 */
	private String DB_PATH;

	public MyDatabase(Context context) 
	{  
		super(context, DB_NAME, null, DATABASE_VERSION); 
		this.context = context; 
        //The folder the context gives for this database (/data/data/<package>/databases/ on a phone).
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

	}  	



//Creates a empty database on the system and rewrites it with your own database.
	public boolean createDataBase() throws IOException
	{ 
		// True means the file already opens as a database, so no copy is made on this run.
		boolean dbExist = checkDataBase(); 
		if(!dbExist)
		{
			// Makes the helper create the databases folder and an empty file first, so the
			// FileOutputStream below has a folder to write into. The helper's handle on that empty
			// file is closed before the copy overwrites it.
			this.getReadableDatabase();
			this.close();
			try {

				copyDataBase();

			} catch (IOException e) {
				// The IOException becomes an unchecked Error, so the copy failure reaches callers
				// outside the declared IOException.
				throw new Error("Error copying database");
			}
		}

		// Returns the state before the call: false after a fresh copy, true when the file was
		// already there.
		return dbExist;
	}





//Check if the database already exist to avoid re-copying the file each time you open the application. 
	private boolean checkDataBase()
	{ 

		SQLiteDatabase checkDB = null;



		try{
			
			String myPath = DB_PATH + DB_NAME;
			// A missing or unopenable file throws SQLiteException, which the empty catch swallows,
			// leaving checkDB null.
			checkDB = SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READWRITE);

		} 
		catch(SQLiteException e)
		{

		} 

		if(checkDB != null){

			// Only a probe, so the handle is closed at once and the method reports existence
			// through the null check.
			checkDB.close();

		} 

		return checkDB != null;

	} 


	/*** 
	 * Copies your database from your local assets-folder to the just created empty database in the 
	 * system folder, from where it can be accessed and handled. 
	      *This is done by transferring ByteStream. * 
	  **/ 

	private void copyDataBase() throws IOException
	{ 
		//Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DB_NAME);
		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;
		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024]; 

		int length; 
		// read returns -1 at end of stream, which ends the loop. For example, a 2500-byte asset is
		// written as 1024, 1024 and then 452 bytes.
		while ((length = myInput.read(buffer))>0) 
		{
			myOutput.write(buffer, 0, length); 
		} 
		//Close the streams
		myOutput.flush(); 
		myOutput.close(); 
		myInput.close(); 
	} 

	/**
	 * Opens read-only. The write methods below close it and replace db with a writable handle.
	 */
	public void openDataBase() throws SQLException
	{ 
		//Open the database
		db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
	}









     /**
      * Returns the cursor left on its first row, and the caller must close it. With no match,
      * moveToFirst returns false and the cursor is empty rather than null.
      */
     public Cursor fetchItemsByDesc(String inputText) throws android.database.SQLException {
    	 String selectQuery =  "SELECT  * FROM  englishwords WHERE enWord LIKE ?";

         Cursor mCursor = db.rawQuery(selectQuery, new String[] { inputText + "%" });

        if (mCursor != null) {
        	
            mCursor.moveToFirst();
        }

        return mCursor;

    }

     public ArrayList<GetSetDictionary> findEnglishToUrduWords(String enterWord) {
 		
 		String query = "Select * FROM englishwords WHERE " + ENG_WORD + " LIKE ?";
 		ArrayList<GetSetDictionary> englishWords = new ArrayList<GetSetDictionary>();
 		
 		 // Lowercases with the default locale and adds "%" for a prefix match, so "Apple" searches
 		 // "apple%" and finds "apple" and "applause". Only _id and enWord are copied into each
 		 // result.
 		 Cursor cursor = db.rawQuery(query, new String[] { enterWord.toLowerCase(Locale.getDefault()) + "%" });
 		if (cursor.moveToFirst())  {
 			do {
 				GetSetDictionary getSetDic = new GetSetDictionary();
 				getSetDic.setId(cursor.getInt(cursor.getColumnIndex(ID)));
 				getSetDic.setWord(cursor.getString(cursor.getColumnIndex(ENG_WORD)));
 				
 				englishWords.add(getSetDic);
 			} while (cursor.moveToNext());
 		}
 		cursor.close();
 		 
 			return englishWords;
 	}
     
	/**
	 * Collects every dictionary row whose _id equals wordId, with favourite, history, word and
	 * meaning filled but not direction.
	 */
	public ArrayList<GetSetDictionary> EnglishToUrduGetAll(int wordId) {
 		
 		String query = "Select * FROM " + TABLE_NAME + " WHERE " + ID
 				+ " = '" + wordId + "'";
 		ArrayList<GetSetDictionary> singleWord = new ArrayList<GetSetDictionary>();
 		Cursor cursor = db.rawQuery(query, null);
 		if (cursor.moveToFirst()) {
 			do {
 				GetSetDictionary getSetDic = new GetSetDictionary();
 				getSetDic.setId(cursor.getInt(cursor.getColumnIndex(ID)));
 				getSetDic.setFavourite(cursor.getInt(cursor.getColumnIndex(FAVOURITE)));
 				getSetDic.setHistory(cursor.getInt(cursor.getColumnIndex(HISTORY)));
 				getSetDic.setWord(cursor.getString(cursor.getColumnIndex(WORD)));
 				getSetDic.setMeaning(cursor.getString(cursor.getColumnIndex(MEANING)));
 				
 				
 				singleWord.add(getSetDic);
 			} while (cursor.moveToNext());
 		}
 		cursor.close();
			return singleWord;
 	}
	

	
	public GetSetDictionary EnglishToUrduMeaing(int wordId) {
 		
 		// Matches the whole _id, so 12 does not match 120 or 1234.
 		String query = "Select * FROM " + TABLE_NAME + " WHERE " + ID + " = ?";
 		
 		GetSetDictionary getSetDic = new GetSetDictionary();
 		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(wordId) });
 		// Each row overwrites the same object, so with several rows the last one wins. With no
 		// row, the object comes back with no setter called.
 		if (cursor.moveToFirst()) {
 			do {
 				
 				getSetDic.setId(cursor.getInt(cursor.getColumnIndex(ID)));
 				getSetDic.setFavourite(cursor.getInt(cursor.getColumnIndex(FAVOURITE)));
 				getSetDic.setHistory(cursor.getInt(cursor.getColumnIndex(HISTORY)));
 				getSetDic.setWord(cursor.getString(cursor.getColumnIndex(WORD)));
 				getSetDic.setMeaning(cursor.getString(cursor.getColumnIndex(MEANING)));
 				
 				
 				
 			} while (cursor.moveToNext());
 		}
 		cursor.close();
			return getSetDic;
 	}
	
	/**
	 * Prefix match on the word column, used as typed with no lowercasing, so "boo" becomes "boo%"
	 * and returns rows such as "book" and "boot".
	 */
	public List<GetSetDictionary> EnglishToUrduSubmit(String submit) {
 		
 		String query = "Select * FROM " + TABLE_NAME + " WHERE " + WORD
 				+ " LIKE ?";
 		ArrayList<GetSetDictionary> matches = new ArrayList<GetSetDictionary>();
 		Cursor cursor = db.rawQuery(query, new String[] { submit + "%" });
 		if (cursor.moveToFirst()) {
 			do {
 				GetSetDictionary getSetDic = new GetSetDictionary();
 				getSetDic.setId(cursor.getInt(cursor.getColumnIndex(ID)));
 				getSetDic.setFavourite(cursor.getInt(cursor.getColumnIndex(FAVOURITE)));
 				getSetDic.setHistory(cursor.getInt(cursor.getColumnIndex(HISTORY)));
 				getSetDic.setWord(cursor.getString(cursor.getColumnIndex(WORD)));
 				getSetDic.setMeaning(cursor.getString(cursor.getColumnIndex(MEANING)));
 				
 				
 				matches.add(getSetDic);
 			} while (cursor.moveToNext());
 		}
 		cursor.close();
 		return matches;
 	}
	
	 public ArrayList<GetSetDictionary> findUrduWordsToEngMeanings(String enterUrWord) {
 		
 		// Searches the urduwords table by a prefix of urWord, returning only _id and the Urdu
 		// word, without changing case.
 		String query = "Select * FROM urduwords WHERE " + UR_WORD + " LIKE ?";
 		ArrayList<GetSetDictionary> urduWord = new ArrayList<GetSetDictionary>();
 		
 		Cursor cursor = db.rawQuery(query, new String[] { enterUrWord + "%" });
 		if (cursor.moveToFirst())  {
 			do {
 				GetSetDictionary getSetDic = new GetSetDictionary();
 				getSetDic.setId(cursor.getInt(cursor.getColumnIndex(ID)));
 				getSetDic.setWord(cursor.getString(cursor.getColumnIndex(UR_WORD)));
 				
 				
 			urduWord.add(getSetDic);
 			} while (cursor.moveToNext());
 		}
 		cursor.close();
 		return urduWord;
 	}
	 
	 /**
	  * Same lookup by _id as EnglishToUrduGetAll, except that direction is also read into each
	  * result.
	  */
	 public ArrayList<GetSetDictionary> UrduToEngGetAll(int wordId) {
	 		
	 		String query = "Select * FROM " + TABLE_NAME + " WHERE " + ID
	 				+ " = '" + wordId + "'";
	 		ArrayList<GetSetDictionary> singleUrWord = new ArrayList<GetSetDictionary>();
	 		Cursor cursor = db.rawQuery(query, null);
	 		if (cursor.moveToFirst()) {
	 			do 
	 			{
	 				GetSetDictionary getSetDic = new GetSetDictionary();
	 				getSetDic.setId(cursor.getInt(cursor.getColumnIndex(ID)));
	 				getSetDic.setFavourite(cursor.getInt(cursor.getColumnIndex(FAVOURITE)));
	 				getSetDic.setHistory(cursor.getInt(cursor.getColumnIndex(HISTORY)));
	 				getSetDic.setWord(cursor.getString(cursor.getColumnIndex(WORD)));
	 				getSetDic.setMeaning(cursor.getString(cursor.getColumnIndex(MEANING)));
	 				getSetDic.setDirection(cursor.getInt(cursor.getColumnIndex(DIRECTION)));
	 				
	 				singleUrWord.add(getSetDic);
	 			} while (cursor.moveToNext());
	 		}
	 		cursor.close();
				return singleUrWord;
	 	}
	 
	 public ArrayList<GetSetDictionary> getFavouriteWords() 
	 {
		ArrayList<GetSetDictionary> favouriteWords = new ArrayList<GetSetDictionary>(); 
		// Favourites are the rows whose flag equals 1. updateDB writes this flag.
		String query = "Select * FROM " + TABLE_NAME + " WHERE " + FAVOURITE
		 				+ " = 1";
				 Cursor cursor = db.rawQuery(query, null);

			if(cursor.moveToFirst())
			 {
			 do
			 { 
			 GetSetDictionary getSetDic = new GetSetDictionary();
			 getSetDic.setId(cursor.getInt(cursor.getColumnIndex(ID)));
			 getSetDic.setFavourite(cursor.getInt(cursor.getColumnIndex(FAVOURITE)));
			 getSetDic.setHistory(cursor.getInt(cursor.getColumnIndex(HISTORY)));
			 getSetDic.setWord(cursor.getString(cursor.getColumnIndex(WORD)));
			 getSetDic.setMeaning(cursor.getString(cursor.getColumnIndex(MEANING)));
			 getSetDic.setDirection(cursor.getInt(cursor.getColumnIndex(DIRECTION)));


			 favouriteWords.add(getSetDic);
			 } while (cursor.moveToNext());
			 }
			 cursor.close();
		 return favouriteWords;
		 }
	 public ArrayList<GetSetDictionary> getHistory() 
	 {
		ArrayList<GetSetDictionary> historyWords = new ArrayList<GetSetDictionary>(); 
		// History rows are those flagged 1. updateHistory sets the flag and clearHistory resets
		// it.
		String query = "Select * FROM " + TABLE_NAME + " WHERE " + HISTORY
		 				+ " = 1";
				 Cursor cursor = db.rawQuery(query, null);

			if(cursor.moveToFirst())
			 {
			 do
			 { 
			 GetSetDictionary getSetDic = new GetSetDictionary();
			 getSetDic.setId(cursor.getInt(cursor.getColumnIndex(ID)));
			 getSetDic.setFavourite(cursor.getInt(cursor.getColumnIndex(FAVOURITE)));
			 getSetDic.setHistory(cursor.getInt(cursor.getColumnIndex(HISTORY)));
			 getSetDic.setWord(cursor.getString(cursor.getColumnIndex(WORD)));
			 getSetDic.setMeaning(cursor.getString(cursor.getColumnIndex(MEANING)));
			 getSetDic.setDirection(cursor.getInt(cursor.getColumnIndex(DIRECTION)));


        historyWords.add(getSetDic);
			 } while (cursor.moveToNext());
			 }
			 cursor.close();
		return historyWords;
		 }

	/**
	 * Left empty, so the tables come only from the copied asset file, never from code.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}



	
/**
 * Sets the favourite flag of one row. For example, uid 12 and fav 1 runs the update where "_id =
 * 12" and marks that word as a favourite.
 */
public int updateDB (int uid, int fav){
	// The read-only handle from openDataBase is closed before db takes the writable one.
	if (db != null && db.isReadOnly()) db.close();
	db= this.getWritableDatabase();
	ContentValues cValues= new ContentValues();
	cValues.put(FAVOURITE, fav);
	
	// Returns the number of rows changed, 0 when no row has that _id.
	return db.update(TABLE_NAME, cValues, ID+" = "+uid, null);
		}

public void updateHistory (String word, int hi){
	if (db != null && db.isReadOnly()) db.close();
	db= this.getWritableDatabase();
	ContentValues cnValues = new ContentValues();
	cnValues.put(HISTORY, hi);
	// Without % in word, LIKE matches the whole word, not a prefix, so only that entry's history
	// flag changes.
	db.update(TABLE_NAME, cnValues, WORD + " LIKE ? ", new String[] { word });
	}

public void clearHistory (int hi){
	if (db != null && db.isReadOnly()) db.close();
	db= this.getWritableDatabase();
	ContentValues cnValues = new ContentValues();
	cnValues.put(HISTORY, hi);
	// Only rows now flagged 1 are updated, so passing 0 clears the whole history in one statement.
	db.update(TABLE_NAME, cnValues, HISTORY + "= 1", null );
	}

/**
 * Shows a long toast holding the exception text instead of throwing when the open fails.
 */
public void openDB(){
		 try {
			openDataBase();
		} catch (SQLException e) {
		
			Toast.makeText(context,"Data Base are not opened"+e,Toast.LENGTH_LONG).show();
		}
	}
	public void closeDB(){
		// Closes whichever handle db holds, read-only or writable. db must already be set.
		db.close();
	}
}
