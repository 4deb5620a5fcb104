/*
 * Tracks the throwable the local player is holding in use and draws its predicted path plus an SBW
 * fuse HUD. At the end of each client tick it checks the used item. An SBW item starts a
 * configured fuse countdown, and an LR item gets an LR throwable index plus a remote flag. All of
 * this goes into static fields. Rendering then reads those fields, either from the Forge stage
 * event or from the Iris world renderer through OculusCompat. It simulates the path and draws it
 * with the configured offsets, so what is drawn always reflects the latest tick.
 */
package cn.lanvovik.lr_trajectory_renderer_1785978259.client;

import cn.lanvovik.lr_trajectory_renderer_1785978259.LrTrajectoryRendererMod;
import cn.lanvovik.lr_trajectory_renderer_1785978259.config.ModConfig;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import me.xjqsh.lrtactical.api.LrTacticalAPI;
import me.xjqsh.lrtactical.item.index.ThrowableIndex;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Client-side event subscriber. Tracks the throwable being used, renders its trajectory in world space
 * and shows the SBW fuse HUD.
 */
@Mod.EventBusSubscriber(modid = LrTrajectoryRendererMod.MOD_ID, value = Dist.CLIENT)
public class ClientEvents {

    /**
     * LR throwable found on the last tick; null means no LR trajectory is drawn.
     */
    private static ThrowableIndex<?, ?> activeThrowable;
    /**
     * Chooses simulateRemote over simulate for the active LR throwable.
     */
    private static boolean activeThrowableRemote;
    private static boolean sbwCooking;
    /**
     * Seconds left on the SBW fuse; -1 is the sentinel for "not started", which both the tick and
     * the HUD check.
     */
    private static float sbwFuseRemaining = -1f;

    /**
     * Render tick and partial tick of the last drawn frame. The same frame can reach
     * renderCurrentTrajectory from both the Forge event and the Iris path, and through several
     * stages. NaN never compares equal, so the first call always draws.
     */
    private static int lastDrawRenderTick = Integer.MIN_VALUE;
    private static float lastDrawPartialTick = Float.NaN;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the fuse counts down once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Called on every tick because registration is retried until Iris supplies a renderer; it
        // returns at once after success.
        OculusCompat.ensureWorldRendererRegistered();

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Each of these early exits clears all state, so no stale trajectory or fuse survives a
        // check failing.
        if (player == null || mc.f_91073_ == null) {
            resetState();
            return;
        }

        if (mc.f_91080_ != null) {
            resetState();
            return;
        }

        if (!player.m_6117_()) {
            resetState();
            return;
        }

        ItemStack useItem = player.m_21211_();
        if (useItem.m_41619_()) {
            resetState();
            return;
        }

        // SBW takes priority.
        if (isSbwThrowable(useItem)) {
            activeThrowable = null;
            // Set on every SBW tick, so the countdown check below is what finally turns it off.
            sbwCooking = true;
            // Worked example: with a fuse time of 3.0 the first tick stores 3.0 and subtracts 0.05
            // to give 2.95. After about 60 ticks the value is clamped to 0 and cooking ends.
            // Because 0 is not below 0 the fuse is not reloaded, and cooking stays off while the
            // item remains in use.
            if (sbwFuseRemaining < 0f) {
                sbwFuseRemaining = ModConfig.CLIENT.sbwFuseTime.get().floatValue();
            }
            sbwFuseRemaining = Math.max(0f, sbwFuseRemaining - 1f / 20f);
            if (sbwFuseRemaining <= 0f) {
                sbwCooking = false;
            }
            return;
        }

        // Using any non-SBW item clears the fuse, so the next SBW use starts again from the
        // configured time.
        sbwCooking = false;
        sbwFuseRemaining = -1f;

        // A blacklisted item draws nothing, even when LR has an index for it.
        if (isLrBlacklisted(useItem)) {
            activeThrowable = null;
            return;
        }

        // Items without a throwable index give null, which leaves the render path idle.
        activeThrowable = LrTacticalAPI.getThrowableIndex(useItem).orElse(null);
        activeThrowableRemote = isLrRemoteThrowable(useItem);
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // On the Forge path only this one stage draws; the other late stages are reached through
        // the Iris renderer.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS) {
            return;
        }
        if (OculusCompat.isShaderPackInUse()) {
            // With a shader pack active, the Iris world renderer draws the trajectory instead.
            return;
        }

        renderCurrentTrajectory(event);
    }

    static void renderCurrentTrajectory(RenderLevelStageEvent event) {
        // The Iris renderer passes its own event, so only these late world stages are accepted.
        if (!isLateWorldStage(event.getStage())) {
            return;
        }

        // Skips a second draw of the same frame.
        if (event.getRenderTick() == lastDrawRenderTick && event.getPartialTick() == lastDrawPartialTick) {
            return;
        }

        lastDrawRenderTick = event.getRenderTick();
        lastDrawPartialTick = event.getPartialTick();

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Checked again because rendering can run between ticks, after the player stops using the
        // item.
        if (player == null || mc.f_91073_ == null || mc.f_91080_ != null || !player.m_6117_()) {
            resetState();
            return;
        }

        // The SBW branch wins over LR. Its bounce setting is looked up per item each frame.
        if (sbwCooking) {
            TrajectoryResult result = TrajectorySimulator.simulateSbw(player, currentSbwBounce(player.m_21211_()));
            TrajectoryRenderer.render(event, result,
                    ModConfig.CLIENT.sbwVerticalOffset.get(),
                    ModConfig.CLIENT.sbwHorizontalOffset.get());
        } else if (activeThrowable != null) {
            TrajectoryResult result = activeThrowableRemote
                    ? TrajectorySimulator.simulateRemote(player, activeThrowable)
                    : TrajectorySimulator.simulate(player, activeThrowable);
            TrajectoryRenderer.render(event, result,
                    ModConfig.CLIENT.lrVerticalOffset.get(),
                    ModConfig.CLIENT.lrHorizontalOffset.get());
        }
    }

    private static boolean isLateWorldStage(RenderLevelStageEvent.Stage stage) {
        return stage == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS
                || stage == RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS
                || stage == RenderLevelStageEvent.Stage.AFTER_PARTICLES
                || stage == RenderLevelStageEvent.Stage.AFTER_WEATHER
                || stage == RenderLevelStageEvent.Stage.AFTER_LEVEL;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        // A negative fuse means no countdown has been started.
        if (!sbwCooking || sbwFuseRemaining < 0f) return;
        if (!ModConfig.CLIENT.sbwFuseEnabled.get()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91080_ != null || !mc.f_91074_.m_6117_()) return;

        SbwFuseUi.render(event.getGuiGraphics(), sbwFuseRemaining);
    }

    private static void resetState() {
        activeThrowable = null;
        activeThrowableRemote = false;
        sbwCooking = false;
        sbwFuseRemaining = -1f;
    }

    public static float sbwFuseRemainingSeconds() {
        return sbwFuseRemaining;
    }

    private static boolean isSbwThrowable(ItemStack stack) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (key == null) {
            return false;
        }
        return ModConfig.isSbwItem(key.toString());
    }

    private static boolean currentSbwBounce(ItemStack stack) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // An item without a registry key falls back to the base bounce setting.
        return key == null ? ModConfig.CLIENT.sbwBaseBounce.get() : ModConfig.sbwBounceFor(key.toString());
    }

    private static boolean isLrBlacklisted(ItemStack stack) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (key == null) {
            return false;
        }

        String itemId = key.toString();
        CompoundTag stackTag = stack.m_41783_();
        List<? extends String> blacklist = ModConfig.CLIENT.lrBlacklistEntries.get();

        // Null entries are skipped, and the first matching entry is enough.
        for (String entry : blacklist) {
            if (entry == null) continue;
            if (matchesBlacklistEntry(itemId, stackTag, entry)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same entry syntax as the blacklist, but against the remote-throwable list.
     */
    private static boolean isLrRemoteThrowable(ItemStack stack) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (key == null) {
            return false;
        }

        String itemId = key.toString();
        CompoundTag stackTag = stack.m_41783_();
        List<? extends String> remoteEntries = ModConfig.CLIENT.lrRemoteThrowableIds.get();

        for (String entry : remoteEntries) {
            if (entry == null) continue;
            if (matchesEntry(itemId, stackTag, entry)) {
                return true;
            }
        }

        return false;
    }

    private static boolean matchesBlacklistEntry(String itemId, CompoundTag stackTag, String entry) {
        return matchesEntry(itemId, stackTag, entry);
    }

    /**
     * Matches an entry of the form {@code namespace:item} or {@code namespace:item{nbt}}; every key of the
     * NBT filter must be present on the stack with an equal value.
     */
    private static boolean matchesEntry(String itemId, CompoundTag stackTag, String entry) {
        // The entry is split at its first brace. For "ns:item{A:1}" the id is "ns:item" and the
        // filter is "{A:1}". An entry without a brace matches on the item id alone.
        int brace = entry.indexOf('{');
        String entryId = brace < 0 ? entry : entry.substring(0, brace);
        if (!entryId.equals(itemId)) return false;
        if (brace < 0) return true;
        // A filter can never match a stack that has no tag.
        if (stackTag == null) return false;

        try {
            CompoundTag filter = TagParser.m_129359_(entry.substring(brace));
            // Only keys named in the filter are checked, and extra keys on the stack are ignored.
            for (String key : filter.m_128431_()) {
                Tag filterValue = filter.m_128423_(key);
                Tag actual = stackTag.m_128423_(key);
                if (actual == null || !nbtValueEquals(filterValue, actual)) {
                    return false;
                }
            }
            return true;
        } catch (CommandSyntaxException e) {
            return false;
        }
    }

    private static boolean nbtValueEquals(Tag filter, Tag actual) {
        // Numeric tags are compared through one NumericTag accessor rather than tag equality, so a
        // filter and a stack value may match even when their numeric tag types differ.
        if (filter instanceof NumericTag && actual instanceof NumericTag) {
            return ((NumericTag) filter).m_7061_() == ((NumericTag) actual).m_7061_();
        }
        return filter.equals(actual);
    }
}
