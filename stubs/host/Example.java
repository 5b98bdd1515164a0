// Stand-in for the game, not the game's code: run with MixinAgent, it sets the game folder (first
// argument, default run/), constructs the mod as NeoForge does, then plays its jobs and prints the costs.
package host;

import dev.bravalor.balancedlevels.BalancedLevels;
import dev.bravalor.balancedlevels.XpPoints;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;

public class Example {
    private static final Player PLAYER = new Player();

    public static void main(String[] args) {
        FMLPaths.loadAbsolutePaths(Path.of(args.length > 0 ? args[0] : "run"));
        new BalancedLevels(new IEventBus() {}, new ModContainer());
        Item diamond = new Item("Diamond", 0, null);
        ItemStack sword = new ItemStack(new Item("Diamond Sword", 1561, diamond), 1);
        PLAYER.giveExperienceLevels(30);
        String before = describe();
        PLAYER.onEnchantmentPerformed(sword, 3);
        System.out.println("Enchanting for 3 levels: " + before + " -> " + describe());

        sword.setDamageValue(1000);
        anvil("Renaming", sword, ItemStack.EMPTY, "Excalibur");
        anvil("Repairing with 5 diamonds", sword, new ItemStack(diamond, 5), "Diamond Sword");

        EnchantmentHelper.setEnchantments(sword, new ItemEnchantments(Map.of(new Enchantment(1, 11), 5)));
        var access = new ContainerLevelAccess(new Level(RandomSource.create(0)));
        GrindstoneMenu grindstone = new GrindstoneMenu(0, PLAYER.getInventory(), access);
        grindstone.getSlot(0).set(sword);
        take("Grinding a level 5 enchantment off", grindstone.getSlot(2));
    }

    private static void anvil(String what, ItemStack input, ItemStack addition, String name) {
        AnvilMenu anvil = new AnvilMenu(0, PLAYER.getInventory());
        anvil.getSlot(0).set(input);
        anvil.getSlot(1).set(addition);
        anvil.setItemName(name);
        take(what + " at an anvil, cost " + anvil.getCost(), anvil.getSlot(2));
    }

    private static void take(String what, Slot result) {
        String before = describe();
        if (result.mayPickup(PLAYER)) {
            result.onTake(PLAYER, result.getItem());
        }
        System.out.println(what + ": " + before + " -> " + describe());
    }

    private static String describe() {
        return String.format("level %d + %.2f, %d points", PLAYER.experienceLevel, PLAYER.experienceProgress,
                XpPoints.totalPoints(PLAYER));
    }
}
