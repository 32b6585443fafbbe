/*
 * Reads a smart card through CardService and prints its fields to standard output as a manual
 * check. The reader name comes from the first argument, or else a built-in default. Every field is
 * fetched by its own call inside one try block, so the first exception prints its stack trace and
 * skips all later lines.
 */
package th.go.dravovik.register;

import th.go.dravovik.smartcard.CardService;
import th.go.dravovik.smartcard.impl.CardServiceImpl;

public class APPTest {

	public static void main( String[] args )
    {
        System.out.println( "Hello World!" );
        
        // With no arguments the fixed reader name is used, and any arguments after the first are
        // ignored.
        CardService cardService =  new CardServiceImpl(args.length > 0 ? args[0] : "Feitian SCR301");
        
        try {
			System.out.println("checkList: "+cardService.checkChannelList());
			System.out.println("chanel: "+cardService.getChannelList().size());
			System.out.println("CardId: "+cardService.getCardId2());
			System.out.println("getIssuedAgency: "+cardService.getPictureCode());
			System.out.println("CardType: "+cardService.getCardType());
			System.out.println("ReadyCardTerminal: "+cardService.getChannelList());
			// Gender, dates and address come back as objects, and getValue or a field getter pulls
			// out the printed text. A null object here throws inside the try and ends the output.
			System.out.println("sex: "+cardService.getGender().getValue());
			System.out.println("pid: "+cardService.getPid());
			System.out.println("ThaiName Title: "+cardService.getThaiName().getTitle());
			System.out.println("ThaiName FirstName: "+cardService.getThaiName().getFirstName());
			System.out.println("ThaiName LastNam: "+cardService.getThaiName().getLastName());
			System.out.println("EnglishName Title: "+cardService.getEnglishName().getTitle());
			System.out.println("EnglishName FirstName: "+cardService.getEnglishName().getFirstName());
			System.out.println("EnglishName LastNam: "+cardService.getEnglishName().getLastName());
			System.out.println("Picture: "+cardService.getPicture());
			// The Thai labels name the birth date, the issue date and the expiry date, then the
			// address parts. getAddress is called anew for each of the eight address lines.
			System.out.println("วันเกิด: "+cardService.getBirthDate().getValue());
			System.out.println("วันที่ออกบัตร: "+cardService.getIssuedDate().getValue());
			System.out.println("วันบัตรหมดอายุ: "+cardService.getExpiredDate().getValue());
			System.out.println("บ้านเลขที่: "+cardService.getAddress().getHouseNumber());
			System.out.println("หมู่: "+cardService.getAddress().getGroup());
			System.out.println("ถนน: "+cardService.getAddress().getStreet());
			System.out.println("ซอย: "+cardService.getAddress().getAlley());
			System.out.println("ตรอก: "+cardService.getAddress().getLane());
			System.out.println("ตำบล: "+cardService.getAddress().getSubDistrict());
			System.out.println("อำเภอ: "+cardService.getAddress().getDistrict());
			System.out.println("จังหวัด: "+cardService.getAddress().getProvince());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
