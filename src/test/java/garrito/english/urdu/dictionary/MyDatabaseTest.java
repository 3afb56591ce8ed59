/*
 * Calls MyDatabase directly on the data that App.start copies in. EnglishToUrduMeaing and
 * fetchItemsByDesc are used between openDB and closeDB. updateHistory, getHistory and clearHistory
 * are called here without openDB.
 */
package garrito.english.urdu.dictionary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseTest {
	MyDatabase database;

	@Before
	public void start() {
		database = new MyDatabase(App.start());
	}

	@Test
	public void otherPublicCallsWorkOnTheShippedData() {
		database.openDB();
		// Row 109 is card, and its meaning is returned raw, with the part of speech and the <br>
		// separators still in it.
		GetSetDictionary meaning = database.EnglishToUrduMeaing(109);
		assertEquals("card", meaning.getWord());
		assertEquals("card:noun:کارڈ<br>پتہ<br>تاش کا پتہ<br>ملاقاتی کارڈ", meaning.getMeaning());
		// No row has _id 10; rows 101-109 only begin with its digits.
		assertNull(database.EnglishToUrduMeaing(10).getWord());
		Cursor words = database.fetchItemsByDesc("boo");
		// Three words start with "boo"; the cursor is read without moveToFirst, so
		// fetchItemsByDesc returns it already on the first row, book.
		assertEquals(3, words.getCount());
		assertEquals("book", words.getString(words.getColumnIndex("enWord")));
		words.close();
		database.closeDB();
	}

	List<String> history() {
		List<String> words = new ArrayList<>();
		for (GetSetDictionary entry : database.getHistory()) {
			words.add(entry.getWord());
		}
		return words;
	}

	@Test
	public void historyIsMarkedByTheWholeWordAndCleared() {
		// Marking "CAR" lists the dictionary's own "car", so history is matched by the whole word
		// ignoring case.
		database.updateHistory("CAR", 1);
		database.updateHistory("گھر", 1);
		assertEquals(asList("car", "گھر"), history());
		// clearHistory(0) removes every history mark, leaving an empty list.
		database.clearHistory(0);
		assertEquals(asList(), history());
	}
}
