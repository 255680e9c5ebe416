/*
 * Tests navigation over the pages of a paging model, which orders them by time span whatever order
 * they are given in, and tests a listener vetoing page changes. Three adjacent 100 ms pages give
 * the fixed order January, February, March.
 */
package com.dlsc.flexgantt.model.paging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.flexgantt.model.TimeSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class DefaultPagingModelTest {

    private final Page january = new Page(new TimeSpan(0, 100), "January");
    private final Page february = new Page(new TimeSpan(100, 200), "February");
    private final Page march = new Page(new TimeSpan(200, 300), "March");

    @Test
    void pagesAreSortedByTimeAndNavigatedInThatOrder() {
        // The pages are given out of order and are sorted, but March, the first one passed, is
        // still the current page.
        DefaultPagingModel model = new DefaultPagingModel(Arrays.asList(march, january, february));

        assertSame(march, model.getPage());
        model.firstPage();
        assertSame(january, model.getPage());
        assertFalse(model.hasEarlierPage());
        model.laterPage();
        assertSame(february, model.getPage());
        assertTrue(model.hasEarlierPage());
        model.lastPage();
        assertSame(march, model.getPage());
        assertFalse(model.hasLaterPage());
        // At the last page a step to a later page is ignored rather than wrapping round to the
        // first.
        model.laterPage();
        assertSame(march, model.getPage());
        model.earlierPage();
        assertSame(february, model.getPage());
        model.firstPage();
        // Index 0 is the earliest page, so indices follow the sorted order.
        assertSame(january, model.getPage(0));
        assertSame(january, model.getPage());
    }

    @Test
    void removingTheLastPageWhileCurrentSelectsTheNewLastPage() {
        DefaultPagingModel model = new DefaultPagingModel(Arrays.asList(january, february, march));
        model.lastPage();

        // March was both current and last; removing it makes the new last page, February, current.
        model.removePage(march);
        assertSame(february, model.getPage());
    }

    @Test
    void listenerVetoKeepsTheCurrentPage() {
        DefaultPagingModel model = new DefaultPagingModel(Arrays.asList(january, february));
        List<PagingEvent> changed = new ArrayList<PagingEvent>();
        model.addPagingModelListener(new IPagingModelListener() {
            // Throwing the veto exception from pageWillChange refuses any change whose target page
            // is February.
            public void pageWillChange(PagingEvent event) throws PagingVetoException {
                if (event.getPage() == february) {
                    throw new PagingVetoException(event);
                }
            }

            public void pageChanged(PagingEvent event) {
                changed.add(event);
            }
        });

        model.setPage(february);
        assertSame(january, model.getPage());
        assertTrue(changed.isEmpty());

        // The veto also stops this removal: the test expects both pages to remain and no change to
        // be reported.
        model.removePage(february);
        assertEquals(2, model.getPageCount());
        assertTrue(changed.isEmpty());
    }
}
