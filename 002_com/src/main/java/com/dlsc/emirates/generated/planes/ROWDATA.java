package com.dlsc.emirates.generated.planes;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>{@code
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element ref="{}ROW" maxOccurs="unbounded"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "row"
})
@XmlRootElement(name = "ROWDATA")
public class ROWDATA {

    // Not initialised here, so a freshly unmarshalled ROWDATA with no ROW elements leaves this
    // null until getROW is called.
    @XmlElement(name = "ROW", required = true)
    protected List<ROW> row;

    /**
     * Gets the value of the row property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a {@code set} method for the row property.
     *
     * <p>For example, to add a new item, do as follows:
     *
     * <pre>
     *    getROW().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list {@link ROW }
     */
    public List<ROW> getROW() {
        // Creating the list lazily means callers never see null and can add to the returned list
        // directly, which is the only way to fill it.
        if (row == null) {
            row = new ArrayList<>();
        }
        return row;
    }

}
