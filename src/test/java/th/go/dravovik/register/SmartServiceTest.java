/*
 * Starts the HTTP service in-process and calls its endpoints with java.net.http. It covers card
 * reading with and without the photo, the reader list, the test and index pages, saving a scan
 * file and fingerprint capture. Expected card values come from the virtual card's properties file
 * wherever the test reads them from it. Gson parses each response into a plain Map, so JSON
 * numbers arrive as Double.
 */
package th.go.dravovik.register;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;

/**
 * The service as SmartService.main starts it (port 8445), reading the virtual card in
 * "Virtual PCD 00 00"; "Virtual PCD 00 01" holds no card. Runs in target/.
 */
class SmartServiceTest {

	static final HttpClient http = HttpClient.newHttpClient();
	static final Properties card = new Properties();

	@BeforeAll
	static void start() throws Exception {
		// Read as UTF-8 through a Reader, because Properties.load on a raw stream would decode the
		// Thai text as ISO-8859-1.
		try (InputStreamReader in = new InputStreamReader(new FileInputStream("../stubs/thaicard/card.properties"), "UTF-8")) {
			card.load(in);
		}
		SmartService.main(new String[0]);
	}

	@AfterAll
	static void stop() {
		SmartService.stop();
	}

	static HttpResponse<byte[]> send(HttpRequest.Builder request) throws Exception {
		return http.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	static HttpRequest.Builder get(String path) {
		return HttpRequest.newBuilder(URI.create("http://localhost:8445" + path));
	}

	static Map json(String path) throws Exception {
		return new Gson().fromJson(new String(send(get(path)).body(), StandardCharsets.UTF_8), Map.class);
	}

	static String reader(String name) {
		// Encodes the reader name as a query value; spaces become plus signs, as in
		// ?name=Virtual+PCD+00+00.
		return "?name=" + URLEncoder.encode(name, StandardCharsets.UTF_8);
	}

	@Test
	void readsTheCard() throws Exception {
		Map data = json("/getDataFromCard" + reader("Virtual PCD 00 00"));
		assertEquals("Y", data.get("rsCode"));
		assertEquals(card.getProperty("pid"), data.get("pid"));
		assertEquals("นาย", data.get("titleTh"));
		assertEquals("สมชาย", data.get("firstnameTh"));
		assertEquals("ใจดี", data.get("lastnameTh"));
		assertEquals("Mr.", data.get("titleEn"));
		assertEquals("Somchai", data.get("firstnameEn"));
		assertEquals("Jaidee", data.get("lastnameEn"));
		assertEquals(card.getProperty("sex"), data.get("gender"));
		// The expected age is computed at run time because it changes with the current date; for
		// example, 25300115 becomes 1987-01-15 after 543 years are subtracted.
		assertEquals(th.go.dravovik.utils.DateUtils.getAge(card.getProperty("dateOfBirth")), data.get("age"));
		assertEquals(card.getProperty("dateOfBirth"), data.get("birthDate"));
		assertEquals(card.getProperty("cardIssueDate"), data.get("issuedDate"));
		assertEquals(card.getProperty("cardExpireDate"), data.get("expiredDate"));
		assertEquals("99", data.get("houseNumber"));
		assertEquals("5", data.get("group"));
		assertEquals("ตรอกวัด", data.get("alley"));
		// The service returns the lane without the prefix word that SmartCard.getLane keeps in
		// SmartCardTest.
		assertEquals("สุขใจ", data.get("lane"));
		assertEquals("ถนนรัตนาธิเบศร์", data.get("street"));
		assertEquals("บางกระสอ", data.get("subDistrict"));
		assertEquals("เมืองนนทบุรี", data.get("district"));
		assertEquals("นนทบุรี", data.get("province"));
		assertEquals(card.getProperty("cardId"), data.get("cardId"));
		assertEquals(card.getProperty("cardType"), data.get("cardType"));
		assertEquals(card.getProperty("cardIssuer"), data.get("issuedAgency"));
		assertFalse(data.containsKey("image"));

		Map withImage = json("/getDataFromCardImage" + reader("Virtual PCD 00 00"));
		assertEquals("Y", withImage.get("rsCode"));
		// The base64 image must decode to exactly the bytes of the stub photo, with nothing before
		// or after them.
		assertArrayEquals(Files.readAllBytes(Paths.get("../stubs/thaicard/photo.jpg")),
				Base64.getDecoder().decode((String) withImage.get("image")));

		// An empty reader and an unknown reader both answer with rsCode N but different Thai
		// messages; the unknown-reader message is checked only by its prefix.
		Map noCard = json("/getDataFromCard" + reader("Virtual PCD 00 01"));
		assertEquals("N", noCard.get("rsCode"));
		assertEquals("กรุณาเสียบบัตรประจำตัวประชาชน", noCard.get("rsMessage"));
		Map noReader = json("/getDataFromCardImage" + reader("No Such Reader"));
		assertEquals("N", noReader.get("rsCode"));
		assertTrue(((String) noReader.get("rsMessage")).startsWith("ไม่พบเครื่องอ่านบัตร"));
	}

	@Test
	void listsTheReaders() throws Exception {
		assertEquals("Y", json("/checkChannelList").get("result"));
		String list = new String(send(get("/getChannelList")).body(), StandardCharsets.UTF_8);
		// Matched as raw text, so the key order, name before id, is part of what is checked.
		assertTrue(list.contains("{\"name\":\"Virtual PCD 00 00\",\"id\":\"Virtual PCD 00 00\"}"), list);
		assertTrue(list.contains("Virtual PCD 00 01"), list);
	}

	@Test
	void testIndexAndScanFile() throws Exception {
		assertEquals("Y", json("/test").get("result"));
		assertEquals("Y", json("/test2").get("result"));
		Properties build = new Properties();
		// build-info.properties on the test classpath gives the version and build time that the
		// index page must show.
		build.load(getClass().getClassLoader().getResourceAsStream("META-INF/build-info.properties"));
		String index = new String(send(get("/index")).body(), StandardCharsets.UTF_8);
		assertTrue(index.contains("Start version " + build.getProperty("build.version")), index);
		// The first ten characters of build.time, the yyyy-MM-dd date part of an ISO timestamp.
		assertTrue(index.contains(build.getProperty("build.time").substring(0, 10)), index);

		// the Windows drive: a C: folder and a c: link to it in the working directory
		Files.createDirectories(Paths.get("C:"));
		// The link is created only if no c: entry exists yet, so a rerun in the same directory
		// does not fail.
		if (!Files.exists(Paths.get("c:"), java.nio.file.LinkOption.NOFOLLOW_LINKS))
			Files.createSymbolicLink(Paths.get("c:"), Paths.get("C:"));
		assertEquals("Y", json("/creaatDir").get("result"));
		assertTrue(Files.isDirectory(Paths.get("C:/scan")));
		byte[] jpeg = Files.readAllBytes(Paths.get("../stubs/thaicard/photo.jpg"));
		// The body is a data URL, the base64 JPEG behind a data:image/jpeg;base64, prefix, posted
		// as raw text.
		String body = "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(jpeg);
		assertEquals(200, send(get("/creaatfile").header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(body))).statusCode());
		// Saved scans must be named scan_ plus 17 digits and .jpg, and must hold the posted JPEG
		// bytes unchanged.
		File[] scans = new File("C:/scan").listFiles((d, n) -> n.matches("scan_\\d{17}\\.jpg"));
		assertTrue(scans.length > 0);
		assertArrayEquals(jpeg, Files.readAllBytes(scans[scans.length - 1].toPath()));
	}

	/** Seed 0 is a blank finger: no ridges. */
	static void putFinger(int seed) throws Exception {
		// Draws a 120 by 150 white image. For seed s above zero, it adds twelve centred ovals for
		// i = 0 to 11, each 2·i·s wide and 8·i high; for seed 3 at i = 11, the oval sits at (27,
		// 31) and is 66 by 88.
		BufferedImage image = new BufferedImage(120, 150, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 120, 150);
		g.setColor(Color.BLACK);
		for (int i = 0; i < 12 && seed > 0; i++)
			g.drawOval(60 - i * seed, 75 - i * 4, i * seed * 2, i * 8);
		// The image is written to a temp file first, then moved to fingerprints/finger<seed>.png
		// in the working directory, replacing any earlier file of that name.
		Path samples = Files.createDirectories(Paths.get("fingerprints"));
		Path tmp = Files.createTempFile("finger", ".png");
		ImageIO.write(image, "png", tmp.toFile());
		Files.move(tmp, samples.resolve("finger" + seed + ".png"), StandardCopyOption.REPLACE_EXISTING);
	}

	static Map awaitTouches(double count) throws Exception {
		// Polls up to 50 times at 100 ms intervals, about five seconds; the state counter is a
		// Double because Gson parses every JSON number that way.
		for (int i = 0; i < 50; i++) {
			Map state = json("/v1/fingerprint/state");
			if ((Double) state.get("state") >= count)
				return state;
			Thread.sleep(100);
		}
		throw new AssertionError("no finger on the reader");
	}

	@Test
	void capturesAFingerprint() throws Exception {
		assertEquals("Y", json("/v1/fingerprint/checkChannelList").get("result"));
		Map devices = json("/v1/fingerprint/deviceList");
		assertEquals("ok", devices.get("result"));
		// Takes the first device entry with its braces stripped; selectDevice takes the bare
		// serial and reports it back inside braces.
		String serial = ((String) ((java.util.List) devices.get("deviceList")).get(0)).replaceAll("[{}]", "");
		Map selected = json("/v1/fingerprint/selectDevice?SerialNumber=" + serial);
		assertEquals(Boolean.TRUE, selected.get("isStarted"));
		assertEquals("{" + serial + "}", ((Map) selected.get("result")).get("readerSerialNumber"));
		assertEquals("The fingerprint reader was connected.", json("/v1/fingerprint/lastStatus").get("description"));
		assertEquals(404, send(get("/v1/fingerprint/fingerprint-template.fpt")).statusCode());

		// Touches are counted from the current state, so captures made earlier in the same service
		// do not upset the expected counts.
		double before = (Double) json("/v1/fingerprint/state").get("state");
		putFinger(3);
		assertEquals(Boolean.FALSE, awaitTouches(before + 1).get("loading"));
		assertEquals("The finger was removed from the fingerprint reader.", json("/v1/fingerprint/lastStatus").get("description"));
		assertEquals(Boolean.FALSE, json("/v1/fingerprint/capturing").get("loading"));
		byte[] bmp = send(get("/v1/fingerprint/fingerprint-image.bmp")).body();
		assertEquals("BM", new String(bmp, 0, 2, StandardCharsets.US_ASCII));
		Map image = json("/v1/fingerprint/image");
		assertEquals("OK", image.get("status"));
		// In base64, /9j/ is how a JPEG's leading bytes begin, and Qk is the BMP signature BM.
		assertTrue(((String) image.get("image_preview")).startsWith("data:image/jpg;base64,/9j/"));
		assertTrue(((String) image.get("image_original")).startsWith("data:image/bmp;base64,Qk"));
		// The image endpoint answers OK once per capture and NO after that, and the BMP then gives
		// 404 too, while the template stays available.
		assertEquals("NO", json("/v1/fingerprint/image").get("status"));
		assertEquals(404, send(get("/v1/fingerprint/fingerprint-image.bmp")).statusCode());
		byte[] first = send(get("/v1/fingerprint/fingerprint-template.fpt")).body();
		assertTrue(first.length > 0);

		putFinger(5);
		awaitTouches(before + 2);
		// The different ridge pattern from seed 5 must give a different template.
		assertFalse(java.util.Arrays.equals(first, send(get("/v1/fingerprint/fingerprint-template.fpt")).body()));

		// a finger too poor for features is shown but enrols nothing
		putFinger(0);
		awaitTouches(before + 3);
		// Seed 0 draws no ovals, so the capture still yields a BMP but no template.
		assertEquals("BM", new String(send(get("/v1/fingerprint/fingerprint-image.bmp")).body(), 0, 2, StandardCharsets.US_ASCII));
		assertEquals(404, send(get("/v1/fingerprint/fingerprint-template.fpt")).statusCode());

		// a stopped service takes no finger; started again, it does
		SmartService.stop();
		// This finger is placed while the service is stopped, and after the sleep its file must
		// still be there, untaken. Once the service is started and the device is selected again,
		// the touch count reaches before + 4.
		putFinger(4);
		Thread.sleep(1000);
		assertTrue(Files.exists(Paths.get("fingerprints", "finger4.png")));
		SmartService.main(new String[0]);
		json("/v1/fingerprint/selectDevice?SerialNumber=" + serial);
		awaitTouches(before + 4);
	}
}
