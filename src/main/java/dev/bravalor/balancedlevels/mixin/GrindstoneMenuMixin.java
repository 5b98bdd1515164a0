package dev.bravalor.balancedlevels.mixin;

import dev.bravalor.balancedlevels.config.ConfigManager;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Multiplies the XP a grindstone refunds for stripped enchantments. The refund is computed by the
 * result slot, an anonymous class of GrindstoneMenu.
 */
@Mixin(targets = "net.minecraft.world.inventory.GrindstoneMenu$4")
public abstract class GrindstoneMenuMixin {
    /**
     * RETURN sees the finished refund with its random part, so all of it is scaled: at 0.5 a
     * refund of 7 gives 3.
     */
    @Inject(method = "getExperienceAmount", at = @At("RETURN"), cancellable = true)
    private void balancedlevels$scaleRefund(Level level, CallbackInfoReturnable<Integer> cir) {
        // Rounded down, so a multiplier below 1.0 never refunds more than its share.
        cir.setReturnValue((int) (cir.getReturnValue() * ConfigManager.get().grindstoneRefundMultiplier));
    }
}
