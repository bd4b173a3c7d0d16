package fr.belmerix.gind.generic.application;

import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Stand-in for the maker's REST exception, which can't be had: a 500 response whose JSON body
 * gives the cause.
 */
public class RestWebApplicationException extends WebApplicationException {

    public RestWebApplicationException(Exception cause) {
        super(cause, Response.serverError().type(MediaType.APPLICATION_JSON)
                .entity(Map.of("cause", String.valueOf(cause))).build());
    }
}
