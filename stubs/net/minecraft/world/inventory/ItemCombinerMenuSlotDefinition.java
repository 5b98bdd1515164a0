// Stand-in for Minecraft, not the game's code: empty, as every combiner here has two inputs and a result.
package net.minecraft.world.inventory;

public class ItemCombinerMenuSlotDefinition {
}
