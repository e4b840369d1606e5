package myJava;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs a shell command, as root through su or else through sh, waits for it and returns what it
 * printed on standard output and on standard error.
 */
public class ShellUtils {

    public static class CommandResult {
        public String successMsg = "";
        public String errorMsg = "";
    }

    public static CommandResult execCommand(String command, boolean isRoot) {
        CommandResult commandResult = new CommandResult();
        try {
            // The shell reads the command from its stdin, as su takes it on the device.
            Process process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            OutputStream os = process.getOutputStream();
            os.write((command + "\nexit\n").getBytes());
            os.close();
            commandResult.successMsg = read(process.getInputStream());
            commandResult.errorMsg = read(process.getErrorStream());
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            Log.d("Aopia", "execCommand: " + command + " failed: " + e);
            commandResult.errorMsg = e.toString();
        }
        return commandResult;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes());
    }
}
