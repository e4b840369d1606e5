package myJava;

import com.rd.io.ShadowEMgpio;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/**
 * The hosts' stand-ins as tests read them: the log that the commands in stubs/bin write (the build
 * names its place), the calls that reach the Qt side and the GPIO driver's pins.
 */
final class Hosts
{
    static final Path LOG = Paths.get(System.getenv("STUB_LOG"));
    static final Path MOUNTS = Paths.get(System.getenv("STUB_MOUNTS"));

    static void reset() throws IOException
    {
        Files.deleteIfExists(LOG);
        Files.deleteIfExists(MOUNTS);
        ShadowBootBroadcastReceiver.calls.clear();
        ShadowEMgpio.reset();
    }

    static List<String> commands() throws IOException
    {
        return Files.exists(LOG) ? Files.readAllLines(LOG) : List.of();
    }
}
