/*
 * Reads card applets into beans by following spec lists. Each public method selects an applet
 * through the shared library wrapper and gets the specs for the bean class from
 * SpecPropertyReader; fillData then reads each spec's block, offset and size and passes the
 * converted value to the spec's setter. The card type decides the layout: DP66 cards use the
 * OldMoiApplet1Info specs and get no NHSO data. The select must come before the reads, since they
 * share one wrapper.
 */
package th.go.dravovik.smartcard.appletservice;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import th.go.dravovik.smartcard.appletmodel.MoiApplet1Info;
import th.go.dravovik.smartcard.appletmodel.NhsoAppletInfo;
import th.go.dravovik.smartcard.appletmodel.OldMoiApplet1Info;
import th.go.dravovik.smartcard.appletmodel.Spec;
import th.go.dravovik.smartcard.constant.AID;
import th.go.dravovik.smartcard.converter.Converter;
import th.go.dravovik.smartcard.converter.ConverterFactory;
import th.go.dravovik.smartcard.converter.SpecPropertyReader;
import th.go.dravovik.smartcard.reader.SmartCardLibWrapper;
import th.go.dravovik.smartcard.reader.SmartCardLibWrapperImpl;

public class SmartCardServicesImpl implements SmartCardServices {

    /**
     * Field initializers for sml and converterFact run before this body; a failure to load the
     * spec reader surfaces as an unchecked exception at construction.
     */
    public SmartCardServicesImpl() {
        try {
            specReader = SpecPropertyReader.getInstance();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }

    }

    @Override
    public MoiApplet1Info getMoiApplet1Info( boolean readPicture ) {
        List<Spec> specs;
        MoiApplet1Info bean = new MoiApplet1Info();
        sml.SelectApplet(AID.MOI_AID, AID.MOI_AID.length);

        // DP66 cards are read with the OldMoiApplet1Info specs, but the result is still a
        // MoiApplet1Info.
        if ( isDP66Card() ) {
            specs = specReader.getSpecs(OldMoiApplet1Info.class);
        } else
            specs = specReader.getSpecs(MoiApplet1Info.class);

        // Without a picture request, the setFacesImage spec is dropped from the list before any
        // read.
        if ( !readPicture )
            removeFaceImageField(specs);

        if ( LOG.isDebugEnabled() )
            LOG.debug("spec=" + specs);
        fillData(specs, bean);
        return bean;
    }

    @Override
    public NhsoAppletInfo getNhsoAppletInfo() {
        // Callers get null for DP66 cards and must check for it.
        if ( isDP66Card() ) // not read from DP66 cards
            return null;

        NhsoAppletInfo bean = new NhsoAppletInfo();
        // Both AIDs are eight bytes, so MOI_AID.length equals NHSO_AID's length.
        sml.SelectApplet(AID.NHSO_AID, AID.MOI_AID.length);
        List<Spec> specs = specReader.getSpecs(NhsoAppletInfo.class);
        fillData(specs, bean);
        return bean;
    }

    /**
     * Specs are read in list order, and the converter is picked by the setter's first parameter
     * type; any failure is rethrown unchecked and ends the loop, leaving the bean partly filled.
     */
    private void fillData(List<Spec> specs, Object bean) throws RuntimeException {
        for (Iterator<Spec> iter = specs.iterator(); iter.hasNext();) {
            Spec spec = iter.next();
            ByteBuffer data = sml.ReadData(spec.getBlockID(), spec.getOffset(), spec.getSize()); // read data from card
            Method settingMethod = spec.getSettingMethod();// setter for this field

            try {
                Converter converter = converterFact.getConverter(settingMethod.getParameterTypes()[0]);
                settingMethod.invoke(bean, converter.toObject(data)); // set card value on the bean
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
    }


    private boolean isDP66Card() {

        int cardType = sml.getCardType();
        // 24 = CARD_ST_DP66_B, 23 = CARD_ST_DP66_A
        if ( cardType == 24 || cardType == 23 )
            return true;
        return false;
    }

    /**
     * Edits the given list in place through its iterator.
     */
    private void removeFaceImageField(List<Spec> specs) {
        ListIterator<Spec> iter = specs.listIterator();

        while (iter.hasNext()) {
            if ( iter.next().getSettingMethod().getName().equals("setFacesImage"))
                iter.remove();
        }
    }

    public static int BLOCK_ID = 0;

    SmartCardLibWrapper sml = new SmartCardLibWrapperImpl();

    SpecPropertyReader specReader;

    ConverterFactory converterFact = new ConverterFactory();

    final static Log LOG = LogFactory.getLog(SmartCardServicesImpl.class);
}
