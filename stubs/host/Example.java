// Stand-in for the game, not the game's code: run with MixinAgent, it does what NeoForge and a player
// would. It sets the game folder (the first argument, default run/), constructs the mod, then plays
// the mod's jobs on stand-in objects and prints what each cost.
package host;

import dev.bravalor.balancedlevels.BalancedLevels;
import dev.bravalor.balancedlevels.XpPoints;

import java.nio.file.Path;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;

public class Example {
    public static void main(String[] args) {
        FMLPaths.loadAbsolutePaths(Path.of(args.length > 0 ? args[0] : "run"));
        new BalancedLevels(new IEventBus() {}, new ModContainer());

        Item diamond = new Item("Diamond", 0, null);
        Item sword = new Item("Diamond Sword", 1561, diamond);
        Player player = new Player();
        player.giveExperienceLevels(30);
        String before = describe(player);
        player.onEnchantmentPerformed(new ItemStack(sword, 1), 3);
        System.out.println("Enchanting for 3 levels: " + before + " -> " + describe(player));
    }

    private static String describe(Player player) {
        return String.format("level %d (bar %.2f), %d points", player.experienceLevel, player.experienceProgress,
                XpPoints.totalPoints(player));
    }
}
