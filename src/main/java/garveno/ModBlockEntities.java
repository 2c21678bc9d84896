/*
 * Registers the two block entity types under the garveno namespace, each bound to one block from
 * ModBlocks and built through its class constructor. The suppliers run only when the registry
 * event fires, so each ModBlocks get() inside them resolves after blocks exist rather than at
 * class load.
 */
package garveno;

import garveno.block.entity.DealStandBlockEntity;
import garveno.block.entity.ShoppingComputerBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "garveno");

    /**
     * build(null) passes no data-fixer type; this type is valid only on the deal stand block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DealStandBlockEntity>> DEAL_STAND =
            BLOCK_ENTITIES.register("deal_stand", () -> BlockEntityType.Builder.of(
                    DealStandBlockEntity::new, ModBlocks.DEAL_STAND.get()
            ).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ShoppingComputerBlockEntity>> SHOPPING_COMPUTER =
            BLOCK_ENTITIES.register("shopping_computer", () -> BlockEntityType.Builder.of(
                    ShoppingComputerBlockEntity::new, ModBlocks.SHOPPING_COMPUTER.get()
            ).build(null));
}
