package fr.belmerix.gind.game_master.data;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Stand-in for the maker's generated game master planned forecast point, which can't be had: its date only.
 */
public class GJaxbPlannedForecastPoint {

    protected XMLGregorianCalendar date;

    public XMLGregorianCalendar getDate() {
        return date;
    }

    public void setDate(XMLGregorianCalendar date) {
        this.date = date;
    }
}
