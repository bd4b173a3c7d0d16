package fr.belmerix.gind.launcher;

import fr.belmerix.gind.generic.application.users.DWUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's launcher configuration, which can't be had: the Dropwizard
 * configuration with free properties (such as "event-producer-simulator-manager-server" and
 * "file-resource-folder") and the users that the sign-in stand-in knows.
 */
public class Configuration extends io.dropwizard.Configuration {

    private Map<String, String> properties = new HashMap<>();
    private List<DWUser> users = new ArrayList<>();

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public List<DWUser> getUsers() {
        return users;
    }

    public void setUsers(List<DWUser> users) {
        this.users = users;
    }
}
