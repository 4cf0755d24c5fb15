/*
 * Walks a folder tree depth first in sorted order and offers every file whose name ends in .exe,
 * in any case, to the detectors. Results go into one list in the order found. A file that no
 * detector claims is skipped.
 */
package com.jaldator.axs.configuration.startup.actions;

import com.jaldator.axs.configuration.startup.DetectedExecutableFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Finds the games in a folder tree: each .exe file is offered to the detectors in order, and the
 * first that answers describes it.
 */
public class DetectExecutableFiles<S> {
    public interface ExecutableFileDetector<S> {
        /** Describes the executable fileName in directory, or returns null when it is not this detector's. */
        DetectedExecutableFile<S> detect(File directory, String fileName);
    }

    /**
     * Matched as substrings of the lowercased name, so SETUP.EXE and Game_Uninstall.exe both
     * count, as does any name containing update.
     */
    private static final String[] INSTALLER_NAME_PARTS = {"setup", "install", "unins", "update"};

    private final List<? extends ExecutableFileDetector<S>> detectors;

    public DetectExecutableFiles(List<? extends ExecutableFileDetector<S>> detectors) {
        this.detectors = detectors;
    }

    public static boolean isInstallerOrUninstallerOrUpdater(String fileName) {
        // Locale.ROOT makes lowercasing the same on every device language, so locale-specific case
        // rules cannot break the matches.
        String name = fileName.toLowerCase(Locale.ROOT);
        for (String part : INSTALLER_NAME_PARTS) {
            if (name.contains(part)) {
                return true;
            }
        }
        return false;
    }

    public List<DetectedExecutableFile<S>> detect(File root) {
        List<DetectedExecutableFile<S>> found = new ArrayList<>();
        detectIn(root, found);
        return found;
    }

    private void detectIn(File directory, List<DetectedExecutableFile<S>> found) {
        // listFiles returns null when the path is not a readable directory, and such a branch is
        // skipped without error.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Sorting makes the result order independent of the file system's listing order; File
        // compares by path name.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are searched where they fall in the sorted order, so their games come
                // before files that sort later in this folder.
                detectIn(file, found);
            } else if (file.getName().toLowerCase(Locale.ROOT).endsWith(".exe")) {
                // Detector order is priority: the first non-null answer wins, and later detectors
                // are not asked.
                for (ExecutableFileDetector<S> detector : detectors) {
                    DetectedExecutableFile<S> detected = detector.detect(directory, file.getName());
                    if (detected != null) {
                        found.add(detected);
                        break;
                    }
                }
            }
        }
    }
}
