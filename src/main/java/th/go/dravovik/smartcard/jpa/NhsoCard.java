/*
 * Holds a group of card-right fields as a JPA embeddable: it has no identity or table of its own,
 * and its nine fields map to the named columns of the entity table that embeds it. Each field is
 * reached only through a plain getter and setter with no checks, so any value, null included, is
 * stored as given.
 */
package th.go.dravovik.smartcard.jpa;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Embeddable
public class NhsoCard implements Serializable {

    @Column(name = "MAININSCL_NAME")
    private String mainInscl;
    @Column(name = "SUBINSCL_NAME")
    private String subInscl;
    @Column(name = "MAIN_HOSPITAL_NAME")
    private String mainHospital;
    @Column(name = "SUB_HOSPITAL_NAME")
    private String subHospital;
    @Column(name = "PAID_MODEL")
    private String paymentType;
    /**
     * The three dates use TemporalType.DATE, so only the calendar day is persisted and any time of
     * day is dropped; NhsoWebService instead maps its STARTDATE and EXPDATE columns as String.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "STARTDATE")
    private Date dateOfAssignRight;    
    @Temporal(TemporalType.DATE)
    @Column(name = "EXPDATE")
    private Date rightExpireDate;
    @Temporal(TemporalType.DATE)
    @Column(name = "LAST_UPDATE")
    private Date lastUpdateDate;
    /**
     * Integer rather than int, so a null column value is kept as null.
     */
    @Column(name = "CHANGE_HOSPITAL_COUNT")
    private Integer changeHospitalCount;

    public Integer getChangeHospitalCount() {
        return changeHospitalCount;
    }

    public void setChangeHospitalCount(Integer changeHospitalCount) {
        this.changeHospitalCount = changeHospitalCount;
    }

    public Date getDateOfAssignRight() {
        return dateOfAssignRight;
    }

    /**
     * The setter keeps the caller's Date object itself, so later changes to that object also show
     * up here.
     */
    public void setDateOfAssignRight(Date dateOfAssignRight) {
        this.dateOfAssignRight = dateOfAssignRight;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getMainHospital() {
        return mainHospital;
    }

    public void setMainHospital(String mainHospital) {
        this.mainHospital = mainHospital;
    }

    public String getMainInscl() {
        return mainInscl;
    }

    public void setMainInscl(String mainInscl) {
        this.mainInscl = mainInscl;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public Date getRightExpireDate() {
        return rightExpireDate;
    }

    public void setRightExpireDate(Date rightExpireDate) {
        this.rightExpireDate = rightExpireDate;
    }

    public String getSubHospital() {
        return subHospital;
    }

    public void setSubHospital(String subHospital) {
        this.subHospital = subHospital;
    }

    public String getSubInscl() {
        return subInscl;
    }

    public void setSubInscl(String subInscl) {
        this.subInscl = subInscl;
    }
}
