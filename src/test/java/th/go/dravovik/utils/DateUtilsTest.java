/*
 * Checks that DateUtils.getAge counts whole years from a Buddhist-era yyyyMMdd date.
 */
package th.go.dravovik.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

	/**
	 * Adds 543 years and writes the date as yyyyMMdd, so 1987-01-15 gives 25300115.
	 */
	static String buddhist(LocalDate date) {
		return date.plusYears(543).format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	@Test
	void ageCountsWholeYearsFromABuddhistEraDate() {
		LocalDate today = LocalDate.now();
		assertEquals("30", DateUtils.getAge(buddhist(today.minusYears(30))));
		// A date one day short of 30 years still counts as 29.
		assertEquals("29", DateUtils.getAge(buddhist(today.minusYears(30).plusDays(1))));
		assertEquals("0", DateUtils.getAge(buddhist(today)));
	}
}
