package mellevex.layout.datasource;

import mellevex.imsession.IMSession;

/** The rows that a layout shows, around one base study. */
public abstract class LayoutDataSource {
	protected LayoutDataSource(final IMSession session) {
	}

	public abstract String getBaseStudy();

	/** Moves the repeat pointer to the base study's row. */
	public abstract void setToBase();
}
