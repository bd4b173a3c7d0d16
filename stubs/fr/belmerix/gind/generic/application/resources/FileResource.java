package fr.belmerix.gind.generic.application.resources;

import fr.belmerix.gind.generic.application.users.DWUser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the maker's file resource, which can't be had: reads the users' files from a
 * folder on this machine.
 */
public class FileResource {

    private final Path folder;

    public FileResource(Path folder) {
        this.folder = folder;
    }

    /**
     * The text of the file at that path under the folder, or null when there is none.
     */
    public String download(DWUser user, String path) throws IOException {
        Path file = folder.resolve(path);
        return Files.isRegularFile(file) ? Files.readString(file) : null;
    }
}
