/*
 * Prints the patient folder of the study named in args[0], in inbox mode when the second argument
 * is "inbox". After moving to the base row, it walks every repeat row and prints the study, its
 * date and any of the marks base, relevant and group-last, separated by tabs. It ends with the
 * folder's local-only flag.
 */
package mellevex.example;

import mellevex.imsession.IMSession;
import mellevex.layout.datasource.PatientFolderDataSource;

/** Prints the patient folder of one study: a row a study, then whether it is local only. */
public final class PatientFolderExample {

	public static void main(final String[] args) throws Exception {
		// With no argument, it exits with status 1 before any session is opened.
		if (args.length == 0) {
			System.err.println("usage: PatientFolderExample <study UID> [inbox]");
			System.exit(1);
		}
		final IMSession session = new IMSession();
		try {
			final PatientFolderDataSource folder = new PatientFolderDataSource(args[0], session, args.length > 1 && "inbox".equals(args[1]));
			folder.setToBase();
			// The base index is read once, before the loop moves the pointer, so the comparison
			// below can mark the base row.
			final int base = folder.getRepeatPointer(null);
			for (int i = 0; i < folder.getRepeatCount(null); i++) {
				folder.setRepeatPointer(null, i);
				final String study = folder.getValue("SYUI");
				final StringBuilder line = new StringBuilder(study).append('\t').append(folder.getValue("SYDT"));
				line.append(i == base ? "\tbase" : "").append(folder.isRelevant(study) ? "\trelevant" : "");
				System.out.println(line.append(folder.isGroupLast(study) ? "\tgroup-last" : ""));
			}
			System.out.println("local only: " + folder.isLocalOnly());
		} finally {
			// The close is in finally, so the connection is released even when the folder throws.
			session.close();
		}
	}
}
