/*
 * Runs a selling stand: a nine-slot inventory of goods that nearby mobs from the mca namespace are
 * drawn to, offered a random part of a stack, and paid for in currency items when a player
 * accepts. The static server-only tick expires offers, counts down cooldowns and every 40 ticks
 * scans for buyers; generateOffer stores a PendingDeal keyed by the buyer's UUID and tags the
 * buyer's persistent data with this stand's packed position. acceptDeal and declineDeal settle or
 * drop an offer and clear that tag. Offers are saved with the inventory, cooldowns and the tick
 * counter live only in memory, and clients receive only the inventory.
 */
package garveno.block.entity;

import garveno.ModBlockEntities;
import garveno.ModItems;
import garveno.config.ModConfig;
import garveno.menu.DealStandMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class DealStandBlockEntity extends BlockEntity implements MenuProvider {

    public static final int NUM_SELL_SLOTS = 9;
    public static final int TOTAL_SLOTS = 9;
    /**
     * Half-width of the scan box in blocks and also the walk-toward radius, compared squared (256)
     * with distance to the block centre, so mobs in the box's corners are ignored.
     */
    public static final int SCAN_RADIUS = 16;
    /**
     * A buyer within this distance of the block centre (6.25 squared) gets an offer instead of
     * being sent walking.
     */
    public static final double ARRIVAL_DISTANCE = 2.5;

    /**
     * Each change marks the entity for saving and, on the server, sends a block update so clients
     * receive getUpdateTag's copy of the inventory.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(TOTAL_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
            if (level != null && !level.isClientSide) {
                level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
            }
        }
    };

    /**
     * price is the total for amount items taken from sellSlot, not a unit price; villagerName is
     * captured when the offer is made and used in later messages.
     */
    public record PendingDeal(UUID villagerId, String villagerName, int sellSlot, int amount, int price) {}

    /**
     * At most one offer per buyer UUID; insertion order is kept so getPendingDealIndex and
     * getDealByIndex agree on positions.
     */
    private final Map<UUID, PendingDeal> pendingDeals = new LinkedHashMap<>();
    /**
     * Ticks left before a buyer that was sent walking is considered again; not saved, so it resets
     * on reload.
     */
    private final Map<UUID, Integer> villagerCooldown = new HashMap<>();
    private int tickCounter = 0;

    public DealStandBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DEAL_STAND.get(), pos, state);
    }

    public ItemStackHandler getInventory() { return inventory; }
    public Map<UUID, PendingDeal> getPendingDeals() { return pendingDeals; }

    public static <T extends BlockEntity> void tick(Level level, BlockPos pos, BlockState state, T be) {
        if (level.isClientSide) return;
        DealStandBlockEntity stand = (DealStandBlockEntity) be;
        stand.tickCounter++;

        // Drops offers whose buyer is gone, dead or more than 32 blocks away (1024 is 32 squared,
        // measured from the block's corner), removing the buyer's stand tag when the entity still
        // exists.
        stand.pendingDeals.values().removeIf(d -> {
            Entity e = ((ServerLevel) level).getEntity(d.villagerId);
            if (e == null || !e.isAlive() || e.distanceToSqr(pos.getX(), pos.getY(), pos.getZ()) > 1024) {
                if (e != null) e.getPersistentData().remove("garveno_stand");
                return true;
            }
            return false;
        });

        // Removal runs before the decrement: an entry set to 100 reaches 0 after 100 ticks and is
        // removed on the next, so a buyer waits about 101 ticks.
        stand.villagerCooldown.entrySet().removeIf(e -> e.getValue() <= 0);
        stand.villagerCooldown.replaceAll((u, v) -> v - 1);

        // Scanning happens on one tick in 40, and only while some slot holds goods.
        if (stand.tickCounter % 40 != 0) return;
        boolean hasItems = false;
        for (int i = 0; i < TOTAL_SLOTS; i++) {
            if (!stand.inventory.getStackInSlot(i).isEmpty()) { hasItems = true; break; }
        }
        if (!hasItems) return;

        AABB area = new AABB(pos).inflate(SCAN_RADIUS);
        List<Mob> villagers = level.getEntitiesOfClass(
                Mob.class, area,
                m -> {
                    ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(m.getType());
                    // Only living mobs whose type comes from the mca namespace and that carry no
                    // passengers count as buyers.
                    return id != null && id.getNamespace().equals("mca") && m.isAlive() && !m.isVehicle();
                }
        );

        for (Mob villager : villagers) {
            UUID vid = villager.getUUID();
            // A buyer with an open offer or on cooldown is skipped; generateOffer sets no
            // cooldown, so a buyer it turned away is tried again at the next scan.
            if (stand.pendingDeals.containsKey(vid) || stand.villagerCooldown.containsKey(vid)) continue;
            double dist = villager.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
            if (dist <= ARRIVAL_DISTANCE * ARRIVAL_DISTANCE) {
                stand.generateOffer(villager);
            } else if (dist <= SCAN_RADIUS * SCAN_RADIUS) {
                // Walks the buyer toward the stand at speed 0.6; the 100-tick cooldown keeps it
                // from getting a new path order at every scan while it travels.
                villager.getNavigation().moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.6);
                stand.villagerCooldown.put(vid, 100);
            }
        }
    }

    /**
     * Picks a random non-empty slot, gives up on goods whose configured unit price is zero or
     * less, and records the offer.
     */
    private void generateOffer(Mob villager) {
        List<Integer> nonEmpty = new ArrayList<>();
        for (int i = 0; i < TOTAL_SLOTS; i++) {
            if (!inventory.getStackInSlot(i).isEmpty()) nonEmpty.add(i);
        }
        if (nonEmpty.isEmpty()) return;

        int slot = nonEmpty.get(level.random.nextInt(nonEmpty.size()));
        ItemStack stack = inventory.getStackInSlot(slot);
        int unitPrice = ModConfig.getDrugPrice(stack);
        if (unitPrice <= 0) return;

        // 随机数量 1~min(堆叠数量, 8)
        int maxAmount = Math.min(stack.getCount(), 8);
        // nextInt(maxAmount) yields 0 to maxAmount-1, so amount runs from 1 to min(count, 8); for
        // a stack of 5 at unit price 12, an amount of 3 gives a price of 36.
        int amount = Math.max(1, 1 + level.random.nextInt(maxAmount));
        int totalPrice = unitPrice * amount;

        PendingDeal deal = new PendingDeal(villager.getUUID(), villager.getName().getString(), slot, amount, totalPrice);
        pendingDeals.put(villager.getUUID(), deal);
        // Tags the buyer with this stand's position packed into a long.
        villager.getPersistentData().putLong("garveno_stand", getBlockPos().asLong());
        setChanged();

        broadcast(Component.translatable("message.garveno.villager_offer",
                villager.getName().getString(), stack.getHoverName().getString(), amount, totalPrice));
    }

    private void broadcast(Component msg) {
        if (level == null) return;
        // Sent to every player in the level as an action-bar message rather than to chat.
        level.players().forEach(p -> p.displayClientMessage(msg, true));
    }

    /**
     * Returns false when there is no offer. The slot is checked again because it may have changed
     * since the offer was made; a stale offer, or one whose slot now holds goods priced otherwise,
     * is dropped.
     */
    public boolean acceptDeal(UUID villagerId, Player player) {
        PendingDeal deal = pendingDeals.get(villagerId);
        if (deal == null) return false;

        ItemStack sellStack = inventory.getStackInSlot(deal.sellSlot);
        if (sellStack.isEmpty() || sellStack.getCount() < deal.amount
                || ModConfig.getDrugPrice(sellStack) * deal.amount != deal.price) {
            pendingDeals.remove(villagerId);
            setChanged();
            return false;
        }

        // 先消耗货物
        inventory.extractItem(deal.sellSlot, deal.amount, false);

        // 分配货币
        int remaining = deal.price;
        // Splits the total greedily into 100, 10 and 1 notes: 257 becomes 2 hundreds, 5 tens and 7
        // ones.
        int hundreds = remaining / 100; remaining %= 100;
        int tens = remaining / 10; remaining %= 10;
        int ones = remaining;

        // 尝试放入背包，放不下的掉落在玩家身边
        if (hundreds > 0) {
            ItemStack hundredStack = new ItemStack(ModItems.HUNDRED_DOLLAR.get(), hundreds);
            // When the inventory cannot take the stack, it is dropped at the player instead of
            // being lost.
            if (!player.getInventory().add(hundredStack)) player.drop(hundredStack, false);
        }
        if (tens > 0) {
            ItemStack tenStack = new ItemStack(ModItems.TEN_DOLLAR.get(), tens);
            if (!player.getInventory().add(tenStack)) player.drop(tenStack, false);
        }
        if (ones > 0) {
            ItemStack oneStack = new ItemStack(ModItems.ONE_DOLLAR.get(), ones);
            if (!player.getInventory().add(oneStack)) player.drop(oneStack, false);
        }

        // 清理状态（在容器操作之后）
        pendingDeals.remove(villagerId);
        // The buyer's stand tag is cleared only if the entity is loaded in this server level.
        if (level instanceof ServerLevel sl) {
            Entity e = sl.getEntity(villagerId);
            if (e != null) e.getPersistentData().remove("garveno_stand");
        }

        setChanged();
        broadcast(Component.translatable("message.garveno.deal_accepted", deal.villagerName, deal.price));
        return true;
    }

    /**
     * Removes the offer and the villager's stand marker without touching the goods. Nothing
     * changes if there was no offer.
     */
    public void declineDeal(UUID villagerId) {
        PendingDeal deal = pendingDeals.remove(villagerId);
        if (deal != null) setChanged();
        if (deal != null && level instanceof ServerLevel sl) {
            Entity e = sl.getEntity(villagerId);
            if (e != null) e.getPersistentData().remove("garveno_stand");
        }
    }

    /**
     * Gives the offer's position in insertion order, or -1 if the buyer has none; removing an
     * earlier offer shifts later positions down by one.
     */
    public int getPendingDealIndex(UUID villagerId) {
        int i = 0;
        for (UUID id : pendingDeals.keySet()) {
            if (id.equals(villagerId)) return i;
            i++;
        }
        return -1;
    }

    /**
     * Walks offers in the same order as getPendingDealIndex; any index outside 0 to size-1,
     * negatives included, returns null.
     */
    public PendingDeal getDealByIndex(int index) {
        int i = 0;
        for (PendingDeal d : pendingDeals.values()) {
            if (i == index) return d;
            i++;
        }
        return null;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.garveno.deal_stand");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new DealStandMenu(id, inv, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("inventory", inventory.serializeNBT(registries));
        ListTag dealsList = new ListTag();
        // Offers are written in map order, so their positions survive a save and reload.
        for (PendingDeal d : pendingDeals.values()) {
            CompoundTag t = new CompoundTag();
            t.putUUID("villagerId", d.villagerId);
            t.putString("villagerName", d.villagerName);
            t.putInt("sellSlot", d.sellSlot);
            t.putInt("amount", d.amount);
            t.putInt("price", d.price);
            dealsList.add(t);
        }
        tag.put("pendingDeals", dealsList);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        // Cleared first so loading into an existing entity keeps no offers the tag lacks.
        pendingDeals.clear();
        // Only compound entries are read. If two entries share a villager id, the later one
        // replaces the earlier.
        ListTag dealsList = tag.getList("pendingDeals", Tag.TAG_COMPOUND);
        for (Tag t : dealsList) {
            CompoundTag ct = (CompoundTag) t;
            PendingDeal d = new PendingDeal(
                    ct.getUUID("villagerId"), ct.getString("villagerName"),
                    ct.getInt("sellSlot"), ct.getInt("amount"), ct.getInt("price"));
            pendingDeals.put(d.villagerId, d);
        }
    }

    /**
     * Client copies carry only the inventory; pending offers stay on the server.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        tag.put("inventory", inventory.serializeNBT(registries));
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet's contents come from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
