package com.jaldator.axs.environmentService;

/**
 * How the guest starts the game: its working directory and argv, in guest paths, its environment,
 * and the name under which it connects to the X server.
 */
public class GuestLaunch {
    private final String workingDirectory;
    private final String[] argv;
    private final String[] environment;
    private final String clientName;

    public GuestLaunch(String workingDirectory, String[] argv, String[] environment, String clientName) {
        this.workingDirectory = workingDirectory;
        this.argv = argv;
        this.environment = environment;
        this.clientName = clientName;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public String[] getArgv() {
        return argv;
    }

    public String[] getEnvironment() {
        return environment;
    }

    public String getClientName() {
        return clientName;
    }
}
