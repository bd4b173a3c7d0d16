package fr.belmerix.gind.r.iosemit;

import fr.belmerix.gind.generic.application.DWApplicationService;

/**
 * Starts R-IOSEMIT: the Dropwizard application with RIOSEMITApplicationContext as its context,
 * e.g. "server src/main/resources/riosemit.yml".
 */
public class RIOSEMITApplication extends DWApplicationService {

    public RIOSEMITApplication() {
        // The test casts this application's context to RIOGAApplicationContext, so the class given
        // must be one.
        super(RIOSEMITApplicationContext.class);
    }

    public static void main(String[] args) throws Exception {
        new RIOSEMITApplication().run(args);
    }
}
