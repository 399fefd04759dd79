/*
 * Splits the rows of a table into groups of study numbers whose dates fall close together, in the
 * way chosen by the configured subclass. getStudyGroups pairs each row's study with its date,
 * shifts the date through doOffsetting, sorts newest first, and then cuts the sorted run wherever
 * sameGroup fails between neighbours. Each group keeps its studies in the sorted order.
 */
package mellevex.imtables.studygrouper;

import mellevex.imsession.IMEnv;
import mellevex.types.date.TimeStamp;
import mellevex.util.IMProperties;

import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/** This class is used for keeping track of shaded columns in IMTable. 
 * It takes the data grid, locates the study and date columns from whence it determines 
 * which studies belong to the same group and returns a list representing these groups.
 */
public abstract class StudyGrouper {
	private static final String CONF_FILE = IMEnv.ENV_CONF + "/StudyGrouper.cfg";
	private static final String SG_TYPE = "StudyGrouperType";
	private static final String SG_DISTANCE = "distance";
	private static final String SG_DAY = "calendarDay";
	private static final String SG_WEEK = "calendarWeek";

	/**
	 * With no type set in the config file, the calendar-day grouper is used, and any other unknown
	 * type throws.
	 */
	public static StudyGrouper getStudyGrouper() {
		final IMProperties imProperties = IMEnv.getConfigProperties(CONF_FILE);
		final String type = imProperties.getProperty(SG_TYPE, SG_DAY);
		if(SG_DAY.equals(type)) {
			return new CalendarDayStudyGrouper(imProperties);
		} else if(SG_WEEK.equals(type)) {
			return new CalendarWeekStudyGrouper(imProperties);
		} else if(SG_DISTANCE.equals(type)) {
			return new DistanceStudyGrouper(imProperties);
		} else {
			throw new RuntimeException("Unrecognized StudyGrouper type: " + type);
		}
	}
	
	protected abstract boolean sameGroup(final Calendar c1, final Calendar c2);
	protected abstract void doOffsetting(final Calendar c);
	
	public List<IMLinkedHashSet<String>> getStudyGroups(final String[][] data,
			                                              final int colS, final int colD) {
		final TreeSet<StudyElement> studies = new TreeSet<StudyElement>();
		for (final String[] row : data) {
       	TimeStamp ts = new TimeStamp(row[colD]);
       	// An unreadable date is replaced by a fixed early date, so that row sorts last instead of
       	// being dropped.
       	if(!ts.isValid()) {
       		ts = new TimeStamp("19700101");
       	}
			studies.add(new StudyElement(row[colS], ts));
		}
		final List<IMLinkedHashSet<String>> result = new Vector<IMLinkedHashSet<String>>();
		StudyElement se_old = null;
		IMLinkedHashSet<String> set = null;
		for (final StudyElement se : studies) {
			// Only neighbours are compared, so groups can chain: with the one-week distance, dates
			// of the 20th, 15th and 9th form one group even though the 20th and the 9th are eleven
			// days apart.
			if(se_old == null || !sameGroup(se_old.m_calendar, se.m_calendar)) {
				set = new IMLinkedHashSet<String>();
				result.add(set);
			}
			set.add(se.m_study);
			se_old = se;
		}
		return result;
	}

	private class StudyElement implements Comparable<StudyElement> {
		protected final String m_study;
		protected final Calendar m_calendar;

		protected StudyElement(final String study, final TimeStamp timeStamp) {
			m_study = study;
			m_calendar = timeStamp.getCalendar();
			doOffsetting(m_calendar);
		}
				
		@Override
		public int compareTo(final StudyElement rhs) {
			// Newest dates come first, and studies with equal times are ordered by name, so a
			// repeated study and time pair is kept once.
			int val = -1 * m_calendar.compareTo(rhs.m_calendar);
			if(val == 0)
				val = m_study.compareTo(rhs.m_study);
			return val;
		}
	}

	public static class IMLinkedHashSet<E> extends LinkedHashSet<E> {
		private static final long serialVersionUID = 1L;
		private E m_last = null;
		public IMLinkedHashSet() { super(); }
		@Override
		public boolean add(final E e) {
			// m_last changes only when the element was newly added, so adding a duplicate leaves
			// getLast unchanged.
			if(super.add(e)) {
				m_last = e;
				return true;
			}
			return false;
		}
		public E getLast() {
			return m_last;
		}
	}

}
