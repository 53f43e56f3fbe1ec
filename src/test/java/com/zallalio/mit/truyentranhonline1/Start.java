package com.zallalio.mit.truyentranhonline1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start command (README.md): prints page 1's rows as the screen shows them.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        TimkiemTest.rows(TimkiemTest.open()).forEach(System.out::println);
    }
}
