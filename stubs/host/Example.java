// Stand-in for the game, not the game's code: run with MixinAgent, it does NeoForge's and a player's
// part. It sets the game folder (the first argument, default run/), constructs the mod, then plays the
// mod's jobs on stand-in objects and prints what each cost.
package host;

import dev.bravalor.balancedlevels.BalancedLevels;
import dev.bravalor.balancedlevels.XpPoints;

import java.nio.file.Path;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;

public class Example {
    private static final Player PLAYER = new Player();

    public static void main(String[] args) {
        FMLPaths.loadAbsolutePaths(Path.of(args.length > 0 ? args[0] : "run"));
        new BalancedLevels(new IEventBus() {}, new ModContainer());
        Item diamond = new Item("Diamond", 0, null);
        Item sword = new Item("Diamond Sword", 1561, diamond);
        PLAYER.giveExperienceLevels(30);
        String before = describe();
        PLAYER.onEnchantmentPerformed(new ItemStack(sword, 1), 3);
        System.out.println("Enchanting for 3 levels: " + before + " -> " + describe());

        ItemStack worn = new ItemStack(sword, 1);
        worn.setDamageValue(1000);
        worn.set(DataComponents.REPAIR_COST, 7);
        ItemStack named = anvil("Renaming", worn, ItemStack.EMPTY, "Excalibur");
        anvil("Repairing with 5 diamonds", named, new ItemStack(diamond, 5), "Excalibur");
    }

    private static ItemStack anvil(String what, ItemStack input, ItemStack addition, String name) {
        AnvilMenu anvil = new AnvilMenu(0, PLAYER.getInventory());
        anvil.getSlot(0).set(input);
        anvil.getSlot(1).set(addition);
        anvil.setItemName(name);
        Slot result = anvil.getSlot(2);
        ItemStack taken = result.getItem();
        String before = describe();
        System.out.print(what + " at an anvil, cost " + anvil.getCost() + ": ");
        if (!result.mayPickup(PLAYER)) {
            System.out.println("refused");
            return input;
        }
        result.onTake(PLAYER, taken);
        System.out.println(before + " -> " + describe() + "; damage " + input.getDamageValue() + " -> "
                + taken.getDamageValue() + ", prior work " + taken.getOrDefault(DataComponents.REPAIR_COST, 0));
        return taken;
    }

    private static String describe() {
        return String.format("level %d (bar %.2f), %d points", PLAYER.experienceLevel, PLAYER.experienceProgress,
                XpPoints.totalPoints(PLAYER));
    }
}
