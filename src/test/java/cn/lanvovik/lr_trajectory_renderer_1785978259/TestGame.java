package cn.lanvovik.lr_trajectory_renderer_1785978259;

import cn.lanvovik.lr_trajectory_renderer_1785978259.client.ClientEvents;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import me.xjqsh.lrtactical.api.LrTacticalAPI;
import me.xjqsh.lrtactical.item.throwable.EntityData;
import me.xjqsh.lrtactical.item.throwable.ThrowableData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

/** Starts the mod as FML would and puts the player in a world, as the game would. */
public final class TestGame {
    private static final Map<String, Item> ITEMS = new HashMap<>();

    static {
        // Bouncing and cookable: a 60-tick fuse that burns after 10 ticks of use.
        LrTacticalAPI.register("test:grenade", new ThrowableData(1.0, true, 10, new EntityData(60, 0.05, true, false, 0.5)));
        LrTacticalAPI.register("test:impact", new ThrowableData(1.0, false, 0, new EntityData(100, 0.05, false, false, 0.5)));
        // Bouncing with an 8-tick fuse: it would burst in the air if it were not a remote throwable.
        LrTacticalAPI.register("lrtactical:c4", new ThrowableData(1.0, false, 0, new EntityData(8, 0.05, true, false, 0.5)));
    }

    private TestGame() {}

    public static Path configFile(Path gameDir) {
        return gameDir.resolve("config").resolve(LrTrajectoryRendererMod.MOD_ID + "-client.toml");
    }

    /** With toml null, no file is there before the start. */
    public static void start(Path gameDir, String toml) throws IOException {
        if (toml != null) {
            Files.createDirectories(configFile(gameDir).getParent());
            Files.writeString(configFile(gameDir), toml);
        }
        ModLoadingContext.get().setActiveMod(LrTrajectoryRendererMod.MOD_ID, gameDir);
        new LrTrajectoryRendererMod();
    }

    /** A stone floor (top at y = 1) from x -4 to 4 and z -4 to 80; the player on it at z 0.5, looking along +z. */
    public static LocalPlayer enterYard() {
        ClientLevel level = new ClientLevel();
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 80; z++) {
                level.setBlock(new BlockPos(x, 0, z), BlockState.STONE);
            }
        }
        LocalPlayer player = new LocalPlayer(level);
        player.position = new Vec3(0.5, 1, 0.5);
        Minecraft mc = Minecraft.m_91087_();
        // Leaving the world clears what the mod tracked in an earlier test.
        mc.f_91074_ = null;
        ClientEvents.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        mc.f_91073_ = level;
        mc.f_91074_ = player;
        mc.f_91080_ = null;
        mc.window = new Window(854, 480, 2);
        RenderSystem.setProjectionMatrix(new Matrix4f().perspective((float) Math.toRadians(70), 854f / 480, 0.05f, 1000));
        return player;
    }

    /** A stack of the item registered under id, with the SNBT tag when one is given. */
    public static ItemStack stack(String id, String snbt) throws CommandSyntaxException {
        Item item = ITEMS.computeIfAbsent(id, key -> {
            Item registered = new Item();
            ForgeRegistries.ITEMS.register(new ResourceLocation(key), registered);
            return registered;
        });
        return new ItemStack(item, 1, snbt == null ? null : TagParser.m_129359_(snbt));
    }

    public static ItemStack lrThrowable(String throwableId) throws CommandSyntaxException {
        return stack("lrtactical:throwable", "{ThrowableId:\"" + throwableId + "\"}");
    }
}
