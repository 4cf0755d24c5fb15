package com.jaldator.axs.configuration.startup;

import com.jaldator.axs.configuration.startup.actions.DetectExecutableFiles;

import java.io.File;

/**
 * Answers for an executable of one name; case does not count, as in Windows names.
 */
public abstract class SimpleExecutableFileDetector<S> implements DetectExecutableFiles.ExecutableFileDetector<S> {
    private final String exeName;

    protected SimpleExecutableFileDetector(String exeName) {
        this.exeName = exeName;
    }

    @Override
    public DetectedExecutableFile<S> detect(File directory, String fileName) {
        return exeName.equalsIgnoreCase(fileName) ? createDescriptor(directory, fileName) : null;
    }

    /** Describes the executable fileName in directory. */
    protected abstract DetectedExecutableFile<S> createDescriptor(File directory, String fileName);
}
