/*
 * Inserts five studies once per class through a shared session, then checks the folder through the
 * example's printed lines and through direct calls. B1, P1a, P1b and SC1 belong to patient P1. SC1
 * is a shortcut to B1, and P1b has no source database. O1 belongs to another patient and is never
 * listed.
 */
package mellevex.layout.datasource;

import static org.junit.Assert.assertEquals;

import mellevex.example.PatientFolderExample;
import mellevex.imsession.IMSession;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.PreparedStatement;

import org.junit.BeforeClass;
import org.junit.Test;

public class PatientFolderDataSourceTest {
	/** SYUI, PTID, SYDT, DRVD, SRUI, SRDB. */
	private static final String[][] STUDIES = {
		{ "B1", "P1", "20260310100000", null, null, "local" },
		{ "P1a", "P1", "20260310080000", null, null, "local" },
		{ "P1b", "P1", "20250101120000", null, null, null },
		{ "SC1", "P1", "20260401000000", "shortcut", "B1", "local" },
		{ "O1", "P2", "20260311000000", null, null, "local" },
	};
	private static IMSession s_session;

	@BeforeClass
	public static void loadStudies() throws Exception {
		s_session = new IMSession();
		final PreparedStatement insert = s_session.getConnection().prepareStatement("INSERT INTO study VALUES (?, ?, ?, ?, ?, ?)");
		for (final String[] study : STUDIES) {
			for (int i = 0; i < study.length; i++) {
				insert.setString(i + 1, study[i]);
			}
			insert.executeUpdate();
		}
	}

	/** What the example prints for the arguments. */
	private static String example(final String... args) throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final PrintStream stdout = System.out;
		// System.out is restored in finally, so a failing example does not leave later output
		// captured.
		System.setOut(new PrintStream(out, true));
		try {
			PatientFolderExample.main(args);
		} finally {
			System.setOut(stdout);
		}
		return out.toString();
	}

	@Test
	public void folderShowsThePatientsStudiesWithTheirMarks() throws Exception {
		// The B1 folder leaves out the shortcut SC1 and O1. Only P1b, the study without a source
		// database, is marked relevant.
		assertEquals("B1\t20260310100000\tbase\n"
				+ "P1a\t20260310080000\tgroup-last\n"
				+ "P1b\t20250101120000\trelevant\tgroup-last\n"
				+ "local only: false\n", example("B1"));
		final PatientFolderDataSource folder = new PatientFolderDataSource("B1", s_session, false);
		folder.setRepeatPointer(null, 2);
		// With the pointer on row 2, getBaseValue still reads the base row, and the pointer stays
		// at 2.
		assertEquals("20260310100000", folder.getBaseValue("SYDT"));
		assertEquals(2, folder.getRepeatPointer(null));
	}

	@Test
	public void inboxFolderKeepsLocalStudiesOnly() throws Exception {
		// Inbox mode drops P1b, whose SRDB is null, and the folder then reports local only.
		assertEquals("B1\t20260310100000\tbase\n"
				+ "P1a\t20260310080000\tgroup-last\n"
				+ "local only: true\n", example("B1", "inbox"));
	}

	@Test
	public void shortcutAndShortBasesAreNeverLocalOnly() throws Exception {
		// A shortcut base shows only its own row, marked relevant. A base without a source
		// database lists every study of the patient, the shortcut included, and is not local only.
		assertEquals("SC1\t20260401000000\tbase\trelevant\nlocal only: false\n", example("SC1", "inbox"));
		assertEquals("SC1\t20260401000000\tgroup-last\n"
				+ "B1\t20260310100000\n"
				+ "P1a\t20260310080000\tgroup-last\n"
				+ "P1b\t20250101120000\tbase\tgroup-last\n"
				+ "local only: false\n", example("P1b", "inbox"));
	}

	@Test(expected = RuntimeException.class)
	public void unknownBaseIsNotFound() throws Exception {
		// An unknown base study throws only when the pointer is moved to the base.
		new PatientFolderDataSource("nope", s_session, false).setToBase();
	}

	@Test(expected = RuntimeException.class)
	public void repeatPointerOutOfRangeThrows() throws Exception {
		// B1's folder has three rows, so index 3 is past the end.
		new PatientFolderDataSource("B1", s_session, false).setRepeatPointer(null, 3);
	}
}
