/*
 * Maps one row of NHSO_SMARTCARD_WEBSERVICE, keyed by PERSON_ID, to a JPA entity whose fields are
 * mostly text columns behind plain getters and setters. EclipseLink hands the mapping descriptor
 * to NhsoWebServiceDescriptorCustomizer when it builds the mapping. A Citizen links to this row
 * through a one-to-one whose join is owned on the Citizen side. Equality and hashing rest on the
 * id alone, so two instances with the same PERSON_ID compare equal whatever their other fields
 * hold.
 */
package th.go.dravovik.smartcard.jpa;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.eclipse.persistence.annotations.Customizer;

import th.go.dravovik.smartcard.jpa.eclipselink.NhsoWebServiceDescriptorCustomizer;

@Entity(name="NhsoWebService")
@Table(name = "NHSO_SMARTCARD_WEBSERVICE")
@Customizer(NhsoWebServiceDescriptorCustomizer.class)
public class NhsoWebService implements Serializable {

    /**
     * Fixed at 1, so Java serialization accepts instances written by a recompiled class as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * PERSON_ID is the primary key and the only input to equals and hashCode; no generator is
     * declared, so the application must set it before persisting.
     */
    @Id
    @Column(name = "PERSON_ID")
    private String id;
    /**
     * title and titleName are separate columns with no link enforced between them; each setter
     * changes only its own field.
     */
    @Column(name = "TITLE")
    private String title;
    @Column(name = "TITLE_NAME")
    private String titleName;
    @Column(name = "FNAME")
    private String fname;
    @Column(name = "LNAME")
    private String lname;
    @Column(name = "SEX")
    private String sex;
    /**
     * Kept as raw text with no parsing, like expdate, startdate and the other date-named String
     * columns, so its format is whatever the column holds.
     */
    @Column(name = "BIRTHDATE")
    private String birthdate;
    @Column(name = "NATION")
    private String nation;
    @Column(name = "CHAT")
    private String chat;
    @Column(name = "PRIMARYPROVINCE")
    private String primaryprovince;
    @Column(name = "P_PROVINCE_NAME")
    private String provinceName;
    @Column(name = "P_AMPHUR_NAME")
    private String amphurName;
    @Column(name = "P_TOMBON_NAME")
    private String tumbonName;
    @Column(name = "P_MOOBANE_NAME")
    private String moobanName;
    @Column(name = "P_MOO")
    private String moo;
    @Column(name = "STATUS")
    private String status;
    @Column(name = "CARDID")
    private String cardId;
    /**
     * Integer, so a null COUNT_SELECT stays null, and callers that unbox it to int must check for
     * null first.
     */
    @Column(name = "COUNT_SELECT")
    private Integer countSelect;
    @Column(name = "EXPDATE")
    private String expdate;
    /**
     * Code-and-name pairs follow, such as hmain with hmainName and hsub with hsubName; the setters
     * do not keep a pair in step, so each field must be set on its own.
     */
    @Column(name = "HMAIN")
    private String hmain;
    @Column(name = "HMAIN_NAME")
    private String hmainName;
    @Column(name = "HMAIN_OP")
    private String hmainOp;
    @Column(name = "HMAIN_OP_NAME")
    private String hmainOpName;
    @Column(name = "HSUB")
    private String hsub;
    @Column(name = "HSUB_NAME")
    private String hsubName;
    @Column(name = "MAININSCL")
    private String maininscl;
    @Column(name = "MAININSCL_NAME")
    private String maininsclName;
    @Column(name = "MASTERCUP_ID")
    private String mastercupId;
    /**
     * A TIMESTAMP column: newDateRegister, like wsDateRequest, keeps both date and time, unlike
     * the String date columns.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "NEW_DATE_REGISTER")
    private Date newDateRegister;
    /**
     * The NEW_ columns repeat most of the unprefixed ones, for example newHmain beside hmain and
     * newPaidModel beside paidModel, and each is mapped and set independently.
     */
    @Column(name = "NEW_EXPDATE")
    private String newExpdate;
    @Column(name = "NEW_HMAIN")
    private String newHmain;
    @Column(name = "NEW_HMAIN_NAME")
    private String newHmainName;
    @Column(name = "NEW_HMAIN_OP")
    private String newHmainOp;
    @Column(name = "NEW_HMAIN_OP_NAME")
    private String newHmainOpName;
    @Column(name = "NEW_HSUB")
    private String newHsub;
    @Column(name = "NEW_HSUB_NAME")
    private String newHsubName;
    @Column(name = "NEW_MAININSCL")
    private String newMaininscl;
    @Column(name = "NEW_MAININSCL_NAME")
    private String newMaininsclName;
    @Column(name = "NEW_MASTERCUP_ID")
    private String newMastercupId;
    @Column(name = "NEW_PAID_MODEL")
    private String newPaidModel;
    @Column(name = "NEW_PURCHASEPROVINCE")
    private String newPurchaseprovince;
    @Column(name = "NEW_PURCHASEPROVINCE_NAME")
    private String newPurchaseprovinceName;
    @Column(name = "NEW_STAFFNAME")
    private String newStaffname;
    @Column(name = "NEW_STARTDATE")
    private String newStartdate;
    @Column(name = "NEW_SUBINSCL")
    private String newSubinscl;
    @Column(name = "NEW_SUBINSCL_NAME")
    private String newSubinsclName;
    @Column(name = "NEW_TYPE_REGISTER")
    private String newTypeRegister;
    @Column(name = "NEW_TYPE_REGISTER_DESC")
    private String newTypeRegisterDesc;
    @Column(name = "PAID_MODEL")
    private String paidModel;
    @Column(name = "PURCHASEPROVINCE")
    private String purchaseprovince;
    @Column(name = "PURCHASEPROVINCE_NAME")
    private String purchaseprovinceName;
    @Column(name = "STARTDATE")
    private String startdate;
    /**
     * STARTDATE_SSS is a separate column from STARTDATE, and both are plain text here.
     */
    @Column(name = "STARTDATE_SSS")
    private String startdateSss;
    @Column(name = "SUBINSCL")
    private String subinscl;
    @Column(name = "SUBINSCL_NAME")
    private String subinsclName;
    /**
     * The WS_ columns end the mapping: wsDateRequest is a TIMESTAMP, while wsDataSource, wsId and
     * wsBatchId are text.
     */
    @Column(name = "WS_DATASOURCE")
    private String wsDataSource;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "WS_DATEREQUEST")
    private Date wsDateRequest;
    @Column(name = "WS_ID")
    private String wsId;
    @Column(name = "WS_BATCH_ID")
    private String wsBatchId;
    /**
     * Inverse side of the one-to-one: mappedBy names the nhsoWebservice field on Citizen, which
     * owns the join, so setting citizen here alone writes nothing to the database and the
     * Citizen's field must be set too.
     */
    @OneToOne(mappedBy = "nhsoWebservice")
    private Citizen citizen;

    public Citizen getCitizen() {
        return citizen;
    }

    /**
     * Updates only this side in memory; the link is persisted only through the owning field on
     * Citizen.
     */
    public void setCitizen(Citizen citizen) {
        this.citizen = citizen;
    }

    public String getAmphurName() {
        return amphurName;
    }

    public void setAmphurName(String amphurName) {
        this.amphurName = amphurName;
    }

    /**
     * Returns the stored text unchanged, with no date conversion.
     */
    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getChat() {
        return chat;
    }

    public void setChat(String chat) {
        this.chat = chat;
    }

    public Integer getCountSelect() {
        return countSelect;
    }

    /**
     * Accepts null, which is written to COUNT_SELECT as SQL NULL when the entity is next flushed.
     */
    public void setCountSelect(Integer countSelect) {
        this.countSelect = countSelect;
    }

    public String getExpdate() {
        return expdate;
    }

    public void setExpdate(String expdate) {
        this.expdate = expdate;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getHmain() {
        return hmain;
    }

    public void setHmain(String hmain) {
        this.hmain = hmain;
    }

    /**
     * Returns the HMAIN_NAME value as loaded or set; nothing here derives it from hmain.
     */
    public String getHmainName() {
        return hmainName;
    }

    public void setHmainName(String hmainName) {
        this.hmainName = hmainName;
    }

    public String getHmainOp() {
        return hmainOp;
    }

    public void setHmainOp(String hmainOp) {
        this.hmainOp = hmainOp;
    }

    public String getHmainOpName() {
        return hmainOpName;
    }

    public void setHmainOpName(String hmainOpName) {
        this.hmainOpName = hmainOpName;
    }

    public String getHsub() {
        return hsub;
    }

    public void setHsub(String hsub) {
        this.hsub = hsub;
    }

    public String getHsubName() {
        return hsubName;
    }

    public void setHsubName(String hsubName) {
        this.hsubName = hsubName;
    }

    public String getId() {
        return id;
    }

    /**
     * Changing the id of an instance already held in a hash-based set or map changes its hash, and
     * the entry can no longer be found, so set the id before adding the instance.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getMaininscl() {
        return maininscl;
    }

    public void setMaininscl(String maininscl) {
        this.maininscl = maininscl;
    }

    public String getMaininsclName() {
        return maininsclName;
    }

    public void setMaininsclName(String maininsclName) {
        this.maininsclName = maininsclName;
    }

    public String getMastercupId() {
        return mastercupId;
    }

    public void setMastercupId(String mastercupId) {
        this.mastercupId = mastercupId;
    }

    public String getMoo() {
        return moo;
    }

    public void setMoo(String moo) {
        this.moo = moo;
    }

    public String getMoobanName() {
        return moobanName;
    }

    public void setMoobanName(String moobanName) {
        this.moobanName = moobanName;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public Date getNewDateRegister() {
        return newDateRegister;
    }

    /**
     * Keeps the caller's Date object itself rather than a copy, so later changes to that object
     * also change this field.
     */
    public void setNewDateRegister(Date newDateRegister) {
        this.newDateRegister = newDateRegister;
    }

    public String getNewExpdate() {
        return newExpdate;
    }

    public void setNewExpdate(String newExpdate) {
        this.newExpdate = newExpdate;
    }

    public String getNewHmain() {
        return newHmain;
    }

    public void setNewHmain(String newHmain) {
        this.newHmain = newHmain;
    }

    public String getNewHmainName() {
        return newHmainName;
    }

    public void setNewHmainName(String newHmainName) {
        this.newHmainName = newHmainName;
    }

    public String getNewHmainOp() {
        return newHmainOp;
    }

    public void setNewHmainOp(String newHmainOp) {
        this.newHmainOp = newHmainOp;
    }

    public String getNewHmainOpName() {
        return newHmainOpName;
    }

    public void setNewHmainOpName(String newHmainOpName) {
        this.newHmainOpName = newHmainOpName;
    }

    public String getNewHsub() {
        return newHsub;
    }

    public void setNewHsub(String newHsub) {
        this.newHsub = newHsub;
    }

    public String getNewHsubName() {
        return newHsubName;
    }

    public void setNewHsubName(String newHsubName) {
        this.newHsubName = newHsubName;
    }

    public String getNewMaininscl() {
        return newMaininscl;
    }

    public void setNewMaininscl(String newMaininscl) {
        this.newMaininscl = newMaininscl;
    }

    public String getNewMaininsclName() {
        return newMaininsclName;
    }

    public void setNewMaininsclName(String newMaininsclName) {
        this.newMaininsclName = newMaininsclName;
    }

    public String getNewMastercupId() {
        return newMastercupId;
    }

    public void setNewMastercupId(String newMastercupId) {
        this.newMastercupId = newMastercupId;
    }

    public String getNewPaidModel() {
        return newPaidModel;
    }

    public void setNewPaidModel(String newPaidModel) {
        this.newPaidModel = newPaidModel;
    }

    public String getNewPurchaseprovince() {
        return newPurchaseprovince;
    }

    public void setNewPurchaseprovince(String newPurchaseprovince) {
        this.newPurchaseprovince = newPurchaseprovince;
    }

    public String getNewPurchaseprovinceName() {
        return newPurchaseprovinceName;
    }

    public void setNewPurchaseprovinceName(String newPurchaseprovinceName) {
        this.newPurchaseprovinceName = newPurchaseprovinceName;
    }

    public String getNewStaffname() {
        return newStaffname;
    }

    public void setNewStaffname(String newStaffname) {
        this.newStaffname = newStaffname;
    }

    public String getNewStartdate() {
        return newStartdate;
    }

    public void setNewStartdate(String newStartdate) {
        this.newStartdate = newStartdate;
    }

    public String getNewSubinscl() {
        return newSubinscl;
    }

    public void setNewSubinscl(String newSubinscl) {
        this.newSubinscl = newSubinscl;
    }

    public String getNewSubinsclName() {
        return newSubinsclName;
    }

    public void setNewSubinsclName(String newSubinsclName) {
        this.newSubinsclName = newSubinsclName;
    }

    public String getNewTypeRegister() {
        return newTypeRegister;
    }

    public void setNewTypeRegister(String newTypeRegister) {
        this.newTypeRegister = newTypeRegister;
    }

    public String getNewTypeRegisterDesc() {
        return newTypeRegisterDesc;
    }

    public void setNewTypeRegisterDesc(String newTypeRegisterDesc) {
        this.newTypeRegisterDesc = newTypeRegisterDesc;
    }

    public String getPaidModel() {
        return paidModel;
    }

    public void setPaidModel(String paidModel) {
        this.paidModel = paidModel;
    }

    public String getPrimaryprovince() {
        return primaryprovince;
    }

    public void setPrimaryprovince(String primaryprovince) {
        this.primaryprovince = primaryprovince;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getPurchaseprovince() {
        return purchaseprovince;
    }

    public void setPurchaseprovince(String purchaseprovince) {
        this.purchaseprovince = purchaseprovince;
    }

    public String getPurchaseprovinceName() {
        return purchaseprovinceName;
    }

    public void setPurchaseprovinceName(String purchaseprovinceName) {
        this.purchaseprovinceName = purchaseprovinceName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getStartdateSss() {
        return startdateSss;
    }

    public void setStartdateSss(String startdateSss) {
        this.startdateSss = startdateSss;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubinscl() {
        return subinscl;
    }

    public void setSubinscl(String subinscl) {
        this.subinscl = subinscl;
    }

    public String getSubinsclName() {
        return subinsclName;
    }

    public void setSubinsclName(String subinsclName) {
        this.subinsclName = subinsclName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTumbonName() {
        return tumbonName;
    }

    public void setTumbonName(String tumbonName) {
        this.tumbonName = tumbonName;
    }

    public String getWsDataSource() {
        return wsDataSource;
    }

    public void setWsDataSource(String wsDataSource) {
        this.wsDataSource = wsDataSource;
    }

    /**
     * Returns the stored Date itself, so changes the caller makes to it change this entity's
     * value.
     */
    public Date getWsDateRequest() {
        return wsDateRequest;
    }

    public void setWsDateRequest(Date wsDateRequest) {
        this.wsDateRequest = wsDateRequest;
    }
    
    /**
     * wsBatchId and wsId play no part in equals or hashCode, so two instances with the same id are
     * equal even if these differ.
     */
    public String getWsBatchId() {
        return wsBatchId;
    }

    public void setWsBatchId(String wsBatchId) {
        this.wsBatchId = wsBatchId;
    }

    public String getWsId() {
        return wsId;
    }

    public void setWsId(String wsId) {
        this.wsId = wsId;
    }

    @Override
    public int hashCode() {
        // The hash depends only on id: a null id gives 0, and instances with equal ids hash alike,
        // which matches equals.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NhsoWebService)) {
            return false;
        }
        NhsoWebService other = (NhsoWebService) object;
        // The result is false when exactly one id is null, or when both are set and differ; when
        // both ids are null, control falls through and the two objects count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name and the id, e.g.
        // th.go.dravovik.smartcard.jpa.NhsoWebService[id=123]; no other field is shown.
        return "th.go.dravovik.smartcard.jpa.NhsoWebService[id=" + id + "]";
    }

}
