/*
 * Checks the two data stores: CallerRepository saving, finding by number and listing callers, and
 * FileStore removing records and the file they point to. Records for FileStore are written through
 * CallerRepository.database(), so FileStore reads what the repository wrote.
 */
package com.mitenex.kascallerbookid.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.mitenex.kascallerbookid.AppTestBase;
import com.mitenex.kascallerbookid.model.CallerItem;
import com.mitenex.kascallerbookid.model.HomeItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

public class StoresTest extends AppTestBase {

    private static CallerItem caller(String number, String name) {
        CallerItem caller = new CallerItem();
        caller.setTel_number(number);
        caller.setName(name);
        return caller;
    }

    @Test
    public void callerIsSavedFoundByNumberUpdatedInPlaceAndListedInOrder() throws Exception {
        CallerRepository store = CallerRepository.getInstance();
        assertNull(store.findByNumber("111"));
        store.save(caller("111", "Ann"));
        store.save(caller("222", "Bob"));

        CallerItem found = store.findByNumber("111");
        assertEquals("Ann", found.getName());
        // Saving the found object again updates its row instead of adding a third, so the list
        // still holds two and Ann keeps first place.
        found.setName("Ann B");
        store.save(found);

        List<CallerItem> history = store.getSearchHistory();
        assertEquals(2, history.size());
        assertEquals("Ann B", history.get(0).getName());
        assertEquals("Bob", history.get(1).getName());
        // An unknown number gives null, not an exception.
        assertNull(store.findByNumber("333"));
    }

    @Test
    public void fileStoreDeletesTheRecordsAndTheFileAtAPath() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ring.mp3");
        file.createNewFile();
        // Two records share the file's path and one points elsewhere; deleting by that path
        // removes both matches and the file, leaving only "/other".
        for (String path : new String[]{file.getPath(), file.getPath(), "/other"}) {
            HomeItem item = new HomeItem();
            item.setPath(path);
            CallerRepository.database().save(item);
        }

        FileStore.getInstance().delete(file.getPath());
        assertFalse(file.exists());
        List<HomeItem> left = FileStore.getInstance().getAll();
        assertEquals(1, left.size());
        assertEquals("/other", left.get(0).getPath());
    }
}
