/*
 * Plain holder of the settings that ConfigManager fills from JSON keys with the same names; its
 * field initializers are the defaults that sanitize falls back to.
 */
package dev.bravalor.balancedlevels.config;

/**
 * Runtime config, loaded from {@code config/balancedlevels.json}.
 */
public class BalancedLevelsConfig {
    public Boolean enchantingTablePointCost = true;
    public Boolean anvilPointCost = true;
    public Boolean removeAnvilTooExpensiveCap = true;

    public Boolean flatRepairFee = true;
    public Integer repairFee = 2;

    public Boolean repairPreservesPriorWork = true;

    public Boolean flatRenameFee = true;
    public Integer renameFee = 1;

    public Double grindstoneRefundMultiplier = 0.5;
}
