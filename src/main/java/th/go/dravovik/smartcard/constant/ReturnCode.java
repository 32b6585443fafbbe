/*
 * Byte-valued result codes of the smart card API: zero means success and each failure code is
 * negative.
 */
package th.go.dravovik.smartcard.constant;

/**
 * Return codes of the smart card API.
 *
 */
public interface ReturnCode {
    public static final byte SCAPI_SUCCESS = 0;

    public static final byte SCAPI_FAILED = -1;

    public static final byte SCAPI_SCARD_FAILED = -2;

    public static final byte SCAPI_BIOCARDAPI_FAILED = -3;

    public static final byte SCAPI_BRC100T_FAILED = -4;

    public static final byte SAS_FAILED = -5;

    /**
     * Codes -6 to -8 are not defined here.
     */
    public static final byte APC_FAILED = -9;
}
