package com.dortavex.scrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * With IOF: No in the descriptor the flag is stored without asking the server, and the launch
 * takes the stored-flag path that every later launch takes.
 */
public class IofNoTest {

    @Test
    public void theFlagIsStoredWithoutAskingTheServer() throws Exception {
        // The server logs every request it gets, so an empty log shows none was made.
        AdsFlagTest.serve();
        // Only the text is swapped; the line ending stays.
        Phone.start(descriptor("IOF: Yes", "IOF: No"));
        // The stored value is Yes although the descriptor says No.
        assertEquals("Yes", RecordStoreHelper.readValue("CheckADD"));
        assertNotSame(BallInHoleMidlet.midlet.loadingCanvas, Phone.await(SplashCanvas.class));
        assertEquals("", AdsFlagTest.requests.toString());
    }

    /** The shipped descriptor with one line replaced. */
    static String descriptor(String line, String replacement) throws Exception {
        File jad = File.createTempFile("iof", ".jad");
        FileWriter out = new FileWriter(jad);
        // String.replace changes every occurrence, not just the first.
        out.write(new String(java.nio.file.Files.readAllBytes(new File(Phone.JAD).toPath()), "UTF-8")
                .replace(line, replacement));
        out.close();
        return jad.getPath();
    }
}
