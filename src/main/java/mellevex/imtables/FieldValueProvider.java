package mellevex.imtables;

/** Gives the value of a colid. */
public interface FieldValueProvider {
	String getValue(String colid);
}
