/*
 * Field-backed record in table free_chapter_bean that pairs a book id with a chapter count and a
 * new-user flag. Its getters and setters are bound to the store by matching key names and only
 * read or assign the public fields.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;

@Table(name = "free_chapter_bean")
public class FreeChapterBean {
    public int bookId;
   /**
    * All three fields start at 0 or false on a fresh instance.
    */
   public int chapterCount;
   public boolean newUser;


    @GetKey(name = "bookId")
    public int getBookId() {
        return bookId;
    }

    @GetKey(name = "newUser")
    public boolean isNewUser() {
        return newUser;
    }



    @MethodKey(name = "bookId")
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }



    @GetKey(name = "chapterCount")
    public int getChapterCount() {
        return chapterCount;
    }


    @MethodKey(name = "chapterCount")
    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }
    @MethodKey(name = "newUser")
    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }
}
