/*
 * Checks ConfigManager against a real balancedlevels.json in a temporary game folder: a commented
 * default is written on first start, edits are read back while the file stays untouched, and bad
 * values fall back field by field, a broken file as a whole.
 */
package dev.bravalor.balancedlevels.config;

import static org.junit.jupiter.api.Assertions.*;

import dev.bravalor.balancedlevels.BalancedLevels;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigManagerTest {
    @TempDir
    Path gameDir;

    String file() throws Exception {
        return Files.readString(gameDir.resolve("config/balancedlevels.json"));
    }

    /**
     * FMLPaths must point at the temp folder before CONFIGDIR is resolved; the text is written as
     * the config file and the result of a fresh load is returned.
     */
    BalancedLevelsConfig load(String json) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        Files.writeString(FMLPaths.CONFIGDIR.get().resolve("balancedlevels.json"), json);
        ConfigManager.load();
        return ConfigManager.get();
    }

    @Test
    void firstStartWritesTheCommentedDefaultWhoseEditsAreReadAndKept() throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        new BalancedLevels(new IEventBus() {}, new ModContainer());
        assertTrue(file().contains("  // Charge enchanting-table costs in XP points"));
        assertEquals(2, ConfigManager.get().repairFee);
        // The default holds renameFee 1, so the replace hits just that entry; the file's //
        // comment lines stay in it and must not stop the load.
        String edited = file().replace("\"renameFee\": 1", "\"renameFee\": 4");
        assertEquals(4, load(edited).renameFee);
        assertEquals(edited, file());
    }

    @Test
    void missingAndNegativeValuesFallBackOneByOneAndABrokenFileToAllDefaults() throws Exception {
        BalancedLevelsConfig config = load("{\"anvilPointCost\": false, \"repairFee\": -1, \"renameFee\": 3}");
        assertFalse(config.anvilPointCost);
        assertEquals(2, config.repairFee);
        assertEquals(3, config.renameFee);
        assertTrue(config.flatRepairFee);
        String broken = "{\"renameFee\": 3, \"repairFee\": }";
        assertEquals(1, load(broken).renameFee);
        assertEquals(broken, file());
    }
}
