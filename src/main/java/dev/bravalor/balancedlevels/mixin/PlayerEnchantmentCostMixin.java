/*
 * Replaces the enchanting-table charge. When enchantingTablePointCost is on, the head injection
 * charges the level cost through XpPoints.chargeLevelCost, draws a new enchantmentSeed from the
 * player's random, and cancels the original method. With the setting off, the original runs
 * unchanged.
 */
package dev.bravalor.balancedlevels.mixin;

import dev.bravalor.balancedlevels.XpPoints;
import dev.bravalor.balancedlevels.config.ConfigManager;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Charges enchanting-table costs in XP points instead of a flat level deduction.
 */
@Mixin(Player.class)
public abstract class PlayerEnchantmentCostMixin {
    @Shadow
    protected int enchantmentSeed;

    @Inject(method = "onEnchantmentPerformed", at = @At("HEAD"), cancellable = true)
    private void balancedlevels$chargePointsInstead(ItemStack stack, int levelCost, CallbackInfo ci) {
        if (!ConfigManager.get().enchantingTablePointCost) {
            return;
        }
        var self = (Player) (Object) this;
        XpPoints.chargeLevelCost(self, levelCost);
        // Reseeded here because the cancel below skips the original body.
        enchantmentSeed = self.getRandom().nextInt();
        ci.cancel();
    }
}
