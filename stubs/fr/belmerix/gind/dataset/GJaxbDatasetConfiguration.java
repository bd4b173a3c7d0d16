/*
 * Holds a dataset's name and emission settings, a period and a list of frequency times, with no
 * checks on values; getTime creates its list on first call.
 */
package fr.belmerix.gind.dataset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Stand-in for the maker's generated dataset configuration class, which can't be had: read from
 * XML with JAXB (elements datasetName, emissions/period, emissions/frequency/time) and from JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class GJaxbDatasetConfiguration {

    protected String datasetName;
    protected Emissions emissions;

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String datasetName) {
        this.datasetName = datasetName;
    }

    public Emissions getEmissions() {
        return emissions;
    }

    public void setEmissions(Emissions emissions) {
        this.emissions = emissions;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Emissions {

        protected Integer period;
        protected Frequency frequency;

        public Integer getPeriod() {
            return period;
        }

        public void setPeriod(Integer period) {
            this.period = period;
        }

        public Frequency getFrequency() {
            return frequency;
        }

        public void setFrequency(Frequency frequency) {
            this.frequency = frequency;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Frequency {

            protected List<Long> time;

            public List<Long> getTime() {
                if (time == null) {
                    time = new ArrayList<>();
                }
                return time;
            }
        }
    }
}
