package mellevex.tables;

import mellevex.imsession.IMSession;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rows of one SELECT of the params' fields from a table, read through a cursor. */
public class Result {
	private final IMSession m_session;
	private final String m_table;
	private final TableParams m_params;
	private final String m_condition;
	private final String m_order;
	private final String[] m_args;
	protected final List<String[]> m_rows = new ArrayList<String[]>();
	protected int m_row = -1;

	/** The condition's ? take the args; a null order leaves the rows unsorted. */
	public Result(final IMSession session, final String table, final TableParams params,
			final String condition, final String order, final String... args) throws SQLException {
		m_session = session;
		m_table = table;
		m_params = params;
		m_condition = condition;
		m_order = order;
		m_args = args;
		if (!params.m_calcOnDemand) {
			generateResult();
		}
	}

	/** Runs the query and rewinds the cursor. */
	public void generateResult() throws SQLException {
		final List<String> args = new ArrayList<String>(Arrays.asList(m_args));
		final StringBuilder sql = new StringBuilder("SELECT ");
		for (int i = 0; i < m_params.m_fields.length; i++) {
			sql.append(i == 0 ? "" : ", ").append(m_params.m_fields[i]);
		}
		sql.append(" FROM ").append(m_table).append(" WHERE ").append(m_condition);
		for (final String colid : m_params.m_filters.stringPropertyNames()) {
			final String filter = m_params.m_filters.getProperty(colid);
			final boolean not = filter.startsWith("!");
			sql.append(not ? " AND (" + colid + " IS NULL OR " + colid + " <> ?)" : " AND " + colid + " = ?");
			args.add(filter.substring(not ? 2 : 1, filter.length() - 1));
		}
		if (m_order != null) {
			sql.append(" ORDER BY ").append(m_order);
		}
		try (PreparedStatement st = m_session.getConnection().prepareStatement(sql.toString())) {
			st.setMaxRows(Math.max(m_params.m_pageSize, 0));
			for (int i = 0; i < args.size(); i++) {
				st.setString(i + 1, args.get(i));
			}
			final ResultSet rs = st.executeQuery();
			m_rows.clear();
			while (rs.next()) {
				final String[] row = new String[m_params.m_fields.length];
				for (int i = 0; i < row.length; i++) {
					row[i] = rs.getString(i + 1);
				}
				m_rows.add(row);
			}
		}
		reset();
	}

	/** Moves to the next row; the cursor starts before the first. */
	public boolean next() {
		return ++m_row < m_rows.size();
	}

	public void reset() {
		m_row = -1;
	}

	/** The value of the colid in the current row. */
	public String getValue(final String colid) {
		return m_rows.get(m_row)[column(colid)];
	}

	protected int column(final String colid) {
		return Arrays.asList(m_params.m_fields).indexOf(colid);
	}

	public int countAll() {
		return m_rows.size();
	}

	public String getRecordSource() {
		return m_table;
	}
}
