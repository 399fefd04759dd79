package mellevex.jsputil;

import mellevex.imsession.IMSession;
import mellevex.imtables.RelevantResult;
import mellevex.layout.datasource.DBLayoutFactory;
import mellevex.tables.TableParams;

import java.sql.SQLException;

/** The prior studies of a base study's patient. */
public final class PriorToolbox {

	public static TableParams createTableParams(final IMSession session) {
		return new TableParams();
	}

	/** Every study of the base study's patient, the base included; localOnly 1 keeps only the studies held here. A null sortField means SYDT. */
	public static RelevantResult getPriorResult(final IMSession session, final String baseStudy, final TableParams params,
			final int localOnly, final String sortField, final boolean ascending) throws SQLException {
		final String table = DBLayoutFactory.studyTable;
		return new RelevantResult(session, table, params,
				"PTID = (SELECT PTID FROM " + table + " WHERE SYUI = ?)" + (localOnly == 1 ? " AND SRDB IS NOT NULL" : ""),
				(sortField == null ? "SYDT" : sortField) + (ascending ? " ASC" : " DESC"), baseStudy);
	}
}
