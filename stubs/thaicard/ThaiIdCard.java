/*
 * Stand-in for a Thai national ID card: plugs one card into Debian's virtual reader (pcscd with
 * vsmartcard-vpcd, reader "Virtual PCD 00 00") and answers its commands.
 *
 *   java stubs/thaicard/ThaiIdCard.java stubs/thaicard/card.properties
 *
 * vpcd frames every message with a 2-byte big-endian length; a 1-byte message is a control
 * (0 off, 1 on, 2 reset, 4 send the ATR), anything longer a command APDU. The card knows SELECT of
 * the MOI and NHSO applets and READ (80 B0 offset-hi offset-lo 02 00 length) of the selected one.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

public class ThaiIdCard {

	static final byte[] MOI_AID = { (byte) 0xA0, 0, 0, 0, 0x54, 0x48, 0, 0x01 };
	static final byte[] NHSO_AID = { (byte) 0xA0, 0, 0, 0, 0x54, 0x48, 0, (byte) 0x83 };
	/** T=1, historical bytes "THAI ID ", TCK added below */
	static final byte[] ATR = atr("THAI ID ".getBytes());
	static final Charset TIS620 = Charset.forName("TIS-620");

	final byte[] moi = new byte[8000];
	final byte[] nhso = new byte[350];
	byte[] selected;

	ThaiIdCard(File file) throws IOException {
		Properties p = new Properties();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			p.load(in);
		}
		Arrays.fill(moi, (byte) ' ');
		Arrays.fill(nhso, (byte) ' ');
		put(moi, 0, 4, "0001");
		put(moi, 4, 13, p.getProperty("pid"));
		put(moi, 17, 100, p.getProperty("thaiName"));
		put(moi, 117, 100, p.getProperty("englishName"));
		put(moi, 217, 8, p.getProperty("dateOfBirth"));
		put(moi, 225, 1, p.getProperty("sex"));
		put(moi, 226, 20, p.getProperty("cardId"));
		put(moi, 246, 100, p.getProperty("cardIssuer"));
		put(moi, 359, 8, p.getProperty("cardIssueDate"));
		put(moi, 367, 8, p.getProperty("cardExpireDate"));
		put(moi, 375, 2, p.getProperty("cardType"));
		byte[] photo = Files.readAllBytes(new File(file.getParentFile(), p.getProperty("photo")).toPath());
		if (photo.length > 5118)
			throw new IOException("the photo is larger than its 5118 bytes");
		moi[377] = (byte) (photo.length >> 8);
		moi[378] = (byte) photo.length;
		Arrays.fill(moi, 379, 379 + 5118, (byte) 0);
		System.arraycopy(photo, 0, moi, 379, photo.length);
		put(moi, 5497, 160, p.getProperty("address"));
		put(moi, 5657, 14, p.getProperty("pictureCode"));

		put(nhso, 4, 60, p.getProperty("mainInscl"));
		put(nhso, 64, 100, p.getProperty("subInscl"));
		put(nhso, 164, 80, p.getProperty("mainHospital"));
		put(nhso, 244, 80, p.getProperty("subHospital"));
		put(nhso, 324, 1, p.getProperty("paymentType"));
		put(nhso, 325, 8, p.getProperty("dateOfAssignRight"));
		put(nhso, 333, 8, p.getProperty("rightExpireDate"));
		put(nhso, 341, 8, p.getProperty("lastUpdateDate"));
		nhso[349] = Byte.parseByte(p.getProperty("changeHospitalCount"));
	}

	/** TIS-620 text into its field, padded with spaces; too long a text is an error. */
	static void put(byte[] data, int offset, int size, String text) throws IOException {
		byte[] b = text.getBytes(TIS620);
		if (b.length > size)
			throw new IOException("'" + text + "' is longer than its " + size + " bytes");
		System.arraycopy(b, 0, data, offset, b.length);
	}

	static byte[] atr(byte[] historical) {
		byte[] atr = new byte[3 + historical.length + 1];
		atr[0] = 0x3B;
		atr[1] = (byte) (0x80 | historical.length); // TD1 follows
		atr[2] = 0x01; // TD1: T=1, nothing more
		System.arraycopy(historical, 0, atr, 3, historical.length);
		byte tck = 0;
		for (int i = 1; i < atr.length - 1; i++)
			tck ^= atr[i];
		atr[atr.length - 1] = tck;
		return atr;
	}

	byte[] answer(byte[] apdu) {
		int ins = apdu[1] & 0xFF;
		if (apdu[0] == 0x00 && ins == 0xA4 && apdu.length >= 13 && apdu[4] == 8) {
			byte[] aid = Arrays.copyOfRange(apdu, 5, 13);
			selected = Arrays.equals(aid, MOI_AID) ? moi : Arrays.equals(aid, NHSO_AID) ? nhso : null;
			if (selected == null)
				return new byte[] { 0x6A, (byte) 0x82 };
			byte[] r = new byte[12];
			r[0] = 0x6F;
			r[1] = 0x08;
			System.arraycopy(aid, 0, r, 2, 8);
			r[10] = (byte) 0x90;
			return r;
		}
		if (apdu[0] == (byte) 0x80 && ins == 0xB0 && apdu.length >= 7 && apdu[4] == 2 && selected != null) {
			int offset = (apdu[2] & 0xFF) << 8 | (apdu[3] & 0xFF);
			int length = (apdu[5] & 0xFF) << 8 | (apdu[6] & 0xFF);
			if (offset + length > selected.length)
				return new byte[] { 0x6B, 0x00 };
			byte[] r = Arrays.copyOfRange(selected, offset, offset + length + 2);
			r[length] = (byte) 0x90;
			r[length + 1] = 0x00;
			return r;
		}
		return new byte[] { 0x6D, 0x00 };
	}

	void serve(Socket socket) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		while (true) {
			byte[] msg = new byte[in.readUnsignedShort()];
			in.readFully(msg);
			byte[] reply = null;
			if (msg.length == 1) {
				if (msg[0] == 4)
					reply = ATR;
				else
					selected = null; // off, on or reset
			} else {
				reply = answer(msg);
			}
			if (reply != null) {
				out.writeShort(reply.length);
				out.write(reply);
				out.flush();
			}
		}
	}

	public static void main(String[] args) throws Exception {
		ThaiIdCard card = new ThaiIdCard(new File(args.length > 0 ? args[0] : "card.properties"));
		while (true) {
			try (Socket socket = new Socket("127.0.0.1", 35963)) {
				System.out.println("card inserted into Virtual PCD 00 00");
				card.serve(socket);
			} catch (IOException e) {
				Thread.sleep(1000); // no reader yet, or pcscd went away: plug in again
			}
		}
	}
}
