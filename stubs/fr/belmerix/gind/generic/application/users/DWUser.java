package fr.belmerix.gind.generic.application.users;

import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;

import java.security.Principal;

/**
 * Stand-in for the maker's signed-in user, which can't be had: a principal read from the
 * configuration's users, with its password, current collaboration and user node.
 */
public class DWUser implements Principal {

    private String login;
    private String password;
    private String currentCollaborationName;
    private GJaxbNode user = new GJaxbNode();

    @Override
    public String getName() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCurrentCollaborationName() {
        return currentCollaborationName;
    }

    public void setCurrentCollaborationName(String currentCollaborationName) {
        this.currentCollaborationName = currentCollaborationName;
    }

    public GJaxbNode getUser() {
        return user;
    }

    public void setUser(GJaxbNode user) {
        this.user = user;
    }
}
