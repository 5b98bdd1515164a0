// Stand-in for NeoForge, not NeoForge's code: the game folder, which the host sets, and its config/
// folder, created when asked for.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private static Path gameDir = Path.of("run");

    public static void loadAbsolutePaths(Path root) {
        gameDir = root.toAbsolutePath();
    }

    public Path get() {
        Path path = gameDir.resolve("config");
        path.toFile().mkdirs();
        return path;
    }
}
