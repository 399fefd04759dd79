package mellevex.dcprocessing;

import mellevex.imsession.IMSession;
import mellevex.imtables.RelevantResult;

import java.util.HashSet;
import java.util.Set;

/** Decides which prior studies are retrieved automatically. */
public final class PriorRetrieveManager {

	public static SinglePriorRetrieveManager createSingleRetrieveManager(final IMSession session, final String baseStudy) {
		return new SinglePriorRetrieveManager(baseStudy);
	}

	/** The auto-retrieve marks of the priors of one base study. */
	public static class SinglePriorRetrieveManager {
		private final String m_baseStudy;
		private final Set<String> m_autoRetrieve = new HashSet<String>();

		SinglePriorRetrieveManager(final String baseStudy) {
			m_baseStudy = baseStudy;
		}

		/** Marks every prior other than the base that is not held here; leaves the result rewound. */
		public void process(final RelevantResult result, final IMSession session) {
			while (result.next()) {
				final String study = result.getValue("SYUI");
				if (!m_baseStudy.equals(study) && result.getValue("SRDB") == null) {
					m_autoRetrieve.add(study);
				}
			}
			result.reset();
		}

		public boolean isAutoRetrieveStudy(final String study) {
			return m_autoRetrieve.contains(study);
		}
	}
}
