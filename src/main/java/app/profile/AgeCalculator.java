/*
 * Computes a whole-year age from a birth date string in dd/MM/yyyy form, using the device's
 * current date. Unparseable input yields 0. Any exception after parsing is swallowed, and the
 * method returns whatever age had been computed by then.
 */
package app.profile;

import com.quarinix.android.utils.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public final class AgeCalculator implements Validator {
	public static int calculateAge(String birthDate) {

		int age = 0;
		try {
			DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			Date birthdate;
			try {
				birthdate = formatter.parse(birthDate);
			} catch (ParseException e) {
				e.printStackTrace();
				birthdate = null;
			}
			// A parse failure is printed and reported as age 0.
			if (birthdate == null) return 0;

			Calendar dob = Calendar.getInstance();
			Calendar now = Calendar.getInstance();
			dob.setTime(birthdate);
			dob.set(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH));
			age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
			// Subtracts one when this year's birthday has not yet come. For example, born
			// 15/06/2000 and checked on 10/03/2024 gives 2024 - 2000 = 24, and day 70 comes before
			// day 167, so the result is 23.
			if (now.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
				age--;
			}

			Calendar calendar = java.util.Calendar.getInstance();
			Date parsedDate = AppUtils.Companion.parseDate(formatter, birthDate);
			Objects.requireNonNull(parsedDate);
			calendar.setTime(parsedDate);

			int currentYear = Calendar.getInstance().get(Calendar.YEAR);

			// A year offset from the 21-year threshold, kept apart from the computed age
			int thresholdYear = currentYear - 21;
			if (thresholdYear < calendar.get(Calendar.YEAR) + 1) {
				thresholdYear = currentYear - 22;
			}
		} catch (Exception e) {

		}
		return age;
	}
}
