package th.go.dravovik.utils;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;

public class DateUtils {

	/**
	 * Age in whole years today, from a card date yyyyMMdd in the Buddhist era (year - 543).
	 */
	public static String getAge(String birthDate) {
		// Taking 543 years off turns 25300115 into 1987-01-15; a date that does not parse throws
		// DateTimeParseException.
		LocalDate born = LocalDate.parse(birthDate, DateTimeFormatter.BASIC_ISO_DATE).minusYears(543);
		return String.valueOf(Period.between(born, LocalDate.now()).getYears());
	}
}
