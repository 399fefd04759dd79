package mellevex.imsession;

import mellevex.util.IMProperties;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/** The environment: the configuration folder, its config files and the database they name. */
public final class IMEnv {
	/** The configuration folder, from the system property mellevex.conf. */
	public static final String ENV_CONF = System.getProperty("mellevex.conf", "conf");
	private static final String DB_FILE = ENV_CONF + "/db.cfg";

	/** Reads the properties file anew; a missing file gives an empty set. */
	public static IMProperties getConfigProperties(final String file) {
		final IMProperties props = new IMProperties();
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		} catch (FileNotFoundException e) {
			// no file: the callers' defaults apply
		} catch (IOException e) {
			throw new RuntimeException("Cannot read " + file, e);
		}
		return props;
	}

	/** Opens a connection to the database that db.cfg names (url, user, password). */
	public static Connection getConnection() throws SQLException {
		final IMProperties db = getConfigProperties(DB_FILE);
		return DriverManager.getConnection(db.getProperty("url"), db.getProperty("user", ""), db.getProperty("password", ""));
	}
}
