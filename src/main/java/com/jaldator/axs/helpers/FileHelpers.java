package com.jaldator.axs.helpers;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FileHelpers {
    private FileHelpers() {
    }

    /** The folder on external storage that holds the games. */
    public static File getExagearFolder() {
        return new File(Environment.getExternalStorageDirectory(), "ExaGear");
    }

    /** The root of the guest's file system, in the app's private files. */
    public static File getGuestImageRoot(Context context) {
        return new File(context.getFilesDir(), "image");
    }

    /** The path of dir relative to the ExaGear folder: "" for that folder, "a/b" for ExaGear/a/b. */
    public static String cutExagearComponentFromPath(File dir) {
        return getExagearFolder().getAbsoluteFile().toPath().relativize(dir.getAbsoluteFile().toPath()).toString();
    }

    public static void createDirectory(File dir, String name) {
        new File(dir, name).mkdirs();
    }

    /** Makes link a symbolic link to target, with the folders above it, in place of what was there. */
    public static void link(File link, File target) throws IOException {
        Path path = link.toPath();
        Files.createDirectories(path.getParent());
        Files.deleteIfExists(path);
        Files.createSymbolicLink(path, target.getAbsoluteFile().toPath());
    }
}
