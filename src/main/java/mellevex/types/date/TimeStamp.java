package mellevex.types.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** A study date as the date column holds it: yyyyMMdd or yyyyMMddHHmmss. */
public class TimeStamp {
	private final Calendar m_calendar;

	public TimeStamp(final String value) {
		Calendar calendar = null;
		if (value != null && value.matches("\\d{8}(\\d{6})?")) {
			final SimpleDateFormat format = new SimpleDateFormat(value.length() == 8 ? "yyyyMMdd" : "yyyyMMddHHmmss");
			format.setLenient(false);
			try {
				calendar = Calendar.getInstance();
				calendar.setTime(format.parse(value));
			} catch (ParseException e) {
				calendar = null;
			}
		}
		m_calendar = calendar;
	}

	public boolean isValid() {
		return m_calendar != null;
	}

	/** A new copy on each call, so a caller may shift it. */
	public Calendar getCalendar() {
		return (Calendar) m_calendar.clone();
	}
}
