/*
 * Registers the client screens for the mod's two menu types during the mod-bus screen registration
 * event, and only on the client, so opening either menu shows its matching screen.
 */
package garveno.client;

import garveno.ModMenuTypes;
import garveno.client.screen.DealStandScreen;
import garveno.client.screen.ShoppingComputerScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = "garveno", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GarveNoClient {

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // Each screen is built through its constructor with the menu, player inventory and title
        // that the event supplies.
        event.register(ModMenuTypes.DEAL_STAND.get(), DealStandScreen::new);
        event.register(ModMenuTypes.SHOPPING_COMPUTER.get(), ShoppingComputerScreen::new);
    }
}
