package fr.belmerix.gind.generic.application;

import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Stand-in for the maker's web application exception, which can't be had: an error response
 * with the given status whose JSON body names the failing method and the cause.
 */
public class GindWebApplicationException extends WebApplicationException {

    public GindWebApplicationException(Exception cause, Response.Status status, String method) {
        super(cause, Response.status(status).type(MediaType.APPLICATION_JSON)
                .entity(Map.of("method", method, "cause", String.valueOf(cause))).build());
    }
}
