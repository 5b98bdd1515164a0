package dev.bravalor.balancedlevels.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

    private BalancedLevelsConfig load(String json) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        Files.writeString(FMLPaths.CONFIGDIR.get().resolve("balancedlevels.json"), json);
        ConfigManager.load();
        return ConfigManager.get();
    }

    @Test
    void firstStartWritesTheCommentedDefaultWhoseEditsAreReadAndKept() throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        new BalancedLevels(new IEventBus() {}, new ModContainer());
        Path file = gameDir.resolve("config/balancedlevels.json");
        String written = Files.readString(file);
        assertTrue(written.contains("  // Charge enchanting-table costs in XP points"));
        assertEquals(2, ConfigManager.get().repairFee);

        String edited = written.replace("\"renameFee\": 1", "\"renameFee\": 4");
        assertEquals(4, load(edited).renameFee);
        assertEquals(edited, Files.readString(file));
    }

    @Test
    void missingAndNegativeValuesFallBackOneByOneAndABrokenFileToAllDefaults() throws Exception {
        BalancedLevelsConfig config = load("{\"anvilPointCost\": false, \"repairFee\": -1, \"renameFee\": 3}");
        assertFalse(config.anvilPointCost);
        assertEquals(2, config.repairFee);
        assertEquals(3, config.renameFee);
        assertTrue(config.flatRepairFee);

        String broken = "{\"renameFee\": 3, \"flatRenameFee\": false, \"repairFee\": }";
        config = load(broken);
        assertEquals(1, config.renameFee);
        assertTrue(config.flatRenameFee);
        assertEquals(broken, Files.readString(gameDir.resolve("config/balancedlevels.json")));
    }
}
