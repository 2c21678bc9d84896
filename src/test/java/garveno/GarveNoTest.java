/*
 * JUnit tests that drive the mod from start to finish. A static block wipes the config file, runs
 * the loader once, and registers a villager type plus two items from other mods. Each test
 * instance then adds the player to its own level. Helpers open blocks by using them, fill the
 * stand's first sell slot, spawn villagers named Steve, advance ticks and add up cash by note
 * value. Results are read from the open screen's buttons, the player's inventory and dropped
 * stacks, the stand's pending deals and the player's last chat message.
 */
package garveno;

import static org.junit.jupiter.api.Assertions.*;

import garveno.block.entity.DealStandBlockEntity;
import garveno.client.screen.DealStandScreen;
import garveno.client.screen.ShoppingComputerScreen;
import garveno.config.ModConfig;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

/** Plays each job through the mod as the stand-in loader starts it, in a fresh level per test. */
class GarveNoTest {
    /**
     * The path is relative to the working directory. Tests that rewrite the file reset it to empty
     * in finally, because the loaded config is static and every test shares it.
     */
    static final Path CONFIG = Path.of("config/garveno.json");
    static final EntityType<Mob> VILLAGER = new EntityType<>();
    static final Item WEED = new Item(new Item.Properties());
    /**
     * No config entry prices this rock, so it serves as goods that get no offer, and 64-stacks of
     * it fill the inventory so that notes cannot fit.
     */
    static final Item ROCK = new Item(new Item.Properties());
    static final BlockPos STAND = new BlockPos(0, 64, 0);

    static {
        try {
            Files.createDirectories(CONFIG.getParent());
            // The file is deleted before the loader runs, so the mod starts from defaults;
            // configIsWrittenWithDefaultsAndEditsAreUsed expects the defaults to be written back
            // to this file.
            Files.deleteIfExists(CONFIG);
            ModLoader.load();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("mca:villager"), VILLAGER);
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("addictives:weed"), WEED);
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("othermod:rock"), ROCK);
    }

    final ServerLevel level = new ServerLevel();
    final Player player = new Player(level);

    GarveNoTest() {
        // The player is added in the constructor, so every test starts with the player in its own
        // level.
        level.addFreshEntity(player);
    }

    static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse("garveno:" + id));
    }

    static String text(String key, Object... args) {
        // Builds the expected text from the same message.garveno key and arguments, so assertions
        // can compare it with the player's last message.
        return Component.translatable("message.garveno." + key, args).getString();
    }

    static List<Button> buttons() {
        return Minecraft.getInstance().screen.children();
    }

    /** Clicks the middle of the labelled button, as the mouse would. */
    static void press(String label) {
        // The first button whose label matches exactly is used; a label that no button shows
        // throws NoSuchElementException.
        Button b = buttons().stream().filter(x -> x.getMessage().getString().equals(label)).findFirst().orElseThrow();
        // Clicks the centre of the button as a double, so the screen's hit test picks it. For
        // example, a button at x 10 with width 100 is clicked at x 60.
        Minecraft.getInstance().screen.mouseClicked(b.getX() + b.getWidth() / 2.0, b.getY() + b.getHeight() / 2.0, 0);
    }

    void use(BlockPos pos, String block) {
        // A block is placed only when the spot is empty, so later uses at the same spot keep the
        // existing block and its entity, with its goods and offers.
        if (level.getBlockState(pos) == null) {
            level.setBlock(pos, BuiltInRegistries.BLOCK.get(ResourceLocation.parse("garveno:" + block)).defaultBlockState());
        }
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos));
    }

    DealStandBlockEntity stand(Item goods, int count) {
        use(STAND, "deal_stand");
        // The stand menu adds its sell slots first, so menu slot 0 is the stand's first sell slot
        // and this stores the goods in the stand itself.
        player.containerMenu.getSlot(0).set(new ItemStack(goods, count));
        return (DealStandBlockEntity) level.getBlockEntity(STAND);
    }

    Mob villager(double x) {
        Mob villager = new Mob(VILLAGER, level);
        villager.customName = Component.literal("Steve");
        // The villager is placed at y 64 and z 0.5, in line with the stand at the origin, so only
        // x sets its distance from the stand.
        villager.setPos(x, 64, 0.5);
        level.addFreshEntity(villager);
        return villager;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /** Counts what the player holds or has had dropped at their feet. */
    int count(Item item) {
        // Dropped stacks are counted too, so notes that did not fit in the inventory still count
        // as paid.
        return Stream.concat(player.getInventory().items.stream(), player.dropped.stream())
                .filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    int cash() {
        // Notes are weighted 1, 10, 100 and 1000; for example, 9 hundreds, 7 tens and 3 ones make
        // 973.
        return count(item("one_dollar")) + 10 * count(item("ten_dollar")) + 100 * count(item("hundred_dollar"))
                + 1000 * count(item("hundred_dollar_band"));
    }

    @Test
    void modLoadsItsContentAndTab() {
        for (String id : List.of("deal_stand", "shopping_computer")) {
            assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(ResourceLocation.parse("garveno:" + id)));
            assertNotNull(BuiltInRegistries.MENU.get(ResourceLocation.parse("garveno:" + id)));
        }
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse("garveno:addictive_deals"));
        assertEquals("Addictive Deals", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(item("hundred_dollar")));
        assertEquals(List.of("One Dollar", "Ten Dollars", "Hundred Dollars", "Hundred Dollar Band", "Deal Stand", "Shopping Computer"),
                tab.getDisplayItems().stream().map(s -> s.getHoverName().getString()).toList());
    }

    @Test
    void dealStandKeepsTheGoodsPutIntoItsMenu() {
        DealStandBlockEntity stand = stand(WEED, 5);
        // 9 sell slots, then 27 inventory slots and 9 hotbar slots, make 45.
        assertEquals(9 + 36, player.containerMenu.slots.size());
        assertInstanceOf(DealStandScreen.class, Minecraft.getInstance().screen);
        assertEquals(5, stand.getInventory().getStackInSlot(0).getCount());
    }

    @Test
    void villagersWalkToTheStandAndMakeOffers() {
        DealStandBlockEntity stand = stand(WEED, 3);
        Mob villager = villager(10.5);
        // The villager starts ten blocks away, so it gets 200 ticks to walk to the stand before
        // the offer is checked.
        tick(200);
        DealStandBlockEntity.PendingDeal deal = stand.getPendingDeals().get(villager.getUUID());
        // The offer covers between 1 and the 3 units stocked, at 5 dollars a unit for weed under
        // the default prices.
        assertTrue(deal.amount() >= 1 && deal.amount() <= 3);
        assertEquals(5 * deal.amount(), deal.price());
        // The villager records the stand it is dealing with as the stand position packed into a
        // long under garveno_stand.
        assertEquals(STAND.asLong(), villager.getPersistentData().getLong("garveno_stand"));
        assertEquals(text("villager_offer", "Steve", WEED.getDescriptionId(), deal.amount(), deal.price()),
                player.lastMessage.getString());
    }

    @Test
    void noOfferForUnpricedGoodsNorRiddenOrDistantVillagers() {
        DealStandBlockEntity stand = stand(ROCK, 3);
        villager(0.5);
        // A villager right beside the stand still makes no offer for rock, since rock has no
        // price.
        tick(40);
        assertTrue(stand.getPendingDeals().isEmpty());

        stand.getInventory().setStackInSlot(0, new ItemStack(WEED, 3));
        Mob ridden = villager(0.5);
        ridden.passengers.add(player);
        Mob distant = villager(20.5);
        tick(200);
        // The single offer comes from the first villager, still by the stand now that it holds
        // weed. A villager with a passenger makes none, and one 20 blocks away never moves.
        assertEquals(1, stand.getPendingDeals().size());
        assertFalse(stand.getPendingDeals().containsKey(ridden.getUUID()));
        assertEquals(20.5, distant.getX());
    }

    @Test
    void acceptingPaysInNotesAndClearsTheVillager() {
        DealStandBlockEntity stand = stand(WEED, 1);
        Mob villager = villager(0.5);
        tick(40);
        use(STAND, "deal_stand");
        // Accept buttons are labelled with the villager's name and the price.
        press("Accept: Steve - $5");
        // Selling 1 weed at the default price pays 5 dollars as five one-dollar notes.
        assertEquals(5, count(item("one_dollar")));
        assertTrue(stand.getInventory().getStackInSlot(0).isEmpty());
        assertTrue(stand.getPendingDeals().isEmpty());
        assertFalse(villager.getPersistentData().contains("garveno_stand"));
        assertEquals(text("deal_accepted", "Steve", 5), player.lastMessage.getString());
    }

    @Test
    void acceptDropsNotesThatDoNotFitAndPaysNothingWhenTheGoodsChanged() {
        DealStandBlockEntity stand = stand(WEED, 1);
        villager(0.5);
        tick(40);
        // Every slot is filled with rock, so the payment cannot fit and must be dropped.
        player.getInventory().items.replaceAll(s -> new ItemStack(ROCK, 64));
        // Button id 0 accepts the offer at index 0 through the stand menu, which is still open
        // from stand().
        assertTrue(player.containerMenu.clickMenuButton(player, 0));
        // The 5 dollars of notes land at the player's feet as a single dropped stack.
        assertEquals(5, player.dropped.get(0).getCount());

        stand.getInventory().setStackInSlot(0, new ItemStack(WEED, 1));
        tick(40);
        // The goods are swapped after a new offer is made, so the accept must fail, drop the
        // offer, leave the rock in place and drop no more notes.
        stand.getInventory().setStackInSlot(0, new ItemStack(ROCK, 64));
        assertFalse(player.containerMenu.clickMenuButton(player, 0));
        assertTrue(stand.getPendingDeals().isEmpty());
        assertEquals(64, stand.getInventory().getStackInSlot(0).getCount());
        assertEquals(1, player.dropped.size());
    }

    @Test
    void declineButtonDropsTheOfferAndKeepsTheGoods() {
        DealStandBlockEntity stand = stand(WEED, 2);
        villager(0.5);
        tick(40);
        use(STAND, "deal_stand");
        // X is the label of the decline button.
        press("X");
        assertTrue(stand.getPendingDeals().isEmpty());
        assertEquals(2, stand.getInventory().getStackInSlot(0).getCount());
        assertEquals(0, cash());
    }

    @Test
    void hittingAWaitingVillagerDeclinesAndAStaleTagLetsTheHitLand() {
        DealStandBlockEntity stand = stand(WEED, 2);
        Mob villager = villager(0.5);
        tick(40);
        player.attack(villager);
        // Hitting a villager with a pending offer declines the deal instead of hurting it, so its
        // health stays 20.
        assertEquals(20, villager.health);
        assertTrue(stand.getPendingDeals().isEmpty());
        assertFalse(villager.getPersistentData().contains("garveno_stand"));
        assertEquals(text("deal_declined", "Steve"), player.lastMessage.getString());

        // This tag names the stand but has no matching offer, so the next hit does damage and the
        // tag is then cleared.
        villager.getPersistentData().putLong("garveno_stand", STAND.asLong());
        player.attack(villager);
        assertEquals(19, villager.health);
        assertFalse(villager.getPersistentData().contains("garveno_stand"));
    }

    @Test
    void offersLapseWhenTheVillagerIsGoneDeadOrFar() {
        DealStandBlockEntity stand = stand(WEED, 8);
        Mob gone = villager(0.5);
        Mob dead = villager(0.5);
        Mob far = villager(0.5);
        tick(40);
        // Each of the three villagers makes its own offer from the 8 stocked units.
        assertEquals(3, stand.getPendingDeals().size());
        gone.discard();
        dead.health = 0;
        far.setPos(40, 64, 0);
        // One tick is enough for the stand to drop offers from a villager that was removed, one
        // whose health is 0, and one moved 40 blocks off.
        tick(1);
        assertTrue(stand.getPendingDeals().isEmpty());
        assertFalse(far.getPersistentData().contains("garveno_stand"));
    }

    @Test
    void sellingStraightToAVillager() {
        Mob villager = villager(3);
        // The inventory is full of rock except hotbar slot 0, so any notes can only be dropped,
        // and count() still finds them.
        player.getInventory().items.replaceAll(s -> new ItemStack(ROCK, 64));
        player.getInventory().setItem(0, new ItemStack(WEED, 3));
        assertEquals(InteractionResult.SUCCESS, player.interactOn(villager, InteractionHand.MAIN_HAND));
        // Selling straight to a villager takes one unit from the 3 held and pays 5 dollars.
        assertEquals(2, count(WEED));
        assertEquals(5, cash());
        assertEquals(text("sold", WEED.getDescriptionId(), 5), player.lastMessage.getString());

        player.getInventory().setItem(0, new ItemStack(ROCK, 3));
        // An unpriced item or an empty hand gives PASS and no sale.
        assertEquals(InteractionResult.PASS, player.interactOn(villager, InteractionHand.MAIN_HAND));
        player.getInventory().setItem(0, ItemStack.EMPTY);
        assertEquals(InteractionResult.PASS, player.interactOn(villager, InteractionHand.MAIN_HAND));
        assertEquals(5, cash());
    }

    @Test
    void shoppingComputerPagesAndSellsForNotesWithChange() {
        player.getInventory().items.replaceAll(s -> new ItemStack(ROCK, 64));
        player.getInventory().setItem(0, new ItemStack(item("hundred_dollar_band"), 1));
        use(STAND, "shopping_computer");
        assertInstanceOf(ShoppingComputerScreen.class, Minecraft.getInstance().screen);
        // The first page shows 8 shop entries plus a next-page button.
        assertEquals(8 + 1, buttons().size());
        press(">");
        // The second page adds a previous-page button to its 8 entries.
        assertEquals(8 + 2, buttons().size());
        press("item.minecraft.lapis_block - $27");
        assertEquals(1, count(BuiltInRegistries.ITEM.get(ResourceLocation.parse("lapis_block"))));
        // The 1000-dollar band buys the 27-dollar lapis and gives 973 back as 9 hundreds, 7 tens
        // and 3 ones.
        assertEquals(List.of(9, 7, 3), List.of(count(item("hundred_dollar")), count(item("ten_dollar")), count(item("one_dollar"))));
        assertEquals(text("bought", "item.minecraft.lapis_block", 27), player.lastMessage.getString());

        press("item.minecraft.netherite_block - $1800");
        // 1800 dollars is more than the 973 left, so nothing is bought and the no_cash message is
        // sent.
        assertEquals(text("no_cash"), player.lastMessage.getString());
        // Button id 99 matches no shop entry, so the click is refused.
        assertFalse(player.containerMenu.clickMenuButton(player, 99));
        assertEquals(973, cash());
        press("<");
        assertEquals(8 + 1, buttons().size());
    }

    @Test
    void shopButtonsBuyTheEntryTheyShowWhenOtherIdsAreSkipped() throws Exception {
        try {
            // Of these three entries, only iron ingot names a registered item, since the first id
            // is malformed and the second names an unregistered item.
            Files.writeString(CONFIG, "{\"computer_prices\": {\"Bad Id!\": 3, \"othermod:gadget\": 7, \"minecraft:iron_ingot\": 2}}");
            ModConfig.load();
            player.getInventory().setItem(0, new ItemStack(item("ten_dollar"), 1));
            use(STAND, "shopping_computer");
            // Only the iron ingot entry gets a button.
            assertEquals(1, buttons().size());
            // Button id 1 finds nothing, so buttons count only the entries shown and not every
            // configured entry.
            assertFalse(player.containerMenu.clickMenuButton(player, 1));
            assertEquals(10, cash());
            press("item.minecraft.iron_ingot - $2");
            // The 10-dollar note pays 2 dollars and 8 dollars come back as change.
            assertEquals(8, cash());
            assertEquals(1, count(BuiltInRegistries.ITEM.get(ResourceLocation.parse("iron_ingot"))));
        } finally {
            // An empty file makes the next load fall back to defaults for the tests that follow.
            Files.writeString(CONFIG, "");
            ModConfig.load();
        }
    }

    @Test
    void configIsWrittenWithDefaultsAndEditsAreUsed() throws Exception {
        try {
            ModConfig.getDrugPrice("addictives:weed");
            // Reading a price after the static block deleted the file leaves the file holding
            // exactly the default JSON.
            assertEquals(ModConfig.getDefaults(), new Gson().fromJson(Files.readString(CONFIG), JsonObject.class));

            Files.writeString(CONFIG, "{\"drug_prices\": {\"addictives:weed\": 7}}");
            ModConfig.load();
            assertEquals(7, ModConfig.getDrugPrice(new ItemStack(WEED)));
            // A file that lists only weed makes meth 0, while the missing computer_prices section
            // falls back to defaults.
            assertEquals(0, ModConfig.getDrugPrice("addictives:meth"));
            assertEquals(ModConfig.getDefaults().get("computer_prices"), ModConfig.getComputerPrices());

            Files.writeString(CONFIG, "");
            ModConfig.load();
            // An empty file and, below, malformed JSON both bring back the default prices, such as
            // 15 for cocaine.
            assertEquals(15, ModConfig.getDrugPrice("addictives:cocaine"));

            Files.writeString(CONFIG, "{\"drug_prices\": }");
            ModConfig.load();
            assertEquals(15, ModConfig.getDrugPrice("addictives:cocaine"));
        } finally {
            Files.writeString(CONFIG, "");
            ModConfig.load();
        }
    }

    @Test
    void standGoodsAndOffersSurviveSavingAndReachClients() {
        DealStandBlockEntity stand = stand(WEED, 4);
        villager(0.5);
        tick(40);
        DealStandBlockEntity copy = new DealStandBlockEntity(STAND, stand.getBlockState());
        // Saving and then loading into a fresh entity keeps both the goods and the pending offers.
        copy.loadWithComponents(stand.saveWithoutMetadata(null), null);
        assertEquals(stand.getPendingDeals(), copy.getPendingDeals());
        assertEquals(4, copy.getInventory().getStackInSlot(0).getCount());

        DealStandBlockEntity client = new DealStandBlockEntity(STAND, stand.getBlockState());
        client.loadWithComponents(((ClientboundBlockEntityDataPacket) stand.getUpdatePacket()).getTag(), null);
        assertTrue(client.getInventory().getStackInSlot(0).is(WEED));
        // The client update packet carries the goods but not the offers.
        assertTrue(client.getPendingDeals().isEmpty());
    }
}
