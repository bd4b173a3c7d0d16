package fr.belmerix.gind.generic.application.users;

import io.dropwizard.auth.Authenticator;
import io.dropwizard.auth.basic.BasicCredentials;

import java.util.List;
import java.util.Optional;

/**
 * Sign-in stand-in for the maker's user service, which is not rebuilt: a plain Basic
 * authenticator over the users that the configuration lists.
 */
public class DWBasicAuthenticator implements Authenticator<BasicCredentials, DWUser> {

    private final List<DWUser> users;

    public DWBasicAuthenticator(List<DWUser> users) {
        this.users = users;
    }

    @Override
    public Optional<DWUser> authenticate(BasicCredentials credentials) {
        return users.stream()
                .filter(u -> credentials.getUsername().equals(u.getName())
                        && credentials.getPassword().equals(u.getPassword()))
                .findFirst();
    }
}
