/*
 * Builds one Forge common config spec with three growth-stage thresholds and three settings for
 * the stage 3 riding buff. The static block hands a single builder to Common, which defines every
 * value, and then builds the spec. The value handles in COMMON therefore belong to COMMON_SPEC,
 * which BodTame registers, and callers read them through get().
 */
package net.belromex.bodtame;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bodtame")
public class BodTameConfig {

    public static final ForgeConfigSpec COMMON_SPEC;
    public static final Common COMMON;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Common must run before build(), because values defined on the builder afterwards would
        // not be part of the spec.
        COMMON = new Common(builder);
        COMMON_SPEC = builder.build();
    }

    public static class Common {

        public final ForgeConfigSpec.IntValue stage1Threshold;
        public final ForgeConfigSpec.IntValue stage2Threshold;
        public final ForgeConfigSpec.IntValue stage3Threshold;

        public final ForgeConfigSpec.BooleanValue enableStage3Buff;
        public final ForgeConfigSpec.ConfigValue<String> stage3BuffEffect;
        public final ForgeConfigSpec.IntValue stage3BuffAmplifier;

        Common(ForgeConfigSpec.Builder builder) {
            // push and pop nest the keys, so these appear as growth.stage1Threshold and so on;
            // every push needs its matching pop.
            builder.comment("Dragon growth settings.", "드래곤 성장 관련 설정")
                    .push("growth");

            // A minimum of 1 keeps each threshold positive; the defaults rise from 3600 to 6000 to
            // 12000.
            stage1Threshold = builder
                    .comment("Growth progress required for stage 0 -> 1.", "스테이지 0->1 성장에 필요한 진행치")
                    .defineInRange("stage1Threshold", 3600, 1, Integer.MAX_VALUE);

            stage2Threshold = builder
                    .comment("Growth progress required for stage 1 -> 2.", "스테이지 1->2 성장에 필요한 진행치")
                    .defineInRange("stage2Threshold", 6000, 1, Integer.MAX_VALUE);

            stage3Threshold = builder
                    .comment("Growth progress required for stage 2 -> 3.", "스테이지 2->3 성장에 필요한 진행치")
                    .defineInRange("stage3Threshold", 12000, 1, Integer.MAX_VALUE);

            builder.pop();

            builder.comment("Stage 3 (Titan Wing) riding buff.",
                            "스테이지 3(Titan Wing) 드래곤 탑승 버프")
                    .push("stage3buff");

            enableStage3Buff = builder
                    .comment("Whether to grant a buff while riding a stage 3 dragon.",
                            "스테이지 3 드래곤 탑승 중 버프 지급 여부")
                    .define("enableStage3Buff", true);

            // Stored as plain text and not checked here; Stage3BuffHandler skips the buff when it
            // names no registered effect.
            stage3BuffEffect = builder
                    .comment("Registry name of the potion effect to grant (e.g. minecraft:resistance).",
                            "지급할 물약 효과의 레지스트리 이름 (예: minecraft:resistance)")
                    .define("stage3BuffEffect", "minecraft:resistance");

            stage3BuffAmplifier = builder
                    .comment("Effect amplifier level (0 = level 1, 1 = level 2, ...).",
                            "물약 효과 증폭 레벨 (0 = 1레벨, 1 = 2레벨 ...)")
                    .defineInRange("stage3BuffAmplifier", 0, 0, 4);

            builder.pop();
        }
    }
}
