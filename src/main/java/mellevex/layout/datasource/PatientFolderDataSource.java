/*
 * Presents one patient's studies as a repeatable layout data source whose field values come from a
 * result read at a row pointer. The constructor builds either a single-study result, when the base
 * study has a source database but differs from its source study, or a prior result of related
 * studies. For the prior result it records each group's last study, the auto-retrieve studies and
 * the base study's row. Callers move the shared pointer with setRepeatPointer or setToBase before
 * reading values.
 */
package mellevex.layout.datasource;

import mellevex.dcprocessing.PriorRetrieveManager;
import mellevex.exception.IMException;
import mellevex.imsession.IMSession;
import mellevex.imtables.FieldValueProvider;
import mellevex.imtables.IMBaseFieldManager;
import mellevex.imtables.RelevantResult;
import mellevex.imtables.studygrouper.StudyGrouper;
import mellevex.jsputil.PriorToolbox;
import mellevex.jsputil.StudyToolbox;
import mellevex.layout.datasource.pointer.FieldPointer;
import mellevex.layout.datasource.pointer.SourcePointer;
import mellevex.tables.Result;
import mellevex.tables.TableParams;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class PatientFolderDataSource extends LayoutDataSource implements FieldValueProvider {

	private final Result m_result;
	private final int m_basePos;
	private final Set<String> m_relevStudySet;
	private int m_iPointer;
	private final String m_baseStudy;
	private final boolean m_isShortcut;
	private final boolean m_localOnly;

	private final Set<String> m_groupLastStudies;

	public PatientFolderDataSource(String baseStudy, IMSession session, boolean isInbox) throws SQLException, IMException {
		super(session);

		m_groupLastStudies = new HashSet<String>();

		boolean isShort;
		try {
			// A missing source database or any failure in the lookup marks the study as short.
			isShort = (StudyToolbox.getSourceStudyDB(baseStudy, true) == null);
		} catch (Throwable t) {
			isShort = true;
		}
		m_baseStudy = baseStudy;
		m_isShortcut = !isShort && !baseStudy.equals(StudyToolbox.getSourceStudy(baseStudy));
		// Parsed as (m_isShortcut || isShort) ? false : isInbox, so only a non-shortcut study with
		// a source database can be local only.
		m_localOnly = m_isShortcut || isShort ? false : isInbox;
		m_relevStudySet = new HashSet<String>();

		// Create result for this data source
		if (m_isShortcut) {
			m_result = StudyToolbox.getSingleStudyResult(session, baseStudy);
			// The single row becomes current here; since setRepeatPointer ignores moves for
			// shortcuts, the pointer and base position stay 0.
			m_result.next();

			m_relevStudySet.add(baseStudy);
			m_basePos = 0;
			m_iPointer = 0;

			return;
		} else {
			TableParams tParams = PriorToolbox.createTableParams(session);
			tParams.setCalcOnDemand();
			tParams.setPageSize(-1);
			if (!isShort && !m_isShortcut) {
				Properties props = new Properties();
				// Rows are filtered on DRVD against "shortcut" only when the base study has a
				// source database.
				props.setProperty("DRVD", "!\"shortcut\"");
				tParams.setFilters(props);
			}
			tParams.setFields(IMBaseFieldManager.getColidSet(DBLayoutFactory.studyTable).toArray(new String[0]));

			// The local-only flag is passed as 1, otherwise 0.
			m_result = PriorToolbox.getPriorResult(session, baseStudy, tParams, m_localOnly ? 1 : 0, null, false);
			m_result.generateResult();

			for (StudyGrouper.IMLinkedHashSet<String> group : ((RelevantResult)m_result).getStudyGroups()) {
				m_groupLastStudies.add(group.getLast());
			}

			if (!m_localOnly) {
				PriorRetrieveManager.SinglePriorRetrieveManager retrieveManager = PriorRetrieveManager.createSingleRetrieveManager(session, baseStudy);
				retrieveManager.process((RelevantResult)m_result, session);

				String studyUID;
				// Rows whose UID the retrieve manager marks for auto-retrieve count as relevant.
				while (m_result.next()) {
					studyUID = m_result.getValue("SYUI");
					if (retrieveManager.isAutoRetrieveStudy(studyUID)) {
						m_relevStudySet.add(studyUID);
					}
				}
				// Resetting is needed so the base-position scan below starts again at the first
				// row.
				m_result.reset();
			}
		}

		// Calculate base pos
		int basePos = -1;
		// The row index is counted until the base UID matches: a base on the third row gives 2.
		// Without a match the value is the last index, or -1 for an empty result.
		while (m_result.next()) {
			basePos++;
			if (m_baseStudy.equals(m_result.getValue("SYUI"))) {
				break;
			}
		}
		m_basePos = basePos;

		((RelevantResult)m_result).setCurrentRow(0);
		m_iPointer = 0;
	}

	public boolean isLocalOnly() {
		return m_localOnly;
	}

	public String getValue_(FieldPointer pointer) {
		return m_result.getValue(pointer.m_sfieldID);
	}

	public String getValue(String pointer) {
		return m_result.getValue(pointer);
	}

	public String getBaseValue(String colid) {
		if (m_isShortcut) {
			return getValue(colid);
		}

		// The caller's pointer is saved and restored, so reading a base value leaves the current
		// row unchanged.
		int tmp = getRepeatPointer(null);
		setRepeatPointer(null, m_basePos);
		String res = m_result.getValue(colid);
		setRepeatPointer(null, tmp);
		return res;
	}

	public boolean isRelevant(String studyUID) {
		return m_relevStudySet.contains(studyUID);
	}

	public boolean isGroupLast(String studyUID) {
		return m_groupLastStudies.contains(studyUID);
	}

	public int getRepeatCount(SourcePointer pointer) {
		return m_result.countAll();
	}

	public int getRepeatPointer(SourcePointer pointer) {
		return m_iPointer;
	}

	public void setRepeatPointer(SourcePointer pointer, int index) {
		if (m_isShortcut) return;

		// A false return means the index is out of range; the pointer then keeps its old value and
		// an exception is thrown.
		boolean ok = ((RelevantResult)m_result).setCurrentRow(index);

		if (ok) {
			m_iPointer = index;
		} else {
			throw new RuntimeException("RepeatPointerIndex out of range.");
		}
	}

	@Override
	public String getBaseStudy() {
		return m_baseStudy;
	}

	@Override
	public void setToBase() {
		// The scan leaves the pointer on the base row; if no row matches, the pointer ends on the
		// last row before the exception.
		for (int i = 0; i < getRepeatCount(null); i++) {
			setRepeatPointer(null, i);
			if (m_baseStudy.equals(getValue("SYUI"))) {
				return;
			}
		}

		throw new RuntimeException("Base study not found in " + getClass().getName());
	}

	public String getFormInputName(FieldPointer pointer) {
		return null;
	}

	public boolean isEditable(FieldPointer pointer) {
		return false;
	}

	public boolean isEditable(SourcePointer pointer) {
		return false;
	}

	public String getRecordSource() {
		return m_result.getRecordSource();
	}
}
