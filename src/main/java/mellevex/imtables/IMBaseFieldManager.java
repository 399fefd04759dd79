/*
 * Gives the column ids of the study table in a fixed order; any other table name throws
 * IllegalArgumentException.
 */
package mellevex.imtables;

import mellevex.layout.datasource.DBLayoutFactory;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** The colids of the tables. */
public final class IMBaseFieldManager {
	private static final String[] STUDY_COLIDS = { "SYUI", "PTID", "SYDT", "DRVD", "SRUI", "SRDB" };

	public static Set<String> getColidSet(final String table) {
		if (!DBLayoutFactory.studyTable.equals(table)) {
			throw new IllegalArgumentException("Unknown table: " + table);
		}
		// The set keeps the array order, and the SELECT of a Result lists its fields in that
		// order.
		return new LinkedHashSet<String>(Arrays.asList(STUDY_COLIDS));
	}
}
