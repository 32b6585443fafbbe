/*
 * JPA entity for table CITIZEN that stores one card reading, keyed by PERSON_ID. No value
 * generator is declared, so the caller must set the id before persisting. The NHSO card fields are
 * embedded as columns of this same table. The web service record is a separate entity, linked
 * through a foreign key column. EclipseLink also hands this entity's descriptor to
 * CitizenDescriptorCustomizer when the session is built.
 */
package th.go.dravovik.smartcard.jpa;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.eclipse.persistence.annotations.Customizer;

import th.go.dravovik.smartcard.jpa.eclipselink.CitizenDescriptorCustomizer;

/**
 * A person read from the card, with the card's rights and the web service's record of them.
 */
@Entity(name = "Citizen")
@Table(name = "CITIZEN")
@Customizer(CitizenDescriptorCustomizer.class)
public class Citizen implements Serializable {

    /**
     * Kept fixed so serialised Citizen objects stay readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "PERSON_ID")
    private String id;
    @Column(name = "TITLE")
    private String title;
    @Column(name = "FIRST_NAME")
    private String firstName;
    @Column(name = "MID_NAME")
    private String midName;
    @Column(name = "LAST_NAME")
    private String lastName;
    /**
     * This is java.util.Date, not the bean Date. TemporalType.DATE stores only the day, so any
     * time part set in Java is lost on save.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "DATE_OF_BIRTH")
    private Date dateOfBirth;
    /**
     * The whole card address as one string, not split into parts as in the Address bean.
     */
    @Column(name = "ADDRESS_IN_CARD")
    private String addressInCard;
    @Temporal(TemporalType.DATE)
    @Column(name = "CARD_ISSUE_DATE")
    private Date cardIssueDate;
    @Temporal(TemporalType.DATE)
    @Column(name = "CARD_EXPIRE_DATE")
    private Date cardExpireDate;
    /**
     * TIMESTAMP, unlike the card dates, so the time of day is kept.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATE_DATE")
    private Date createDate;
    /**
     * NhsoCard's columns live in CITIZEN itself; by the JPA default, a null value here is stored
     * as nulls in all of them.
     */
    @Embedded
    private NhsoCard nhsoCard;
    /**
     * This side owns the NHSO_WEBSERVICE_ID foreign key. No cascade is declared, so the linked
     * NhsoWebService must be persisted on its own. By the JPA default for one-to-one, it is
     * fetched eagerly.
     */
    @OneToOne
    @JoinColumn(name = "NHSO_WEBSERVICE_ID")
    private NhsoWebService nhsoWebservice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMidName() {
        return midName;
    }

    public void setMidName(String midName) {
        this.midName = midName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getAddressInCard() {
        return addressInCard;
    }

    public void setAddressInCard(String addressInCard) {
        this.addressInCard = addressInCard;
    }

    public Date getCardIssueDate() {
        return cardIssueDate;
    }

    public void setCardIssueDate(Date cardIssueDate) {
        this.cardIssueDate = cardIssueDate;
    }

    public Date getCardExpireDate() {
        return cardExpireDate;
    }

    public void setCardExpireDate(Date cardExpireDate) {
        this.cardExpireDate = cardExpireDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public NhsoCard getNhsoCard() {
        return nhsoCard;
    }

    public void setNhsoCard(NhsoCard nhsoCard) {
        this.nhsoCard = nhsoCard;
    }

    public NhsoWebService getNhsoWebservice() {
        return nhsoWebservice;
    }

    public void setNhsoWebservice(NhsoWebService nhsoWebservice) {
        this.nhsoWebservice = nhsoWebservice;
    }
}
