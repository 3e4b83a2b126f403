package app.config3;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a shell command of the device (e.g. removing a cache folder's content) and waits for it.
 */
public final class ShellCommand {

    private ShellCommand() {
    }

    /**
     * Runs command with sh (with su when asRoot); returns the exit code, or -1 when it could not
     * run.
     */
    public static int execute(String command, boolean asRoot) {
        try {
            Process process = new ProcessBuilder(asRoot ? "su" : "sh", "-c", command).redirectErrorStream(true).start();
            InputStream output = process.getInputStream();
            while (output.read() != -1) {
                // discard the command's output until it ends
            }
            output.close();
            return process.waitFor();
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
