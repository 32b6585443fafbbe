/*
 * Runs a local JSON web service for smart-card readers. It lists the readers, reads a card
 * holder's data with or without the photo, and saves uploaded images under a fixed folder on drive
 * C. Card reads go through setData, which builds a CardServiceImpl for the named reader, fills a
 * map field by field, and turns any exception into rsCode N with a message. Each request builds
 * its own CardServiceImpl, so no card state is shared between calls. createDir has to succeed
 * before createFile, because the file write does not create the folder.
 */
package th.go.dravovik.register;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.smartcardio.CardTerminal;

import org.apache.tomcat.util.codec.binary.Base64;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import th.go.dravovik.smartcard.CardService;
import th.go.dravovik.smartcard.bean.Address;
import th.go.dravovik.smartcard.impl.CardServiceImpl;
import th.go.dravovik.utils.DateUtils;

/**
 * Every handler answers as application/json. scanBasePackages widens the component scan to
 * th.go.dravovik, which picks up HelloResource. Extending SpringBootServletInitializer lets the
 * same class start the app when it is deployed as a WAR in a servlet container.
 */
@RequestMapping(produces = "application/json")
@RestController
@SpringBootApplication(scanBasePackages = "th.go.dravovik")
public class SmartServiceImpl extends SpringBootServletInitializer {

	//test
	@RequestMapping({"/test","/test2"})
	Map<String, String> getTest() {
		Map map = new HashMap<>();
		map.put("result", "Y");
		return map;
	}
	
	@RequestMapping({"/getDataFromCard" ,"/dataFromCard"})
    String getSmartcard(@RequestParam(value = "name", required = true) String name) {
        // The name parameter names the card reader to open. Type "1" reads the text fields only,
        // and the result is always a JSON object, even when the read fails.
        return new Gson().toJson(setData("1" ,name));
    }

	@RequestMapping({"/getDataFromCardImage" ,"/dataFromCardImage"})
	String getSmartcardImage(@RequestParam(value = "name", required = true) String name) {
		// Type "2" adds an "image" entry holding the card photo as Base64, on top of the same
		// fields that getSmartcard returns.
		return new Gson().toJson(setData("2" ,name));
	}

	@RequestMapping({"/checkChannelList" ,"/channelList-test"})
	String checkChannelList() throws Exception {
		Map<String, String> map = new HashMap<>();
		CardService cardService = new CardServiceImpl();
		map.put("result", cardService.checkChannelList());
		return new Gson().toJson(map);
	}

	@RequestMapping({"/getChannelList" ,"/channelList"})
	String getChannelList() throws Exception {
		CardService cardService = new CardServiceImpl();
		List<Map> list = new ArrayList<>();
		// Both "id" and "name" hold the terminal name, so a client can pass either one back as the
		// name parameter of the card endpoints.
		for(CardTerminal terminal : cardService.getChannelList()){
			Map<String, String> map = new HashMap<>();
			map.put("id", terminal.getName());
			map.put("name", terminal.getName());
			list.add(map);
		}
		return new Gson().toJson(list);
	}

	@RequestMapping({"/creaatDir", "/construct-Dir"})
	public Map<String, String> createDir() {
		Map<String, String> map = new HashMap<>();
		// The folder path is hard-coded, and createFile writes into the same folder.
		File theDir = new File("C://scan");

		// if the directory does not exist, create it
		if (!theDir.exists()) {
			System.out.println("creating directory: " + theDir.getName());
			boolean result = false;

			try{
				result = theDir.mkdir();
			}
			catch(SecurityException se){
			}
			// When mkdir returns false or throws SecurityException, the map comes back empty with
			// no "result" key, so callers must treat a missing key as failure.
			if(result) {
				System.out.println("DIR created");
				map.put("result", "Y");
			}
		}else{
			map.put("result", "Y");
		}
		return map;
	}

	@RequestMapping(path = {"/creaatfile", "/construct-File"}, method = RequestMethod.POST, consumes = "application/json")
	public Map<String, String> createFile(@RequestBody String request) throws IOException {
		Map<String, String> map = new HashMap<>();
		// The first 23 characters of the body are dropped before Base64 decoding, and only the
		// rest is treated as image data. A body shorter than 23 characters throws
		// StringIndexOutOfBoundsException.
		byte[] data = Base64.decodeBase64(request.substring(23));

		DateFormat dateFormat = new SimpleDateFormat ("yyyyMMddHHmmssSSS");
		Date date = new Date();
		// The file name is a timestamp down to the millisecond, for example 20240131235959123. Two
		// uploads in the same millisecond get the same name, and the second one overwrites the
		// first.
		String fname = dateFormat.format(date);

		// FileOutputStream throws FileNotFoundException if the folder does not exist.
		// try-with-resources closes the stream even when the write fails.
		try (OutputStream stream = new FileOutputStream("c:/scan/scan_"+ fname +".jpg")) {
			stream.write(data);
		}
		map.put("result", "Y");
		return map;
	}
	
    /**
     * Reads every field in one pass and never throws. On success rsCode is Y. On any failure
     * rsCode is N, and the map still holds whatever fields were put before the exception.
     */
    public static Map<String, String> setData(String type, String name) {
        CardService cardService = new CardServiceImpl(name);
        Map map = new HashMap<>();
        try {

        	// The photo is read first, so a failure here stops the read before any text field is
        	// put.
        	if(type.equals("2")){
        		byte[] bytes = cardService.getPicture();
        		String base64String = Base64.encodeBase64String(bytes);
				map.put("image", base64String);
			}

        	// The address is fetched once to clean up the prefixed parts. Each part that is null
        	// or empty becomes "". The fixed Thai prefix words are removed, and the rest is
        	// trimmed, except for the province.
        	Address addr = cardService.getAddress();
        	String grp = StringUtils.isEmpty(addr.getGroup()) ? "" : addr.getGroup().replace("หมู่ที่","").trim();
        	String subDist = StringUtils.isEmpty(addr.getSubDistrict()) ? "" : addr.getSubDistrict().replaceAll("แขวง","").replace("ตำบล","").trim();
        	String dist = StringUtils.isEmpty(addr.getDistrict()) ? "" : addr.getDistrict().replace("อำเภอ","").replace("เขต","").trim();
        	String lane = StringUtils.isEmpty(addr.getLane()) ? "" : addr.getLane().replace("ซอย","").trim();
        	String prov = StringUtils.isEmpty(addr.getProvince()) ? "" : addr.getProvince().replace("จังหวัด","");

            map.put("pid", cardService.getPid());
            map.put("titleTh", cardService.getThaiName().getTitle());
            map.put("firstnameTh", cardService.getThaiName().getFirstName());
            map.put("lastnameTh", cardService.getThaiName().getLastName());
            map.put("titleEn", cardService.getEnglishName().getTitle());
            map.put("firstnameEn", cardService.getEnglishName().getFirstName());
            map.put("lastnameEn", cardService.getEnglishName().getLastName());
            map.put("gender", cardService.getGender().getValue());
            // The age is worked out from the birth-date value by DateUtils before that raw value
            // is stored next to it.
            map.put("age", DateUtils.getAge(cardService.getBirthDate().getValue()));
            map.put("birthDate", cardService.getBirthDate().getValue());
            map.put("issuedDate", cardService.getIssuedDate().getValue());
            map.put("expiredDate", cardService.getExpiredDate().getValue());
            map.put("houseNumber", cardService.getAddress().getHouseNumber());
            map.put("group", grp);
            map.put("street", cardService.getAddress().getStreet());
            map.put("alley", cardService.getAddress().getAlley());
            map.put("lane", lane);
            map.put("subDistrict", subDist);
            map.put("district", dist);
            map.put("province", prov);
            map.put("cardId", cardService.getCardId());
            map.put("cardType", cardService.getCardType());
            map.put("issuedAgency", cardService.getIssuedAgency());
			map.put("readyCardTerminal", cardService.getReadyCardTerminal());
			map.put("rsCode", "Y");
			map.put("rsMessage", "SUCCESS");

        } catch (Exception e) {
        	 // String.valueOf turns a null exception message into the text "null", so the indexOf
        	 // checks below cannot throw.
        	 String message = String.valueOf(e.getMessage());
        	 // SCARDERR002 is checked first, so a message that contains both codes gets the
        	 // insert-card prompt. The one for SCARDERR001 asks the user to connect a card reader.
        	 if (message.indexOf(CardService.SCARDERR002, 0) >= 0) {
        		 	map.put("rsCode", "N");
		        	map.put("rsMessage", "กรุณาเสียบบัตรประจำตัวประชาชน");
             } else if(message.indexOf(CardService.SCARDERR001, 0) >= 0){
		        	map.put("rsCode", "N");
		        	map.put("rsMessage", "ไม่พบเครื่องอ่านบัตร Smart Card กรุณาเชื่อมต่อเครื่องอ่านบัตร Smart Card");
             } else {
		        	map.put("rsCode", "N");
		        	// Any other failure passes its raw exception message through as rsMessage.
		        	map.put("rsMessage", message);
             }
        }
        return map;
    } 
}
