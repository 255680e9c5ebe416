package com.dlsc.emirates.generated.planes;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.dlsc.emirates.generated.planes package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The empty namespace matches the schema's unqualified elements, so a Resource element is read
     * and written without a namespace prefix.
     */
    private final static QName _Resource_QNAME = new QName("", "Resource");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.dlsc.emirates.generated.planes
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ROWDATA }
     */
    public ROWDATA createROWDATA() {
        // Returns an empty ROWDATA whose ROW list is created lazily on first access.
        return new ROWDATA();
    }

    /**
     * Create an instance of {@link ROW }
     */
    public ROW createROW() {
        return new ROW();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "", name = "Resource")
    public JAXBElement<String> createResource(String value) {
        // Passing null as the scope declares Resource as a global element rather than one local to
        // ROW or ROWDATA.
        return new JAXBElement<>(_Resource_QNAME, String.class, null, value);
    }

}
