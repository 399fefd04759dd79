package mellevex.layout.datasource;

/** The tables that the layouts read. */
public final class DBLayoutFactory {
	public static final String studyTable = "study";
}
