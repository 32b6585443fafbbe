package th.go.dravovik.smartcard.appletmodel;

/**
 * Similar bean with different specification
 *
 */
public class OldMoiApplet1Info extends MoiApplet1Info {


}
