/*
 * Robolectric tests for the search screen. Each test starts site.Site, launches MainActivity, and
 * follows the activity it starts into timkiem. It then waits for the first page of results.
 * Results arrive after the triggering call returns, so await polls until a condition holds. load
 * treats a finished load as the list view getting a new adapter object. rows renders each row
 * through the adapter as "name | status", so assertions compare what the screen shows.
 */
package com.zallalio.mit.truyentranhonline1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimkiemTest {
    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, running queued main-thread tasks each time
     * so callbacks can set the adapter; the final assert fails the test if the condition never
     * held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    // The site stand-in, then the app from its launcher; waits for page 1.
    static timkiem open() throws Exception {
        site.Site.start();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // MainActivity must already be finishing, having started the screen whose intent is used
        // below to build timkiem.
        assertTrue(main.isFinishing());
        timkiem activity = Robolectric.buildActivity(timkiem.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> activity.listView.getAdapter() != null);
        return activity;
    }

    static List<String> load(timkiem activity, Runnable action) throws InterruptedException {
        // Adapter identity, not row count, marks a completed load, so the action must set a fresh
        // adapter or await times out; a reload with equal rows still counts.
        Object before = activity.listView.getAdapter();
        action.run();
        await(() -> activity.listView.getAdapter() != before);
        return rows(activity);
    }

    // Each row as the screen shows it: name | status.
    static List<String> rows(timkiem activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.listView.getCount(); i++) {
            // Passing no convert view forces a fresh inflate, so each row is rendered exactly as
            // the adapter builds it.
            View v = activity.listView.getAdapter().getView(i, null, activity.listView);
            rows.add(((TextView) v.findViewById(R.id.txtten)).getText() + " | "
                    + ((TextView) v.findViewById(R.id.txttrangthai)).getText());
        }
        return rows;
    }

    @Test
    public void startListsPageOne() throws Exception {
        timkiem activity = open();
        assertEquals("", activity.textsearch.getText().toString());
        assertEquals(List.of("Long Hổ Môn | Chương 12 :Đang cập nhật.", "Kiếm Sĩ Ninja | Truyện đã hoàn thành",
                "Ninja Bóng Đêm | Chương 5 :Đang cập nhật."), rows(activity));
    }

    @Test
    public void searchReplacesTheList() throws Exception {
        timkiem activity = open();
        activity.textsearch.setText("ninja");
        assertEquals(List.of("Kiếm Sĩ Ninja | Truyện đã hoàn thành", "Ninja Bóng Đêm | Chương 5 :Đang cập nhật."),
                load(activity, activity.btnsearch::performClick));
        // Choosing spinner position 1 is waited for first, so its page load is not mistaken for
        // the next search's result.
        load(activity, () -> activity.myspiner.setSelection(1));
        activity.textsearch.setText("Bóng Đêm");
        assertEquals("Ninja Bóng Đêm | Chương 5 :Đang cập nhật.", load(activity, activity.btnsearch::performClick).get(0));
    }

    @Test
    public void spinnerLoadsItsPage() throws Exception {
        timkiem activity = open();
        assertEquals(List.of("Học Viện Phép Thuật | Chương 3 :Đang cập nhật."),
                load(activity, () -> activity.myspiner.setSelection(2)));
    }

    @Test
    public void nextAndBack() throws Exception {
        timkiem activity = open();
        activity.btnback.performClick();
        // Back on the first page leaves the spinner at position 0 and starts no load, so nothing
        // is awaited here.
        assertEquals(0, activity.myspiner.getSelectedItemPosition());
        // Next lists a different page whose first row differs; back then restores page 1's first
        // row.
        assertEquals("Cậu Bé Rồng | Chương 42 :Đang cập nhật.", load(activity, activity.btnnext::performClick).get(0));
        assertEquals("Long Hổ Môn | Chương 12 :Đang cập nhật.", load(activity, activity.btnback::performClick).get(0));
        // From spinner position 199, next leaves page at 199, so it does not advance past that
        // position.
        load(activity, () -> activity.myspiner.setSelection(199));
        activity.btnnext.performClick();
        assertEquals(199, activity.page);
    }

    @Test
    public void menuClosesTheScreen() throws Exception {
        timkiem activity = open();
        activity.btn_menu.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowOpensTheReader() throws Exception {
        timkiem activity = open();
        // Clicking position 1 opens the reader for the second row and closes the search screen;
        // the reader uses that row's name as its title and loads its link in the WebView it shows
        // as content.
        activity.listView.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        doctruyen reader = Robolectric.buildActivity(doctruyen.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Kiếm Sĩ Ninja", reader.getTitle().toString());
        WebView web = (WebView) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://truyenqq.com/truyen-1.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void loadtagReadsTheStoryPage() throws Exception {
        timkiem activity = open();
        activity.loadtag("https://truyenqq.com/truyen-2.html");
        // div2 is awaited because it is filled after loadtag returns; once it is set, div1 is
        // checked too.
        await(() -> activity.div2 != null);
        assertEquals("Ninja Bóng Đêm", activity.div1);
        assertEquals("Chương 5", activity.div2);
    }
}
