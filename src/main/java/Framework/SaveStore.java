/*
 * Keeps one saved value in a record store as record 1. save overwrites that record once it exists,
 * and load reads it back as a string.
 */
package Framework;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 *
 * @brief Saves game result
 */
public final class SaveStore {

    public static RecordStore recordStore;

    public static void save(String name, int id, byte[] data) throws RecordStoreException {
        recordStore = RecordStore.openRecordStore(name, true);
        try {
            // The first save adds record 1, and every later save overwrites it.
            if (recordStore.getNumRecords() == 1) {
                recordStore.setRecord(1, data, 0, data.length);
            } else {
                recordStore.addRecord(data, 0, data.length);
            }
        } finally {
            recordStore.closeRecordStore();
        }
    }

    public static String load(int id) throws RecordStoreException {
        recordStore = RecordStore.openRecordStore("FlappyBird", true);
        try {
            if (recordStore.getNumRecords() != 0) {
                return new String(recordStore.getRecord(1));
            }
            // An empty store returns "1" instead of null.
            return String.valueOf(1);
        } finally {
            recordStore.closeRecordStore();
        }
    }
}
