/*
 * Runs APPTest.main against the named virtual reader and checks that its TIS-620 output holds each
 * expected field line.
 */
package th.go.dravovik.register;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class APPTestTest {

	@Test
	void printsEveryFieldOfTheNamedReader() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "TIS-620"));
		try {
			APPTest.main(new String[] { "Virtual PCD 00 00" });
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("TIS-620");
		// Each line is matched with the line separator appended, so a value that merely begins
		// with the expected text does not pass.
		for (String line : new String[] { "pid: 1234567890121", "ThaiName FirstName: สมชาย", "EnglishName LastNam: Jaidee",
				"sex: 1", "CardType: 01", "getIssuedAgency: 12345678901234", "วันเกิด: 25300115", "บ้านเลขที่: 99",
				"อำเภอ: อำเภอเมืองนนทบุรี", "จังหวัด: จังหวัดนนทบุรี" })
			assertTrue(text.contains(line + System.lineSeparator()), line);
	}
}
