package mellevex.imtables.studygrouper;

import mellevex.util.IMProperties;

import java.util.Calendar;

/** This class is used for keeping track of shaded columns in IMTable.  
 * It finds groups of study numbers which were given on the same week 
 * per PRP_OFFSET, where minutes are offset from midnight.
 */
public class CalendarWeekStudyGrouper extends CalendarDayStudyGrouper {

	public CalendarWeekStudyGrouper(final IMProperties imProperties) {
		super(imProperties); 
	}
	
	@Override
	protected void doOffsetting(final Calendar c) {
		// The minute offset is applied first, so it can push a date across a week boundary.
		super.doOffsetting(c);
		// DAY_OF_WEEK runs 1 to 7, so every day of a week lands on the same prior date, and the
		// day comparison then groups by week.
		c.add(Calendar.DAY_OF_WEEK, -1 * c.get(Calendar.DAY_OF_WEEK));
	}
}
