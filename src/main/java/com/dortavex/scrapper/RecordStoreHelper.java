/*
 * Static get and put of string settings in one RMS record store, kept across launches. Each call
 * opens the store, creating it if missing, scans or adds records, and closes it again, so the
 * static store field only matters within one call. A write rewrites every record containing the
 * key token, or appends a new record through insertRecord when no record does.
 */
package com.dortavex.scrapper;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// Values are kept as records of the form "#key#value".
public final class RecordStoreHelper {

    private static String recordStoreName = "loveSMS_11";
    private static RecordStore store;

    // no instances; all methods are static
    private RecordStoreHelper() {
    }

    /**
     * Scans all records and returns the text after the key token in the last record that contains
     * it. It returns "" when no record does and null if the store fails. Example: the record
     * "#CheckADD#Yes" and the key "CheckADD" give the token "#CheckADD#" at index 0, so
     * substring(10) returns "Yes".
     */
    public static String readValue(String searchString) {
        String tokenval = "";
        try {
            store = RecordStore.openRecordStore(recordStoreName, true);
            for (int i = 1; i <= store.getNumRecords(); i++) {

                String tokenId = new StringBuffer("#").append(searchString).append("#").toString();

                String tokenRecord = new String(store.getRecord(i));

                // Matching uses indexOf, so the token may sit anywhere in a record, and everything
                // after it is taken as the value.
                if ((tokenRecord.indexOf(tokenId)) >= 0) {
                    tokenval = tokenRecord.substring(tokenRecord.indexOf(tokenId) + tokenId.length());
                }

            }
            store.closeRecordStore();


        } catch (RecordStoreException r) {
            return null;
        }
        return tokenval;
    }


    /**
     * Returns "" on success, or the exception message if the store fails.
     */
    public static String writeValue(String searchString, String value) {
        String tokenval = "";
        try {
            store = RecordStore.openRecordStore(recordStoreName, true);
            for (int i = 1; i <= store.getNumRecords(); i++) {

                String tokenId = new StringBuffer("#").append(searchString).append("#").toString();

                String tokenRecord = new String(store.getRecord(i));

                if ((tokenRecord.indexOf(tokenId)) >= 0) {
                    tokenval = new StringBuffer("#").append(searchString).append("#").append(value).toString();
                    store.setRecord(i, tokenval.getBytes(), 0, tokenval.getBytes().length);
                }

            }
            store.closeRecordStore();

            // tokenval still holds the initial literal only when no record matched, and that is
            // the case in which a new record is appended.
            if (tokenval == "") {
                return insertRecord(searchString, value);
            }
        } catch (RecordStoreException r) {
            String error = r.getMessage();
            return error;
        }

        return "";
    }

    /**
     * Appends a fresh record in the same "#key#value" form and returns "" or the error message.
     */
    private static String insertRecord(String searchString, String value) {
        try {
            store = RecordStore.openRecordStore(recordStoreName, true);

            String writeString = new StringBuffer("#").append(searchString).append("#").append(value).toString();
            store.addRecord(writeString.getBytes(), 0, writeString.getBytes().length);

            store.closeRecordStore();
        } catch (RecordStoreException r) {
            String error = r.getMessage();
            return error;
        }
        return "";
    }
}
