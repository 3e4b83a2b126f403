package app.reader.main.util.data;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.database.DefaultKV;

/**
 * Data the book store keeps between visits and hands back to the server with its requests.
 */
public final class Store {

    public static final Store INSTANCE = new Store();

    private static final String KEY_BOOK_STORE_DATA = "key_book_store_data";

    private Store() {
    }

    /** The store's data as the server last gave it ("" when none). */
    public String getBookStoreData() {
        String data = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue(KEY_BOOK_STORE_DATA, "");
        return data == null ? "" : data;
    }
}
