package mellevex.imtables;

import mellevex.imsession.IMSession;
import mellevex.imtables.studygrouper.StudyGrouper;
import mellevex.tables.Result;
import mellevex.tables.TableParams;

import java.sql.SQLException;
import java.util.List;

/** The studies of one patient, with a cursor that can be set and their date groups. */
public class RelevantResult extends Result {

	public RelevantResult(final IMSession session, final String table, final TableParams params,
			final String condition, final String order, final String... args) throws SQLException {
		super(session, table, params, condition, order, args);
	}

	/** Moves to the row; false when it is out of range. */
	public boolean setCurrentRow(final int index) {
		if (index < 0 || index >= countAll()) {
			return false;
		}
		m_row = index;
		return true;
	}

	/** The date groups of the rows, by their SYUI and SYDT columns. */
	public List<StudyGrouper.IMLinkedHashSet<String>> getStudyGroups() {
		return StudyGrouper.getStudyGrouper().getStudyGroups(m_rows.toArray(new String[0][]), column("SYUI"), column("SYDT"));
	}
}
