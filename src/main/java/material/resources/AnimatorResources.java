/*
 * Gives animator entries fixed int IDs as public static final fields, listed alphabetically with
 * values that rise in the same order inside the 0x7f02 range. Most fields are compile-time
 * constants that calling code copies when it is compiled. The rest are blank finals filled by the
 * static block at the end, so callers read those from this class at run time.
 */
package material.resources;

public final class AnimatorResources {

    /**
     * Compile-time constant: code that reads it holds the number itself, so a changed value
     * reaches callers only after they are recompiled.
     */
    public static final int design_appbar_state_list_animator = 0x7f020008;

    /**
     * Blank final: it gets its single value in the static block, and leaving it unassigned there
     * or assigning it twice is a compile error.
     */
    public static final int design_fab_hide_motion_spec;

    public static final int design_fab_show_motion_spec;

    public static final int linear_indeterminate_line1_head_interpolator;

    public static final int linear_indeterminate_line1_tail_interpolator;

    public static final int linear_indeterminate_line2_head_interpolator;

    public static final int linear_indeterminate_line2_tail_interpolator;

    /**
     * Constants resume at 0x7f020019, one above the last of the four blank finals that end at
     * 0x7f020018.
     */
    public static final int mtrl_btn_state_list_anim = 0x7f020019;

    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f02001a;

    public static final int mtrl_card_state_list_anim = 0x7f02001b;

    public static final int mtrl_chip_state_list_anim = 0x7f02001c;

    public static final int mtrl_extended_fab_change_size_collapse_motion_spec;

    public static final int mtrl_extended_fab_change_size_expand_motion_spec;

    public static final int mtrl_extended_fab_hide_motion_spec;

    public static final int mtrl_extended_fab_show_motion_spec;

    public static final int mtrl_extended_fab_state_list_animator = 0x7f020021;

    public static final int mtrl_fab_hide_motion_spec = 0x7f020022;

    public static final int mtrl_fab_show_motion_spec = 0x7f020023;

    public static final int mtrl_fab_transformation_sheet_collapse_spec;

    public static final int mtrl_fab_transformation_sheet_expand_spec;

    // Assigned here, so these are not compile-time constants.
    static {
        // Assignments follow declaration order, so values keep rising, from 0x7f02000d here to
        // 0x7f020025 at the end.
        design_fab_hide_motion_spec = 0x7f02000d;
        design_fab_show_motion_spec = 0x7f02000e;
        linear_indeterminate_line1_head_interpolator = 0x7f020015;
        linear_indeterminate_line1_tail_interpolator = 0x7f020016;
        linear_indeterminate_line2_head_interpolator = 0x7f020017;
        linear_indeterminate_line2_tail_interpolator = 0x7f020018;
        mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f02001d;
        mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02001e;
        mtrl_extended_fab_hide_motion_spec = 0x7f02001f;
        mtrl_extended_fab_show_motion_spec = 0x7f020020;
        mtrl_fab_transformation_sheet_collapse_spec = 0x7f020024;
        mtrl_fab_transformation_sheet_expand_spec = 0x7f020025;
    }
}
