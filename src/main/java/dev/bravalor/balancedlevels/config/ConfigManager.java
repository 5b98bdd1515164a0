/*
 * Loads the mod's JSON settings into one shared BalancedLevelsConfig that other code reads through
 * get(). load() writes a commented default file if none exists and removes every line whose first
 * non-blank text is //. It then parses the rest with Gson and replaces null or negative fields
 * with defaults. A read or syntax failure falls back to a fresh default instance. Because instance
 * is replaced rather than edited in place, anyone still holding an older get() result keeps the
 * old values, and file edits apply only on the next load().
 */
package dev.bravalor.balancedlevels.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import dev.bravalor.balancedlevels.BalancedLevels;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public final class ConfigManager {
    /**
     * Written verbatim on first run; its values match the field initializers in
     * BalancedLevelsConfig, so a new file and a failed load give the same settings.
     */
    private static final String DEFAULT_CONTENT = """
            {
              // BalancedLevels -- edit and restart the game to apply. See the README for why each
              // of these exists; any of them can be turned off to restore vanilla for that piece.

              // Charge enchanting-table costs in XP points (what level 0 -> N is worth) instead of
              // a flat level deduction. true / false
              "enchantingTablePointCost": true,

              // Charge anvil costs in XP points (what level 0 -> N is worth) instead of a flat
              // level deduction. true / false
              "anvilPointCost": true,

              // Allow anvil operations costing 40 or more instead of refusing them as "Too
              // Expensive!". The cost is unchanged; you still pay it and still need the levels.
              // true / false
              "removeAnvilTooExpensiveCap": true,

              // Charge a flat fee to repair with material, instead of one level per unit consumed
              // plus the item's prior-work penalty. true / false
              "flatRepairFee": true,

              // The flat repair fee, in levels. Only used when flatRepairFee is true.
              // 0 or greater
              "repairFee": 2,

              // Stop repairs from raising the item's hidden prior-work penalty, so repairing an
              // item doesn't make later anvil work on it more expensive. true / false
              "repairPreservesPriorWork": true,

              // Charge a flat fee to rename, instead of 1 level plus the item's prior-work
              // penalty. true / false
              "flatRenameFee": true,

              // The flat rename fee, in levels. Only used when flatRenameFee is true.
              // 0 or greater
              "renameFee": 1,

              // Multiplier on the XP a grindstone refunds when stripping enchantments.
              // 0 or greater -- 1.0 is vanilla, 0.0 refunds nothing
              "grindstoneRefundMultiplier": 0.5
            }
            """;

    /**
     * A default Gson matches JSON keys to fields by their Java names.
     */
    private static final Gson GSON = new GsonBuilder().create();
    /**
     * Starts as defaults so that get() works before load() runs; each load() replaces the whole
     * object.
     */
    private static BalancedLevelsConfig instance = new BalancedLevelsConfig();

    private ConfigManager() {}

    public static BalancedLevelsConfig get() {
        return instance;
    }

    /** Reads the config file, first writing the commented default if it is missing. */
    public static void load() {
        // Resolved against the loader's config directory.
        Path path = FMLPaths.CONFIGDIR.get().resolve("balancedlevels.json");
        try {
            // Only a missing file is written, so an existing file is never overwritten, not even
            // one that fails to parse.
            if (!Files.exists(path)) {
                Files.writeString(path, DEFAULT_CONTENT);
            }
            String withoutComments = stripLineComments(Files.readString(path));
            // Gson returns null for empty input, such as a file holding nothing but comments, and
            // sanitize turns that into defaults.
            BalancedLevelsConfig parsed = GSON.fromJson(withoutComments, BalancedLevelsConfig.class);
            instance = sanitize(parsed);
        } catch (IOException | JsonSyntaxException e) {
            BalancedLevels.LOGGER.error("Failed to load config/balancedlevels.json, using defaults", e);
            instance = new BalancedLevelsConfig();
        }
    }

    /** Replaces missing or negative values with their defaults. */
    private static BalancedLevelsConfig sanitize(BalancedLevelsConfig parsed) {
        // A fresh instance supplies every fallback, so the default values live only in the field
        // initializers.
        BalancedLevelsConfig defaults = new BalancedLevelsConfig();
        if (parsed == null) {
            return defaults;
        }
        if (parsed.enchantingTablePointCost == null) {
            parsed.enchantingTablePointCost = defaults.enchantingTablePointCost;
        }
        if (parsed.anvilPointCost == null) {
            parsed.anvilPointCost = defaults.anvilPointCost;
        }
        if (parsed.removeAnvilTooExpensiveCap == null) {
            parsed.removeAnvilTooExpensiveCap = defaults.removeAnvilTooExpensiveCap;
        }
        if (parsed.flatRepairFee == null) {
            parsed.flatRepairFee = defaults.flatRepairFee;
        }
        // A negative fee is replaced by the default rather than clamped to 0, so -5 becomes 2.
        if (parsed.repairFee == null || parsed.repairFee < 0) {
            parsed.repairFee = defaults.repairFee;
        }
        if (parsed.repairPreservesPriorWork == null) {
            parsed.repairPreservesPriorWork = defaults.repairPreservesPriorWork;
        }
        if (parsed.flatRenameFee == null) {
            parsed.flatRenameFee = defaults.flatRenameFee;
        }
        if (parsed.renameFee == null || parsed.renameFee < 0) {
            parsed.renameFee = defaults.renameFee;
        }
        // Only negative values are rejected; 0 is kept.
        if (parsed.grindstoneRefundMultiplier == null || parsed.grindstoneRefundMultiplier < 0) {
            parsed.grindstoneRefundMultiplier = defaults.grindstoneRefundMultiplier;
        }
        return parsed;
    }

    /**
     * Splits with limit -1 so trailing empty lines survive. It drops whole lines whose first
     * non-whitespace text is //, while a // later in a line, such as inside a string value, stays.
     * A \r left by CRLF files remains at line ends, where JSON treats it as whitespace.
     */
    private static String stripLineComments(String raw) {
        StringBuilder result = new StringBuilder(raw.length());
        for (String line : raw.split("\n", -1)) {
            if (!line.stripLeading().startsWith("//")) {
                result.append(line).append('\n');
            }
        }
        return result.toString();
    }
}
