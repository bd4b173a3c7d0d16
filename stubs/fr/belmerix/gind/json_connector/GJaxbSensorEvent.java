package fr.belmerix.gind.json_connector;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Stand-in for the maker's generated JSON connector sensor event, which can't be had: its date only.
 */
public class GJaxbSensorEvent {

    protected XMLGregorianCalendar date;

    public XMLGregorianCalendar getDate() {
        return date;
    }

    public void setDate(XMLGregorianCalendar date) {
        this.date = date;
    }
}
