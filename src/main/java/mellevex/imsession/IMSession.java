package mellevex.imsession;

import java.sql.Connection;
import java.sql.SQLException;

/** A session: one connection to the database of db.cfg. */
public class IMSession {
	private final Connection m_connection;

	public IMSession() throws SQLException {
		m_connection = IMEnv.getConnection();
	}

	public Connection getConnection() {
		return m_connection;
	}

	public void close() throws SQLException {
		m_connection.close();
	}
}
