/*
 * Holds eight-byte applet identifiers that are passed with their length to SelectApplet. Each is
 * built by a static helper, because interface fields are implicitly static final and are set once
 * when the interface is initialized. In every array only indexes 0, 4, 5 and 7 are set.
 */
package th.go.dravovik.smartcard.constant;

public interface AID {
    byte[] MOI_AID = buildMoiAid();

    byte[] NHSO_AID = buildNhsoAid();

    byte[] ADM_AID = buildAdmAid();

    byte[] MOI2_AID = buildMoi2Aid();

    byte[] MOI3_AID = buildMoi3Aid();

    byte[] MOI4_AID = buildMoi4Aid();

    byte[] HTH_AID = buildHthAid();

    byte[] ACM_AID = buildAcmAid();

    /**
     * Unset positions stay zero because new byte arrays are zero-filled; the cast is needed for
     * values such as 0xA0 and 0x84, which lie above the byte maximum of 127.
     */
    static byte[] buildMoiAid() {
        byte[] aid = new byte[8];
        aid[0] = (byte) 0xA0;
        aid[4] = (byte) 0x54;
        aid[5] = (byte) 0x48;
        aid[7] = (byte) 0x01;
        return aid;
    }

    static byte[] buildNhsoAid() {
        byte[] aid = new byte[8];
        aid[0] = (byte) 0xA0;
        aid[4] = (byte) 0x54;
        aid[5] = (byte) 0x48;
        aid[7] = (byte) 0x83;
        return aid;
    }

    static byte[] buildAdmAid() {
        byte[] aid = new byte[8];
        aid[0] = (byte) 0xA0;
        aid[4] = (byte) 0x84;
        aid[5] = (byte) 0x06;
        aid[7] = (byte) 0x02;
        return aid;
    }

    /**
     * MOI_AID, MOI2_AID, MOI3_AID, MOI4_AID, NHSO_AID and HTH_AID share their first seven bytes
     * and differ only at index 7.
     */
    static byte[] buildMoi2Aid() {
        byte[] aid = new byte[8];
        aid[0] = (byte) 0xA0;
        aid[4] = (byte) 0x54;
        aid[5] = (byte) 0x48;
        aid[7] = (byte) 0x02;
        return aid;
    }

    static byte[] buildMoi3Aid() {
        byte[] aid = new byte[8];
        aid[0] = (byte) 0xA0;
        aid[4] = (byte) 0x54;
        aid[5] = (byte) 0x48;
        aid[7] = (byte) 0x03;
        return aid;
    }

    static byte[] buildMoi4Aid() {
        byte[] aid = new byte[8];
        aid[0] = (byte) 0xA0;
        aid[4] = (byte) 0x54;
        aid[5] = (byte) 0x48;
        aid[7] = (byte) 0x04;
        return aid;
    }

    static byte[] buildHthAid() {
        byte[] aid = new byte[8];
        aid[0] = (byte) 0xA0;
        aid[4] = (byte) 0x54;
        aid[5] = (byte) 0x48;
        aid[7] = (byte) 0x11;
        return aid;
    }

    /**
     * ADM_AID and ACM_AID share their first seven bytes and differ only at index 7.
     */
    static byte[] buildAcmAid() {
        byte[] aid = new byte[8];
        aid[0] = (byte) 0xA0;
        aid[4] = (byte) 0x84;
        aid[5] = (byte) 0x06;
        aid[7] = (byte) 0x01;
        return aid;
    }

}
