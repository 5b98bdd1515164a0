/*
 * Reworks anvil costs through four hooks. Taking the result sends a negative level change through
 * XpPoints so that it removes points. The third int 40 in result computation can become
 * Integer.MAX_VALUE. A head injection replaces result computation for renames and material repairs
 * and fills the shadowed cost, repairItemCountCost and onlyRenaming fields that the menu's own
 * methods read. mayPickup is forced true at cost 0 so free work can be taken. Combining with any
 * addition that is not repair material falls through to vanilla.
 */
package dev.bravalor.balancedlevels.mixin;

import dev.bravalor.balancedlevels.XpPoints;
import dev.bravalor.balancedlevels.config.BalancedLevelsConfig;
import dev.bravalor.balancedlevels.config.ConfigManager;

import java.util.Objects;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Charges anvil costs in XP points instead of a flat level deduction, can lift the "Too
 * Expensive!" cap of 40, and computes material repairs and renames itself so they can cost a
 * flat fee and leave the prior-work penalty unchanged.
 */
@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin extends ItemCombinerMenu {
    /**
     * cost holds the level price; repairItemCountCost is how many addition items a take consumes;
     * itemName is the rename box text.
     */
    @Shadow
    @Final
    private DataSlot cost;
    @Shadow
    private int repairItemCountCost;
    @Shadow
    private String itemName;
    @Shadow
    private boolean onlyRenaming;

    /**
     * Mixin constructors are never run; extending ItemCombinerMenu is what gives access to
     * inputSlots, resultSlots and player.
     */
    private AnvilMenuMixin(MenuType<?> type, int containerId, Inventory inventory, ContainerLevelAccess access,
            ItemCombinerMenuSlotDefinition slots) {
        super(type, containerId, inventory, access, slots);
    }

    /**
     * A negative argument is a charge: -5 removes pointsForLevel(5) = 25 + 30 = 55 points instead
     * of five levels. Positive values, or a disabled setting, go through the normal level change.
     */
    @Redirect(
            method = "onTake",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;giveExperienceLevels(I)V")
    )
    private void balancedlevels$chargePointsInstead(Player player, int levels) {
        if (levels < 0 && ConfigManager.get().anvilPointCost) {
            XpPoints.chargeLevelCost(player, -levels);
            return;
        }
        player.giveExperienceLevels(levels);
    }

    /**
     * ordinal = 2 selects the third int constant 40 in createResultInternal, and require = 1 makes
     * mixin application fail if it is absent; Integer.MAX_VALUE means no cost can reach the cap.
     */
    @ModifyConstant(method = "createResultInternal", constant = @Constant(intValue = 40, ordinal = 2), require = 1)
    private int balancedlevels$liftTooExpensiveCap(int vanillaCap) {
        return ConfigManager.get().removeAnvilTooExpensiveCap ? Integer.MAX_VALUE : vanillaCap;
    }

    @Inject(method = "createResultInternal", at = @At("HEAD"), cancellable = true)
    private void balancedlevels$flatFeeRepairsAndRenames(CallbackInfo ci) {
        BalancedLevelsConfig config = ConfigManager.get();
        ItemStack input = inputSlots.getItem(0);
        // Items that cannot hold enchantments are left entirely to vanilla.
        if (input.isEmpty() || !EnchantmentHelper.canStoreEnchantments(input)) {
            return;
        }
        ItemStack addition = inputSlots.getItem(1);
        boolean renameOnly = addition.isEmpty();
        // A repair needs a damageable input and an addition that the input accepts as repair
        // material; any other addition is a combine, which is left to vanilla.
        boolean materialRepair = !renameOnly && input.isDamageableItem() && input.isValidRepairItem(addition);

        if (renameOnly) {
            if (!config.flatRenameFee) {
                return;
            }
        } else if (!materialRepair) {
            return;
        } else if (!config.flatRepairFee && !config.repairPreservesPriorWork) {
            return;
        }

        // Vanilla's computation is skipped from here on, so every output it would set must be set
        // below.
        ci.cancel();

        ItemStack result = input.copy();
        int price = 0;
        long tax = 0;
        // Reset so that a count from an earlier result is not consumed by a rename-only take.
        repairItemCountCost = 0;

        if (materialRepair) {
            // Each unit restores a quarter of max durability, capped at the damage left: with max
            // 100 and damage 70 that is 25, 25, then 20, using three units if the stack holds
            // them.
            int repairAmount = Math.min(result.getDamageValue(), result.getMaxDamage() / 4);
            // An undamaged item gives no result at cost 0.
            if (repairAmount <= 0) {
                resultSlots.setItem(0, ItemStack.EMPTY);
                cost.set(0);
                onlyRenaming = false;
                return;
            }
            int unitsUsed = 0;
            while (repairAmount > 0 && unitsUsed < addition.getCount()) {
                result.setDamageValue(result.getDamageValue() - repairAmount);
                unitsUsed++;
                repairAmount = Math.min(result.getDamageValue(), result.getMaxDamage() / 4);
            }
            repairItemCountCost = unitsUsed;
            // The flat fee replaces both the per-unit price and the prior-work tax.
            if (config.flatRepairFee) {
                price += Math.max(0, config.repairFee);
            } else {
                // Without the flat fee: one level per unit, plus both items' prior-work penalties.
                price += unitsUsed;
                tax += balancedlevels$priorWork(input, addition);
            }
        }

        price += balancedlevels$applyRename(input, result, config);
        // A fee of 0 makes work free, so the price can't tell whether there is any.
        boolean renamed = !Objects.equals(result.get(DataComponents.CUSTOM_NAME), input.get(DataComponents.CUSTOM_NAME));

        // tax counts only when some price exists, so work priced at 0 stays free; the long sum is
        // clamped into int range.
        int finalPrice = price <= 0 ? 0 : (int) Mth.clamp(tax + price, 0L, Integer.MAX_VALUE);
        cost.set(finalPrice);

        // Nothing changed, such as a name equal to the current one, so there is no output.
        if (!materialRepair && !renamed) {
            result = ItemStack.EMPTY;
        }
        // True only when renaming is the entire work, even where a repair fee of 0 makes it the
        // entire cost.
        onlyRenaming = renamed && !materialRepair;

        // With the cap kept, the vanilla limits are mirrored: rename-only work is held at 39, and
        // any other cost of 40 or more gives no result unless the player has infinite materials.
        if (!config.removeAnvilTooExpensiveCap) {
            if (onlyRenaming && cost.get() >= 40) {
                cost.set(39);
            }
            if (cost.get() >= 40 && !player.hasInfiniteMaterials()) {
                result = ItemStack.EMPTY;
            }
        }

        if (!result.isEmpty()) {
            // The larger of the two penalties is carried forward.
            int priorWork = Math.max(
                    result.getOrDefault(DataComponents.REPAIR_COST, 0),
                    addition.getOrDefault(DataComponents.REPAIR_COST, 0)
            );
            // In this path a rename never raises the penalty, and a repair raises it only when
            // repairPreservesPriorWork is off; with it on, a repaired item keeps its current
            // penalty.
            boolean escalate = !onlyRenaming && (!materialRepair || !config.repairPreservesPriorWork);
            if (escalate) {
                priorWork = AnvilMenu.calculateIncreasedRepairCost(priorWork);
            }
            result.set(DataComponents.REPAIR_COST, priorWork);
            EnchantmentHelper.setEnchantments(result, EnchantmentHelper.getEnchantmentsForCrafting(result));
        }
        // Set even when empty, which clears any earlier result.
        resultSlots.setItem(0, result);
        // Sends the new cost and result slot to the client.
        broadcastChanges();
    }

    @Inject(method = "mayPickup", at = @At("HEAD"), cancellable = true)
    private void balancedlevels$takeFreeWork(Player player, boolean hasStack, CallbackInfoReturnable<Boolean> cir) {
        // Vanilla takes no result that costs 0, but a fee of 0 makes free work.
        if (hasStack && cost.get() == 0) {
            // Positive costs still go through the original level check.
            cir.setReturnValue(true);
        }
    }

    /**
     * Applies the name change to result and returns its fee. Non-blank box text that differs from
     * the current hover name sets a custom name, and an empty box removes an existing custom name;
     * anything else costs 0. The fee is 1 when flatRenameFee is off, which only happens here
     * during a material repair, since rename-only work returned earlier.
     */
    private int balancedlevels$applyRename(ItemStack input, ItemStack result, BalancedLevelsConfig config) {
        int fee = config.flatRenameFee ? Math.max(0, config.renameFee) : 1;
        if (itemName != null && !StringUtil.isBlank(itemName)) {
            // Typing the item's currently displayed name counts as no change.
            if (itemName.equals(input.getHoverName().getString())) {
                return 0;
            }
            result.set(DataComponents.CUSTOM_NAME, Component.literal(itemName));
            return fee;
        } else if (input.has(DataComponents.CUSTOM_NAME)) {
            result.remove(DataComponents.CUSTOM_NAME);
            return fee;
        }
        return 0;
    }

    /**
     * Sum of both inputs' prior-work penalties, as a long so the sum cannot overflow.
     */
    private static long balancedlevels$priorWork(ItemStack input, ItemStack addition) {
        return (long) input.getOrDefault(DataComponents.REPAIR_COST, 0)
                + addition.getOrDefault(DataComponents.REPAIR_COST, 0);
    }
}
