/*
 * Mod entry point: the loader constructs it, and the constructor logs startup and loads the JSON
 * config, so that ConfigManager.get() returns the file's values instead of the built-in defaults.
 */
package dev.bravalor.balancedlevels;

import dev.bravalor.balancedlevels.config.ConfigManager;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(BalancedLevels.MODID)
public class BalancedLevels {
    public static final String MODID = "balancedlevels";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public BalancedLevels(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("BalancedLevels initializing");
        ConfigManager.load();
    }
}
