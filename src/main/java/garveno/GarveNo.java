package garveno;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * The loader constructs this class with the mod event bus; each deferred register binds its
 * entries when that bus posts the RegisterEvent for its registry.
 */
@Mod("garveno")
public class GarveNo {
    public static final Logger LOGGER = LogUtils.getLogger();

    public GarveNo(IEventBus modEventBus) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenuTypes.MENUS.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
    }
}
