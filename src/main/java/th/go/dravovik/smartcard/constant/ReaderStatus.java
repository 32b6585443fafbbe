package th.go.dravovik.smartcard.constant;

/**
 * Reader status codes.
 *
 */
public interface ReaderStatus {
    /**
     * Reader cannot open
     */
    public static final int SCAPI_STATUS_UNKNOWN_READER = 2001;

    /**
     * Reader is ok but there's no card in it.
     */
    public static final int SCAPI_STATUS_NO_CARD_PRESENT = 2002;

    /**
     * Reader has not been opened yet.
     */
    public static final int SCAPI_STATUS_READER_NOT_OPEN_YET = 2003;

    /**
     * Card is present but its type is unknown.
     */
    public static final int SCAPI_STATUS_UNKNOWN_CARD_TYPE = 2004;
}
