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
	public boolean sameGroup(final Calendar c1, final Calendar c2) {
		// The minute offset is already applied, so it can push a date across a week boundary.
		// DAY_OF_WEEK runs 1 to 7, so every day of a week lands on the same prior date, and the
		// day comparison then groups by week. Copies are moved, so the sort keeps the real times.
		final Calendar w1 = (Calendar) c1.clone();
		final Calendar w2 = (Calendar) c2.clone();
		w1.add(Calendar.DAY_OF_WEEK, -1 * w1.get(Calendar.DAY_OF_WEEK));
		w2.add(Calendar.DAY_OF_WEEK, -1 * w2.get(Calendar.DAY_OF_WEEK));
		return super.sameGroup(w1, w2);
	}
}
