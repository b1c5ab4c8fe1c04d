/*
 * Checks that the first load writes one default record to the swapData store, and that confirming
 * the exit question saves the room values and flags so a fresh SwapDataStore loads them back.
 */
package Castle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ProgressTest {
    @Test
    public void exitSavesAndTheNextLoadReadsItBack() throws Exception {
        GameCanvas game = Phone.start();
        RecordStore store = RecordStore.openRecordStore("swapData", false);
        assertEquals("a first load saves the defaults", 1, store.getNumRecords());
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1}, store.getRecord(1));
        store.closeRecordStore();

        Phone.toMainMenu();
        game.saveData.values[0] = 4;
        game.saveData.values[1] = 9;
        game.saveData.flags[2] = false;
        // Up wraps to the last item, which opens the exit question; the next -6 confirms it and
        // saves.
        Phone.press(-1, -6);
        assertEquals(6, GameCanvas.screenState);
        Phone.press(-6);

        SwapDataStore saved = new SwapDataStore();
        saved.load();
        assertArrayEquals(new int[] {4, 9, 0}, saved.values);
        assertArrayEquals(new boolean[] {true, true, false}, saved.flags);
    }
}
