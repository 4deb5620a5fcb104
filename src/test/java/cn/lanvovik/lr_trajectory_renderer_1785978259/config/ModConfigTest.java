/*
 * Checks ModConfig.CLIENT as loaded by TestGame.start from the config file in each test's own
 * folder. It covers values read back after editing, a missing file written out with every default
 * and comment, invalid values corrected both in memory and on disk, and parseColorHex.
 */
package cn.lanvovik.lr_trajectory_renderer_1785978259.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.lr_trajectory_renderer_1785978259.TestGame;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModConfigTest {

    @TempDir
    Path gameDir;

    /**
     * Reads the file from disk after start, so the checks see what the mod wrote back, not the
     * TOML the test supplied.
     */
    private CommentedConfig file() throws Exception {
        return new TomlParser().parse(Files.readString(TestGame.configFile(gameDir)));
    }

    @Test
    void valuesEditedInTheFileAreWhatTheModReads() throws Exception {
        TestGame.start(gameDir, """
                [trajectory]
                color = "#00FF00"
                [lr.remote_throwable_ids]
                entries = ["lrtactical:throwable{ThrowableId:\\"lrtactical:sticky\\"}"]
                """);

        assertEquals("#00FF00", ModConfig.CLIENT.trajectoryColor.get());
        assertEquals(List.of("lrtactical:throwable{ThrowableId:\"lrtactical:sticky\"}"),
                ModConfig.CLIENT.lrRemoteThrowableIds.get());
        // Opacity is absent from the file, so it reads as its default, 0.5.
        assertEquals(0.5, ModConfig.CLIENT.trajectoryOpacity.get());
    }

    @Test
    void aMissingFileIsWrittenWithEverySectionDefaultAndComment() throws Exception {
        TestGame.start(gameDir, null);

        CommentedConfig file = file();
        // The generated file has exactly these five top-level sections.
        assertEquals(java.util.Set.of("trajectory", "landing_marker", "performance", "sbw", "lr"),
                file.valueMap().keySet());
        assertEquals(1.4, file.<Double>get("trajectory.adjustment.speed_multiplier"));
        assertEquals("LINE", file.get("trajectory.renderMode"));
        assertEquals(List.of("superbwarfare:rgo_grenade"), file.get("sbw.throwable_ids.bounce_disabled"));
        assertEquals(List.of(), file.get("lr.blacklist.entries"));
        assertTrue(file.getComment("sbw.fuse_timer.fuse_time").startsWith("SBW throwable fuse delay in seconds"));
        assertEquals(5.0, ModConfig.CLIENT.sbwFuseTime.get());
    }

    @Test
    void anOutOfRangeValueAndAnUnknownRenderModeAreCorrectedInValuesAndFile() throws Exception {
        TestGame.start(gameDir, """
                [trajectory]
                opacity = 3.0
                renderMode = "ZIGZAG"
                [trajectory.limits]
                max_bounces = 7
                """);

        // Opacity 3.0 is out of range and falls back to 0.5, ZIGZAG falls back to LINE, and
        // max_bounces 7 is accepted as given.
        assertEquals(0.5, ModConfig.CLIENT.trajectoryOpacity.get());
        assertEquals(ModConfig.RenderMode.LINE, ModConfig.CLIENT.renderMode.get());
        assertEquals(7, ModConfig.CLIENT.maxBounces.get());
        // The corrections are written back into the file as well.
        CommentedConfig file = file();
        assertEquals(0.5, file.<Double>get("trajectory.opacity"));
        assertEquals("LINE", file.get("trajectory.renderMode"));
        assertEquals(7, file.<Integer>get("trajectory.limits.max_bounces"));
    }

    @Test
    void parseColorHexReadsRrggbbWithOrWithoutHashAndFallsBackToOrange() {
        float[] orange = {1.0f, 0.647f, 0.0f, 1.0f};
        // 0x88 is 136, so the green channel is 136/255; alpha is always 1.0 in these cases.
        assertArrayEquals(new float[]{1.0f, 136 / 255f, 0.0f, 1.0f}, ModConfig.parseColorHex("#FF8800"));
        assertArrayEquals(new float[]{0.0f, 0.0f, 1.0f, 1.0f}, ModConfig.parseColorHex("0000FF"));
        // Text that cannot be read as a colour and a null value both give orange (1, 0.647, 0, 1).
        assertArrayEquals(orange, ModConfig.parseColorHex("not a colour"));
        assertArrayEquals(orange, ModConfig.parseColorHex(null));
    }
}
