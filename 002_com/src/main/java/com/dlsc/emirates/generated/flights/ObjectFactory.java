/*
 * Tells JAXB how unqualified XML elements map to Java values for this package. Two methods build
 * fresh ROW and ROWDATA objects. Every other method wraps a String or Short in a JAXBElement
 * tagged with one of the static QName constants, and each constant pairs with the method whose
 * @XmlElementDecl names the same element. The constants are built once when the class loads and
 * are shared by every call. The factory holds no instance state, so its methods can be called in
 * any order.
 */
package com.dlsc.emirates.generated.flights;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private static final QName _AIRLINEDESIG_QNAME = new QName("", "AIRLINEDESIG");
    private static final QName _LEGSEQNO_QNAME = new QName("", "LEGSEQNO");
    /**
     * The local part keeps its underscore, INITORGDATE_365, while the constant and method names
     * drop it. The XML tag is always the string given here, never the Java identifier.
     */
    private static final QName _INITORGDATE365_QNAME = new QName("", "INITORGDATE_365");
    private static final QName _IATAACFTTYPE_QNAME = new QName("", "IATAACFTTYPE");
    private static final QName _LOCALSTANDARDDEPTIME_QNAME = new QName("", "LOCALSTANDARDDEPTIME");
    private static final QName _FOLWORGDATE_QNAME = new QName("", "FOLWORGDATE");
    private static final QName _ACTYPE_QNAME = new QName("", "ACTYPE");
    private static final QName _AIRLINECODE_QNAME = new QName("", "AIRLINECODE");
    /**
     * LT_ORIGINDATE and LT_INITORGDATE keep the underscore in the XML tag, as INITORGDATE_365
     * does. Renaming the Java members is harmless, but editing this string changes which element
     * is read and written.
     */
    private static final QName _LTORIGINDATE_QNAME = new QName("", "LT_ORIGINDATE");
    private static final QName _FOLWFLIGHTNO_QNAME = new QName("", "FOLWFLIGHTNO");
    private static final QName _PRBD_QNAME = new QName("", "PRBD");
    private static final QName _FOLWFLTOPSUFFIX_QNAME = new QName("", "FOLWFLTOPSUFFIX");
    private static final QName _ONWARDROTATIONLAYOVER_QNAME = new QName("", "ONWARDROTATIONLAYOVER");
    private static final QName _PRBM_QNAME = new QName("", "PRBM");
    private static final QName _TRAFFICRES_QNAME = new QName("", "TRAFFICRES");
    private static final QName _MAINACSEQ_QNAME = new QName("", "MAINACSEQ");
    private static final QName _ACTIVITYID_QNAME = new QName("", "ACTIVITYID");
    private static final QName _ROUTEID_QNAME = new QName("", "ROUTEID");
    private static final QName _SERVICETYPE_QNAME = new QName("", "SERVICETYPE");
    private static final QName _UTCLTDEPVAR_QNAME = new QName("", "UTCLTDEPVAR");
    private static final QName _OLDLOCALACTYPE_QNAME = new QName("", "OLDLOCALACTYPE");
    private static final QName _FLIGHTDATE_QNAME = new QName("", "FLIGHTDATE");
    private static final QName _ISLOCKED_QNAME = new QName("", "ISLOCKED");
    private static final QName _DEPDATETIME_QNAME = new QName("", "DEPDATETIME");
    private static final QName _LOCALACFTTYPE_QNAME = new QName("", "LOCALACFTTYPE");
    private static final QName _REGID_QNAME = new QName("", "REGID");
    private static final QName _INITFLIGHTNO_QNAME = new QName("", "INITFLIGHTNO");
    private static final QName _OPSUFFIX_QNAME = new QName("", "OPSUFFIX");
    private static final QName _PREVORGDATE_QNAME = new QName("", "PREVORGDATE");
    /**
     * The local part IMPLMENTEDREGID must stay spelled exactly as the XML carries it. Changing the
     * spelling here, or only in the annotation, would break the match between incoming elements
     * and this declaration.
     */
    private static final QName _IMPLMENTEDREGID_QNAME = new QName("", "IMPLMENTEDREGID");
    private static final QName _SCNCREATEDBY_QNAME = new QName("", "SCNCREATEDBY");
    private static final QName _UTCLTARRVAR_QNAME = new QName("", "UTCLTARRVAR");
    private static final QName _FLIGHTNO_QNAME = new QName("", "FLIGHTNO");
    private static final QName _ACTIVESCENARIO_QNAME = new QName("", "ACTIVESCENARIO");
    private static final QName _FLIGHTID_QNAME = new QName("", "FLIGHTID");
    private static final QName _REMARKS_QNAME = new QName("", "REMARKS");
    private static final QName _EXISTREQID_QNAME = new QName("", "EXISTREQID");
    private static final QName _ORIGINDATE_QNAME = new QName("", "ORIGINDATE");
    private static final QName _PREVFLTOPSUFFIX_QNAME = new QName("", "PREVFLTOPSUFFIX");
    private static final QName _FLTTYPE_QNAME = new QName("", "FLTTYPE");
    private static final QName _DEPARTURESTATION_QNAME = new QName("", "DEPARTURESTATION");
    private static final QName _STANDARDARRIVALTIME_QNAME = new QName("", "STANDARDARRIVALTIME");
    private static final QName _PREVFLIGHTNO_QNAME = new QName("", "PREVFLIGHTNO");
    private static final QName _SUBACSEQ_QNAME = new QName("", "SUBACSEQ");
    private static final QName _LTINITORGDATE_QNAME = new QName("", "LT_INITORGDATE");
    private static final QName _ACFTCONFIG_QNAME = new QName("", "ACFTCONFIG");
    private static final QName _LOCKEDON_QNAME = new QName("", "LOCKEDON");
    private static final QName _SESSIONID_QNAME = new QName("", "SESSIONID");
    private static final QName _SCNCREATEDON_QNAME = new QName("", "SCNCREATEDON");
    private static final QName _ARRIVALSTATION_QNAME = new QName("", "ARRIVALSTATION");
    /**
     * Resource is the only local part in mixed case. Because matching is case-sensitive, an
     * element written as RESOURCE would not bind to this declaration.
     */
    private static final QName _Resource_QNAME = new QName("", "Resource");
    private static final QName _STANDARDDEPTIME_QNAME = new QName("", "STANDARDDEPTIME");
    private static final QName _LOCKTYPE_QNAME = new QName("", "LOCKTYPE");
    private static final QName _ARRIVALDATE_QNAME = new QName("", "ARRIVALDATE");
    private static final QName _LOCALFLIGHTDATE_QNAME = new QName("", "LOCALFLIGHTDATE");
    private static final QName _EXISTSCNID_QNAME = new QName("", "EXISTSCNID");
    private static final QName _LOCALSTANDARDARRIVALTIME_QNAME = new QName("", "LOCALSTANDARDARRIVALTIME");
    private static final QName _LOCALARRIVALDATE_QNAME = new QName("", "LOCALARRIVALDATE");
    private static final QName _ONWARDFLIGHTNO_QNAME = new QName("", "ONWARDFLIGHTNO");
    private static final QName _LOCKEDBY_QNAME = new QName("", "LOCKEDBY");
    /**
     * SWAPP_SUGG_TYPE keeps both underscores in the XML tag, while the constant and method names
     * join the words.
     */
    private static final QName _SWAPPSUGGTYPE_QNAME = new QName("", "SWAPP_SUGG_TYPE");
    private static final QName _ROTATIONSEQ_QNAME = new QName("", "ROTATIONSEQ");
    private static final QName _CSRFLIGHTTYPE_QNAME = new QName("", "CSRFLIGHTTYPE");
    private static final QName _ONWARDOPSUFFIX_QNAME = new QName("", "ONWARDOPSUFFIX");

    /**
     * Returns a new ROW from its no-arg constructor on each call. Nothing is cached or shared
     * between calls.
     */
    public ROW createROW() {
        return new ROW();
    }

    /**
     * Returns a new ROWDATA on each call, in the same way createROW does.
     */
    public ROWDATA createROWDATA() {
        return new ROWDATA();
    }

    @XmlElementDecl(namespace = "", name = "AIRLINEDESIG")
    public JAXBElement<String> createAIRLINEDESIG(String value) {
        // The JAXBElement arguments are the element name, the declared type used to convert the
        // text, a null scope, and the value. The null scope makes this a global declaration rather
        // than one local to some class. If value is null, the wrapper reports isNil() as true
        // instead of carrying text.
        return new JAXBElement<String>(_AIRLINEDESIG_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "LEGSEQNO")
    public JAXBElement<Short> createLEGSEQNO(Short value) {
        // The value is typed Short, so it is a signed 16-bit number from -32768 to 32767. A caller
        // holding an int such as 40000 cannot pass it here without a narrowing cast that changes
        // the number.
        return new JAXBElement<Short>(_LEGSEQNO_QNAME, Short.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "INITORGDATE_365")
    public JAXBElement<String> createINITORGDATE365(String value) {
        // Date-like fields such as this one are carried as plain String. The factory does no
        // parsing or format check, so any text passes through unchanged.
        return new JAXBElement<String>(_INITORGDATE365_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "IATAACFTTYPE")
    public JAXBElement<String> createIATAACFTTYPE(String value) {
        return new JAXBElement<String>(_IATAACFTTYPE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "LOCALSTANDARDDEPTIME")
    public JAXBElement<Short> createLOCALSTANDARDDEPTIME(Short value) {
        // LOCALSTANDARDDEPTIME is numeric, but the date fields beside it are text. Time and date
        // values therefore arrive in different Java types.
        return new JAXBElement<Short>(_LOCALSTANDARDDEPTIME_QNAME, Short.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "FOLWORGDATE")
    public JAXBElement<String> createFOLWORGDATE(String value) {
        return new JAXBElement<String>(_FOLWORGDATE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "ACTYPE")
    public JAXBElement<String> createACTYPE(String value) {
        return new JAXBElement<String>(_ACTYPE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "AIRLINECODE")
    public JAXBElement<String> createAIRLINECODE(String value) {
        return new JAXBElement<String>(_AIRLINECODE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "LT_ORIGINDATE")
    public JAXBElement<String> createLTORIGINDATE(String value) {
        return new JAXBElement<String>(_LTORIGINDATE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "FOLWFLIGHTNO")
    public JAXBElement<Short> createFOLWFLIGHTNO(Short value) {
        // FOLWFLIGHTNO is a Short, while FLIGHTNO and INITFLIGHTNO are String. For example, text
        // "0123" stays "0123" as a String. As a Short it becomes 123 and is printed back as "123".
        return new JAXBElement<Short>(_FOLWFLIGHTNO_QNAME, Short.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "PRBD")
    public JAXBElement<String> createPRBD(String value) {
        return new JAXBElement<String>(_PRBD_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "FOLWFLTOPSUFFIX")
    public JAXBElement<String> createFOLWFLTOPSUFFIX(String value) {
        return new JAXBElement<String>(_FOLWFLTOPSUFFIX_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "ONWARDROTATIONLAYOVER")
    public JAXBElement<String> createONWARDROTATIONLAYOVER(String value) {
        return new JAXBElement<String>(_ONWARDROTATIONLAYOVER_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "PRBM")
    public JAXBElement<String> createPRBM(String value) {
        return new JAXBElement<String>(_PRBM_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "TRAFFICRES")
    public JAXBElement<String> createTRAFFICRES(String value) {
        return new JAXBElement<String>(_TRAFFICRES_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "MAINACSEQ")
    public JAXBElement<String> createMAINACSEQ(String value) {
        // MAINACSEQ is carried as String, while SUBACSEQ further down is a Short. Code that
        // compares the two must convert one side first.
        return new JAXBElement<String>(_MAINACSEQ_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "ACTIVITYID")
    public JAXBElement<String> createACTIVITYID(String value) {
        return new JAXBElement<String>(_ACTIVITYID_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "ROUTEID")
    public JAXBElement<String> createROUTEID(String value) {
        return new JAXBElement<String>(_ROUTEID_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "SERVICETYPE")
    public JAXBElement<String> createSERVICETYPE(String value) {
        return new JAXBElement<String>(_SERVICETYPE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "UTCLTDEPVAR")
    public JAXBElement<Short> createUTCLTDEPVAR(Short value) {
        // UTCLTDEPVAR is a signed Short, so negative values such as -240 fit within its range.
        return new JAXBElement<Short>(_UTCLTDEPVAR_QNAME, Short.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "OLDLOCALACTYPE")
    public JAXBElement<String> createOLDLOCALACTYPE(String value) {
        return new JAXBElement<String>(_OLDLOCALACTYPE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "FLIGHTDATE")
    public JAXBElement<String> createFLIGHTDATE(String value) {
        return new JAXBElement<String>(_FLIGHTDATE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "ISLOCKED")
    public JAXBElement<String> createISLOCKED(String value) {
        // ISLOCKED is a String, not a Boolean. Whatever text the element holds is kept as is, with
        // no true/false conversion.
        return new JAXBElement<String>(_ISLOCKED_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "DEPDATETIME")
    public JAXBElement<String> createDEPDATETIME(String value) {
        return new JAXBElement<String>(_DEPDATETIME_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "LOCALACFTTYPE")
    public JAXBElement<String> createLOCALACFTTYPE(String value) {
        return new JAXBElement<String>(_LOCALACFTTYPE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "REGID")
    public JAXBElement<String> createREGID(String value) {
        return new JAXBElement<String>(_REGID_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "INITFLIGHTNO")
    public JAXBElement<String> createINITFLIGHTNO(String value) {
        return new JAXBElement<String>(_INITFLIGHTNO_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "OPSUFFIX")
    public JAXBElement<String> createOPSUFFIX(String value) {
        return new JAXBElement<String>(_OPSUFFIX_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "PREVORGDATE")
    public JAXBElement<String> createPREVORGDATE(String value) {
        return new JAXBElement<String>(_PREVORGDATE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "IMPLMENTEDREGID")
    public JAXBElement<String> createIMPLMENTEDREGID(String value) {
        return new JAXBElement<String>(_IMPLMENTEDREGID_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "SCNCREATEDBY")
    public JAXBElement<String> createSCNCREATEDBY(String value) {
        return new JAXBElement<String>(_SCNCREATEDBY_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "UTCLTARRVAR")
    public JAXBElement<Short> createUTCLTARRVAR(Short value) {
        // UTCLTARRVAR uses the same Short type as UTCLTDEPVAR, so both share the -32768 to 32767
        // range.
        return new JAXBElement<Short>(_UTCLTARRVAR_QNAME, Short.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "FLIGHTNO")
    public JAXBElement<String> createFLIGHTNO(String value) {
        // FLIGHTNO is text, unlike the Short-typed PREVFLIGHTNO, FOLWFLIGHTNO and ONWARDFLIGHTNO.
        // Values copied between these fields need an explicit conversion.
        return new JAXBElement<String>(_FLIGHTNO_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "ACTIVESCENARIO")
    public JAXBElement<String> createACTIVESCENARIO(String value) {
        return new JAXBElement<String>(_ACTIVESCENARIO_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "FLIGHTID")
    public JAXBElement<String> createFLIGHTID(String value) {
        return new JAXBElement<String>(_FLIGHTID_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "REMARKS")
    public JAXBElement<String> createREMARKS(String value) {
        return new JAXBElement<String>(_REMARKS_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "EXISTREQID")
    public JAXBElement<String> createEXISTREQID(String value) {
        return new JAXBElement<String>(_EXISTREQID_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "ORIGINDATE")
    public JAXBElement<String> createORIGINDATE(String value) {
        return new JAXBElement<String>(_ORIGINDATE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "PREVFLTOPSUFFIX")
    public JAXBElement<String> createPREVFLTOPSUFFIX(String value) {
        return new JAXBElement<String>(_PREVFLTOPSUFFIX_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "FLTTYPE")
    public JAXBElement<String> createFLTTYPE(String value) {
        return new JAXBElement<String>(_FLTTYPE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "DEPARTURESTATION")
    public JAXBElement<String> createDEPARTURESTATION(String value) {
        return new JAXBElement<String>(_DEPARTURESTATION_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "STANDARDARRIVALTIME")
    public JAXBElement<Short> createSTANDARDARRIVALTIME(Short value) {
        // STANDARDARRIVALTIME is a Short, like STANDARDDEPTIME and the two LOCALSTANDARD times.
        // All four numeric time fields share the 16-bit range.
        return new JAXBElement<Short>(_STANDARDARRIVALTIME_QNAME, Short.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "PREVFLIGHTNO")
    public JAXBElement<Short> createPREVFLIGHTNO(Short value) {
        // PREVFLIGHTNO is a Short. Text that is not a plain integer cannot be held in this wrapper
        // the way it can in FLIGHTNO.
        return new JAXBElement<Short>(_PREVFLIGHTNO_QNAME, Short.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "SUBACSEQ")
    public JAXBElement<Short> createSUBACSEQ(Short value) {
        // SUBACSEQ is a Short, while its companion MAINACSEQ is text.
        return new JAXBElement<Short>(_SUBACSEQ_QNAME, Short.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "LT_INITORGDATE")
    public JAXBElement<String> createLTINITORGDATE(String value) {
        return new JAXBElement<String>(_LTINITORGDATE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "ACFTCONFIG")
    public JAXBElement<String> createACFTCONFIG(String value) {
        return new JAXBElement<String>(_ACFTCONFIG_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "LOCKEDON")
    public JAXBElement<String> createLOCKEDON(String value) {
        return new JAXBElement<String>(_LOCKEDON_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "SESSIONID")
    public JAXBElement<String> createSESSIONID(String value) {
        return new JAXBElement<String>(_SESSIONID_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "SCNCREATEDON")
    public JAXBElement<String> createSCNCREATEDON(String value) {
        return new JAXBElement<String>(_SCNCREATEDON_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "ARRIVALSTATION")
    public JAXBElement<String> createARRIVALSTATION(String value) {
        return new JAXBElement<String>(_ARRIVALSTATION_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "Resource")
    public JAXBElement<String> createResource(String value) {
        // Resource is declared as String like most fields here. Only the letter case of its tag
        // sets it apart.
        return new JAXBElement<String>(_Resource_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "STANDARDDEPTIME")
    public JAXBElement<Short> createSTANDARDDEPTIME(Short value) {
        // STANDARDDEPTIME is a Short, matching LOCALSTANDARDDEPTIME above.
        return new JAXBElement<Short>(_STANDARDDEPTIME_QNAME, Short.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "LOCKTYPE")
    public JAXBElement<String> createLOCKTYPE(String value) {
        return new JAXBElement<String>(_LOCKTYPE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "ARRIVALDATE")
    public JAXBElement<String> createARRIVALDATE(String value) {
        return new JAXBElement<String>(_ARRIVALDATE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "LOCALFLIGHTDATE")
    public JAXBElement<String> createLOCALFLIGHTDATE(String value) {
        return new JAXBElement<String>(_LOCALFLIGHTDATE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "EXISTSCNID")
    public JAXBElement<String> createEXISTSCNID(String value) {
        return new JAXBElement<String>(_EXISTSCNID_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "LOCALSTANDARDARRIVALTIME")
    public JAXBElement<Short> createLOCALSTANDARDARRIVALTIME(Short value) {
        // LOCALSTANDARDARRIVALTIME is a Short, paired with LOCALARRIVALDATE just below, which is
        // text.
        return new JAXBElement<Short>(_LOCALSTANDARDARRIVALTIME_QNAME, Short.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "LOCALARRIVALDATE")
    public JAXBElement<String> createLOCALARRIVALDATE(String value) {
        return new JAXBElement<String>(_LOCALARRIVALDATE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "ONWARDFLIGHTNO")
    public JAXBElement<Short> createONWARDFLIGHTNO(Short value) {
        // ONWARDFLIGHTNO is a Short, while ONWARDOPSUFFIX and ONWARDROTATIONLAYOVER are String.
        return new JAXBElement<Short>(_ONWARDFLIGHTNO_QNAME, Short.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "LOCKEDBY")
    public JAXBElement<String> createLOCKEDBY(String value) {
        return new JAXBElement<String>(_LOCKEDBY_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "SWAPP_SUGG_TYPE")
    public JAXBElement<String> createSWAPPSUGGTYPE(String value) {
        // The method name drops the underscores of SWAPP_SUGG_TYPE, but the wrapper is tagged with
        // the QName that keeps them.
        return new JAXBElement<String>(_SWAPPSUGGTYPE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "ROTATIONSEQ")
    public JAXBElement<String> createROTATIONSEQ(String value) {
        // ROTATIONSEQ is carried as String, so ordering by it compares text. For example, "10"
        // sorts before "9" unless the text is first converted to a number.
        return new JAXBElement<String>(_ROTATIONSEQ_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "CSRFLIGHTTYPE")
    public JAXBElement<String> createCSRFLIGHTTYPE(String value) {
        return new JAXBElement<String>(_CSRFLIGHTTYPE_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "ONWARDOPSUFFIX")
    public JAXBElement<String> createONWARDOPSUFFIX(String value) {
        // ONWARDOPSUFFIX is the last declaration. Adding an element means adding both a QName
        // constant and an annotated method whose name and namespace match it.
        return new JAXBElement<String>(_ONWARDOPSUFFIX_QNAME, String.class, null, value);
    }

}
