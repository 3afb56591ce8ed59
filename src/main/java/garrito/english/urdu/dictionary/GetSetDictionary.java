/*
 * Plain holder for one dictionary row; FavouriteFragment reads its id, word, meaning, favourite
 * and direction to fill the detail-screen extras.
 */
package garrito.english.urdu.dictionary;

public class GetSetDictionary {
	int id;
	String word;
	String meaning;
	/**
	 * FavouriteFragment treats 0 as not favourite and 1 as favourite.
	 */
	int favourite;
	int direction;
	int history;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}
	public String getMeaning() {
		return meaning;
	}
	public void setMeaning(String mean) {
		this.meaning = mean;
	}
	public int getFavourite() {
		return favourite;
	}
	public void setFavourite(int fav) {
		this.favourite = fav;
	}
	
	public int getDirection() {
		return direction;
	}
	public void setDirection(int dir) {
		this.direction = dir;
	}
	
	public int getHistory() {
		return history;
	}
	public void setHistory(int his) {
		this.history = his;
	}
	
	
			
}
