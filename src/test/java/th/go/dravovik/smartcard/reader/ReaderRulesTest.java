/*
 * Tests two reader rules without hardware: splitting a length-prefixed reader list and mapping
 * return codes to exceptions.
 */
package th.go.dravovik.smartcard.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class ReaderRulesTest {

	@Test
	void extractReaderSplitsLengthPrefixedNames() {
		SmartCardLibWrapperImpl lib = new SmartCardLibWrapperImpl();
		// 17 is the length of "Virtual PCD 00 00" and 14 is the length of "Feitian SCR301". Text
		// that is too short or has no numeric length gives an empty list.
		assertEquals(Arrays.asList("Virtual PCD 00 00", "Feitian SCR301"),
				lib.extractReader("17Virtual PCD 00 0014Feitian SCR301"));
		assertEquals(Collections.singletonList("ACR"), lib.extractReader("0003ACR"));
		assertEquals(Collections.emptyList(), lib.extractReader("x"));
		assertEquals(Collections.emptyList(), lib.extractReader("ABreader"));
	}

	@Test
	void throwRuntimeForMapsReturnCodesToExceptions() {
		// assertThrows accepts subclasses, so the BaseException checks pass for any subclass
		// thrown. A first code of 0 throws nothing, even with 2001.
		SmartCardDriverException driver = assertThrows(SmartCardDriverException.class,
				() -> ExceptionManager.throwRuntimeFor(-2, 5));
		assertTrue(driver.getMessage().startsWith("error [code:-2]"));
		assertThrows(SmartCardDriverException.class, () -> ExceptionManager.throwRuntimeFor(-4, 0));
		assertThrows(BioCardApiException.class, () -> ExceptionManager.throwRuntimeFor(-3, 0));
		// For -1 the second code picks the type: 2002 and 2004 give ReadException, and 2005 gives
		// CardApplicationException.
		ReadException read = assertThrows(ReadException.class, () -> ExceptionManager.throwRuntimeFor(-1, 2002));
		assertTrue(read.getMessage().contains("-1") && read.getMessage().contains("2002"));
		assertThrows(ReadException.class, () -> ExceptionManager.throwRuntimeFor(-1, 2004));
		assertThrows(CardApplicationException.class, () -> ExceptionManager.throwRuntimeFor(-1, 2005));
		ExceptionManager.throwRuntimeFor(0, 2001);
		assertThrows(BaseException.class, () -> ExceptionManager.throwRuntimeFor(-9, 0));
		assertThrows(BaseException.class, () -> ExceptionManager.throwRuntimeFor(-5, 2001));
	}
}
