package mellevex.jsputil;

import mellevex.exception.IMException;
import mellevex.imsession.IMSession;
import mellevex.imtables.IMBaseFieldManager;
import mellevex.layout.datasource.DBLayoutFactory;
import mellevex.tables.Result;
import mellevex.tables.TableParams;

import java.sql.SQLException;

/** Look-ups of single studies in the study table. */
public final class StudyToolbox {

	/** The database that holds the study's images; null for a short entry. An unknown study throws when failIfMissing, else gives null. */
	public static String getSourceStudyDB(final String study, final boolean failIfMissing) throws SQLException, IMException {
		final Result row = lookUp(study);
		if (row == null && failIfMissing) {
			throw new IMException("Unknown study: " + study);
		}
		return row == null ? null : row.getValue("SRDB");
	}

	/** The study that a shortcut stands for, else the study itself. */
	public static String getSourceStudy(final String study) throws SQLException {
		final Result row = lookUp(study);
		return row != null && "shortcut".equals(row.getValue("DRVD")) ? row.getValue("SRUI") : study;
	}

	/** A generated Result of just the study's row. */
	public static Result getSingleStudyResult(final IMSession session, final String study) throws SQLException {
		final TableParams params = new TableParams();
		params.setFields(IMBaseFieldManager.getColidSet(DBLayoutFactory.studyTable).toArray(new String[0]));
		return new Result(session, DBLayoutFactory.studyTable, params, "SYUI = ?", null, study);
	}

	/** The study's row, on the cursor, read in a session of its own; null for an unknown study. */
	private static Result lookUp(final String study) throws SQLException {
		final IMSession session = new IMSession();
		try {
			final Result result = getSingleStudyResult(session, study);
			return result.next() ? result : null;
		} finally {
			session.close();
		}
	}
}
