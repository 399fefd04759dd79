package mellevex.imtables.studygrouper;

import mellevex.util.IMProperties;

import java.util.Calendar;

/** This class is used for keeping track of shaded columns in IMTable.  
 * It finds groups of study numbers based on ones that are within a given 
 * period of time of each other, as defined by PRP_DIST.
 */
public class DistanceStudyGrouper extends StudyGrouper {
	private static final String PRP_DIST = "distanceMinutes";
	private final long m_distanceMillisecs; 
	
	public DistanceStudyGrouper(final IMProperties imProperties) {
		// The property is in minutes; 10080 minutes is 604,800,000 ms. The 60L keeps the product
		// in long arithmetic.
		m_distanceMillisecs = Integer.parseInt(imProperties.getProperty(PRP_DIST, "10080")) * 60L * 1000; // one week
	}
	
	@Override
	public boolean sameGroup(final Calendar c1, final Calendar c2) {
		// This is inclusive. It is only called on neighbours in sorted order, so a chain of close
		// studies can span more than the distance.
		return Math.abs(c1.getTimeInMillis() - c2.getTimeInMillis()) <= m_distanceMillisecs;
	}

	@Override
	protected void doOffsetting(final Calendar c) {
		// no offsetting needed.
	}
}
