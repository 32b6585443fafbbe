package th.go.dravovik.smartcard.dao.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** stubs/reg on PATH answers from src/test/odbc (ODBCSYSINI and ODBCINI, set by the build). */
class ODBCSystemUtilsTest {

	@Test
	void listsSystemUserAndAllDsns() {
		// Each list starts with the ODBC.INI key. The full list is system DSNs then user DSNs,
		// with repeats kept.
		assertEquals(Arrays.asList("ODBC.INI", "ODBC Data Sources", "SmartcardPG", "Hospital"), ODBCSystemUtils.getODBCSystemDSNs());
		assertEquals(Arrays.asList("ODBC.INI", "MyClinic"), ODBCSystemUtils.getODBCUserDSNs());
		assertEquals(Arrays.asList("ODBC.INI", "ODBC Data Sources", "SmartcardPG", "Hospital", "ODBC.INI", "MyClinic"),
				ODBCSystemUtils.getAllODBCDSNs());
	}
}
