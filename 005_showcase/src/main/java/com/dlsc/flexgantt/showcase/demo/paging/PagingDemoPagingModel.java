/*
 * Defines five consecutive yearly pages, from two years before the current year to two years after
 * it, each named "Year" followed by its number.
 */
package com.dlsc.flexgantt.showcase.demo.paging;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.paging.DefaultPagingModel;
import com.dlsc.flexgantt.model.paging.Page;

import java.util.Calendar;

public class PagingDemoPagingModel extends DefaultPagingModel {
    
    public PagingDemoPagingModel() {
        Calendar start = Calendar.getInstance();
        int currentYear = start.get(Calendar.YEAR);
        for (int year = currentYear - 2; year <= currentYear + 2; year++) {
            // Each Calendar starts from now and only the year, month and day are set, so the page
            // bounds keep the current time of day.
            start = Calendar.getInstance();
            start.set(Calendar.YEAR, year);
            start.set(Calendar.MONTH, 0);
            start.set(Calendar.DATE, 1);

            Calendar end = Calendar.getInstance();
            end.set(Calendar.YEAR, year);
            end.set(Calendar.MONTH, 11);
            end.set(Calendar.DATE, 31);

            addPage(new Page(new TimeSpan(start, end), "Year " + year));
        }
    }
}
