package mellevex.layout.datasource.pointer;

/** Points a layout field at a colid. */
public class FieldPointer {
	public final String m_sfieldID;

	public FieldPointer(final String fieldID) {
		m_sfieldID = fieldID;
	}
}
