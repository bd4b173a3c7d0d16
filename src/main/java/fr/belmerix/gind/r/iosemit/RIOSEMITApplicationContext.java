/*
 * Application context that inherits all behaviour from RIOGAApplicationContext and adds nothing of
 * its own.
 */
package fr.belmerix.gind.r.iosemit;

import fr.belmerix.gind.generic.application.DWApplicationService;
import fr.belmerix.gind.r.ioga.RIOGAApplicationContext;

public class RIOSEMITApplicationContext extends RIOGAApplicationContext {

    public RIOSEMITApplicationContext(DWApplicationService service) throws Exception {
        // Any exception thrown by the parent constructor propagates to the caller.
        super(service);
    }
}
