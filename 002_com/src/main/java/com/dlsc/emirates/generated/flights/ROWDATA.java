package com.dlsc.emirates.generated.flights;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "row"
})
@XmlRootElement(name = "ROWDATA")
public class ROWDATA {

    // FIELD access lets JAXB fill this list directly. With no setter, callers change it only
    // through the list returned by getROW.
    @XmlElement(name = "ROW", required = true)
    protected List<ROW> row;

    /**
     * Gets the value of the row property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the row property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getROW().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ROW }
     * 
     * 
     */
    public List<ROW> getROW() {
        // The field stays null after unmarshalling a ROWDATA with no ROW children. Creating the
        // list here means callers never receive null.
        if (row == null) {
            row = new ArrayList<ROW>();
        }
        return this.row;
    }

}
