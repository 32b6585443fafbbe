/*
 * Runs the PostgreSQL persistence unit against a live database. It drops the two tables, lets the
 * unit create them again, stores a citizen with its NHSO card and web-service record, and reads
 * them back past the cache. It then checks the column order through JDBC metadata.
 */
package th.go.dravovik.smartcard.jpa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.jupiter.api.Test;

/** The POSTGRESQL unit against the PostgreSQL that stubs/start runs (database, user, password "smartcard"). */
class PersistenceUnitTest {

	static final String URL = MessageFormat.format(DatabaseType.POTEGRESQL.getUrl(), "localhost", 5432, "smartcard");

	/**
	 * PostgreSQL keeps unquoted names in lower case, so the table is looked up lower-cased and the
	 * names are upper-cased for comparison. getColumns lists columns by ordinal position, which is
	 * the order they were created in.
	 */
	static List<String> columns(Connection c, String table) throws Exception {
		List<String> names = new ArrayList<>();
		try (ResultSet rs = c.getMetaData().getColumns(null, null, table.toLowerCase(), null)) {
			while (rs.next())
				names.add(rs.getString("COLUMN_NAME").toUpperCase());
		}
		return names;
	}

	@Test
	void createsTablesInCustomizerOrderAndStoresACitizen() throws Exception {
		try (Connection c = DriverManager.getConnection(URL, "smartcard", "smartcard"); Statement s = c.createStatement()) {
			// Dropped first so the unit creates both tables in this run and the column order
			// checked at the end is its own. IF EXISTS lets a fresh database pass.
			s.execute("DROP TABLE IF EXISTS CITIZEN, NHSO_SMARTCARD_WEBSERVICE CASCADE");
		}
		Map<String, String> props = new HashMap<>();
		props.put("javax.persistence.jdbc.url", URL);
		props.put("javax.persistence.jdbc.user", "smartcard");
		props.put("javax.persistence.jdbc.password", "smartcard");
		EntityManagerFactory emf = Persistence.createEntityManagerFactory(DatabaseType.POTEGRESQL.getUnitName(), props);
		try {
			NhsoWebService ws = new NhsoWebService();
			ws.setId("1234567890121");
			ws.setFname("สมชาย");
			ws.setWsDateRequest(new Date());
			// The NHSO card is never persisted on its own; it is read back through the citizen
			// below.
			NhsoCard nhso = new NhsoCard();
			nhso.setMainInscl("(UCS) สิทธิหลักประกันสุขภาพแห่งชาติ");
			nhso.setChangeHospitalCount(2);
			Citizen citizen = new Citizen();
			citizen.setId("1234567890121");
			citizen.setFirstName("สมชาย");
			citizen.setNhsoCard(nhso);
			citizen.setNhsoWebservice(ws);
			EntityManager em = emf.createEntityManager();
			em.getTransaction().begin();
			em.persist(ws);
			em.persist(citizen);
			em.getTransaction().commit();
			em.close();

			// Emptying the shared cache and using a new EntityManager makes find load the citizen
			// from the database instead of returning cached objects.
			emf.getCache().evictAll();
			em = emf.createEntityManager();
			Citizen read = em.find(Citizen.class, "1234567890121");
			assertEquals("สมชาย", read.getFirstName());
			assertEquals("(UCS) สิทธิหลักประกันสุขภาพแห่งชาติ", read.getNhsoCard().getMainInscl());
			assertEquals(2, read.getNhsoCard().getChangeHospitalCount());
			assertEquals("สมชาย", read.getNhsoWebservice().getFname());
			// Only citizen.setNhsoWebservice was called, yet the web-service record read back
			// points to the same citizen.
			assertEquals(read, read.getNhsoWebservice().getCitizen());
			em.close();
		} finally {
			emf.close();
		}

		try (Connection c = DriverManager.getConnection(URL, "smartcard", "smartcard")) {
			assertEquals(Arrays.asList("PERSON_ID", "TITLE", "FIRST_NAME", "MID_NAME", "LAST_NAME", "DATE_OF_BIRTH", "ADDRESS_IN_CARD",
					"CARD_ISSUE_DATE", "CARD_EXPIRE_DATE", "CREATE_DATE"), columns(c, "CITIZEN").subList(0, 10));
			List<String> ws = columns(c, "NHSO_SMARTCARD_WEBSERVICE");
			assertEquals(Arrays.asList("PERSON_ID", "TITLE", "TITLE_NAME", "FNAME", "LNAME", "SEX", "BIRTHDATE"), ws.subList(0, 7));
			assertEquals(Arrays.asList("WS_ID", "WS_BATCH_ID", "WS_DATASOURCE", "WS_DATEREQUEST"), ws.subList(ws.size() - 4, ws.size()));
		}
	}
}
