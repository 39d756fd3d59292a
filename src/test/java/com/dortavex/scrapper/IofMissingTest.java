package com.dortavex.scrapper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** A descriptor without IOF launches as one with IOF: Yes does, with no ads server reachable. */
public class IofMissingTest {

    @Test
    public void theSplashAndMenuAreStillMade() throws Exception {
        // Removing the line with its newline leaves no blank line in the descriptor.
        Phone.start(IofNoTest.descriptor("IOF: Yes\n", ""));
        // The first-launch path shows the loading canvas itself.
        assertSame(BallInHoleMidlet.midlet.loadingCanvas, Phone.await(SplashCanvas.class));
        assertNotNull(BallInHoleMidlet.midlet.mainCanvas);
    }
}
