-- The dictionary that MyDatabase copies from the asset dictionay_db.db; the build makes that file
-- from this text with sqlite3. An englishwords or urduwords _id is the _id of its dictionary row.
-- English meanings are part:part:text, the text holding up to three <br> lines; Urdu meanings are
-- English text with <br> lines. direction is 1 for English-to-Urdu rows, 2 for Urdu-to-English.
CREATE TABLE dictionary (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT,
  favourite INTEGER NOT NULL DEFAULT 0, history INTEGER NOT NULL DEFAULT 0, direction INTEGER);
CREATE TABLE englishwords (_id INTEGER PRIMARY KEY, enWord TEXT);
CREATE TABLE urduwords (_id INTEGER PRIMARY KEY, urWord TEXT);

INSERT INTO dictionary (_id, word, meaning, direction) VALUES
  (101, 'apple', 'apple:noun:سیب<br>ایک میٹھا پھل', 1),
  (102, 'application', 'application:noun:درخواست<br>عرضی<br>استعمال', 1),
  (103, 'apply', 'apply:verb:لاگو کرنا<br>درخواست دینا', 1),
  (104, 'appoint', 'appoint:verb:مقرر کرنا<br>تعینات کرنا', 1),
  (105, 'book', 'book:noun:کتاب<br>تصنیف', 1),
  (106, 'bookmark', 'bookmark:noun:نشانی', 1),
  (107, 'booklet', 'booklet:noun:کتابچہ', 1),
  (108, 'car', 'car:noun:گاڑی<br>موٹر کار', 1),
  (109, 'card', 'card:noun:کارڈ<br>پتہ<br>تاش کا پتہ<br>ملاقاتی کارڈ', 1),
  (110, 'care', 'care:noun:دیکھ بھال<br>فکر<br>احتیاط', 1),
  (111, 'careful', 'careful:adjective:محتاط<br>ہوشیار', 1),
  (112, 'water', 'water:noun:پانی<br>آب', 1),
  (113, 'watch', 'watch:verb:دیکھنا<br>گھڑی', 1),
  (114, 'way', 'way:noun:راستہ<br>طریقہ', 1),
  (115, 'house', 'house:noun:گھر<br>مکان', 1),
  (116, 'hour', 'hour:noun:گھنٹہ', 1),
  (117, 'light', 'light:noun:روشنی<br>ہلکا', 1),
  (118, 'love', 'love:noun:محبت<br>پیار', 1),
  (119, 'friend', 'friend:noun:دوست<br>یار', 1),
  (120, 'flower', 'flower:noun:پھول', 1),
  (201, 'کتاب', 'book<br>a written work', 2),
  (202, 'کام', 'work<br>task', 2),
  (203, 'کھانا', 'food<br>to eat', 2),
  (204, 'پانی', 'water<br>a clear liquid', 2),
  (205, 'پھول', 'flower<br>blossom', 2),
  (206, 'پیار', 'love<br>affection', 2),
  (207, 'دوست', 'friend<br>companion', 2),
  (208, 'دن', 'day<br>daytime', 2),
  (209, 'گھر', 'house<br>home', 2),
  (210, 'گاڑی', 'car<br>vehicle', 2);

INSERT INTO englishwords (_id, enWord) SELECT _id, word FROM dictionary WHERE direction = 1;
INSERT INTO urduwords (_id, urWord) SELECT _id, word FROM dictionary WHERE direction = 2;
