// The host's part, kept out of the mod jar: what FML, Forge's event bus and the game loop would do, on the stand-ins.
package host;

import cn.lanvovik.lr_trajectory_renderer_1785978259.LrTrajectoryRendererMod;
import cn.lanvovik.lr_trajectory_renderer_1785978259.client.ClientEvents;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import me.xjqsh.lrtactical.api.LrTacticalAPI;
import me.xjqsh.lrtactical.config.ServerConfig;
import me.xjqsh.lrtactical.item.throwable.EntityData;
import me.xjqsh.lrtactical.item.throwable.ThrowableData;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Usage: ExampleGame ITEM[{SNBT}] [ticks=N] [yaw=DEGREES] [pitch=DEGREES] [crouch] [shaders]
 * The player stands in a small yard using the item for N ticks (20 by default); what the last
 * frame drew is printed.
 */
public final class ExampleGame {
    /**
     * Autoflush is on so each line reaches the console as soon as it is printed, and UTF-8 lets
     * non-ASCII label text, such as a countdown, print the same on any platform charset.
     */
    private static final PrintStream OUT = new PrintStream(System.out, true, StandardCharsets.UTF_8);

    private ExampleGame() {}

    /**
     * One pass: parse the options, load both mods and the throwable kinds, set up the window and
     * projection, build the yard and the player holding the item, run one tick and one frame per
     * requested tick, then print only the last frame.
     */
    public static void main(String[] args) throws Exception {
        // The first argument is required: an item id, optionally followed by an SNBT tag starting
        // at the first brace.
        String itemArg = args[0];
        int ticks = 20;
        float yaw = 0;
        float pitch = -10;
        boolean crouch = false;
        boolean shaders = false;
        // Every argument after the item is an option. A repeated option keeps its last value, a
        // non-numeric value throws NumberFormatException, and an unknown argument stops the run.
        for (String arg : List.of(args).subList(1, args.length)) {
            // Each substring offset is the length of its prefix: "ticks=" and "pitch=" are 6
            // characters, "yaw=" is 4.
            if (arg.startsWith("ticks=")) ticks = Integer.parseInt(arg.substring(6));
            else if (arg.startsWith("yaw=")) yaw = Float.parseFloat(arg.substring(4));
            else if (arg.startsWith("pitch=")) pitch = Float.parseFloat(arg.substring(6));
            else if (arg.equals("crouch")) crouch = true;
            else if (arg.equals("shaders")) shaders = true;
            else throw new IllegalArgumentException("Unknown argument: " + arg);
        }

        // As FML: each mod is constructed with the game folder run/, and registers its configs.
        Path gameDir = Path.of("run");
        // lrtactical is the active mod while its SERVER spec is registered, and only after that is
        // this mod made active and constructed. That way each config is registered under its own
        // id, and this mod's client config sits where TestGame.configFile points for run/.
        ModLoadingContext.get().setActiveMod("lrtactical", gameDir);
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);
        ModLoadingContext.get().setActiveMod(LrTrajectoryRendererMod.MOD_ID, gameDir);
        new LrTrajectoryRendererMod();
        // As LR Tactical loads its throwable kinds from its data.
        LrTacticalAPI.register("lrtactical:grenade",
                new ThrowableData(1.0, true, 10, new EntityData(80, 0.05, true, false, 0.5)));
        // By the reading in TestGame's comments (fuse ticks first in EntityData, bouncing third,
        // cooking and prepare ticks in ThrowableData), this kind has a 6000-tick fuse, no bounce
        // and no cooking. Its id is the one ClientEventsTest treats as remote.
        LrTacticalAPI.register("lrtactical:c4",
                new ThrowableData(0.8, false, 0, new EntityData(6000, 0.05, false, false, 0.3)));
        LrTacticalAPI.register("lrtactical:flash_grenade",
                new ThrowableData(1.0, true, 10, new EntityData(40, 0.05, true, false, 0.4)));

        // As the game: the window, and the player in the yard using the item.
        Minecraft mc = Minecraft.m_91087_();
        // At GUI scale 2 the Window reports ceil(854 / 2) = 427 by ceil(480 / 2) = 240, the space
        // HUD text is placed in.
        mc.window = new Window(854, 480, 2);
        // A 70-degree vertical field of view; ClientEventsTest converts pixel offsets to world
        // units using this angle and the 480-pixel height.
        RenderSystem.setProjectionMatrix(new Matrix4f().perspective((float) Math.toRadians(70), 854f / 480, 0.05f, 1000));
        ClientLevel level = yard();
        LocalPlayer player = new LocalPlayer(level);
        // The middle of the origin block, standing on its top, since the floor blocks sit at y =
        // 0.
        player.position = new Vec3(0.5, 1, 0.5);
        player.yaw = yaw;
        player.pitch = pitch;
        player.crouching = crouch;
        // For lrtactical:throwable{ThrowableId:"lrtactical:grenade"} the brace is at index 20,
        // which splits off the id lrtactical:throwable; with no brace the whole argument is the id
        // and the stack gets no tag.
        int brace = itemArg.indexOf('{');
        Item item = new Item();
        ForgeRegistries.ITEMS.register(new ResourceLocation(brace < 0 ? itemArg : itemArg.substring(0, brace)), item);
        // A malformed tag makes TagParser.m_129359_ throw, and main lets the exception propagate.
        player.useItem = new ItemStack(item, 1, brace < 0 ? null : TagParser.m_129359_(itemArg.substring(brace)));
        mc.f_91073_ = level;
        mc.f_91074_ = player;
        // With this flag on, the Forge stage handler draws nothing, so the path appears only
        // through the renderWorld call in the loop.
        IrisApi.getInstance().shaderPackInUse = shaders;

        // As Forge's event bus and the game loop: a tick, the world stage and the HUD, each frame.
        Camera camera = new Camera(player.m_146892_(), yaw, pitch);
        GuiGraphics gui = null;
        // Each pass is one frame, in the game's order: END tick, world stage, optional shader
        // pass, HUD.
        for (int tick = 0; tick < ticks; tick++) {
            // Clearing both logs at the start of every frame means print reports only the last
            // frame.
            Tesselator.m_85913_().draws.clear();
            mc.m_91269_().m_110104_().drawn.clear();
            ClientEvents.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            // A new PoseStack starts untransformed each frame, and the loop counter gives every
            // frame's event a different render tick.
            RenderLevelStageEvent stage = new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS,
                    tick, 0f, camera, new PoseStack());
            ClientEvents.onRenderLevelStage(stage);
            if (shaders) IrisApi.getInstance().getRenderer().renderWorld(stage);
            gui = new GuiGraphics();
            ClientEvents.onRenderGui(new RenderGuiEvent.Post(gui));
            // Counted up after the frame is drawn; for a cookable kind, a longer run burns more
            // fuse and shortens the drawn path.
            player.ticksUsingItem++;
        }
        print(ticks, camera.m_90583_(), gui);
    }

    /** A stone floor with a wall ahead (+z), a shallow pool, a mob and an armor stand. */
    private static ClientLevel yard() {
        // The floor covers x −8 to 8 and z −4 to 40; the stone layer at y = −1 gives the
        // one-block-deep pool at x 2 to 5, z 3 to 6 a bottom.
        ClientLevel level = new ClientLevel();
        for (int x = -8; x <= 8; x++) {
            for (int z = -4; z <= 40; z++) {
                boolean pool = x >= 2 && x <= 5 && z >= 3 && z <= 6;
                level.setBlock(new BlockPos(x, 0, z), pool ? BlockState.WATER : BlockState.STONE);
                level.setBlock(new BlockPos(x, -1, z), BlockState.STONE);
            }
            // A wall four blocks high at z = 16 across the whole floor width, so any throw ahead
            // that goes far enough hits it.
            for (int y = 1; y <= 4; y++) level.setBlock(new BlockPos(x, y, 16), BlockState.STONE);
        }
        LivingEntity mob = new LivingEntity(level, 0.6, 1.95);
        mob.position = new Vec3(-3.5, 1, 8.5);
        level.addEntity(mob);
        ArmorStand stand = new ArmorStand(level, false);
        stand.position = new Vec3(4.5, 1, 10.5);
        level.addEntity(stand);
        return level;
    }

    /**
     * Each draw is reported by its first and last vertex, so every recorded draw must hold at
     * least one vertex.
     */
    private static void print(int ticks, Vec3 cameraPos, GuiGraphics gui) {
        List<BufferBuilder.Draw> draws = Tesselator.m_85913_().draws;
        List<Font.Text> labels = Minecraft.m_91087_().m_91269_().m_110104_().drawn;
        OUT.printf("After %d ticks the last frame drew %d world draws, %d texts in the world and %d on screen.%n",
                ticks, draws.size(), labels.size(), gui.texts.size());
        if (draws.isEmpty() && labels.isEmpty() && gui.texts.isEmpty()) {
            OUT.println("Nothing was drawn.");
        }
        for (BufferBuilder.Draw draw : draws) {
            List<BufferBuilder.Vertex> vertices = draw.vertices();
            BufferBuilder.Vertex first = vertices.get(0);
            // %-11s pads the mode to the 11 characters of DEBUG_LINES so the columns line up;
            // Locale.ROOT keeps the decimal point a dot.
            OUT.printf(Locale.ROOT, "  %-11s %4d vertices  colour (%.2f, %.2f, %.2f) alpha %.2f  from %s to %s%n",
                    draw.mode(), vertices.size(), first.color().x, first.color().y, first.color().z, first.color().w,
                    world(first.position(), cameraPos), world(vertices.get(vertices.size() - 1).position(), cameraPos));
        }
        for (Font.Text label : labels) {
            OUT.printf("  text in the world \"%s\" at %s%n", label.text(), world(label.at(), cameraPos));
        }
        for (Font.Text text : gui.texts) {
            // %08X prints all 32 bits of the colour, so white shows as #FFFFFFFF; the tests check
            // only the low 24 bits.
            OUT.printf(Locale.ROOT, "  text on screen \"%s\" at (%.0f, %.0f) colour #%08X%n",
                    text.text(), text.at().x, text.at().y, text.color());
        }
    }

    /** The pose stack the mod draws with puts vertices relative to the camera. */
    private static Vec3 world(Vector3f relative, Vec3 cameraPos) {
        return new Vec3(relative).m_82549_(cameraPos);
    }
}
