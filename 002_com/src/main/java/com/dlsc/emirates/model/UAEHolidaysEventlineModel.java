/*
 * Supplies eventline markers for 2011 and 2012: a single-instant marker at each quarter end, plus
 * spans labelled Ramadhan and National Day, all added once in the constructor.
 */
package com.dlsc.emirates.model;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.eventline.DefaultEventlineModel;
import com.dlsc.flexgantt.model.eventline.DefaultEventlineObject;

import java.util.Calendar;

public class UAEHolidaysEventlineModel extends DefaultEventlineModel {
		
		public UAEHolidaysEventlineModel() {				
			addEventlineObject(new DefaultEventlineObject<Object>("End of Q1", createTimeSpan(2011 , 3, 31)));
			addEventlineObject(new DefaultEventlineObject<Object>("End of Q2", createTimeSpan(2011 , 6, 30)));
			addEventlineObject(new DefaultEventlineObject<Object>("End of Q3", createTimeSpan(2011 , 9, 30)));
			addEventlineObject(new DefaultEventlineObject<Object>("End of Q4", createTimeSpan(2011 , 12, 31)));
			
			addEventlineObject(new DefaultEventlineObject<Object>("End of Q1", createTimeSpan(2012 , 3, 31)));
			addEventlineObject(new DefaultEventlineObject<Object>("End of Q2", createTimeSpan(2012 , 6, 30)));
			addEventlineObject(new DefaultEventlineObject<Object>("End of Q3", createTimeSpan(2012 , 9, 30)));
			addEventlineObject(new DefaultEventlineObject<Object>("End of Q4", createTimeSpan(2012 , 12, 31)));
			
			addEventlineObject(new DefaultEventlineObject<Object>("Ramadhan", createRamadanTimeSpan(2011)));						
			addEventlineObject(new DefaultEventlineObject<Object>("Ramadhan", createRamadanTimeSpan(2012)));			
			
			addEventlineObject(new DefaultEventlineObject<Object>("National Day", createNationalDayTimeSpan(2011)));	
			addEventlineObject(new DefaultEventlineObject<Object>("National Day", createNationalDayTimeSpan(2012)));	
		}	
		
		/**
		 * Takes a one-based month and subtracts one for Calendar's zero-based months, so (2011, 3,
		 * 31) is 31 March 2011. Calendar.set leaves the current time of day in place, so the exact
		 * instant depends on when the model is built.
		 */
		private ITimeSpan createTimeSpan(int year, int month, int day) {
			Calendar t = Calendar.getInstance();
			t.set(year, month - 1, day);
			return new TimeSpan(t);
		}
		
		/**
		 * Month 11 is December in Calendar's zero-based months, giving a span from December 2 to
		 * December 3, each at the current time of day.
		 */
		private ITimeSpan createNationalDayTimeSpan(int year) {
			Calendar s = Calendar.getInstance();
			s.set(year, 11, 2);
			Calendar e = Calendar.getInstance();
			e.set(year, 11, 3);
			return new TimeSpan(s, e);
		}
		
		/**
		 * Month 7 is August, so the span runs from August 1 to August 31, the same dates for every
		 * year passed in.
		 */
		private ITimeSpan createRamadanTimeSpan(int year) {
			Calendar s = Calendar.getInstance();
			s.set(year, 7, 1);
			Calendar e = Calendar.getInstance();
			e.set(year, 7, 31);
			return new TimeSpan(s, e);
		}
	}
