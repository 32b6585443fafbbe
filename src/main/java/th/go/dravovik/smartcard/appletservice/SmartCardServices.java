/*
 * Reads the MOI applet, optionally with its picture, and the NHSO applet into beans.
 */
package th.go.dravovik.smartcard.appletservice;

import th.go.dravovik.smartcard.appletmodel.MoiApplet1Info;
import th.go.dravovik.smartcard.appletmodel.NhsoAppletInfo;

public interface SmartCardServices {
    MoiApplet1Info getMoiApplet1Info( boolean readpicture );
    NhsoAppletInfo getNhsoAppletInfo() ;
}
