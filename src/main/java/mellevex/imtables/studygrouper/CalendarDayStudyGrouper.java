package mellevex.imtables.studygrouper;

import mellevex.util.IMProperties;

import java.util.Calendar;

/** This class is used for keeping track of shaded columns in IMTable.
 *  It finds groups of study numbers which were given on the same day
 *  per PRP_OFFSET, where minutes are offset from midnight.
 */
public class CalendarDayStudyGrouper extends StudyGrouper {
	private static final String PRP_OFFSET = "offsetMinutes";
	private final int m_offsetMinutes;
	
	public CalendarDayStudyGrouper(final IMProperties imProperties) {
		// A missing property means no offset; a non-numeric value makes the constructor throw
		// NumberFormatException.
		m_offsetMinutes = Integer.parseInt(imProperties.getProperty(PRP_OFFSET, "0"));
	}
	
	@Override
	public boolean sameGroup(final Calendar c1, final Calendar c2) {
		// Comparing year as well as day of year keeps the same date in different years apart.
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
               c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}
	
	@Override
	protected void doOffsetting(final Calendar c) {
		// A positive offset moves the day boundary earlier, e.g. 120 puts 23:00 into the next day.
		c.add(Calendar.MINUTE, m_offsetMinutes);
	}
}
