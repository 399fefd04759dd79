/*
 * Tests StudyGrouper by writing StudyGrouper.cfg into the configuration folder before each
 * grouping and deleting it after each test. Each row holds a filler in column 0, the study in
 * column 1 and the date in column 2. The printed groups and the studies within them come newest
 * first.
 */
package mellevex.imtables.studygrouper;

import static org.junit.Assert.assertEquals;

import mellevex.imsession.IMEnv;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;

public class StudyGrouperTest {
	private static final File CONF = new File(IMEnv.ENV_CONF, "StudyGrouper.cfg");

	@After
	public void removeConfig() {
		// Even an empty config writes the file, so it is deleted after each test and no setting
		// leaks into the next one.
		CONF.delete();
	}

	/** Writes the config lines, then groups rows of study and date, and prints the groups. */
	private static String groups(final String config, final String... studyDates) throws IOException {
		try (FileWriter out = new FileWriter(CONF)) {
			out.write(config);
		}
		// The arguments are read as study and date pairs, so integer division drops an odd
		// trailing argument.
		final String[][] data = new String[studyDates.length / 2][];
		for (int i = 0; i < data.length; i++) {
			data[i] = new String[] { "x", studyDates[2 * i], studyDates[2 * i + 1] };
		}
		return StudyGrouper.getStudyGrouper().getStudyGroups(data, 1, 2).toString();
	}

	@Test
	public void groupsStudiesByDayNewestFirst() throws IOException {
		assertEquals("[[S3, S2], [S1]]", groups("", "S1", "20260101", "S2", "20260102080000", "S3", "20260102170000"));
	}

	@Test
	public void offsetMovesLateStudiesIntoNextDay() throws IOException {
		final String[] rows = { "S1", "20260102230000", "S2", "20260103010000" };
		assertEquals("[[S2], [S1]]", groups("offsetMinutes=0", rows));
		// 23:00 plus 120 minutes falls at 01:00 the next day, so S1 joins S2's group.
		assertEquals("[[S2, S1]]", groups("offsetMinutes=120", rows));
	}

	@Test
	public void weekRunsSundayToSaturday() throws IOException {
		// 2026-01-03 is a Saturday, 2026-01-04 a Sunday. Within a week the newest comes first.
		assertEquals("[[S4, S3], [S2, S1]]", groups("StudyGrouperType=calendarWeek",
				"S1", "20251228", "S2", "20260103", "S3", "20260104", "S4", "20260110"));
	}

	@Test
	public void distanceChainsNeighboursInclusively() throws IOException {
		// S1 and S2 are exactly 60 minutes apart and chain together, S3 is 50 minutes after S2,
		// and S4 is 61 minutes after S3, so S4 stands alone.
		assertEquals("[[S4], [S3, S2, S1]]", groups("StudyGrouperType=distance\ndistanceMinutes=60",
				"S1", "20260101100000", "S2", "20260101110000", "S3", "20260101115000", "S4", "20260101125100"));
	}

	@Test(expected = RuntimeException.class)
	public void unknownTypeThrows() throws IOException {
		groups("StudyGrouperType=monthly");
	}

	@Test
	public void badDatesJoinThe1970GroupAndRepeatsAreDropped() throws IOException {
		// The repeated S1 appears once. The impossible month 13 and the text "today" share one
		// group, placed after the valid date.
		assertEquals("[[S1], [S2, S3]]", groups("", "S1", "20260101", "S1", "20260101",
				"S2", "20261301", "S3", "today"));
	}
}
