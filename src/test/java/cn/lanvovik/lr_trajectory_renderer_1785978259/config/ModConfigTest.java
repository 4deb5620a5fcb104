package cn.lanvovik.lr_trajectory_renderer_1785978259.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class ModConfigTest {

    @Test
    void parseColorHexReadsRrggbbWithOrWithoutHashAndFallsBackToOrange() {
        float[] orange = {1.0f, 0.647f, 0.0f, 1.0f};
        assertArrayEquals(new float[]{1.0f, 136 / 255f, 0.0f, 1.0f}, ModConfig.parseColorHex("#FF8800"));
        assertArrayEquals(new float[]{0.0f, 0.0f, 1.0f, 1.0f}, ModConfig.parseColorHex("0000FF"));
        assertArrayEquals(orange, ModConfig.parseColorHex("not a colour"));
        assertArrayEquals(orange, ModConfig.parseColorHex(null));
    }
}
