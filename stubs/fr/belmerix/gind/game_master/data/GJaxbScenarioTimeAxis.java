package fr.belmerix.gind.game_master.data;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Stand-in for the maker's generated game master time axis, which can't be had: its dates only.
 */
public class GJaxbScenarioTimeAxis {

    protected XMLGregorianCalendar startDateTime;
    protected XMLGregorianCalendar endDateTime;

    public XMLGregorianCalendar getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(XMLGregorianCalendar startDateTime) {
        this.startDateTime = startDateTime;
    }

    public XMLGregorianCalendar getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(XMLGregorianCalendar endDateTime) {
        this.endDateTime = endDateTime;
    }
}
